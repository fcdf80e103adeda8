/*
 * Contract for fetching the services available to a user under a provider number, and for
 * cancelling that fetch.
 */
package jp.selrerex.android.mvp;

import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public interface AvailableFunctionsInteractor {

    ServiceListResponse getAvailableFunctions(String userId, int providerNo) throws HttpException, ServerException;

    void cancel();
}
