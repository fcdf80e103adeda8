/*
 * Downloads a file by id through a GET to "/file/download" and stores it in the app's files
 * folder, using the id as the file name. loadDataFromNetwork delegates the request map through
 * BusinessChatManager and returns null. recievedData then writes the reply bytes: ids starting
 * with "http" are written as they are, and other ids are passed through
 * CryptoHelper.decryptIsForLoader into the file. It returns the absolute path, or null if the path
 * leaves the folder or any step throws.
 */
package jp.selrerex.msteam.repository;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.security.CryptoHelper;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.services.robospice.CallbackType;
import jp.selrerex.businesschat.utils.NameUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FileDownloadRequest extends BusinessChatSpiceRequest<String> {

    private Context context;
    private String fileId;
    /**
     * Defaults to true, and is copied into "need_show_dialog" only when loadDataFromNetwork runs.
     * setShowErrorDialog must therefore be called before that.
     */
    private boolean isShowErrorDialog = true;
    public FileDownloadRequest(String fileId, Context context) {
        super(String.class);
        this.context = context;
        this.fileId = fileId;
    }

    @Override
    public int getBusinessChatCallBackType() {
        return CallbackType.DO_CALLBACK.getCallbackType();
    }

    @Override
    public String loadDataFromNetwork() {
        HashMap<String,Object> map = getDefaultParameter("GET", "/file/download");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("file_id", fileId));
        // The download type is always sent as "0".
        params.add(new BasicNameValuePair("download_file_type", "0"));
        map.put("params", params);
        map.put("need_show_dialog", isShowErrorDialog);

        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(map, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;

    }

    @Override
    public String recievedData(Object object) {
        File file =  new File(NameUtils.getFilesFolder(context), fileId);
        try {
            // The canonical path must lie strictly inside the files folder. Ids such as "../x"
            // resolve outside it, and an id that resolves to the folder itself has no trailing
            // separator, so both return null before anything is written.
            String basePath = new File(String.valueOf(NameUtils.getFilesFolder(context))).getCanonicalPath();
            if(!file.getCanonicalPath().startsWith(basePath + File.separator))
                return null;

            if(!file.exists())
                file.createNewFile();

            // The "http" prefix of the id alone chooses a plain write or decryption of the same
            // byte array.
            if(fileId.startsWith("http")) {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // The reply object must be a byte array; any other type throws
                    // ClassCastException, which the outer catch turns into null.
                    fos.write((byte []) object);
                    fos.flush();
                } finally {
                    // The stream is closed in finally, so a failed write does not leave it open.
                    fos.close();
                }
            }else {
                ByteArrayInputStream outInputStream = new ByteArrayInputStream((byte []) object);
                CryptoHelper.decryptIsForLoader(outInputStream, file, context);
            }

        } catch (Exception e) {
            return null;
        }

        return file.getAbsolutePath();
    }

    public void setShowErrorDialog(boolean isShowErrorDialog) {
        this.isShowErrorDialog = isShowErrorDialog;
    }
}
