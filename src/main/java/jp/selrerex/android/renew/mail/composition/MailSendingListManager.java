/*
 * Holds the To, Cc and Bcc recipient strings of a message being composed, one list for each
 * MailSendingType. Adding and removing ignore empty strings and choose the list by type.
 * filterAddressFromContact removes from a contact list every address already present in any of the
 * three lists.
 */
package jp.selrerex.android.renew.mail.composition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.util.StringUtils;

public class MailSendingListManager {

    /**
     * The lists allow duplicates, and the same string can sit in more than one list.
     */
    private ArrayList<String> mToList = new ArrayList<>();
    private ArrayList<String> mCcList = new ArrayList<>();
    private ArrayList<String> mBccList = new ArrayList<>();

    public void addToList(String mailString, MailSendingType sendingType) {

        if (StringUtils.isEmpty(mailString)) return;

        switch (sendingType){
            case TO:
                mToList.add(mailString);
                break;
            case CC:
                mCcList.add(mailString);
                break;
            case BCC:
                mBccList.add(mailString);
                break;
        }
    }

    /**
     * Edits the caller's list in place. Matching uses exact, case-sensitive String equality.
     */
    public void filterAddressFromContact(List<String> contactData) {

        Iterator<String> iterator = contactData.iterator();
        while (iterator.hasNext()) {
            String address = iterator.next();
            if (mToList.contains(address) || mCcList.contains(address) ||
                    mBccList.contains(address)) {
                iterator.remove();
            }
        }
    }

    /**
     * The getters return the live lists, so changes made by callers affect the counts and checks
     * here.
     */
    public ArrayList<String> getBccList() {
        return mBccList;
    }

    public ArrayList<String> getCcList() {
        return mCcList;
    }

    public ArrayList<String> getToList() {
        return mToList;
    }

    public int getTotalAddressCount() {
        return mToList.size() + mCcList.size() + mBccList.size();
    }

    public boolean isEmptyData() {
        return mToList.isEmpty() && mCcList.isEmpty() && mBccList.isEmpty();
    }

    public boolean isToListEmpty() {
        return mToList.size() < 1;
    }

    public void removeMailFromList(String mailString, MailSendingType sendingType) {
        if (StringUtils.isEmpty(mailString)) return;

        switch (sendingType){
            case TO:
                // List.remove(Object) removes only the first matching occurrence.
                mToList.remove(mailString);
                break;
            case CC:
                mCcList.remove(mailString);
                break;
            case BCC:
                mBccList.remove(mailString);
                break;
        }
    }

}
