/*
 * Sends a mail configuration update through the common ConfigService, located by ServiceLocator
 * when the returned Observable is subscribed, and emits the server's reply.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.config.ConfigRequest;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.config.ConfigService;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class MailSettingService implements jp.selrerex.android.renew.mail.remote.MailSettingService {

    @Override
    public Observable<ApiResponse> updateMailSetting(final ConfigRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends ApiResponse>>() {
            @Override
            public ObservableSource<? extends ApiResponse> call() throws HttpException, ServerException {
                ConfigService service = ServiceLocator.getServiceByAction(ConfigService.class);
                ConfigResponse response = service.updateUserSetting(request);
                if(response != null){
                    // The ConfigResponse is emitted under the wider ApiResponse type that the
                    // interface declares.
                    return Observable.just(response);
                }
                // A null response yields a null source, which defer turns into a
                // NullPointerException error.
                return null;
            }
        });
    }
}
