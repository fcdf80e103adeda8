package jp.selrerex.android.renew.task.presentation.ui.left_menu.event;

import jp.selrerex.common.data.mail.FolderItem;

/**
 * Posted by the left menu when the user picks another task folder.
 */
public class SwitchFolderEvent {
    private final FolderItem folderItem;

    public SwitchFolderEvent(FolderItem folderItem) {
        this.folderItem = folderItem;
    }

    public FolderItem getFolderItem() {
        return folderItem;
    }
}
