package jp.selrerex.android.renew.memo.presentation.ui.left_menu.event;

import jp.selrerex.common.data.mail.FolderItem;

/**
 * Posted by the left menu when the user picks another memo folder.
 */
public class FolderSwitchEvent {
    private final FolderItem folderItem;

    public FolderSwitchEvent(FolderItem folderItem) {
        this.folderItem = folderItem;
    }

    public FolderItem getFolderItem() {
        return folderItem;
    }
}
