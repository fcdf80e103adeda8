package jp.selrerex.businesschat.network;

import jp.selrerex.businesschat.models.Result;

/**
 * Receives the outcome of a file transfer or a plain API call.
 */
public interface ApiCallback<T> {
    void onApiResponse(Result<T> result);
}
