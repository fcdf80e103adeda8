/*
 * Implements AccountRepository calls that fetch a matrix for password change and call
 * passLogicChgPass1 on either PassLogicApi or PassLogicEnterpriseApi. Each method wraps a blocking
 * service call in Observable.defer, so nothing is looked up or sent until subscription, and the
 * work runs on whatever scheduler the subscriber chooses, such as io under RequestManager. The
 * service instance is fetched from the application core's data access controller at call time. An
 * HttpException or ServerException thrown by the call reaches the subscriber as onError.
 */
package jp.selrerex.android.renew.core.data.account.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.domain.repository.account.AccountRepository;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicKeys;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthRequest;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthService;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * パスワード変更用のマトリックス取得とPassLogic呼び出しの実装.
 */
public class PasswordChangeRepositoryImpl implements AccountRepository {
    @Override
    public Observable<SecureMatrixResponse> getMatrixForPasswordChange(
            final SecureMatrixAuthRequest request) {

        // defer runs this Callable once per subscription, so every subscriber, and every
        // resubscribe, triggers its own request.
        return Observable.defer(new Callable<Observable<SecureMatrixResponse>>() {

            @Override
            public Observable<SecureMatrixResponse> call() throws HttpException,
                    ServerException {
                SecureMatrixAuthService service =
                        SelrerexRenewApplicationCore.getInstance()
                                .getDataAccessController()
                                .getInstance(SecureMatrixAuthService.class);
                // just wraps the already received response, so the Observable emits that one item
                // and completes.
                return Observable.just(service.getMatrixForPasswordChange(request));
            }
        });
    }

    @Override
    public Observable<PassLogicResponse> passLogicCHGPASS1(final PassLogicKeys request) {
        return Observable.defer(new Callable<ObservableSource<? extends PassLogicResponse>>() {

            @Override
            public ObservableSource<? extends PassLogicResponse> call() throws HttpException,
                    ServerException {
                PassLogicApi service =
                        SelrerexRenewApplicationCore.getInstance()
                                .getDataAccessController()
                                .getInstance(PassLogicApi.class);
                return Observable.just(service.passLogicChgPass1(request));
            }
        });
    }

    @Override
    public Observable<PassLogicResponse> passLogicEnterpriseCHGPASS1(final PassLogicKeys request) {
        return Observable.defer(new Callable<ObservableSource<? extends PassLogicResponse>>() {

            @Override
            public ObservableSource<? extends PassLogicResponse> call() throws HttpException,
                    ServerException {
                // Differs from passLogicCHGPASS1 only in the service class looked up; the request
                // and response types are the same.
                PassLogicEnterpriseApi service =
                        SelrerexRenewApplicationCore.getInstance()
                                .getDataAccessController()
                                .getInstance(PassLogicEnterpriseApi.class);
                return Observable.just(service.passLogicChgPass1(request));
            }
        });
    }
}
