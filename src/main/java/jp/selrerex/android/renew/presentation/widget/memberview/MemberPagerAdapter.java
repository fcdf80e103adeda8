/*
 * Feeds member pages to a ViewPager. setScheduleGroupMembers keeps the list and has PageUtils
 * split it into sublists keyed by page index. getCount takes the page count from PageUtils, or 0
 * for an empty list. instantiateItem builds a MemberItemView from that page's sublist and the
 * current left margin. It returns the view itself as the page key, which isViewFromObject and
 * destroyItem rely on.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.renew.presentation.utils.PageUtils;
import jp.selrerex.common.data.calendar.GroupMember;

public class MemberPagerAdapter extends PagerAdapter {
    private List<GroupMember> scheduleGroupMembers = new ArrayList<>();
    private HashMap<Integer, List<GroupMember>> listHashMap;
    private Context context;
    private int marginLeft;

    public MemberPagerAdapter(Context mContext) {
        context = mContext;
    }

    @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((MemberItemView) object);
    }

    @Override public int getCount() {
        if(scheduleGroupMembers.isEmpty()){
            return 0;
        }
        return PageUtils.getPageCount(scheduleGroupMembers.size());
    }

    /**
     * Scans pages in order and returns the first whose sublist contains the member by equals; a
     * member on no page yields 0, the first page. Needs setScheduleGroupMembers to have filled
     * listHashMap first.
     */
    public int getPageOfMemberSelected(GroupMember groupMember) {
        int countPage = getCount();
        for (int i = 0; i < countPage; i++) {
            List<GroupMember> listTemp = listHashMap.get(i);
            if (listTemp.contains(groupMember)) {
                return i;
            }
        }
        return 0;
    }

    @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MemberItemView itemView = new MemberItemView(context,marginLeft);
        container.addView(itemView,0);
        List<GroupMember> memberList = listHashMap.get(position);
        itemView.setup(memberList);
        return itemView;
    }

    @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * getItemPosition is not overridden, so pages already created keep their old margin; only
     * pages instantiated afterwards use the new one.
     */
    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        notifyDataSetChanged();
    }

    public void setScheduleGroupMembers(List<GroupMember> scheduleGroupMembers) {
        this.scheduleGroupMembers = scheduleGroupMembers;
        listHashMap = PageUtils.getSubListMember(scheduleGroupMembers);
        notifyDataSetChanged();
    }

}
