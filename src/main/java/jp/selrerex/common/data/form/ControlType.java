/*
 * Kinds of form control; a FormControl built without a type reports UNSUPPORTEDCTRL.
 */
package jp.selrerex.common.data.form;

public enum ControlType {
    INPUTCTRL,
    INPUTAREACTRL,
    CHECKBOXCTRL,
    DATETIMECTRL,
    LOOKUPCTRL,
    PICKLISTCTRL,
    RADIOBUTTONCTRL,
    KBVIEWCTRL,
    MEMOCTRL,
    ATTACHMENTCTRL,
    UNSUPPORTEDCTRL
}
