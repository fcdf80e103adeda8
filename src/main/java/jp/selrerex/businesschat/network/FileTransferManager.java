/*
 * Downloads a file by id into a local destination and uploads a local file, reporting each outcome
 * as a Result through an ApiCallback. Every download overload funnels into the seven-argument
 * method, whose response handler writes the received bytes to a staging file named "spen.txt" in
 * the app files folder, then either decrypts that file into the destination through NameUtils or
 * copies it there unchanged. Every download uses that same staging file name. Uploads check the
 * size limit, optionally encrypt first, send the path and extension through HttpHelper, and treat
 * server code 2000 as success.
 */
package jp.selrerex.businesschat.network;

import android.app.Activity;
import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.http.HttpHelper;
import jp.selrerex.businesschat.listeners.ProgressListener;
import jp.selrerex.businesschat.models.ApiMessage;
import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.models.ResultState;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ResponseListener;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;
import jp.selrerex.resources.StringRes2;

public class FileTransferManager {

    /**
     * Plain download with no progress listener and historyChat false.
     */
    public void downloadFileToFile(File destinationFile, String target, Context context, ApiCallback<String> callback) {
        downloadFileToFile(false, destinationFile, target, context, callback, null, false);
    }

    /**
     * Reorders the arguments so isCrypted comes first, then defaults historyChat to false.
     */
    public void downloadFileToFile(File destinationFile, String target, boolean isCrypted, Context context, ApiCallback<String> callback, ProgressListener progress) {
        downloadFileToFile(isCrypted, destinationFile, target, context, callback, progress);
    }

    /**
     * Defaults historyChat to false.
     */
    public void downloadFileToFile(boolean isCrypted, File destinationFile, String fileId, Context context, ApiCallback<String> callback, ProgressListener progress) {
        downloadFileToFile(isCrypted, destinationFile, fileId, context, callback, progress, false);
    }

    /**
     * Sends a GET to "/file/download" with the stored token, and historyChat goes through to
     * HttpHelper unchanged. Anything thrown while starting the request is only printed, and the
     * callback is not called in that case.
     */
    @SuppressWarnings({"resource", "deprecation"})
    public void downloadFileToFile(final boolean isCrypted, final File destinationFile, String target, final Context context, final ApiCallback<String> callback, final ProgressListener progress, boolean historyChat) {
        HashMap params = new HashMap();
        // The caller's target is the only request parameter, under the key "file_id".
        params.put("file_id", target);

        try {
            HttpHelper.httpGetGetFile(SpikaEnterpriseApp.getSharedPreferences().getToken(), "/file/download", params, new ResponseListener() {
                @Override
                public void receivedResponseData(ApiResponse response) {
                    // Responses of any other type are dropped, and the callback never hears about
                    // them.
                    if (!(response instanceof BusinessChatResponse)) {
                        return;
                    }
                    BusinessChatResponse responseData = (BusinessChatResponse) response;
                    // The whole body is already in memory, so this stream reads from the byte
                    // array rather than from the network.
                    InputStream fin = new ByteArrayInputStream(responseData.businessChatConnectionResponseByteData);
                    // FileOutputStream truncates an existing file, so each download replaces the
                    // staging file's previous contents.
                    File fout = new File(NameUtils.getFilesFolder(context), "spen.txt");
                    OutputStream fios = null;
                    try {
                        fios = new FileOutputStream(fout);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }

                    long totalLength;
                    ProgressListener progressListener;
                    // With no caller listener, a local one is built that does nothing except, for
                    // encrypted downloads, post an empty Runnable to the UI thread on finish. That
                    // cast requires context to be an Activity whenever isCrypted is true and
                    // progress is null.
                    if (progress == null) {
                        // In both branches the progress total is the byte count received, so a
                        // 2048-byte response reports a maximum of 2048.
                        totalLength = responseData.businessChatConnectionResponseByteData.length;
                        progressListener = new ProgressListener() {
                            @Override
                            public void onSetMax(long max) {
                            }

                            @Override
                            public void onFinish() {
                                if (isCrypted) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onProgress(long progress) {
                            }
                        };
                    } else {
                        progressListener = progress;
                        totalLength = responseData.businessChatConnectionResponseByteData.length;
                    }
                    // The first copy fills the staging file while reporting progress; both streams
                    // are closed before the file is read again below.
                    UserSession.copyStream(fin, fios, totalLength, progressListener);

                    try {
                        fin.close();
                        fios.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Holds the path handed back as the result; if it is still null when the
                    // callback runs, the outcome is FAILURE.
                    String decryptedFile = null;
                    if (isCrypted) {
                        // The staging file is decrypted straight into destinationFile, and
                        // NameUtils' return value becomes the result path.
                        decryptedFile = NameUtils.handleFileDecryptionToPath(fout.getAbsolutePath(), destinationFile.getAbsolutePath(), context);
                    } else {
                        FileInputStream fisn = null;
                        FileOutputStream fosn;
                        try {
                            // A missing destination gets its parent directories and an empty file
                            // created first; creation errors are only printed.
                            if (!destinationFile.exists()) {
                                try {
                                    if (!destinationFile.getParentFile().exists()) {
                                        destinationFile.getParentFile().mkdirs();
                                    }
                                    destinationFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Second pass, which copies the staging file byte for byte into the
                            // destination without progress reporting.
                            fisn = new FileInputStream(fout);
                            fosn = new FileOutputStream(destinationFile);

                            UserSession.copyStream(fisn, fosn);
                            try {
                                fisn.close();
                                fosn.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // On this branch, success reports the destination's absolute path.
                            decryptedFile = destinationFile.getAbsolutePath();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // In this branch decryptedFile is null only if a file could not be
                        // opened, and the callback then reports FAILURE.
                    }
                    if (callback != null) {
                        Result<String> callbackResult = null;
                        if (decryptedFile != null) {
                            callbackResult = new Result<String>(ResultState.SUCCESS);
                            callbackResult.setResultData(decryptedFile);
                        } else {
                            callbackResult = new Result<String>(ResultState.FAILURE);
                        }
                        // Both outcomes carry the response bytes as they arrived, which for an
                        // encrypted download means the bytes before decryption.
                        callbackResult.setByteData(responseData.businessChatConnectionResponseByteData);
                        callback.onApiResponse(callbackResult);
                    }
                }

                @Override
                public void onRequestFailure(ApiRequest request) {
                    if (callback != null) {
                        // A failed request yields a FAILURE result with no data and no bytes.
                        callback.onApiResponse(new Result<String>(ResultState.FAILURE));
                    }
                }
            }, historyChat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to encrypting the file before upload.
     */
    public void uploadFile(String filePath, Context context, ApiCallback<ApiMessage> callback) {
        uploadFile(true, filePath, context, callback);

    }

    public void uploadFile(boolean isEncrypted, String filePath, Context context, ApiCallback<ApiMessage> callback) {
        File file = new File(filePath);
        // File.length() returns 0 for a file that does not exist, so a missing path passes the
        // size check.
        long file_size = file.length();

        // 8 MB upload limit
        if (file_size > 8388608L) {
            // 8388608 bytes is 8 × 1024 × 1024. After the dialog is shown, the method returns
            // without encrypting or uploading.
            new ErrorDialog(context, false).setInfo(context.getString(StringRes2.file_size_error));
            return;
        }

        String encryptedPath;
        if (isEncrypted) {
            // NameUtils writes an encrypted copy and returns its path; a null return stops the
            // upload at the check below.
            encryptedPath = NameUtils.handleFileEncryption(filePath, context);
        } else {
            encryptedPath = filePath;
        }
        // The extension comes from the original path and is the text after its last dot. For
        // example, "/sdcard/a.b/photo.jpg" splits into "/sdcard/a", "b/photo" and "jpg", giving
        // "jpg". A path with no dot yields the whole path.
        String[] pathInfo = filePath.split("\\.", 0);
        String extensionStr = pathInfo[pathInfo.length - 1];
        // When encryption returns null, the method ends here silently and the callback is not
        // called.
        if (encryptedPath == null) return;
        final String uploadPath = encryptedPath;

        HashMap<String, String> params = new HashMap<String, String>();
        // The value under "file" is the local path of what is sent: the encrypted copy, or the
        // original when isEncrypted is false.
        params.put("file", uploadPath);
        params.put("file_extension", extensionStr);

        String progressmessage = context.getResources().getString(StringRes2.file_information_transmission);

        try {
            HttpHelper.httpPostFileRequest(SpikaEnterpriseApp.getSharedPreferences(), params, new ResponseListener() {
                @Override
                public void receivedResponseData(ApiResponse response) {
                    if (!(response instanceof BusinessChatResponse)) {
                        return;
                    }
                    BusinessChatResponse businessChatResponse = (BusinessChatResponse) response;
                    ObjectMapper objectMapper = new ObjectMapper();
                    ApiMessage responseObj = null;
                    // The uploaded file is deleted as soon as a response arrives, before parsing.
                    // When isEncrypted is false, that file is the original at filePath and is kept.
                    if (isEncrypted) new File(uploadPath).delete();
                    try {
                        // If the body does not parse as an ApiMessage, responseObj stays null and
                        // the FAILURE branch below handles it.
                        responseObj = objectMapper.readValue(businessChatResponse.businessChatConnectionResponseByteData, ApiMessage.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        Result<ApiMessage> callbackResult = null;
                        if (responseObj != null) {
                            int errorCode = responseObj.getCode();
                            // Only code 2000 counts as success, but any other parsed ApiMessage is
                            // still passed back as result data.
                            if (errorCode == 2000) {
                                callbackResult = new Result<ApiMessage>(ResultState.SUCCESS);
                            } else {
                                callbackResult = new Result<ApiMessage>(ResultState.FAILURE);
                            }
                        } else {
                            // An unparsable body becomes FAILURE with a new ApiMessage carrying
                            // the e_while_encrypting resource text.
                            callbackResult = new Result<ApiMessage>(ResultState.FAILURE);
                            ApiMessage resp = new ApiMessage();
                            resp.setMessage(context.getResources().getString(StringRes2.e_while_encrypting));
                            responseObj = resp;
                        }
                        callbackResult.setResultData(responseObj);
                        callback.onApiResponse(callbackResult);
                    }
                }

                // A request failure is not passed to the callback.
                @Override
                public void onRequestFailure(ApiRequest request) {
                }
            }, progressmessage);
        } catch (IOException e1) {
            // Errors raised while starting the upload are only printed, and no callback follows.
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
