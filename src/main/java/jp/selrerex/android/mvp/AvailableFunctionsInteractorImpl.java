/*
 * Builds a ServiceRequest from the user id and provider number and passes it to the service API
 * client that the application's data access controller supplies. cancel forwards to that client
 * and does nothing when none was obtained.
 */
package jp.selrerex.android.mvp;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceApiClient;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class AvailableFunctionsInteractorImpl implements AvailableFunctionsInteractor {

    private ServiceApiClient module;

    public AvailableFunctionsInteractorImpl(SelrerexApplication application) {
        // The cast requires the controller to return a ServiceApiClient for ServiceApi; any other
        // type throws ClassCastException here.
        module = (ServiceApiClient) application.getDataAccessController().getInstance(ServiceApi.class);
    }

    @Override
    public void cancel() {
        if(module != null) {
            module.cancel();
        }
    }

    @Override
    public ServiceListResponse getAvailableFunctions(String userId, int providerNo) throws HttpException, ServerException {
        ServiceRequest request = new ServiceRequest(userId);
        request.setmProviderNo(providerNo);
        return module.getAvailableFunctions(request);
    }

}
