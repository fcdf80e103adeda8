/*
 * Builds the row view for one folder in the side-menu tree and recolors it when selection changes.
 * createNodeView inflates one of two layouts depending on the folder's default flag, sets the icon
 * and name, and stores the container. setSelected repaints that stored container gray when
 * selected or white otherwise, so it relies on createNodeView having run first.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeHolder;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.memo.ColorResources;
import jp.selrerex.android.renew.memo.DrawableResources;
import jp.selrerex.android.renew.memo.MemoIdRes;
import jp.selrerex.android.renew.memo.MemoResourceIds;
import jp.selrerex.common.data.mail.FolderItem;

public class FolderNodeAdapter extends MenuTreeHolder<FolderItem> {

    // The root layout of side menu
    private RelativeLayout rlItemTreeNodeContainer;

    // Check current node selected or not
    private boolean isNodeSelected;

    /**
     * The selection flag passed here decides the first background color when createNodeView runs,
     * before any setSelected call.
     */
    public FolderNodeAdapter(Context context, ExpandFolderClickListener rightButtonClickListener, boolean isSelected) {
        super(context, rightButtonClickListener);
        this.isNodeSelected = isSelected;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createNodeView(MenuTreeNode node, FolderItem value) {

        // Inflate menu tree layout
        final View view = LayoutInflater.from(context).inflate(value.isDefaultFlag() ? MemoResourceIds.item_memo_left_menu_default : MemoResourceIds.item_memo_left_menu, null, false);

        // Reassigned on every createNodeView call, so setSelected always repaints the most
        // recently created view.
        rlItemTreeNodeContainer = (RelativeLayout) view.findViewById(MemoIdRes.rlContainer);
        TextView tvTaskFolderName = (TextView) view.findViewById(MemoIdRes.tvTaskFolderName);
        ImageView ivTaskIcon = (ImageView) view.findViewById(MemoIdRes.ivTaskIcon);

        // Highlight background selected item
        rlItemTreeNodeContainer.setBackgroundColor(context.getResources().getColor(isNodeSelected ? ColorResources.gray_200 : ColorResources.white));

        // The icon follows the same default flag as the layout choice, so a default folder gets
        // both the default layout and the default icon.
        ivTaskIcon.setImageResource(value.isDefaultFlag() ? DrawableResources.ic_note_default_slide_menu : DrawableResources.ic_note_normal_slide_menu);

        tvTaskFolderName.setText(value.getName());

        return view;
    }

    @Override
    public void setSelected(boolean selectedFlag) {
        // The flag is updated before repainting, so a later createNodeView on this holder uses the
        // same color.
        this.isNodeSelected = selectedFlag;
        rlItemTreeNodeContainer.setBackgroundColor(context.getResources().getColor(isNodeSelected ? ColorResources.gray_200 : ColorResources.white));
    }
}
