/*
 * Actions the task-detail presenter offers its view: loading a task, marking it done, handling web
 * links and zip links, and the attachment steps of download, view, PDF or image conversion, and
 * upload or edit services. Most calls carry a session id and an optional ZipInfo, which is passed
 * along with the request.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.di;

import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface TaskDetailPresenterContract extends Presenter<TaskDetailView>{
    /**
     * isAppendToZip and zipInfo describe whether the attachment belongs to a zip archive.
     */
    void handleAttachFile(String sessionId, AttachItem attach, boolean isAppendToZip, String taskId, ZipInfo zipInfo);

    void viewAttach(String sessionId, int attachPageNo, ZipInfo zipInfo);

    /**
     * The conversion settings are rotate, surface, useHq, password and pageNo; fileName and taskId
     * travel with them.
     */
    void convertToPdf(String sessionId, ConvertMethod convertMethod, int rotate, int surface, boolean useHq, String password, int pageNo, String fileName, String taskId, ZipInfo zipInfo);

    void getPdfFile(String sessionId, ConvertMethod convertType, int rotate, int surface, ZipInfo zipInfo);

    void getUploadFileServices(String sessionId, String zipName, int pageNo, String taskId, boolean isAppendToZip, String fileName, ZipInfo zipInfo);

    void webLinkClick(String url, String taskId, WebLinkActionHelper actionHelper);

    /**
     * Takes the whole TaskItem rather than an id.
     */
    void updateTaskDoneStatus(TaskItem taskItem);

    /**
     * The task id is needed together with the session that loads it.
     */
    void getTaskDetail(String taskId, String sessionId);

    void doDownloadAttach(String sessionId, AttachItem attach, boolean isUseHqFile, String taskId, ZipInfo zipInfo);

    void doConvertToJpegOrSvgt(String sessionId, AttachItem attach, boolean isUseHqFile, String taskId, ZipInfo zipInfo);

    void openZipLink(String taskId, String url, String password, int pageCount);
}
