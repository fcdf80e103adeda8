/*
 * Declares the requests the contact list screen can make of its presenter, going by the
 * signatures: refreshing a contact's info, renaming a folder, exporting addresses to an account,
 * importing them from a path, and showing filter and sort options.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.Manifest;
import android.accounts.Account;
import android.content.Context;
import android.support.annotation.RequiresPermission;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.address.AddressRecord;

public interface ListContactPresenterContract extends Presenter<ListContactView> {

    void getNewInfoContact(String groupIdCurrent, int contactIdOut, String contactName);

    void changeFolderName(String oldFolder, int contactIdOut, String contactIdIn, String newFolderName);
    /**
     * Callers must hold both WRITE_CONTACTS and READ_CONTACTS, and the annotation lets lint flag
     * calls made without them.
     */
    @RequiresPermission(allOf = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS})
    void exportAddresses(Account account, String contactName,
                         List<AddressRecord> addresses, Context context);
    /**
     * Only READ_CONTACTS is required here.
     */
    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    void importAddresses(String path, int contactId, Context context);
    void showAllOptionFilterSort(boolean show);
}
