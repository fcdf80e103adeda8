/*
 * Declares three ways to save a message from a SendMailRequest. Each emits a MailListResponse and
 * takes no separate session id argument.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.SendMailRequest;

public interface MailSaveService {
    Observable<MailListResponse> saveNormalMail(SendMailRequest sendMailRequest);

    Observable<MailListResponse> saveMailForce(SendMailRequest saveRequest);

    Observable<MailListResponse> saveMailV1_1(SendMailRequest saveRequest);
}
