/*
 * Decides what a tap on a folder's expand control does in the address menu tree. Nodes that
 * already have children are toggled; otherwise the children are filled from the folder's cached
 * child list or loaded by the presenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.common.data.mail.FolderItem;

class MailCompositionFragmentAddressFolderExpandListener implements ExpandFolderClickListener<FolderItem> {

    final MailCompositionFragment fragment;

    MailCompositionFragmentAddressFolderExpandListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExpandFolderClick(MenuTreeNode node, FolderItem folder) {
        if (folder == null) return;

        if (!node.isEmptyChildren()) {
            fragment.menuTreeDialog.toggleNode(node);
        } else {
            // A null child list means the children were never fetched, so the presenter loads them
            // for this session.
            if (folder.getChildList() == null) {
                fragment.compositionPresenter.getFolderList(folder, fragment.getSessionId());
            } else {
                fragment.menuTreeDialog.addChild(folder);
            }
        }
    }
}
