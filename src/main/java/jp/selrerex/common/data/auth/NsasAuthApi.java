/*
 * Declares a single call that authenticates against NSASAuth.do with a session id and IC-card
 * password and returns a LoginResponse.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public interface NsasAuthApi {
    public static final String ACTION_FILE = "NSASAuth.do";

    public LoginResponse authenticate(NsasAuthRequest request) throws HttpException, ServerException;
}
