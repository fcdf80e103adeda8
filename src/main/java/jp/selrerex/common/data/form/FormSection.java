/*
 * A labelled group of rows, with a flag for showing a bar. Counting, list lookup, update XML and
 * required checks each delegate to every row in order, and these four walks need a row list set by
 * addRow or setRowList.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.form.PartyIdItem;

public class FormSection implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mLabel;
    private List<FormRow> mRowList;
    private boolean mShowBar = false;

    /**
     * A null row is ignored and the list is created on the first add, so a section never given a
     * row keeps a null list.
     */
    public void addRow(FormRow row) {
        if (row == null) {
            return;
        }

        if (mRowList == null) {
            mRowList = new Vector<FormRow>();
        }

        mRowList.add(row);
    }

    public int getEmailAddressCount() {
        int count = 0;
        for (FormRow row : mRowList) {
            count += row.getEmailAddressCount();
        }
        return count;
    }

    /**
     * Returns the first non-null list found row by row, so earlier rows win over later ones.
     */
    public List<PartyIdItem> getEmailAddressList(String address) {
        for (FormRow row : mRowList) {
            List<PartyIdItem> list = row.getEmailAddressList(address);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    public String getLabel() {
        return mLabel;
    }

    public List<FormRow> getRowList() {
        return mRowList;
    }

    public String getUpdateXml() {
        StringBuilder sb = new StringBuilder();
        for (FormRow row : mRowList) {
            sb.append(row.getUpdateString());
        }
        return sb.toString();
    }

    /**
     * Keeps looping after a true result so every row adds its labels to messageList.
     */
    public boolean isEmptyForRequired(List<String> messageList) {
        boolean effect = false;
        for (FormRow row : mRowList) {
            if (row.isEmptyForRequired(messageList)) {
                effect = true;
            }
        }
        return effect;
    }

    public boolean isShowBar() {
        return mShowBar;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setRowList(List<FormRow> list) {
        mRowList = list;
    }

    public void setShowBar(boolean showBar) {
        mShowBar = showBar;
    }
}
