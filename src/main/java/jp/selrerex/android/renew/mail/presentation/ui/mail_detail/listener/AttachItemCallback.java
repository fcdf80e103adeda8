package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.listener;

/**
 * Actions on an attachment row: a tap on the row and a tap on its upload icon.
 */
public interface AttachItemCallback<T> {
    void onItemClick(T item);

    void onUploadViewClick(T item);
}
