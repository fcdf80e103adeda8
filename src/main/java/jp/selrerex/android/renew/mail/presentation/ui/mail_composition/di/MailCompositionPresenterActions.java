/*
 * Defines the operations a mail composition screen calls on its presenter, parameterized with
 * MailCompositionView as the presenter's view type. The screen passes raw field values (subject,
 * body, attachment id string and several flags) into the send and save calls. Recipient lists,
 * attachments and the signature sit behind add, remove and get methods. Boolean queries such as
 * isLimitAddress, isMaxFileCount and isToListEmpty let the caller check limits and empty input
 * before it acts.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.mail.composition.MailSendingType;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.MailSelectionItem;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public interface MailCompositionPresenterActions extends Presenter<MailCompositionView> {

    void getAvailableFunction(String account);

    /**
     * Attachments arrive as the single attachIds string rather than as AttachItem objects; only
     * this call and not the draft save takes isSign.
     */
    void sendMail(String subject,
                  boolean isHtml,
                  boolean isSign,
                  String body,
                  String attachIds,
                  boolean isModifyText,
                  boolean isForwarding,
                  boolean isShareAttachment,
                  boolean isPastePicture);

    /**
     * Same parameters as sendMail minus isSign, so a draft save carries no signature flag.
     */
    void saveMailToDraft(String subject,
                         boolean isHtml,
                         String body,
                         String attachIds,
                         boolean isModifyText,
                         boolean isForwarding,
                         boolean isShareAttachment,
                         boolean isPastePicture);

    void updateMailSetting(String key, int value);

    List<MailSelectionItem> getMailSelectionList(List<ServiceAccount> accountList);

    void getFileInformation(Context context, Uri uri, String defaultName);

    void getFolderList(FolderItem folderTop, String title);
    void getContactList(String filter, ServiceItem item);

    void compressFile(Context context, UploadAttach uploadAttach);

    void prepareAddressSelectorActionSheet(int mode, List<ServiceItem> serviceList, ServiceItem item);
    void startAddressTree(String title);
    String getSignature();
    void addAttachItem(AttachItem attachItem);
    List<AttachItem> getAttachItemList();

    /**
     * The MailSendingType is passed alongside the address so that adding and removeSendingMail
     * name the same target by the same pair of values.
     */
    void addSendingMailToList(String value, MailSendingType sendingType);

    void removeSendingMail(String value, MailSendingType sendingType);

    boolean canAddSendingMailList(List<String> addressList);

    void removeMailFromToList(String value);

    void filterMailAddressFromContact(List<String> addressList);

    String buildTextQuote();

    void editAttachEditItem(int position, UploadAttach attachItem);

    void removeAttachEditItem(int position);

    boolean isLimitAddress();

    boolean isEmptyInputAddress();

    boolean isMaxFileCount();

    boolean isToListEmpty();

    String getInitMailBody(String signature);

    String getTextValue(String value, boolean isToList);
}
