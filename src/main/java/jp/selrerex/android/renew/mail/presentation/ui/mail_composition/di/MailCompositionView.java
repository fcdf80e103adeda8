/*
 * Callback and query contract through which the composition presenter reaches its screen,
 * extending LoadingView. Most methods report an outcome, such as a saved draft, a sent message, an
 * address tree success or failure, or a list of child folders, or they ask the screen to show an
 * alert, confirmation or action sheet. isTabletDevice and getServiceItem go the other way and
 * return values that the presenter reads back from the screen.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressActionItem;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.data.service.ServiceItem;

public interface MailCompositionView extends LoadingView {

    void onAvailableFunctionAlready(List<FunctionInfo> functionList, boolean fromServer);
    void onSaveMailSuccessfully(MailListResponse mailListResult);
    void onSendMessageSuccessfully();
    void onChangeConfigMailSuccess();
    void onGetAddressTreeSuccessfully(MenuResponse menuResponse);
    void onGetAddressTreeFailed();
    void selectContact(MenuResponse contactFolder);
    void moveToNudgeScreen(MailListResult mailResult);
    void onGetChildFolder(List<FolderItem> menuResponseList);
    void addAttachItem(UploadAttach uploadAttach);
    void showAttachImageActionSheet(List<UploadAttach> uploadAttachList);

    boolean isTabletDevice();

    void showAttachSizeAlert();

    void showEmptyToInput();

    void showSaveMailForceConfirm();

    ServiceItem getServiceItem(int serviceId);

    void showGetAddressBookContactActionSheet(List<AddressActionItem> addressActionItemList);
}
