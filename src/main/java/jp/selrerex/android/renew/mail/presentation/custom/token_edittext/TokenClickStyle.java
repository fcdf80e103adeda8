package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

/**
 * What a tap on a token does: nothing, delete it, select it (a selected token is deleted by the
 * next backspace), or toggle its selection.
 */
public enum TokenClickStyle {
    None,
    Delete,
    Select,
    SelectDeselect
}
