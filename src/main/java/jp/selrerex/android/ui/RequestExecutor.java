/*
 * Runs an API request under a status code and may throw a network-access exception.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.exception.NetAccessException;

public interface RequestExecutor {
    void exec(int status, ApiRequest request) throws NetAccessException;
}
