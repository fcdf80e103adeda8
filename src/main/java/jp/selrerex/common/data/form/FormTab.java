/*
 * A labelled tab holding sections in order, delegating mail-address counting, address-list lookup,
 * update XML and required checks to each section in turn. Those walks need a section list set by
 * addSection or setSectionList; a tab never given a section keeps a null list.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class FormTab implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mLabel;
    private List<FormSection> mSectionList;

    /**
     * Null sections are skipped, and the list is created on the first add.
     */
    public void addSection(FormSection section) {
        if (section == null) {
            return;
        }

        if (mSectionList == null) {
            mSectionList = new Vector<FormSection>();
        }

        mSectionList.add(section);
    }

    public int getEmailAddressCount() {
        int count = 0;
        for (FormSection section : mSectionList) {
            count += section.getEmailAddressCount();
        }
        return count;
    }

    public List<PartyIdItem> getEmailAddressList(String address) {
        for (FormSection section : mSectionList) {
            List<PartyIdItem> list = section.getEmailAddressList(address);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    public String getLabel() {
        return mLabel;
    }

    public List<FormSection> getSectionList() {
        return mSectionList;
    }

    /**
     * The result is each section's row and cell XML joined with no separator, in tab, section, row
     * and cell order.
     */
    public String getUpdateXml() {
        StringBuilder sb = new StringBuilder();
        for (FormSection section : mSectionList) {
            sb.append(section.getUpdateXml());
        }
        return sb.toString();
    }

    /**
     * Every section is checked, not just those up to the first empty one, so all missing labels
     * reach messageList.
     */
    public boolean isEmptyForRequired(List<String> messageList) {
        boolean effect = false;
        for (FormSection section : mSectionList) {
            if (section.isEmptyForRequired(messageList)) {
                effect = true;
            }
        }
        return effect;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setSectionList(List<FormSection> list) {
        mSectionList = list;
    }
}
