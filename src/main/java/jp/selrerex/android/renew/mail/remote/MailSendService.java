package jp.selrerex.android.renew.mail.remote;

import android.content.Context;
import android.net.Uri;

import io.reactivex.ab;

import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.SendMailRequest;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Calls used while composing: reading a picked file into an UploadAttach, address lookups,
 * compression and sending. Send and forward take no sid.
 */
public interface MailSendService {

    ab<UploadAttach> getFileInfor(Context context,
                                  Uri fileUri,
                                  String contentType);

    ab<MenuResponse> getMenuTreeForAddress(String sid,
                                           int type);

    ab<MenuResponse> getContactList(FolderSearchRequest request, ServiceItem serviceItem);

    /**
     * One input attachment can come back as several UploadAttach items.
     */
    ab<List<UploadAttach>> compressFile(Context context,
                                        UploadAttach attach);

    ab<ApiResponse> sendMail(SendMailRequest sendMailRequest);

    ab<ApiResponse> forwardMail(SendMailRequest request);
}
