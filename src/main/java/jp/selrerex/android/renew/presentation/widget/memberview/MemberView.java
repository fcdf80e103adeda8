/*
 * Wraps a ViewPager of member pages for use from layout XML. Construction inflates
 * view_group_member, binds viewPager and attaches a new MemberPagerAdapter. Callers pass members
 * through setScheduleGroupMembers, then move with nextPage and previousPage after checking
 * canNexPage and canPreviousPage, or jump to a member's page with setCurrentPage.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.common.data.calendar.GroupMember;

public class MemberView extends RelativeLayout{
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	private MemberPagerAdapter viewItemAdapter;


	public MemberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public MemberView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		inflate(getContext(), LayoutResourceIds.view_group_member, this);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		viewItemAdapter = new MemberPagerAdapter(getContext());
		viewPager.setAdapter(viewItemAdapter);
	}

	/**
	 * True only below the last page index: with 3 pages, items 0 and 1 qualify, and with no pages
	 * the bound is -1, so no item does.
	 */
	public boolean canNexPage(int currentItem) {
		return currentItem < viewItemAdapter.getCount() - 1;
	}

	public boolean canPreviousPage(int currentItem) {
		return currentItem > 0;
	}

	public MemberPagerAdapter getViewItemAdapter() {
		return viewItemAdapter;
	}

	/**
	 * Moves without a bound check of its own; canNexPage tells the caller whether a next page
	 * exists.
	 */
	public void nextPage() {
		int currentItem = viewPager.getCurrentItem();
		viewPager.setCurrentItem(currentItem+1);
	}

	public void previousPage() {
		int currentItem = viewPager.getCurrentItem();
		viewPager.setCurrentItem(currentItem-1);
	}

	public void setCurrentPage(GroupMember groupMember) {
		int currentPage = viewItemAdapter.getPageOfMemberSelected(groupMember);
		viewPager.setCurrentItem(currentPage);
	}

	public void setScheduleGroupMembers(List<GroupMember> scheduleGroupMembers) {
		viewItemAdapter.setScheduleGroupMembers(scheduleGroupMembers);
	}

	/**
	 * Adds rather than replaces, so each call registers one more listener.
	 */
	public void setSmallPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
		viewPager.addOnPageChangeListener(onPageChangeListener);
	}
}
