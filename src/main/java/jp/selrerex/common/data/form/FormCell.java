/*
 * One layout cell: a label, an optional control, and row and column spans that start at 1. It
 * passes update XML and required-field checks through to its control, giving an empty result when
 * no control is set.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;

public class FormCell implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int UNDEFINED_SPAN = 1;

    private String mLabel;
    /**
     * Package-private so FormRow can read the control directly.
     */
    FormControl mControl;
    private int mRowSpan = UNDEFINED_SPAN;
    private int mColSpan = UNDEFINED_SPAN;

    public int getColSpan() {
        return mColSpan;
    }

    public FormControl getFormControl() {
        return mControl;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getRowSpan() {
        return mRowSpan;
    }

    public String getUpdateXml() {
        if (mControl != null) {
            return mControl.getUpdateXml();
        }
        return "";
    }

    /**
     * When the control is required and empty, appends the cell label, or an empty string if there
     * is none, to messageList and returns true; messageList must be non-null in that case.
     */
    public boolean isEmptyForRequired(List<String> messageList) {
        boolean effect = false;
        if (mControl != null) {
            effect = mControl.isEmptyForRequired();
            if (effect) {
                String message = getLabel();
                if (message == null) {
                    message = "";
                }
                messageList.add(message);
            }
        }
        return effect;
    }

    public void setColSpan(int colSpan) {
        mColSpan = colSpan;
    }

    public void setFormControl(FormControl control) {
        mControl = control;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setRowSpan(int rowSpan) {
        mRowSpan = rowSpan;
    }
}
