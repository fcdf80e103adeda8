/*
 * Declares one call that sends a response to a meeting mail as a SendMailRequest and emits an
 * ApiResponse.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.SendMailRequest;

public interface MeetingMailService {
    Observable<ApiResponse> respondMeetingMail(SendMailRequest sendMailRequest);
}
