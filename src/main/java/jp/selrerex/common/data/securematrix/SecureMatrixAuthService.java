/*
 * Declares the nine SecureMatrix operations; each takes a SecureMatrixAuthRequest and returns a
 * SecureMatrixResponse, and all of them declare HttpException and ServerException.
 */
package jp.selrerex.common.data.securematrix;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public interface SecureMatrixAuthService {
	
	/**
	 * Passed to setActionFile on every POST, while the method name chosen selects the action sent
	 * alongside it.
	 */
	public static final String ACTION_FILE = "SecureMatrixAuth.do";
	
	public SecureMatrixResponse authenticate(SecureMatrixAuthRequest request) throws HttpException, ServerException;
	public SecureMatrixResponse authenticateForPasswordChange(SecureMatrixAuthRequest request) throws HttpException, ServerException;
	public SecureMatrixResponse authenticateForPasswordChangeBeforeLogin(SecureMatrixAuthRequest request) throws HttpException, ServerException;
	public SecureMatrixResponse changePassword(SecureMatrixAuthRequest request) throws HttpException, ServerException;
	public SecureMatrixResponse changePasswordBeforeLogin(SecureMatrixAuthRequest request) throws HttpException, ServerException;
	public SecureMatrixResponse fixPassword(SecureMatrixAuthRequest request) throws HttpException, ServerException;
	public SecureMatrixResponse fixPasswordBeforeLogin(SecureMatrixAuthRequest request) throws HttpException, ServerException;
	public SecureMatrixResponse getMatrix(SecureMatrixAuthRequest request) throws HttpException, ServerException;
	public SecureMatrixResponse getMatrixForPasswordChange(SecureMatrixAuthRequest request) throws HttpException, ServerException;
}
