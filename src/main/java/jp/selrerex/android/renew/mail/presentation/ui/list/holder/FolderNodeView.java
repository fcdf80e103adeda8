/*
 * Renders one folder row of the menu tree. createNodeView inflates the row, sets the folder name
 * and an icon chosen from the folder type, and hides the unread badge. For folders with children,
 * it also wires the arrow so that a tap passes the node and its item to the listener given at
 * construction. toggle swaps the arrow image between the open and closed drawables. tvDisplay and
 * arrowView are fields that each createNodeView call overwrites, so toggle acts on the arrow of
 * the node created most recently.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.renew.core.base.util.MailFolderUtil;
import jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeHolder;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.mail.DrawableIds;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * フォルダ メニューツリーのノードを表示するビュー
 */
public class FolderNodeView extends MenuTreeHolder<FolderItem> {
    private TextView tvDisplay;
    private ImageView arrowView;

    public FolderNodeView(Context context, ExpandFolderClickListener listener) {
        super(context, listener);
    }

    @Override
    public View createNodeView(final MenuTreeNode node, final FolderItem item) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // No parent is given, so the row is not attached here and the root layout params in the
        // XML are not applied.
        final View convertView = inflater.inflate(LayoutRes2.item_tree_node, null, false);
        tvDisplay = (TextView) convertView.findViewById(IdRes.tv_display_name);
        tvDisplay.setText(item.getName());
        // The unread count is always hidden for nodes built by this class.
        convertView.findViewById(IdRes.rlUnread).setVisibility(View.GONE);
        ImageView ivIcon = (ImageView) convertView.findViewById(IdRes.iv_icon);
        setFolderIcon(ivIcon, item.getFolderType());
        arrowView = (ImageView) convertView.findViewById(IdRes.iv_drop_down);
        // Leaf folders keep the arrow INVISIBLE rather than GONE, so it still takes up its space
        // and names stay aligned with folders that have children.
        if (!item.hasChild()) {
            arrowView.setVisibility(View.INVISIBLE);
        } else {
            // Only folders with children give their arrow view to the node.
            node.setIvArrow(arrowView);
            arrowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    expandFolderClickListener.onExpandFolderClick(node, item);
                }
            });
        }
        return convertView;
    }

    protected void setFolderIcon(final ImageView imageView, final FolderType folderType) {
        MailFolderUtil.setupFolderMailIcon(imageView, folderType, context);
    }

    @Override
    public void toggle(boolean active) {
        // Requires createNodeView to have run first, since arrowView is set only there; true shows
        // the down arrow and false shows the side arrow.
        if (active) {
            arrowView.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_arrow_down_slide_menu));
        } else {
            arrowView.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_arrow_slide_menu));
        }
    }
}
