/*
 * Declares the operations used while composing mail. They read a local file by Uri into an
 * UploadAttach, compress one attachment into a list of UploadAttach, load address menus and
 * contacts, and send or forward a SendMailRequest. Each result arrives through an RxJava
 * Observable, and the file calls also take an Android Context.
 */
package jp.selrerex.android.renew.mail.remote;

import android.content.Context;
import android.net.Uri;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.SendMailRequest;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.data.service.ServiceItem;

public interface MailSendService {

    Observable<UploadAttach> getFileInfor(Context context,
                                  Uri fileUri,
                                  String contentType);

    Observable<MenuResponse> getMenuTreeForAddress(String sid,
                                           int type);

    /**
     * This call takes a ServiceItem instead of a sid string.
     */
    Observable<MenuResponse> getContactList(FolderSearchRequest request, ServiceItem serviceItem);

    Observable<List<UploadAttach>> compressFile(Context context,
                                        UploadAttach attach);

    Observable<ApiResponse> sendMail(SendMailRequest sendMailRequest);

    Observable<ApiResponse> forwardMail(SendMailRequest request);
}
