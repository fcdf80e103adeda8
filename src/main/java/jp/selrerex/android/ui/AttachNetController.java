/*
 * Runs the server requests for viewing one mail attachment and sends their results to new screens.
 * Each start method builds a request from mMailBodyResponse, shows a progress dialog and passes a
 * status code to the UiHost. The host calls doNetAccess to run the matching WebBrowserApi or
 * FileConverter call, then postNetAccess with the result. Two flows chain a second request: a
 * usable attachment lookup posts doViewAttach, which ends in SvgtActivity, and a finished PDF
 * conversion calls startGetPdfFile, which ends in PdfViewerActivity. The start methods store
 * mFileName and mConvertQuality for the post handlers to read, and the attachment requests list
 * only file number 0.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.bookmark.WebBrowserApi;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.PdfFileRequest;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachStatus;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailRequest;

/**
 * メール添付ファイル関係の通信を扱う。
 *
 */
public class AttachNetController {

    /**
     * Request identifiers for the five requests, spaced 100 apart; startNetAccess ORs mFragmentId
     * into them before sending, while doNetAccess and postNetAccess switch on the bare values.
     */
    public static final int STATUS_VIEW_ATTACH = 200;
    public static final int STATUS_GET_ATTACH = 300;
    public static final int STATUS_DOWNLOAD_ATTACH = 400;
    public static final int STATUS_CONVERT_TO_PDF = 500;
    public static final int STATUS_GET_PDF_FILE = 600;

    /**
     * supportStatusCode returns this array instance itself, not a copy, so any change to its
     * elements is seen by every caller.
     */
    public static final int[] mStatusCodes = new int[] {
        STATUS_VIEW_ATTACH,
        STATUS_GET_ATTACH,
        STATUS_DOWNLOAD_ATTACH,
        STATUS_CONVERT_TO_PDF,
        STATUS_GET_PDF_FILE };

    public static int[] supportStatusCode() {
        return mStatusCodes;
    }
    /**
     * Host that supplies the session id, data access objects, dialogs, global objects, handler and
     * activity start; every request and every result goes through it.
     */
    private UiHost mController;
    private Context mContext;
    /**
     * ORed into every status code by startNetAccess; zero leaves the codes unchanged.
     */
    private final int mFragmentId;

    /** メールの情報 */
    private MailPageResult mMailBodyResponse;
    /** PDFに変換するファイル名 */
    private String mFileName;
    /** PDFに変換する画像ファイルの品質 */
    private int mConvertQuality;

    /**
     * コンストラクタ。
     *
     * @param activity
     * @param providerNo
     * @param messageId
     */
    public AttachNetController(TimerBaseActivity activity, int providerNo, String messageId) {
        // The activity serves as both the Context and the UiHost.
        mContext = activity;
        mController = activity;
        mMailBodyResponse = createMailBodyResponse(providerNo, messageId);

        // mFragmentIdは０のままにしておく。
        mFragmentId = 0;
    }

    /**
     * For a caller that supplies its own host and a fragment id; the id is ORed into each status
     * code this instance sends.
     */
    public AttachNetController(Context context, UiHost controller, int fragmentId,
        int providerNo, String messageId) {
        mContext = context;
        mController = controller;

        mMailBodyResponse = createMailBodyResponse(providerNo, messageId);
        mFragmentId = fragmentId;
    }

    /**
     * Runs in doNetAccess for STATUS_CONVERT_TO_PDF; the returned conversion result is not read
     * afterwards, because postNetAccessConvertToPdf only starts the file fetch.
     */
    private ConvertResponse convertToPdf(ConvertRequest request) throws HttpException,
    ServerException {
        FileConverter fileConverter = mController.getDataAccessInstance(FileConverter.class);
        return fileConverter.convert(request);

    }
    /**
     * プロバイダ番号とメッセージIDだけを持つメール情報を作成する。
     *
     * @param providerNo
     * @param messageId
     * @return
     */
    public static MailPageResult createMailBodyResponse(int providerNo, String messageId) {
        // The folder id is set empty, the menu id and mail type UNKNOWN, and the URL a fixed
        // value; every request built later copies these fields, so they all carry the same empty
        // folder and UNKNOWN types.
        FolderType folderType = FolderType.UNKNOWN;
        MailType mailType = MailType.UNKNOWN;
        MailPageResult mailBodyResponse = new MailPageResult();
        mailBodyResponse.setProviderNo(providerNo);
        mailBodyResponse.setFolderId("");
        mailBodyResponse.setMenuId(folderType);
        mailBodyResponse.setMailItem(new MailItem());
        // The mail type is stored as the enum's string form, while later reads get a MailType back
        // from getMailType.
        mailBodyResponse.getMailItem().setMailType(mailType.toString());
        mailBodyResponse.getMailItem().setMessageId(messageId);
        mailBodyResponse.setUrl("WebBrowser.do");
        return mailBodyResponse;
    }

    /**
     * Second step of the SVGT flow, posted by postNetAccessGetAttach once the first attachment's
     * status is usable; it asks for the view data of the same mail.
     */
    final void doViewAttach() {

        int providerNo = mMailBodyResponse.getProviderNo();
        String folder = mMailBodyResponse.getFolderId();
        FolderType menuId = mMailBodyResponse.getMenuId();
        MailType mailType = mMailBodyResponse.getMailItem().getMailType();
        String messageId = mMailBodyResponse.getMailItem().getMessageId();

        MailRequest request = new MailRequest(mController.getSessionId(), providerNo, folder,
            menuId, mailType, messageId, 0);
        mController.showNetDialog(mController.getString(StringRes.NetDialog_ViewAttach));
        startNetAccess(STATUS_VIEW_ATTACH, request);
    }

    private AttachDownloadResult downloadAttach(AttachRequest request) throws HttpException,
    ConnectionException2, ServerException {
        WebBrowserApi webBrowserApi = mController.getDataAccessInstance(WebBrowserApi.class);
        return webBrowserApi.downloadAttach(request);
    }

    private MailPageResult getAttach(AttachRequest request) throws HttpException,
    ConnectionException2, ServerException {
        WebBrowserApi webBrowserApi = mController.getDataAccessInstance(WebBrowserApi.class);
        return webBrowserApi.getAttach(request);
    }



    private PdfFileResponse getPdfFile(PdfFileRequest request) throws HttpException,
    ServerException {
        FileConverter fileConverter = mController.getDataAccessInstance(FileConverter.class);
        return fileConverter.getFile(request);
    }

    /**
     * リクエストの処理。
     */
    public ApiResponse doNetAccess(int requestId,
        ApiRequest request) throws HttpException,
        ConnectionException2, ServerException {
        ApiResponse result = null;
        // Only the five exact constants match, so a code with nonzero fragment bits ORed in, or
        // any other code, returns null. Each cast assumes the request type its start method built;
        // for example, STATUS_GET_ATTACH and STATUS_DOWNLOAD_ATTACH both expect an AttachRequest.
        switch (requestId) {
            case STATUS_VIEW_ATTACH:
                result = viewAttach((MailRequest) request);
                break;
            case STATUS_GET_ATTACH:
                result = getAttach((AttachRequest) request);
                break;
            case STATUS_DOWNLOAD_ATTACH:
                result = downloadAttach((AttachRequest) request);
                break;
            case STATUS_CONVERT_TO_PDF:
                result = convertToPdf((ConvertRequest) request);
                break;
            case STATUS_GET_PDF_FILE:
                result = getPdfFile((PdfFileRequest) request);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * リクエストの処理が正常に終わった時の処理。
     */
    public boolean postNetAccess(int requestId,
        ApiResponse response) {
        // The dialog is dismissed before dispatch, so a chained step that shows its own dialog
        // (startGetPdfFile directly, or doViewAttach through the handler) opens it after this.
        mController.dismissNetDialog();
        switch (requestId) {
            case STATUS_VIEW_ATTACH:
                postNetAccessViewAttach(response);
                break;
            case STATUS_GET_ATTACH:
                postNetAccessGetAttach(response);
                break;
            case STATUS_DOWNLOAD_ATTACH:
                postNetAccessDownloadAttach(response);
                break;
            case STATUS_CONVERT_TO_PDF:
                postNetAccessConvertToPdf((ConvertResponse) response);
                break;
            case STATUS_GET_PDF_FILE:
                postNetAccessGetPdfFile(response);
                break;
            default:
                break;
        }
        // Returns true for every code, including codes not handled here.
        return true;
    }

    private void postNetAccessConvertToPdf(ConvertResponse response) {
        // The conversion response is not inspected; reaching this point starts the file fetch with
        // the quality saved by startConvertToPdf.
        startGetPdfFile(mConvertQuality);
    }
    private void postNetAccessDownloadAttach(ApiResponse response) {
        AttachDownloadResult downloadResult = (AttachDownloadResult) response;
        // The viewer opens only for a file name that FileBrowseUtil treats as PDF; for any other
        // name the downloaded data is not kept once the dialog closes.
        if (FileBrowseUtil.isPdfFileName(mFileName)) {
            // The bytes and the name are handed over as host global objects under the keys PdfData
            // and PdfName, and the intent carries no extras.
            mController.setGlobalObject("PdfData", downloadResult.getData());
            mController.setGlobalObject("PdfName", mFileName);
            Intent intent = new Intent(mContext, PdfViewerActivity.class);
            mController.startActivity(intent);
        }
    }
    private void postNetAccessGetAttach(ApiResponse response) {
        MailPageResult mailBodyResponse = (MailPageResult) response;

        // Only the first attachment is examined; an empty list ends the flow with a log entry and
        // no view request.
        if (mailBodyResponse.getMailItem().getAttachList().size() == 0) {
            Log.e(getClass().getSimpleName(), "postNetAccess NotFound AttachList");
            return;
        }
        AttachItem attachItem = mailBodyResponse.getMailItem().getAttachList().get(0);
        // Unless the status is PRINTING or SUCCESS, the flow stops here with a log entry.
        if (!isOkStatus(attachItem)) {
            Log.e(getClass().getSimpleName(), "postNetAccess NotFound AttachList");
            return;
        }
        // doViewAttach is posted to the host's handler, so the next request starts after this
        // callback returns rather than inside it.
        mController.getHandler().post(new Runnable() {

            @Override
            public void run() {
                doViewAttach();
            }
        });

    }
    private void postNetAccessGetPdfFile(ApiResponse response) {
        PdfFileResponse fileResponse = (PdfFileResponse) response;
        mController.setGlobalObject("PdfData", fileResponse.getFileData());
        // The PDF name is built by passing mFileName through getFileName and then
        // convertFilenameToPdf, using the name that startConvertToPdf stored.
        mController
        .setGlobalObject("PdfName",
            FileBrowseUtil.convertFilenameToPdf(FileBrowseUtil.getFileName(mFileName)));
        Intent intent = new Intent(mContext, PdfViewerActivity.class);
        mController.startActivity(intent);
    }
    private void postNetAccessViewAttach(ApiResponse response) {
        // The view result reaches SvgtActivity as the global object SvgtResponse, while the mail
        // item, file number 0 and a FolderInfo built from mMailBodyResponse travel as intent
        // extras.
        AttachView attachView = (AttachView) response;
        FolderInfo info = new FolderInfo(mMailBodyResponse);
        Intent intent = new Intent(mContext, SvgtActivity.class);
        mController.setGlobalObject("SvgtResponse", attachView);

        intent.putExtra("MailItem", mMailBodyResponse.getMailItem());
        intent.putExtra("fileNo", 0);
        intent.putExtra("Action", info);

        mController.startActivity(intent);
    }
    /**
     * Second request of the PDF flow; it reuses the provider, folder and message of
     * mMailBodyResponse and the same quality that was used for the conversion.
     */
    private void startGetPdfFile(int convertQuality) {
        int providerNo = mMailBodyResponse.getProviderNo();
        String folderId = mMailBodyResponse.getFolderId();
        String messageId = mMailBodyResponse.getMailItem().getMessageId();
        ConvertMethod method = ConvertMethod.PDF;

        PdfFileRequest request = new PdfFileRequest(mController.getSessionId(), method,
            providerNo, folderId, messageId, 0, convertQuality);
        mController.showNetDialog(mController.getString(StringRes.NetDialog_ViewAttach));
        startNetAccess(STATUS_GET_PDF_FILE, request);
    }
    /**
     * リクエストを発行する。
     *
     * @param statusCode
     * @param request
     */
    private void startNetAccess(int statusCode, ApiRequest request) {
        // The fragment id is merged by bitwise OR: with fragment id 1, STATUS_GET_ATTACH 300 is
        // sent as 301, and with 0 it stays 300.
        statusCode |= mFragmentId;
        mController.startNetAccess(statusCode, request);
    }

    /**
     * メールの添付ファイルを閲覧する情報を取得する（リクエストを発行する）。
     */
    public void startConvertToJepgOrSvgt() {
        int providerNo = mMailBodyResponse.getProviderNo();
        String folderId = mMailBodyResponse.getFolderId();
        FolderType menuId = mMailBodyResponse.getMenuId();
        MailType mailType = mMailBodyResponse.getMailItem().getMailType();
        String messageId = mMailBodyResponse.getMailItem().getMessageId();

        // The request lists a single file number, 0, so only the first attachment is looked up.
        List<Integer> fileNoList = new ArrayList<Integer>();
        fileNoList.add(0);
        AttachRequest request = new AttachRequest(mController.getSessionId(), providerNo,
            folderId, menuId, mailType, messageId, fileNoList);
        mController.showNetDialog(mController.getString(StringRes.NetDialog_GetAttach));
        startNetAccess(STATUS_GET_ATTACH, request);
    }

    /**
     * Stores the file name and quality for the post handlers, then sends the conversion request;
     * its completion chains into startGetPdfFile.
     */
    public void startConvertToPdf(int convertQuality, String fileName) {
        mFileName = fileName;
        mConvertQuality = convertQuality;
        int providerNo = mMailBodyResponse.getProviderNo();
        String folderId = mMailBodyResponse.getFolderId();
        String messageId = mMailBodyResponse.getMailItem().getMessageId();
        ConvertMethod method = ConvertMethod.PDF;
        ConvertRequest request = new ConvertRequest(mController.getSessionId(), method, providerNo,
            folderId, messageId, 0, convertQuality);
        // The attachment is requested as a plain file, not inside a zip, with no zip password.
        request.setInZipFile(false);
        request.setZipPassword(null);
        mController.showNetDialog(mController.getString(StringRes.NetDialog_GetAttach));
        startNetAccess(STATUS_CONVERT_TO_PDF, request);
    }

    /**
     * Stores the file name so that postNetAccessDownloadAttach can decide whether to open the PDF
     * viewer, then requests file number 0.
     */
    public void startDownloadAttach(String fileName) {
        mFileName = fileName;
        int providerNo = mMailBodyResponse.getProviderNo();
        String folderId = mMailBodyResponse.getFolderId();
        FolderType menuId = mMailBodyResponse.getMenuId();
        MailType mailType = mMailBodyResponse.getMailItem().getMailType();
        String messageId = mMailBodyResponse.getMailItem().getMessageId();

        List<Integer> fileNoList = new ArrayList<Integer>();
        fileNoList.add(0);
        AttachRequest request = new AttachRequest(mController.getSessionId(), providerNo,
            folderId, menuId, mailType, messageId, fileNoList);
        mController.showNetDialog(mController.getString(StringRes.NetDialog_DownloadAttach));
        startNetAccess(STATUS_DOWNLOAD_ATTACH, request);
    }

    private boolean isOkStatus(AttachItem attachItem) {
        // Compares from the constant side, so a null status gives false instead of throwing.
        return AttachStatus.PRINTING.equals(attachItem.getAttachStatus()) ||
            AttachStatus.SUCCESS.equals(attachItem.getAttachStatus());
    }

    /**
     * Runs in doNetAccess for STATUS_VIEW_ATTACH and returns the view data that
     * postNetAccessViewAttach hands to SvgtActivity.
     */
    private AttachView viewAttach(MailRequest request) throws HttpException, ConnectionException2,
    ServerException {
        WebBrowserApi webBrowserApi = mController.getDataAccessInstance(WebBrowserApi.class);
        return webBrowserApi.viewAttach(request);

    }
}
