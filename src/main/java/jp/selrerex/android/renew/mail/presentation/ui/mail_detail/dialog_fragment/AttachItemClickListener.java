/*
 * Handles taps on entries inside a zip attachment, passing along the owning mail, and taps on
 * their upload buttons.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.dialog_fragment;

import jp.selrerex.common.data.mail.MailItem;

public interface AttachItemClickListener<T> {
    void onZipAttachFileItemClick(T attachItem, MailItem mailItem);
    void onUploadButtonInZipAttachFileClick(T attachItem);
}
