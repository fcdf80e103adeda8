/*
 * Binds the header row of an expandable group for FlexibleAdapter and passes expand and collapse
 * events on to the group item that owns it. The constructor looks up the row views and applies
 * text scaling. On Galaho devices it also adds focus colouring and right-hand focus navigation
 * toward the alphabet index. The sticky flag only hides or shows the drag handle. A group flagged
 * as a dump view cannot be expanded or collapsed by a click, and an expansion of it is not passed
 * to the group's checkExpandGroup.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;
import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.ColorResources;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeManager;
import jp.selrerex.android.renew.core.view.ViewHelper;
import jp.selrerex.android.ui.util.ScalableViewUtil;

public class ExpandableHeaderViewHolder extends ExpandableViewHolder {
    final BaseGroupItem groupItem;
    public RelativeLayout mRlItem;
    public RelativeLayout mRlDump;
    public TextView mTitle;
    public ImageView mHandleView;
    private RelativeLayout parentItemContainer;

    /**
     * The first argument is the owning group item; it is kept so that the click rules and the
     * expand and collapse callbacks can consult its dump flag and checkExpandGroup.
     */
    ExpandableHeaderViewHolder(BaseGroupItem adapter, View view,
                               FlexibleAdapter flexibleAdapter, boolean stickyHeader) {
        super(view, flexibleAdapter, true);
        groupItem = adapter;
        mRlItem = view.findViewById(AddressBookIds.rl_item);
        mRlDump = view.findViewById(AddressBookIds.rl_dump);
        mTitle = view.findViewById(AddressBookIds.tv_title);
        mHandleView = view.findViewById(AddressBookIds.img_row_handle);
        parentItemContainer = view.findViewById(AddressBookIds.parent_item_container);

        ScalableViewUtil.addScaleTag(mTitle);
        ScalableViewUtil.setViewStyle(mTitle, ContactViewState.getInstance().getScaleLevel());

        if (ContactViewState.getInstance().isGalaho()) {
            ViewHelper.setViewEnableForGalaho(parentItemContainer);
            parentItemContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A focused header takes the theme's primary colour and an unfocused one goes
                    // back to gray, so the focused group is visible while moving focus on Galaho
                    // devices.
                    final int bgColorId = hasFocus ? ThemeManager.getInstance().getPrimaryColorRes() : ColorResources.ds_gray;
                    mRlItem.setBackgroundColor(v.getResources().getColor(bgColorId));
                }
            });
            parentItemContainer.setNextFocusRightId(AddressBookIds.rl_item_search);
        }
        if (stickyHeader) {
            mHandleView.setVisibility(View.GONE);
        } else {
            mHandleView.setVisibility(View.VISIBLE);
        }

        // Asks FlexibleAdapter to lay the header across the full span when the list is a staggered
        // grid.
        setFullSpan(true);
    }

    @Override
    protected void collapseView(int newPosition) {
        super.collapseView(newPosition);
        // checkExpandGroup may be null, and then only the library collapse runs.
        if (groupItem.checkExpandGroup != null) {
            groupItem.checkExpandGroup.collapseGroup();
        }
    }

    @Override
    protected void expandView(int newPosition) {
        super.expandView(newPosition);
        // A dump group still goes through the library expand but returns before checkExpandGroup
        // is told.
        if (groupItem.isDumpView()) {
            return;
        }
        if (groupItem.checkExpandGroup != null) {
            groupItem.checkExpandGroup.expandGroup();
        }
    }

    @Override
    protected boolean isViewCollapsibleOnClick() {
        return !groupItem.isDumpView();
    }

    @Override
    protected boolean isViewCollapsibleOnLongClick() {
        return false;
    }

    @Override
    protected boolean isViewExpandableOnClick() {
        return !groupItem.isDumpView();
    }

    @Override
    protected boolean shouldNotifyParentOnClick() {
        return true;
    }
}
