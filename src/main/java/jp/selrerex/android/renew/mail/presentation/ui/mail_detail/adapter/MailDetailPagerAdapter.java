/*
 * ViewPager adapter that creates a MailItemDetailFragment for each entry in a mail list. That list
 * may also hold DummyMailItem placeholders and a trailing LoadMoreItem. Loading more mail strips
 * the trailing load-more entry before it appends the new items. Every fragment it creates receives
 * the same MailListParams object, which stays null until setMailBundleParams is called.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.LoadMoreItem;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.ui.async.DummyMailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailItem;

public class MailDetailPagerAdapter extends FragmentStatePagerAdapter {

    private List<MailItem> mailList = new ArrayList<>();

    private MailListParams mailBundleParams;

    public void setMailList(List<MailItem> mailList) {
        this.mailList = mailList;
    }

    public MailDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return MailItemDetailFragment.getInstance(mailList.get(position), mailBundleParams);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // lets the pager recreate its pages after notifyDataSetChanged
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mailList.size();
    }

    public MailItemDetailFragment getFragmentByPosition(ViewPager viewPager, int position) {
        // Returns the fragment the pager already holds for that position if one exists, otherwise
        // creates one through getItem; the cast assumes that every page is a
        // MailItemDetailFragment.
        return (MailItemDetailFragment) instantiateItem(viewPager, position);
    }

    public void addMoreItem(MailListResponse mailList) {
        removeLoadingMoreItem();
        this.mailList.addAll(mailList.getMailItemList());
    }

    public boolean isDummyMailItem(int position) {
        return mailList.get(position) instanceof DummyMailItem;
    }

    public boolean isLoadingMoreItem(int position) {
        return mailList.get(position) instanceof LoadMoreItem;
    }

    public boolean isLastItem(int position) {
        return position == getCount() - 1;
    }

    public void removeLoadingMoreItem() {
        // Reads the last element, so the list must be non-empty; only a trailing LoadMoreItem is
        // removed, never one found elsewhere in the list.
        if (mailList.get(mailList.size() - 1) instanceof LoadMoreItem)
            mailList.remove(mailList.size() - 1);
    }

    public void addLoadingMoreItem() {
        // Adds at most one LoadMoreItem at the end, so repeated calls leave a single one; like
        // removal, it needs a non-empty list.
        if (!(mailList.get(mailList.size() - 1) instanceof LoadMoreItem)) {
            mailList.add(LoadMoreItem.makeLoadMoreItem(true));
        }
    }

    public MailItem getMailItem(int position) {
        return mailList.get(position);
    }

    public void setMailBundleParams(MailListParams mailBundleParams) {
        this.mailBundleParams = mailBundleParams;
    }

    public int getLastLoadedMail() {
        // Returns the index just before the first DummyMailItem: for [mail, mail, dummy] that is
        // 1, for a dummy at index 0 it is -1, and with no dummy it is 0.
        for (int i = 0; i < mailList.size(); i++)
            if (mailList.get(i) instanceof DummyMailItem)
                return i - 1;

        return 0;
    }

    public List<MailItem> getMailList() {
        return mailList;
    }

    public void removeMailItem(String messageId) {
        // Removes every entry with that id through the iterator, which avoids a concurrent
        // modification error; messageId must be non-null, while entries whose own id is null
        // simply fail to match.
        for (Iterator<MailItem> iter = mailList.iterator(); iter.hasNext(); ) {
            if (messageId.equals(iter.next().getMessageId()))
                iter.remove();
        }
    }

}
