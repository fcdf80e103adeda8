/*
 * Serializable holder for a folder's list settings, which lets newInstance store it in a Bundle
 * with putSerializable. The five constructor values are final, and isAdmin is kept as
 * canEditGroup. The constructor leaves the four public fields null.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MailAddress;

class ListAddressParams implements Serializable {
    final int providerNo;
    final String folderId;
    final String folderName;
    final String selectMode;
    final boolean canEditGroup;

    ListAddressParams(int pNo, String fId, String fName, String mode, boolean isAdmin) {
        this.providerNo = pNo;
        this.folderId = fId;
        this.folderName = fName;
        this.selectMode = mode;
        this.canEditGroup = isAdmin;
    }

    public MailAddress mailAddress;

    public String phoneNumber;

    public String treeMode;
    public String treeAddFrom;
}
