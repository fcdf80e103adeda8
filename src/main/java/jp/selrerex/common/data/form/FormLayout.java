/*
 * Top of the form tree: an ordered list of tabs, a list of action buttons, and a count stored for
 * callers. Update XML and required checks walk every tab in order, concatenating or combining
 * their results.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class FormLayout extends FragmentModule implements Serializable {

    public static final int INITIAL_AVAILABLE_FORM_NEW_COUNT = 0;

    private static final long serialVersionUID = 1L;

    private List<FormTab> mTabList;
    private List<ActionButton> mButtonList;
    private int mAvailableFormNewCount;

    /**
     * Both lists exist from construction, so add and count calls need no null check unless
     * setButtonItem is given null.
     */
    public FormLayout() {
        mTabList = new Vector<FormTab>();
        mButtonList = new Vector<ActionButton>();
        mAvailableFormNewCount = INITIAL_AVAILABLE_FORM_NEW_COUNT;
    }

    public void addButtonItem(ActionButton button) {
        mButtonList.add(button);
    }

    public void addTab(FormTab tab) {
        mTabList.add(tab);
    }

    public int getAvailableFormNewCount() {
        return mAvailableFormNewCount;
    }

    public int getButtonItemCount() {
        return mButtonList.size();
    }

    public List<ActionButton> getButtonList() {
        return mButtonList;
    }

    public List<FormTab> getTabList() {
        return mTabList;
    }

    /**
     * Each tab must have a section list set, since FormTab walks it without a null check.
     */
    public String getUpdateXml() {
        StringBuilder sb = new StringBuilder();
        for (FormTab tab : mTabList) {
            sb.append(tab.getUpdateXml());
        }
        return sb.toString();
    }

    /**
     * Every tab is visited even after one reports true, so messageList collects the labels of all
     * empty required fields.
     */
    public boolean isEmptyForRequired(List<String> messageList) {
        boolean effect = false;
        for (FormTab tab : mTabList) {
            if (tab.isEmptyForRequired(messageList)) {
                effect = true;
            }
        }
        return effect;
    }

    public void setAvailableFormNewCount(int availableFormNewCount) {
        mAvailableFormNewCount = availableFormNewCount;
    }

    public void setButtonItem(List<ActionButton> list) {
        mButtonList = list;
    }
}
