/*
 * One row of cells in a section. It concatenates each cell's update XML in order and checks every
 * cell for empty required values. It also sums the mail-address counts of its lookup controls and
 * returns the first non-null list their getMailAddressList yields.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.form.PartyIdItem;

public class FormRow implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<FormCell> mCellList;

    /**
     * A null cell is ignored, and the list is created on the first add.
     */
    public void addCell(FormCell cell) {
        if (cell == null) {
            return;
        }

        if (mCellList == null) {
            mCellList = new Vector<FormCell>();
        }

        mCellList.add(cell);
    }

    public List<FormCell> getCellList() {
        return mCellList;
    }

    public int getEmailAddressCount() {
        int count = 0;
        // Needs a cell list set by addCell or setCellList; only getUpdateString and
        // isEmptyForRequired handle a null list.
        for (FormCell cell : mCellList) {
            // Only cells whose control reports LOOKUPCTRL are cast, relying on that type meaning
            // the control is a LookupControl.
            if (cell.mControl != null &&
                    cell.mControl.getType() == ControlType.LOOKUPCTRL) {
                LookupControl lu = (LookupControl) cell.mControl;
                count += lu.getMailAddressCount();
            }
        }
        return count;
    }

    /**
     * Scans cells in order and returns the first non-null list from a lookup control, or null when
     * none matches; like getEmailAddressCount, it needs a cell list to be set.
     */
    public List<PartyIdItem> getEmailAddressList(String address) {
        for (FormCell cell : mCellList) {
            if (cell.mControl != null &&
                    cell.mControl.getType() == ControlType.LOOKUPCTRL) {
                LookupControl lu = (LookupControl) cell.mControl;
                List<PartyIdItem> list = lu.getMailAddressList(address);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    public String getUpdateString() {
        if (mCellList == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (FormCell cell : mCellList) {
            sb.append(cell.getUpdateXml());
        }
        return sb.toString();
    }

    public boolean isEmptyForRequired(List<String> messageList) {
        // すべてのセルに対して isEmptyForRequired を呼び出す必要があるので、
        // いったん結果を格納し、あとで論理和を計算する
        boolean effect = false;
        if (mCellList == null) {
            return effect;
        }
        for (FormCell cell : mCellList) {
            if (cell.isEmptyForRequired(messageList)) {
                effect = true;
            }
        }
        return effect;
    }

    public void setCellList(List<FormCell> list) {
        mCellList = list;
    }
}
