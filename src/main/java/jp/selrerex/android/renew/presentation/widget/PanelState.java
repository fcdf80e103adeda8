/*
 * Lists the panel states: collapsed, expanded or idle.
 */
package jp.selrerex.android.renew.presentation.widget;

public enum  PanelState{
    COLLAPSED,
    EXPANDED,
    IDLE
}
