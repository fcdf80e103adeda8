/*
 * Request that adds a provider number to the module id passed to ApiRequest; PROVIDERNO_KEY names
 * that number.
 */
package jp.selrerex.common.data.form;

import jp.selrerex.common.data.ApiRequest;

public class ProviderRequest extends ApiRequest {

    public static final String PROVIDERNO_KEY = "providerNo";

    private int mProviderNo;

    public ProviderRequest(String moduleId, int providerNo) {
        super(moduleId);
        mProviderNo = providerNo;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

}
