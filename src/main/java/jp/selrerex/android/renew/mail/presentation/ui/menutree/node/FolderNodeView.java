package jp.selrerex.android.renew.mail.presentation.ui.menutree.node;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.core.base.util.MailFolderUtil;
import jp.selrerex.android.renew.core.ColorIds;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeHolder;
import jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.DrawableIds;
import jp.selrerex.android.renew.core.ViewIds;
import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.mail.presentation.common.theme.ThemeManager;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * Tree row for one mail folder: name, type icon, unread badge and, only for folders with children,
 * an expand arrow.
 */
public class FolderNodeView extends MenuTreeHolder<FolderItem> {
    private ImageView arrowView;
    private TextView tvDisplay, tvUnread;
    private RelativeLayout rlUnread, rlItemTreeNodeContainer;
    private boolean isNodeSelected;

    /**
     * isNodeSelected sets only the first background; setSelected changes it later.
     */
    public FolderNodeView(Context context, ExpandFolderClickListener expandFolderClickListener, boolean isNodeSelected) {
        super(context, expandFolderClickListener);
        this.isNodeSelected = isNodeSelected;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createNodeView(final MenuTreeNode node, final FolderItem value) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.item_tree_node, null, false);
        tvDisplay = view.findViewById(ViewIds.tv_display_name);
        tvDisplay.setText(value.getName());
        tvUnread = view.findViewById(ViewIds.tv_unread);
        rlUnread = view.findViewById(ViewIds.rlUnread);
        ImageView ivIcon = view.findViewById(ViewIds.iv_icon);
        rlItemTreeNodeContainer = view.findViewById(ViewIds.rl_item_tree_node_container);
        MailFolderUtil.setupFolderMailIcon(ivIcon, value.getFolderType(), context);

        // Selected rows are gray_200 and others white. setSelected repeats this rule, so keep both
        // in step.
        rlItemTreeNodeContainer.setBackgroundColor(isNodeSelected ? context.getResources().getColor(ColorIds.gray_200) : context.getResources().getColor(ColorIds.white));

        int unreadCount = value.getUnreadCount();

        if (unreadCount > 0) {
            // Counts of 100 or more show as "99+", e.g. 42 -> "42", 100 -> "99+". Zero or negative
            // hides the badge.
            tvUnread.setText(unreadCount >= 100 ? "99+" : "" + unreadCount);
            // make the badge as tall as it is wide once it has been measured
            rlUnread.post(() -> {
                // post runs after layout, when the measured width is known; read earlier it would
                // still be 0.
                if (rlUnread != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlUnread.getLayoutParams();
                    params.height = rlUnread.getMeasuredWidth();
                    rlUnread.setLayoutParams(params);
                }
            });
        } else {
            rlUnread.setVisibility(View.GONE);
        }

        // Runs even when the badge is hidden, so the badge background is always themed.
        setThemeUnreadView();
        arrowView = view.findViewById(ViewIds.iv_drop_down);

        // Leaf folders keep the arrow INVISIBLE, not GONE, so its space stays in the row. They get
        // no click listener and are not given to the node.
        if (!value.hasChild()) {
            arrowView.setVisibility(View.INVISIBLE);
            return view;
        }

        node.setIvArrow(arrowView);

        arrowView.setOnClickListener(v -> expandFolderClickListener.onExpandFolderClick(node, value));

        return view;
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Needs createNodeView to have run first; rlItemTreeNodeContainer is null until then.
        this.isNodeSelected = isSelected;
        rlItemTreeNodeContainer.setBackgroundColor(isNodeSelected ? context.getResources().getColor(ColorIds.gray_200) : context.getResources().getColor(ColorIds.white));
    }

    /**
     * Draws the badge as an oval in the theme's primary color. Needs rlUnread, which
     * createNodeView sets.
     */
    public void setThemeUnreadView() {
        ShapeDrawable sd = new ShapeDrawable();
        sd.setShape(new OvalShape());
        sd.getPaint().setColor(context.getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        rlUnread.setBackground(sd);
    }

    @Override
    public void toggle(boolean active) {
        // active shows the down arrow; otherwise the side arrow is shown.
        arrowView.setImageDrawable(context.getResources().getDrawable(active ? DrawableIds.ic_arrow_down_slide_menu : DrawableIds.ic_arrow_slide_menu));
    }
}
