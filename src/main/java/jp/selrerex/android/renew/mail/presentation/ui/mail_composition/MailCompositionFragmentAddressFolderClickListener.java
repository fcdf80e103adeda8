/*
 * Opens the contact list screen for a folder tapped in the address menu tree. It passes the
 * folder's id, name and group-edit flag, along with the presenter's address provider number. The
 * target activity class comes from the application's dispatchActivity lookup, not from a fixed
 * class.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.Intent;

import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.TreeNodeClickListener;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.common.data.mail.FolderItem;

class MailCompositionFragmentAddressFolderClickListener implements TreeNodeClickListener<FolderItem> {

    final MailCompositionFragment fragment;

    MailCompositionFragmentAddressFolderClickListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNodeClicked(MenuTreeNode node, FolderItem item) {
        MailActivity mailActivity = fragment.getMailActivity();
        // Without an attached MailActivity there is no context to build the Intent from, so the
        // tap is dropped.
        if (mailActivity == null) return;

        Intent intent = new Intent(mailActivity, mailActivity.getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", true);
        intent.putExtra("isGlobalService", false);
        intent.putExtra("providerNo", fragment.compositionPresenter.getAddressProviderNo());
        intent.putExtra("folderId", item.getFolderId());
        intent.putExtra("folderName", item.getName());
        intent.putExtra("selectMode", "Select");
        intent.putExtra("canEditGroup", item.isCanEditGroupFlag());
        // The chosen contacts come back through the fragment's onActivityResult under request code
        // 10.
        fragment.startActivityForResult(intent, 10);
    }
}
