/*
 * Reports an item picked from a zip listing, together with that zip's entry data.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.dialog_fragment;

import jp.selrerex.common.data.mail.ZipInfo;

public interface ZipAttachItemClickListener<T> {
    void onZipAttachFileItemClick(T item, ZipInfo zipEntriesResponse);
}
