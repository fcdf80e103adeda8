/*
 * Declares the five actions of the Auth.do endpoint named by ACTION_FILE. Each takes an
 * AuthRequest and returns an AuthResponse, and AuthApiImpl throws HttpException when a request
 * gets no response body.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public interface AuthApi {
    public static final String ACTION_FILE = "Auth.do";

    public AuthResponse getAuthMethod(AuthRequest param) throws HttpException, ServerException;

    public AuthResponse preAuth(AuthRequest param) throws HttpException, ServerException;

    public AuthResponse regTermAuth(AuthRequest param) throws HttpException, ServerException;

    public AuthResponse termAuth(AuthRequest param) throws HttpException, ServerException;

    public AuthResponse validateTerminal(AuthRequest param) throws HttpException, ServerException;
}
