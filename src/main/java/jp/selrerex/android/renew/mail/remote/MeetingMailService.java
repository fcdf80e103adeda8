package jp.selrerex.android.renew.mail.remote;

import io.reactivex.ab;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.SendMailRequest;

/**
 * Sends a response to a meeting mail through a SendMailRequest.
 */
public interface MeetingMailService {
    ab<ApiResponse> respondMeetingMail(SendMailRequest sendMailRequest);
}
