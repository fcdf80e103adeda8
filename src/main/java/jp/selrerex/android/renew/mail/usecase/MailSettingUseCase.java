/*
 * Sends a single user-setting update, the default mail provider number, through
 * MailSettingService.
 */
package jp.selrerex.android.renew.mail.usecase;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.MailSettingService;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.config.ConfigRequest;

public class MailSettingUseCase {
    private MailSettingService repository;

    @Inject
    public MailSettingUseCase(MailSettingService repository) {
        this.repository = repository;
    }

    public io.reactivex.Observable<ApiResponse> updateMailSetting(String sessionId, int defMailProviderNo) {
        ConfigRequest request = new ConfigRequest(sessionId);
        request.setParamter("userSettingName", "defaultMailProviderNo");
        // -1 is sent as the text none, and any other number as its decimal string; for example, 3
        // becomes "3".
        request.setParamter("userSettingValue", (defMailProviderNo == -1) ? "none" : Integer.toString(defMailProviderNo));

        return repository.updateMailSetting(request);
    }

}
