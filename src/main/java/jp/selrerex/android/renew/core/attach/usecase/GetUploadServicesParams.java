/*
 * Holds the session and edit method used to look up the upload services for that edit method.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class GetUploadServicesParams extends BaseParams {

    int providerNo;
    String editMethod;

    public GetUploadServicesParams(String sessionId, String editMethod) {
        super(sessionId);
        this.editMethod = editMethod;
    }

}
