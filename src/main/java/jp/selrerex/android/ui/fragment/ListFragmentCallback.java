/*
 * The list fragment uses this to report its list position and read-state changes. It also reports
 * a selected item with its pager index and search condition, and its own finish.
 */
package jp.selrerex.android.ui.fragment;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.common.data.mail.MailItem;

public interface ListFragmentCallback {

    void updateListPos(int arg_pos);

    void updateReadState(MailItem washItem);

    void onSelectItem(@IntRange(from = 0) int pagerIndex, @NonNull SearchCondition condition, @NonNull MailItem selectItem);

    void finishFragment();

}
