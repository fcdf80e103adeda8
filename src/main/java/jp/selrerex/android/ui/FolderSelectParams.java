/*
 * Serializable set of folder-selection settings: the provider number, folder id and name, select
 * mode and group-edit flag are fixed at construction, while the mail address, phone number, tree
 * source and tree mode stay null until a caller assigns them.
 */
package jp.selrerex.android.ui;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MailAddress;

public class FolderSelectParams implements Serializable {
    public final int providerNo;
    public final String folderId;
    public final String selectMode;
    public MailAddress mailAddress;
    public String phoneNumber;

    public String treeAddFrom;
    public String treeMode;
    public final boolean canEditGroup;
    public final String folderName;

    public FolderSelectParams(int providerNo, String folderId, String folderName,
            String selectMode, boolean canEditGroup) {
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.folderName = folderName;

        this.selectMode = selectMode;
        this.canEditGroup = canEditGroup;
    }
}
