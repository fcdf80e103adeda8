/*
 * Builds one page of a member strip: a row of MemberViewCell children inside the inflated
 * linearlayout, one column per member. The constructor inflates the layout and binds linearlayout,
 * which setup needs before it can add cells. setup then stores the list, sets columnCount to its
 * size and sizes each cell at the screen width less leftMargin, divided evenly. After each layout
 * pass onLayout rewrites every child's width and height, adding the dimen5 resource height when
 * AppConfig reports Galaho. onSizeChanged recomputes the width once columns exist.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.base.util.ScreenUtils;
import jp.selrerex.android.renew.DimenResources;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.common.data.calendar.GroupMember;

public class MemberItemView extends FrameLayout {
    public static final int DEFAULT_ITEM_PAGE = 5;
    private int memberCellWidth;
    private int memberCellHeight;
    private List<GroupMember> scheduleGroupMembers;
    private int columnCount;
    /**
     * Pixels taken off the screen width before it is split into columns.
     */
    private int leftMargin;
    @BindView(R.id.linearlayout) LinearLayout linearlayout;

    public MemberItemView(@NonNull Context context, int marginStart) {
        super(context);
        this.leftMargin = marginStart;
        init();
    }

    private void addCellsToGrid() {
        memberCellHeight = (int) getResources().getDimension(DimenResources.calendar_member_view_height);
        // Integer division drops any remainder: a 1080 px screen with leftMargin 120 and 7 members
        // gives 960 / 7 = 137 px per cell, leaving 1 px unused.
        memberCellWidth = (ScreenUtils.getScreenWidthInPx() - leftMargin) / columnCount;
        for (int i = 0; i < columnCount; i++) {
            MemberViewCell memberViewCell = new MemberViewCell(getContext());
            LayoutParams layoutParams = new LayoutParams(memberCellWidth, memberCellHeight);
            memberViewCell.setLayoutParams(layoutParams);
            if (i < scheduleGroupMembers.size()) {
                memberViewCell.fillData(i, scheduleGroupMembers.get(i));
            } else {
                memberViewCell.hiddenView();
            }
            linearlayout.addView(memberViewCell);
        }
    }

    private void init() {

        initViews();
    }

    private void initViews() {
        inflate(getContext(), LayoutResourceIds.page_simple_groupview, this);
        ButterKnife.bind(this);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = linearlayout.getChildCount();
        float dimen5;
        // Each child gets the width last computed by addCellsToGrid or onSizeChanged, and the
        // height from addCellsToGrid plus the Galaho extra; requestLayout makes the parent measure
        // it again with these params.
        for (int i = 0; i < childCount; i++) {
            View childAt = linearlayout.getChildAt(i);
            // Galaho devices get extra cell height
            dimen5 = AppConfig.getInstance().isGalaho() ? getResources().getDimension(DimenResources.dimen5) : 0;
            int galahoOffsetPx = (int) (memberCellHeight + dimen5);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            layoutParams.height = galahoOffsetPx;
            layoutParams.width = memberCellWidth;
            childAt.requestLayout();
        }
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no members setup returns early and columnCount stays 0, so this guard keeps the
        // width from dividing by zero.
        if (columnCount > 0) {
            memberCellWidth = (ScreenUtils.getScreenWidthInPx() - leftMargin) / columnCount;
        }

    }

    public void setup(List<GroupMember> listMember) {
        if (listMember.isEmpty()) {
            return;
        }
        this.scheduleGroupMembers = listMember;
        this.columnCount = scheduleGroupMembers.size();
        addCellsToGrid();
    }
}
