/*
 * Callback contract for a tapped entry in a zip attachment view, delivering that item along with a
 * ZipInfo.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.dialog_fragment;

import jp.selrerex.common.data.mail.ZipInfo;

public interface ZipAttachFileItemClickListener<T> {
    void onZipAttachFileItemClick(T attachItem, ZipInfo zipEntriesResponse);
}
