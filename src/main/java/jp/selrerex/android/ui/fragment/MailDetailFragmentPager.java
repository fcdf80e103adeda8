/*
 * Pager adapter for mail detail pages, keyed by each mail's message id. Each fragment it prepares
 * gets the shared search condition and HTML flag, its own message id, and a fragment id taken from
 * a running counter. The shared values are read at preparation time, so setSearchCondition and
 * setIsHtmlMailInterface affect only pages prepared after them. findFragmentByPosition returns the
 * live page, or a new unattached instance when the position is valid but no live page exists.
 */
package jp.selrerex.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.ui.view.container.ItemPagerController;
import jp.selrerex.android.ui.view.mail.MailSearchSettings;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.callbacks.Transform;

/**
 * メール詳細ページのViewPager用
 */
public class MailDetailFragmentPager<FRAGMENT extends MailDetailFragment> extends ItemPagerController<MailItem, FRAGMENT> {
    private static final String TAG = "MailDetailFragmentPager";

    /**
     * Maps a mail to its message id for the base class; a null mail yields null instead of
     * throwing.
     */
    private static final Transform<MailItem, String> keyConverter = new Transform<MailItem, String>() {
        @Override
        public String apply(MailItem mailItem) {
            if (mailItem == null) {
                return null;
            }
            return mailItem.getMessageId();
        }
    };

    /**
     * Counts prepared fragments over the pager's life and is never reset.
     */
    private final AtomicInteger counter = new AtomicInteger(0);
    private final MailSearchSettings commonParams = new MailSearchSettings();

    public MailDetailFragmentPager(@NonNull FragmentManager fm, Class<FRAGMENT> fl) {
        super(fm, false, fl, keyConverter);
    }

    public Fragment findFragmentByPosition(ViewPager pager, int position) {
        Fragment f = getActiveFragmentByPagerPosition(position);

        // ViewPager の管理しているフラグメントが存在しないか破棄済み
        if (f == null) {
            // 有効なページ番号であれば、仮のフラグメントを生成して返す
            if (position >= 0 && position < getCount()) {
                try {
                    f = getFragmentClass().newInstance();
                    Log.e(TAG, "instantiate fake fragments. pos=" + position);
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Log.w(TAG, "required position is out of range. pos=" + position);
            }
        }
        return f;
    }

    @Override
    protected void prepareFragmentsArgs(Bundle args, MailItem item) {
        args.putSerializable("SearchCondition", commonParams.getSearchCondition());
        args.putBoolean("HtmlMailInterface", commonParams.isHtmlMailInterface());

        String itemKey = keyConverter.apply(item);
        args.putString("messageId", itemKey);

        // The counter is bumped first, so ids step by 0x010000: the first fragment gets 0x170000 +
        // 0x010000 = 0x180000, and the second gets 0x190000.
        int fragmentId = 0x170000 + 0x010000 * counter.addAndGet(1);
        // Only logs here; the id is still stored once the counter passes 0xFFFF.
        if (counter.get() > 0xFFFF) {
            Log.e(TAG, "fragmentId overflow");
        }
        args.putInt("fragmentId", fragmentId);
    }

    // ==============================================================
    // 共有引数の変更
    // ==============================================================

    public void setIsHtmlMailInterface(boolean htmlInterface) {
        commonParams.setHtmlMailInterface(htmlInterface);
    }

    public void setSearchCondition(SearchCondition cond) {
        commonParams.setSearchCondition(cond);
    }

}
