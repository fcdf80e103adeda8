/*
 * Declares one call that sends a ConfigRequest to update mail settings and emits an ApiResponse.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.config.ConfigRequest;

public interface MailSettingService {
    Observable<ApiResponse> updateMailSetting(ConfigRequest request);
}
