/*
 * Callbacks the task-detail presenter uses to drive the screen, covering task loading, completion
 * status, progress dialogs, and the outcome of each attachment step. The view also answers two
 * queries, the session id and a UiHost, which the presenter can read instead of receiving them as
 * arguments.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.di;

import java.util.List;

import jp.selrerex.android.data.task.TaskParams;
import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.fileedit.ProviderService;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.task.TaskItem;

public interface TaskDetailView extends LoadingView {
    /**
     * Paired with onDismissProgressDialogWithMessage; a screen that shows the dialog expects the
     * dismiss call later.
     */
    void onShowProgressDialogWithMessage(String s);

    void updateTaskDoneStatus(TaskItem taskItem);

    void onGetTaskDetailFail();

    void onGetTaskDetailSuccess(TaskItem taskItem);

    /**
     * Lets the presenter reach the hosting UI through the view.
     */
    UiHost getIControllerBase();

    void onGetPdfFileSuccess(PdfFileResponse pdfFileData);

    /**
     * Receives the available provider services and the edit URL, together with the zip and
     * converted file names for the file.
     */
    void onStartEditFile(List<ProviderService> providers, EditUrlResponse editUrlResponse,
                         String zipFileName, String convertedFileName);

    /**
     * Here quality is a primitive int, unlike the boxed imageQuality of onGetAttachSuccess, so it
     * cannot be null.
     */
    void onConvertToPdfSuccess(ConvertResponse convertResponse, int pageCount, int quality,
                               ZipInfo zipInfo);

    void onConvertToPdfFail(ConvertResponse data, ConvertRequest request, ZipInfo zipInfo);

    /**
     * imageQuality is a boxed Integer, so implementations must allow for null.
     */
    void onGetAttachSuccess(MailPageResult mailPage, Integer imageQuality, ZipInfo zipInfo );

    void onDismissProgressDialogWithMessage();

    /**
     * canEdit, the convert methods and the edit services decide which browse actions the sheet can
     * offer for this attachment.
     */
    void showFileBrowseActionSheet(boolean canEdit, List<ConvertMethodInfo> convertMethod,
                                   List<FileEditMethod> editServices, AttachItem attach,
                                   boolean isAppendToZip, String fileName, ZipInfo zipInfo);

    void showDialogAttachFileNotSupport();

    void onGetZipAttachFileSuccess(ZipInfo zipInfo, AttachItem attach);

    /**
     * Carries the page number, the zip file name, the task params and the session id needed to
     * show the attachment.
     */
    void onViewAttachSuccess(AttachView attachView, int pageNumber, String zipFileName, TaskParams params,
                             String sessionId);

    void onDownloadAttachSuccess(AttachDownloadResult attachDownloadResult, String zipFilePath);

    /**
     * Gives the presenter the session id currently held by the view.
     */
    String getSessionId();
}
