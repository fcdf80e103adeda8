/*
 * Renders one entry of the file left menu. createNodeView inflates the row layout, fills in the
 * item name and a fixed icon, and paints the background gray when the node is selected or white
 * otherwise. The container view is kept in a field so setSelected can repaint the same row later.
 * setSelected therefore relies on createNodeView having run first; before that the field is still
 * null.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.left_menu.node;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeHolder;
import jp.selrerex.android.renew.localfiles.LocalFileColorIds;
import jp.selrerex.android.renew.localfiles.LocalFileIds;
import jp.selrerex.android.renew.localfiles.LayoutIds;
import jp.selrerex.android.renew.localfiles.LocalFilesDrawableIds;
import jp.selrerex.common.data.service.ServiceItem;

public class FileLeftMenuNode extends MenuTreeHolder<ServiceItem> {

    private boolean isNodeSelected = false;
    private RelativeLayout rlItemTreeNodeContainer;

    /**
     * The initial selection flag comes from the fragment and decides the background colour of the
     * first render.
     */
    public FileLeftMenuNode(Context context, boolean isNodeSelected) {
        super(context, null);
        this.isNodeSelected = isNodeSelected;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createNodeView(MenuTreeNode node, ServiceItem serviceItem) {
        // Inflated without a parent, so the root layout params of the row layout are not applied
        // here; the lint suppression covers that warning.
        View renderView = LayoutInflater.from(context).inflate(LayoutIds.item_file_left_menu_default, null, false);

        rlItemTreeNodeContainer = (RelativeLayout) renderView.findViewById(LocalFileIds.rlContainer);
        TextView tvFileFolderName = (TextView) renderView.findViewById(LocalFileIds.tvFileFolderName);
        ImageView ivFileIcon = (ImageView) renderView.findViewById(LocalFileIds.ivFileIcon);

        int nodeBackgroundColor = isNodeSelected ? context.getResources().getColor(LocalFileColorIds.gray_200) : context.getResources().getColor(LocalFileColorIds.white);
        this.rlItemTreeNodeContainer.setBackgroundColor(nodeBackgroundColor);
        ivFileIcon.setImageResource(LocalFilesDrawableIds.ic_task_normal_slide_menu);
        tvFileFolderName.setText(serviceItem.getName());

        return renderView;
    }

    /**
     * Stores the flag and repaints the kept container with the same two colours that
     * createNodeView uses.
     */
    @Override
    public void setSelected(boolean isSelected) {
        this.isNodeSelected = isSelected;
        this.rlItemTreeNodeContainer.setBackgroundColor(isSelected ? context.getResources().getColor(LocalFileColorIds.gray_200) : context.getResources().getColor(LocalFileColorIds.white));
    }
}
