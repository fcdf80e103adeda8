/*
 * Empty interface with no members, usable only as a type reference.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.di;

public interface AdvanceSearchMarker {}
