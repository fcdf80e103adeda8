/*
 * Builds the row view for one task folder in the menu tree. The default flag chooses both the row
 * layout and the icon. Selection is shown only by the background colour, gray_200 when selected
 * and white otherwise. createNodeView keeps the row container in a field, and setSelected repaints
 * that container, so createNodeView must run before setSelected. If createNodeView runs again, the
 * field points to the newest view. The selected flag given to the constructor sets the first
 * colour.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.holder;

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
import jp.selrerex.android.renew.task.ColorResources;
import jp.selrerex.android.renew.task.DrawableResources;
import jp.selrerex.android.renew.task.LayoutResources;
import jp.selrerex.android.renew.task.TaskIdRes;
import jp.selrerex.common.data.mail.FolderItem;

public class LeftMenuItemHolder extends MenuTreeHolder<FolderItem> {

    private RelativeLayout rlItemTreeNodeContainer;
    private boolean isNodeSelected;

    public LeftMenuItemHolder(Context context, ExpandFolderClickListener clickListener, boolean isNodeSelected) {
        super(context, clickListener);
        this.isNodeSelected = isNodeSelected;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createNodeView(MenuTreeNode node, FolderItem value) {

        View view;
        if (value.isDefaultFlag()) {
            // No parent is passed, so layout params from the root of the XML are not applied; the
            // tree adds the view itself.
            view = LayoutInflater.from(context).inflate(LayoutResources.item_task_left_menu_default, null, false);
        } else {
            view = LayoutInflater.from(context).inflate(LayoutResources.item_task_left_menu, null, false);
        }

        // Kept in a field because setSelected repaints it later.
        rlItemTreeNodeContainer = view.findViewById(TaskIdRes.rlContainer);

        TextView tvTaskFolderName = view.findViewById(TaskIdRes.tvTaskFolderName);
        ImageView ivFolderType = view.findViewById(TaskIdRes.ivTaskIcon);

        rlItemTreeNodeContainer.setBackgroundColor(context.getResources().getColor(isNodeSelected
                ? ColorResources.gray_200 : ColorResources.white));

        if (value.isDefaultFlag()) {
            // Icon choice repeats the layout test above: default folders get the default icon.
            ivFolderType.setImageResource(DrawableResources.ic_task_default_slide_menu);
        } else {
            ivFolderType.setImageResource(DrawableResources.ic_task_normal_slide_menu);
        }

        tvTaskFolderName.setText(value.getName());
        return view;
    }

    @Override
    public void setSelected(boolean isNodeSelected) {
        // The flag is stored as well, so a later createNodeView draws the same state.
        this.isNodeSelected = isNodeSelected;
        rlItemTreeNodeContainer.setBackgroundColor(context.getResources().getColor(isNodeSelected ?
                ColorResources.gray_200 : ColorResources.white));
    }
}
