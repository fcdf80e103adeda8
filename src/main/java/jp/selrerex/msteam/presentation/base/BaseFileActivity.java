/*
 * Opens a chat file attachment in whatever way the application settings allow for its type: direct
 * download, server-side PDF conversion, online editing, photo, video or GIF viewers, a zip entry
 * list, or opening a link. startSelrerexPreviewActivity stores the context, file ID and file name
 * in fields. The background tasks, request builders and dialogs read those fields later, so it has
 * to run before doConvertToPdf, doDownloadAttach or doGetPdfFile. PDF viewing takes two requests:
 * doConvertToPdf asks the server to convert, then doGetPdfFile fetches the result, stores it as
 * the global objects "PdfData" and "PdfName", and starts PdfViewerActivity. Web link requests and
 * their results are routed to a WebLinkActionHelper created in onCreate.
 */
package jp.selrerex.msteam.presentation.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.ApiHttpClient;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.data.session.ServerErrorException;
import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.ui.AlertCallback;
import jp.selrerex.android.ui.AttachNetController;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.ZipAttachListActivity;
import jp.selrerex.android.ui.businesschat.BusinessChatApplication;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.ReadWritePasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.PhotoActivity;
import jp.selrerex.businesschat.VideoActivity;
import jp.selrerex.businesschat.extendables.ContextAsyncTask;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.HttpFileConverter;
import jp.selrerex.common.data.convert.PdfFileRequest;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.fileedit.StartEditRequest;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.MailApiClient;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.exception.BusinessChatServerException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.msteam.repository.FileDownloadRequest;
import jp.selrerex.resources.values.StringRes2;
import jp.selrerex.resources.values.ThemeRes;

/**
 * Generic over the MVP view and presenter only so it can pass them on to BaseActivity; none of the
 * file-opening code here uses V or P.
 */
public abstract class BaseFileActivity<V extends MvpView, P extends Presenter<V>> extends BaseActivity<V,P> {

    /**
     * Separator inside a package file's ID. openDirectBrowser(FileInfo) opens the second
     * comma-separated part, so "a,b,c" opens "b".
     */
    private static final String CHARACTER_SPLIT = ",";
    /**
     * Always this same activity; it supplies the application, the session ID, the global objects
     * and the action sheet host.
     */
    TimerBaseActivity topActivity = this;
    /**
     * Runs the GIF download request in openGifFile; each activity instance has its own executor.
     */
    private RequestExecutor spiceManager = new RequestExecutor();

    /**
     * ID of the file being opened. startSelrerexPreviewActivity sets it, and every request,
     * createHttpClient, getOptionParameter and the PDF fallback name read it.
     */
    public String businessChatFileID;
    /**
     * Context given to startSelrerexPreviewActivity. It is used for dialogs and for starting
     * viewers, and it is cast to FragmentActivity for the password dialogs.
     */
    public Context contextChat;
    /**
     * Quality sent with both the convert request and the get-file request. It is written only
     * while building the action sheet, so any other conversion uses the last stored value, which
     * starts at 0.
     */
    int mConvertQuality;
    /**
     * Provider number read once from BusinessChatManager when the activity object is built, and
     * passed in every request.
     */
    int mProviderNo;
    /**
     * Display name of the file. When it is null or empty, the file ID is used as the viewer's PDF
     * name instead.
     */
    String mFileName;

    public BaseFileActivity() {
        this.mProviderNo = BusinessChatManager.INSTANCE.getProviderNo();
    }

    /**
     * Builds a new client for each background request from application-wide settings: language,
     * charset, app version, launch mode, server version and context URI. It also attaches the chat
     * token, the current businessChatFileID and a thumb flag of false, the same three values
     * getOptionParameter returns.
     */
    final ApiHttpClient createHttpClient() {
        ApiHttpClient httpClient = new ApiHttpClient(
                topActivity.getApplication().getResources().getString(StringRes2.client_language),
                ((SelrerexApplication) topActivity.getApplication()).getContentCharset(),
                ((SelrerexApplication) topActivity.getApplication()).getAppVersion(),
                ((SelrerexApplication) topActivity.getApplication()).isMcForGwLanchMode(),
                ((SelrerexApplication) topActivity.getApplication()).getServerVersion());
        httpClient.setContextUri(((SelrerexApplication) topActivity.getApplication()).getContextUri());
        httpClient.setRequestParameter("businesschatToken", SpikaEnterpriseApp.getSharedPreferences().getToken());
        httpClient.setRequestParameter("businesschatFileID", businessChatFileID);
        httpClient.setRequestParameter("businesschatThumb", Boolean.FALSE.toString());
        return httpClient;
    }

    /**
     * First step of PDF viewing: asks the server to convert the current file and, on success,
     * calls doGetPdfFile. Null passwords are left out of the request. For codes 491 and 492 the
     * dialogs call this method again with the entered passwords, so each retry is a new task. The
     * lint suppression covers the anonymous task, which holds a reference to the activity.
     */
    @SuppressLint("StaticFieldLeak")
    final void doConvertToPdf(final String readPassword, final String writePassword) {
        final Context context = contextChat;

        // The converted file is shown by the separate PDF rendering service. Without it, the user
        // is only offered its download and no request is sent.
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(topActivity.getApplication())) {
            FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
            return;
        }

        // The application's converting flag is set in onPreExecute. It is cleared on cancel and on
        // error, and otherwise left set for doGetPdfFile to clear after the fetch.
        ContextAsyncTask<Void,Void, ConvertResponse> task = new ContextAsyncTask<Void, Void, ConvertResponse>(context,true) {
            @Override
            protected void onCancelled() {
                ((BusinessChatApplication) getApplication()).setIsConverting(false);
                dismissNetDialog();
            }

            @Override
            protected ConvertResponse doInBackground(Void... params) {
                // doGetPdfFile builds its PdfFileRequest from the same session, method, provider,
                // empty string, file ID, 0 and quality, so the fetch addresses this same
                // conversion.
                ConvertRequest request = new ConvertRequest(topActivity.getSessionId(), ConvertMethod.PDF, mProviderNo, "", businessChatFileID, 0, mConvertQuality);
                ConvertResponse response = null;
                // If the task was cancelled before this point, it stops with null and onCancelled
                // dismisses the dialog and clears the flag.
                if (isCancelled()) return null;
                if (readPassword != null)
                    request.setFilePasswordForRead(readPassword);
                if (writePassword != null)
                    request.setFilePasswordForWrite(writePassword);
                request.setInZipFile(false);
                XmlPullParser parser = null;
                // Each task creates its own parser; if that fails, onPostExecute receives null.
                try {
                    parser = XmlPullParserFactory.newInstance().newPullParser();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return null;
                }
                HttpFileConverter netHelper = new HttpFileConverter(parser, createHttpClient());
                try {
                    // Every exception, network or not, is printed and turned into a null response;
                    // both catch blocks have the same effect.
                    response = netHelper.convert(request, getOptionParameter());
                } catch (NetAccessException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return response;
            }

            @Override
            protected void onPreExecute() {
                ((BusinessChatApplication) getApplication()).setIsConverting(true);
                showNetDialog(context.getString(StringRes2.NetDialog_ViewAttach));
            }

            @Override
            protected void onPostExecute(ConvertResponse response) {
                // The progress dialog is dismissed before the code check, so it closes on every
                // outcome. If checkResponseCode returns normally, the PDF is fetched next.
                super.onPostExecute(response);
                try {
                    dismissNetDialog();
                    checkResponseCode(response);
                    doGetPdfFile();
                } catch (ServerErrorException e) {
                    ((BusinessChatApplication) getApplication()).setIsConverting(false);
                    // Only codes 491 and 492 prompt for passwords. Any other server error code
                    // just clears the converting flag and shows no message.
                    switch (response.getCode()) {
                        // The file needs a password
                        case 491:
                            // contextChat must be a FragmentActivity for the dialog to be shown.
                            FragmentManager fm = ((FragmentActivity) contextChat).getSupportFragmentManager();
                            (new PasswordFragment(contextChat, new ResultCallback<PasswordFragment>() {
                                @Override
                                public void callback(PasswordFragment target) {
                                    // Retries with the read password only; the null write password
                                    // is left out of the next request.
                                    doConvertToPdf(target.getPassword(), null);
                                }
                            })).show(fm, "password_dialog");
                            break;

                        // The file needs read and write passwords
                        case 492:
                            FragmentManager fm1 = ((FragmentActivity) contextChat).getSupportFragmentManager();
                            (new ReadWritePasswordFragment(contextChat, new ResultCallback<ReadWritePasswordFragment>() {
                                @Override
                                public void callback(ReadWritePasswordFragment target) {
                                    // Retries with both passwords from the read/write dialog.
                                    doConvertToPdf(target.getReadPassword(), target.getWritePassword());
                                }
                            })).show(fm1, "password_read_write_dialog");
                            break;
                    }
                } catch (BusinessChatServerException e) {
                    // A message is shown only when there is a response; for null, only the
                    // converting flag is cleared.
                    if (response != null)
                        showNetAlert(contextChat, response);
                    ((BusinessChatApplication) getApplication()).setIsConverting(false);
                } catch (ResponseException2 e) {
                    if (response != null)
                        showNetAlert(contextChat, response);
                    ((BusinessChatApplication) getApplication()).setIsConverting(false);
                }
            }
        };
        task.execute();
    }

    /**
     * Direct-view path: downloads the file as attachment sequence 0 through the mail attachment
     * API, and passes a code-200 result to previewWithDownloadResponse.
     */
    final void doDownloadAttach() {
        final Context context = contextChat;
        // The renderer is checked only when the file ID has a PDF name, since only PDFs are
        // displayed after this download.
        if (FileBrowseUtil.isPdfFileName(businessChatFileID)) {
            if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(topActivity.getApplication())) {
                FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
                return;
            }
        }

        ContextAsyncTask<Void, Void, AttachDownloadResult> task = new ContextAsyncTask<Void, Void, AttachDownloadResult>(context, true) {
            @Override
            protected void onCancelled() {
                dismissNetDialog();
            }

            @Override
            protected AttachDownloadResult doInBackground(Void... params) {
                // A one-element list holding 0 is the sequence number list the request carries.
                List<Integer> seqNos = new ArrayList<>();
                seqNos.add(Integer.valueOf(0));
                final AttachRequest request = new AttachRequest(topActivity.getSessionId(), mProviderNo, "", FolderType.UNKNOWN, MailType.UNKNOWN, businessChatFileID, seqNos);
                if (isCancelled()) return null;
                AttachDownloadResult response = null;
                XmlPullParser xmlPullParser = null;
                try {
                    xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return null;
                }
                // The mail client is built against the Spika.do path with a fresh parser and HTTP
                // client.
                MailApiClient mailApiClient = new MailApiClient(xmlPullParser, createHttpClient(), "Spika.do");
                try {
                    response = mailApiClient.downloadAttach(request, getOptionParameter());
                } catch (NetAccessException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return response;
            }

            @Override
            protected void onPreExecute() {
                showNetDialog(context.getString(StringRes2.NetDialog_ViewAttach));
            }

            @Override
            protected void onPostExecute(AttachDownloadResult response) {
                super.onPostExecute(response);
                dismissNetDialog();

                // A null result (any failure in doInBackground) and a code other than 200 both
                // show the same generic connection error, without server text.
                if (response != null && response.getCode() == 200) {
                    previewWithDownloadResponse(response);
                } else {
                    String title = getString(StringRes2.Connect_error);
                    String message = getString(StringRes2.Failed_to_get_file);

                    showAlert(title, message);
                }
            }
        };
        task.execute();
    }

    /**
     * Second step after a successful conversion: fetches the converted PDF, stores its bytes and
     * name as global objects, then starts PdfViewerActivity from contextChat.
     */
    final void doGetPdfFile() {
        final Context context = contextChat;

        ContextAsyncTask<Void, Void, PdfFileResponse> task = new ContextAsyncTask<Void, Void, PdfFileResponse>(context, true) {
            @Override
            protected PdfFileResponse doInBackground(Void... params) {
                // Built from the same fields as the ConvertRequest in doConvertToPdf, minus
                // passwords and the zip flag.
                PdfFileRequest request = new PdfFileRequest(topActivity.getSessionId(), ConvertMethod.PDF, mProviderNo, "", businessChatFileID, 0, mConvertQuality);
                PdfFileResponse response = null;
                if (isCancelled()) return null;
                XmlPullParser parser = null;
                try {
                    parser = XmlPullParserFactory.newInstance().newPullParser();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return null;
                }
                HttpFileConverter netHelper = new HttpFileConverter(parser, createHttpClient());
                try {
                    response = netHelper.getFile(request, getOptionParameter());
                } catch (NetAccessException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return response;
            }

            @Override
            protected void onPreExecute() {
                ((BusinessChatApplication) getApplication()).setIsConverting(true);
                showNetDialog(context.getString(StringRes2.NetDialog_ViewAttach));
            }

            @Override
            protected void onCancelled() {
                ((BusinessChatApplication) getApplication()).setIsConverting(false);
                dismissNetDialog();
            }

            @Override
            protected void onPostExecute(PdfFileResponse response) {
                super.onPostExecute(response);
                ((BusinessChatApplication) getApplication()).setIsConverting(false);
                dismissNetDialog();
                // A null response stands for any failure in doInBackground. The dialog shows a
                // fixed message with an OK button that only closes it.
                if (response == null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(contextChat);
                    dialog.setMessage(StringRes2.Alert_getFileError)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    dialog.show();
                    return;
                } else if (mFileName != null && !mFileName.isEmpty()) {
                    topActivity.setGlobalObject("PdfData", response.getFileData());
                    topActivity.setGlobalObject("PdfName", FileBrowseUtil.convertFilenameToPdf(mFileName));
                } else {
                    topActivity.setGlobalObject("PdfData", response.getFileData());
                    topActivity.setGlobalObject("PdfName", businessChatFileID);
                }
                // Both global objects are set before the viewer activity is started.
                Intent intent = new Intent(contextChat, PdfViewerActivity.class);
                contextChat.startActivity(intent);
            }
        };
        task.execute();
    }


    /**
     * Returns a new map on each call. It reads businessChatFileID and the token at call time, so
     * it sends whatever file the latest startSelrerexPreviewActivity stored.
     */
    final HashMap<String, String> getOptionParameter() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("businesschatToken", SpikaEnterpriseApp.getSharedPreferences().getToken());
        map.put("businesschatFileID", businessChatFileID);
        map.put("businesschatThumb", Boolean.FALSE.toString());
        return map;
    }

    /**
     * The caller must pass an AttachDownloadResult or the cast throws. Unlike doGetPdfFile, the
     * display name is used unchanged, because the downloaded file is already a PDF.
     */
    final void previewWithDownloadResponse(ApiResponse response) {
        // Only PDF files are previewed here
        AttachDownloadResult result = (AttachDownloadResult) response;
        if (FileBrowseUtil.isPdfFileName(businessChatFileID)) {
            if (mFileName != null && !mFileName.isEmpty()) {
                topActivity.setGlobalObject("PdfData", result.getData());
                topActivity.setGlobalObject("PdfName", mFileName);
            } else {
                topActivity.setGlobalObject("PdfData", result.getData());
                topActivity.setGlobalObject("PdfName", businessChatFileID);
            }
            Intent intent = new Intent(contextChat, PdfViewerActivity.class);
            contextChat.startActivity(intent);
        }
    }

    /**
     * Builds one action per way to open the file: a direct item (photo viewer for direct photos,
     * otherwise download), one conversion item per PDF method, and one item per edit method. JPEG
     * and SVGT methods are skipped, and other method kinds add nothing.
     */
    private void showFileBrowseActionSheet(boolean isDirect, List<ConvertMethodInfo> convertMethods,
                                           final boolean isDirectPhoto, final FileInfo fileInfo, List<FileEditMethod> editMethods) {
        ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(contextChat, ThemeRes.Selrerex_ActionSheet);
        List<ActionItem> actionItems = new ArrayList<>();

        if (isDirect || isDirectPhoto) {
            ActionItem item = new ActionItem(topActivity.getString(StringRes2.FileBrowse_DirectBrowse));
            item.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    if (isDirectPhoto)
                        startPhotoActivity(fileInfo);
                    else
                        doDownloadAttach();
                }
            });
            actionItems.add(item);
        }

        for (ConvertMethodInfo method : convertMethods) {
            if (method.getMethod() == ConvertMethod.JPEG || method.getMethod() == ConvertMethod.SVGT)
                continue;

            if (method.getMethod() == ConvertMethod.PDF) {
                ActionItem item = new ActionItem(method.getName());
                // The quality is stored while the sheet is built, not when an item is tapped. For
                // example, with PDF methods of quality 50 then 80, both items convert with 80.
                mConvertQuality = method.getQuality();
                item.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        doConvertToPdf(null, null);
                    }
                });
                actionItems.add(item);
            }
        }

        for (FileEditMethod method : editMethods) {
            // Only the key fileEdit.online.0.name gets a label; any other key produces an item
            // with an empty title.
            String title = "";
            if (method.getKey().equals("fileEdit.online.0.name"))
                title = getString(jp.selrerex.android.res.StringRes2.fileedit_online_0_name);
            ActionItem item = new ActionItem(title);
            item.setActinListener(() -> {
                // These are the same four assignments as the single-edit path in
                // startSelrerexPreviewActivity; keep both in step.
                setProviderNo(mProviderNo);
                mFileId = fileInfo.getCommonFileID();
                editMethod = method.getMethod();
                mFileName = fileInfo.getCommonFileName();
                getUploadFileServicesForEdit();
            });
            actionItems.add(item);
        }

        // Skip the action sheet when there is nothing else to choose
        if (convertMethods.isEmpty() && editMethods.isEmpty() && isDirectPhoto) {
            // This check runs after the items are built, so they are dropped. With no convert or
            // edit methods, a direct photo would leave only one item, so the photo opens straight
            // away.
            startPhotoActivity(fileInfo);
            return;
        }

        mActionSheetDialog.setActionSheetItems(actionItems);
        mActionSheetDialog.setLogoutButtonEnable(false);
        topActivity.showActionSheet(mActionSheetDialog);
    }

    /**
     * Passes the file ID as "image" together with the encryption flag. openGifFile instead passes
     * the file name as "image", a local path and type 9.
     */
    final void startPhotoActivity(FileInfo fileInfo) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("image", fileInfo.getCommonFileID());
        intent.putExtra("isEncrypted", fileInfo.isEncryption());
        startActivity(intent);
    }

    /**
     * Builds a mail body around a single attachment that is the archive itself: file number 0,
     * size 0, status "I", zip expansion on. It opens ZipAttachListActivity with it in mode 2, and
     * the token, file ID and thumb flag go along as extras.
     */
    private void startZipListActivity(String messageFileID) {
        MailPageResult response = AttachNetController.createMailBodyResponse(mProviderNo, messageFileID);
        response.getMailItem().setMailType("P");
        response.setUrl("FileManager.do");
        final AttachItem attachItem = new AttachItem();
        attachItem.setFileNo(0);
        attachItem.setSize(0);
        attachItem.setFilename(messageFileID);
        attachItem.setAttachStatus("I");
        attachItem.setZipExpand(true);
        response.getMailItem().addAttachItem(attachItem);

        Intent intent = new Intent(contextChat, ZipAttachListActivity.class);
        intent.putExtra("MailBody", response);
        intent.putExtra("Mode", 2);
        intent.putExtra("businesschatToken", SpikaEnterpriseApp.getSharedPreferences().getToken());
        intent.putExtra("businesschatFileID", businessChatFileID);
        intent.putExtra("businesschatThumb", Boolean.FALSE.toString());
        contextChat.startActivity(intent);
    }

    /**
     * Looks up the convert methods for the extension and removes JPEG and SVGT from them.
     */
    protected List<ConvertMethodInfo> filterConverMethod(String extension) {
        return filterConverMethod(getConvertMethod(extension));
    }

    /**
     * Removes JPEG and SVGT entries in place through the iterator and returns the same list, so
     * the caller's list changes and must support remove. For example, [PDF, JPEG, SVGT] becomes
     * [PDF].
     */
    protected List<ConvertMethodInfo> filterConverMethod(List<ConvertMethodInfo> methods) {
        Iterator<ConvertMethodInfo> iter = methods.listIterator();
        while (true) {
            if (!iter.hasNext()) {
                break;
            }
            ConvertMethodInfo info = iter.next();
            if (info.getMethod() == ConvertMethod.JPEG ||
                    info.getMethod() == ConvertMethod.SVGT) {
                iter.remove();
                continue;
            }
        }
        return methods;
    }

    /**
     * Returns the unfiltered list; callers that show or count options pass it through
     * filterConverMethod.
     */
    protected List<ConvertMethodInfo> getConvertMethod(String extension) {
        List<ConvertMethodInfo> infos = FileBrowseUtil.getAvailableFileConvertMethods(extension,
                (SelrerexApplication) topActivity.getApplication());
        return infos;
    }

    /**
     * Null until onCreate, so doNetAccess, postNetAccess and openDirectBrowser depend on onCreate
     * having run.
     */
    private WebLinkActionHelper webLinkQueryNetDelegate;

    /**
     * Web link requests go to the helper; every other request uses the base implementation.
     */
    @Override
    protected ApiResponse doNetAccess(int actionCode, ApiRequest request)
            throws NetAccessException {
        if (WebLinkActionHelper.isWebLinkRequest(request)) {
            return webLinkQueryNetDelegate.doNetqueryWebLinkAction((WebLinkActionRequest) request);
        } else {
            return super.doNetAccess(actionCode, request);
        }

    }

    public WebLinkActionHelper getWebLinkNetDelegate() {
        return webLinkQueryNetDelegate;
    }

    /**
     * True only when the ID is non-empty, NameUtils reports a photo message file, and the server's
     * attach config exists and allows direct display. A missing config gives false.
     */
    protected boolean isDirectPhoto(@android.support.annotation.Nullable String fileID) {
        if (StringUtils.isEmpty(fileID))
            return false;
        SelrerexApplication selrerexApplication = (SelrerexApplication) topActivity.getApplication();
        return NameUtils.isMessageFilePhoto(fileID) && selrerexApplication.getAttachConfigResponse() != null
                && selrerexApplication.getAttachConfigResponse().isAttachDirect();
    }

    /**
     * Accepts the name if any opening route exists: direct browse, a convert method left after
     * filtering, a direct photo, or a valid archive extension. Edit methods are not checked here.
     */
    public boolean isValidFileFormat(@Nullable String commonFileName) {
        SelrerexApplication selrerexApplication = SelrerexApplication.class.cast(topActivity.getApplication());
        final String extension = FileBrowseUtil.extractExtension(commonFileName);
        boolean isDirectBrowse = FileBrowseUtil.isDirectBrowseAvailable(extension, selrerexApplication);
        List<ConvertMethodInfo> methods = filterConverMethod(FileBrowseUtil.getAvailableFileConvertMethods(extension, selrerexApplication));
        return isDirectBrowse || methods.size() >= 1 || isDirectPhoto(commonFileName) || FileBrowseUtil.isValidArchiveExtension(extension, selrerexApplication);
    }

    /**
     * The link helper is created right after the base setup, before any link can be opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webLinkQueryNetDelegate = new WebLinkActionHelper(this);
    }

    /**
     * On servers that support web link queries, only http or https text is sent to the helper and
     * any other text is ignored. Other servers pass the text to LinkActionHelper.
     */
    public void openDirectBrowser(String messageBody) {
        if (StringUtils.isEmpty(messageBody)) {
            return;
        }
        SelrerexApplication selrerexApplication = getSelrerexApplication();
        if (selrerexApplication.isWeblinkQuerySupportServer()) {
            if (WebLinkActionHelper.isHttpOrHttpsScheme(messageBody)) {
                webLinkQueryNetDelegate.doQueryWeblinkAction(getSessionId(), messageBody);
            }
        } else {
            LinkActionHelper.shouldOverrideUrlLoadingURL(this, messageBody, selrerexApplication);
        }
    }

    /**
     * Package files carry the link inside the file ID. IDs without a comma are ignored, and so is
     * an ID whose comma is last, because split then yields a single part.
     */
    public void openDirectBrowser(FileInfo fileInfo) {
        if (fileInfo == null)
            return;

        String messageBody = fileInfo.getCommonFileID();
        if (!messageBody.contains(CHARACTER_SPLIT))
            return;

        String[] splitArray = messageBody.split(CHARACTER_SPLIT);
        if (splitArray.length > 1) {
            String mMessage = splitArray[1];
            openDirectBrowser(mMessage);
        }
    }

    /**
     * Downloads the GIF to a local file and opens PhotoActivity with its path. The request is told
     * to show its own error dialog, so the failure handler here only closes the progress dialog.
     */
    protected void openGifFile(final FileInfo fileInfo) {
        FileDownloadRequest request = new FileDownloadRequest(fileInfo.getCommonFileID(), this);
        request.setShowErrorDialog(true);
        showNetDialog();
        spiceManager.execute(request, new SpiceRequestListener<String>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                dismissNetDialog();
            }

            @Override
            public void onRequestSuccess(String filePath) {
                dismissNetDialog();
                Intent intent = new Intent(BaseFileActivity.this, PhotoActivity.class);
                intent.putExtra("image", fileInfo.getCommonFileName());
                intent.putExtra("file", filePath);
                intent.putExtra("type", 9);
                startActivity(intent);
            }
        });
    }

    /**
     * When multi-browse is on and a convert method remains after filtering, the photo goes through
     * the full chooser; otherwise it opens straight in PhotoActivity.
     */
    public void openPhotoFile(FileInfo fileInfo) {
        List<ConvertMethodInfo> convertMethodList = filterConverMethod(fileInfo.getCommonExtension());
        if (FileBrowseUtil.isMultiBrowseAvailable(((SelrerexApplication) getApplication())) && !convertMethodList.isEmpty()) {
            startSelrerexPreviewActivity(this, fileInfo);
        } else {
            startPhotoActivity(fileInfo);
        }
    }

    /**
     * Dispatches on file type. Audio and video share VideoActivity, which receives the type as
     * "file". Packages open as links. Other files reach the chooser only if isValidFileFormat
     * accepts the name, or else get a not-supported alert. Any type without a case does nothing.
     */
    public void openSpecificFile(FileInfo fileInfo) {
        String fileName = fileInfo.getCommonFileName();
        String fileID = fileInfo.getCommonFileID();
        FileType fileType = fileInfo.getCommonFileType();
        switch (fileType) {
            case PHOTO:
                openPhotoFile(fileInfo);
                break;
            case AUDIO:
            case VIDEO:
                Intent videoIntent = new Intent(this, VideoActivity.class);
                videoIntent.putExtra("file_id", fileID);
                videoIntent.putExtra("file_name", fileName);
                // The FileType enum is added as a Serializable extra.
                videoIntent.putExtra("file", fileType);
                videoIntent.putExtra("isEncrypted", fileInfo.isEncryption());
                startActivity(videoIntent);
                break;
            case GIF:
                openGifFile(fileInfo);
                break;
            case PACKAGE:
                openDirectBrowser(fileInfo);
                break;
            case OTHER:
                boolean isFileFormatValid = isValidFileFormat(fileName);
                if (isFileFormatValid) {
                    startSelrerexPreviewActivity(this, fileInfo);
                } else {
                    showAlert(getString(StringRes2.AttachList_NotSupportAttachFileTitle), getString(StringRes2.AttachList_NotSupportAttachFileMessage));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same routing as doNetAccess, but decided by the interface ID taken from the action code
     * rather than by the request.
     */
    @Override
    protected boolean postNetAccess(int actioncode, ApiResponse response) {
        int netInterfaceId = ActionCode.getNetInterfaceId(actioncode);
        if (WebLinkActionHelper.isWebLinkRequest(netInterfaceId)) {
            return webLinkQueryNetDelegate.postNetAccess(netInterfaceId, response);
        } else {
            return super.postNetAccess(actioncode, response);
        }
    }

    /**
     * The title and text are read now, and the alert is posted through mHandler. After the user
     * confirms, postNetAlertDialog runs.
     */
    public void showNetAlert(Context context, ConvertResponse response) {
        final String title = context.getString(StringRes2.Generic_Error);
        final String text = response.getText();

        mHandler.post(new Runnable() {
            public void run() {
                dismissNetDialog();
                showAlertInternal(title, text, new AlertCallback() {
                    public void perform() {
                        postNetAlertDialog();
                    }
                });
            }
        });
    }

    /**
     * Marks the request as coming from chat before the base class sends it: the message ID becomes
     * the chat file ID, thumb is false and the current token is added.
     */
    @Override
    protected ApiResponse startEditFile(StartEditRequest request) throws HttpException, ServerException {
        request.setEditFromBusinessChat(true);
        request.setBusinesschatFileID(request.getMessageId());
        request.setBusinesschatThumb(String.valueOf(false));
        request.setBusinesschatToken(SpikaEnterpriseApp.getSharedPreferences().getToken());
        return super.startEditFile(request);
    }

    /**
     * Entry point for opening a file through the chooser. It first stores context, file ID and
     * name for later requests. Archives go to the zip list. Otherwise direct browse, convert
     * methods and edit methods decide between downloading, converting to PDF, starting an edit or
     * showing an action sheet.
     */
    public void startSelrerexPreviewActivity(Context context, FileInfo fileInfo) {
        this.contextChat = context;
        this.businessChatFileID = fileInfo.getCommonFileID();
        this.mFileName = fileInfo.getCommonFileName();
        SelrerexApplication selrerexApplication =
                SelrerexApplication.class.cast(topActivity.getApplication());
        // Photo status comes from the file ID. It blocks the automatic single-conversion branch
        // and adds the photo item to the sheet.
        boolean ispheto = isDirectPhoto(fileInfo.getCommonFileID());
        // If multi-browse is unavailable, the method ends here with no message.
        if (FileBrowseUtil.isMultiBrowseAvailable(selrerexApplication) == true) {

            final String extension = fileInfo.getCommonExtension();
            if (FileBrowseUtil.isValidArchiveExtension(extension, selrerexApplication)) {
                startZipListActivity(businessChatFileID);
                return;
            }

            boolean isDirectBrowse = FileBrowseUtil.isDirectBrowseAvailable(extension, selrerexApplication);
            List<ConvertMethodInfo> methods =
                    getConvertMethod(extension);
            List<FileEditMethod> editMethods = FileBrowseUtil.getAvailableFileEditMethod(extension, mApplication);
            int methodsSize = methods.size();
            int editMethodsSize = editMethods.size();

            // The counts are taken before filtering. For example, an extension whose only method
            // is JPEG, with no direct browse or edit, passes this test and then reaches the action
            // sheet with an empty convert list.
            if (isDirectBrowse || methodsSize >= 1 || editMethodsSize >= 1) {

                // 個別ファイル表示切替
                methods = filterConverMethod(methods);

                // アプリ連携動作時のみ 優先表示形式を選出 選択肢の絞込
                if (this.isAppliConnect()) {
                    // In app-connect mode, at most one convert method is kept, and the direct flag
                    // becomes whether direct browse is the preferred form; edit methods are
                    // unchanged.
                    boolean isPrimaryDirectBrowse = FileBrowseUtil.isDirectBrowsePrimary(extension, isDirectBrowse, methods);
                    ConvertMethodInfo primary = FileBrowseUtil.extractPrimaryFileConvertMethod(extension, isDirectBrowse, methods);
                    methods.clear();
                    if (primary != null) {
                        methods.add(primary);
                    }
                    isDirectBrowse = isPrimaryDirectBrowse;
                }

                // Branches in order: direct browse only leads to download; one convert method with
                // no direct photo and no edits leads to conversion, where only PDF starts
                // anything; one edit and nothing else leads to editing; any other mix shows the
                // action sheet.
                if (isDirectBrowse && methods.size() < 1 && editMethodsSize < 1) {
                    doDownloadAttach();
                } else if (!isDirectBrowse && methods.size() == 1 && !ispheto && editMethodsSize < 1) {
                    if (methods.get(0).getMethod() == ConvertMethod.JPEG ||
                            methods.get(0).getMethod() == ConvertMethod.SVGT)
                        ;
                    else if (methods.get(0).getMethod() == ConvertMethod.PDF) {
                        doConvertToPdf(null, null);
                    }
                } else if (editMethodsSize == 1
                        && !isDirectBrowse
                        && methods.size() < 1) {
                    final FileEditMethod fileEditMethod = editMethods.get(0);
                    // All four fields are set before getUploadFileServicesForEdit is called.
                    setProviderNo(mProviderNo);
                    mFileId = fileInfo.getCommonFileID();
                    editMethod = fileEditMethod.getMethod();
                    mFileName = fileInfo.getCommonFileName();
                    getUploadFileServicesForEdit();
                } else {
                    showFileBrowseActionSheet(isDirectBrowse, methods, ispheto, fileInfo, editMethods);
                }

            } else {
                // Reached when the extension has no direct browse, convert method or edit method.
                showAlert(getString(StringRes2.AttachList_NotSupportAttachFileTitle), getString(StringRes2.AttachList_NotSupportAttachFileMessage));
            }
        }
    }

}
