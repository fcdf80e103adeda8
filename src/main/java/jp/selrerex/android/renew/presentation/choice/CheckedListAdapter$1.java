package jp.selrerex.android.renew.presentation.choice;

/**
 * Declares no fields or methods.
 */
class CheckedListAdapter$1 {}
