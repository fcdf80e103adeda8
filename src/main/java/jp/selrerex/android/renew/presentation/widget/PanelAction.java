/*
 * Lists collapse and expand requests, each with or without animation.
 */
package jp.selrerex.android.renew.presentation.widget;

enum PanelAction {
    COLLAPSE,
    COLLAPSE_WITH_ANIMATION,
    EXPAND,
    EXPAND_WITH_ANIMATION,
    NONE
}
