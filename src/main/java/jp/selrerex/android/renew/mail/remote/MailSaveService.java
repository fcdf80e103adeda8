package jp.selrerex.android.renew.mail.remote;

import io.reactivex.ab;

import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.SendMailRequest;

/**
 * Three ways to save a mail. All take a SendMailRequest and return a MailListResponse.
 */
public interface MailSaveService {
    ab<MailListResponse> saveNormalMail(SendMailRequest sendMailRequest);

    ab<MailListResponse> saveMailForce(SendMailRequest saveRequest);

    ab<MailListResponse> saveMailV1_1(SendMailRequest saveRequest);
}
