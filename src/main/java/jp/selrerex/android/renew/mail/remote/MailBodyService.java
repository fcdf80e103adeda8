/*
 * Declares two calls that fetch mail content as a generic ApiResponse, one from a MailMultiRequest
 * and one from a MailPageRequest, each with a session id.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailMultiRequest;

public interface MailBodyService {
    Observable<ApiResponse> getMailBodyAsync(MailMultiRequest request, String sid);

    Observable<ApiResponse> getMail(MailPageRequest request3, String sid);
}
