/*
 * Turns a session id and user name into the request object for the first password change step and
 * hands it to AccountRepository, returning the repository's Observable unchanged. The three
 * methods differ only in request type and repository call: plain PassLogic, PassLogic Enterprise
 * with an extra auth key, and SecureMatrix matrix retrieval. Each call builds a fresh request, and
 * nothing is kept between calls.
 */
package jp.selrerex.android.renew.core.domain.facade.passlogic;

import javax.inject.Inject;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.domain.repository.account.AccountRepository;
import jp.selrerex.common.data.passlogic.PassLogicKeys;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthRequest;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;

/**
 * Builds the requests of the first password change step. The screen passes the session id and
 * the login user name (and, for PassLogic Enterprise, the auth key), as the login screens do.
 */
public class PassLogicUseCase {
    /**
     * Supplied by Dagger through the constructor; every method delegates its network work to it.
     */
    private final AccountRepository accountRepository;

    @Inject
    public PassLogicUseCase(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    public Observable<PassLogicResponse> passLogicCHGPASS1(String sessionId, String userName) {
        PassLogicKeys request = new PassLogicKeys();
        request.setParamter(PassLogicKeys.USERNAME_KEY, userName);
        request.setParamter(PassLogicKeys.SESSIONID_KEY, sessionId);
        return accountRepository.passLogicCHGPASS1(request);
    }

    /**
     * Same two keys as passLogicCHGPASS1 plus the auth key, sent through the repository's
     * Enterprise call instead.
     */
    public Observable<PassLogicResponse> passLogicEnterpriseCHGPASS1(String sessionId, String userName, String authKey) {
        PassLogicKeys request = new PassLogicKeys();
        request.setParamter(PassLogicKeys.USERNAME_KEY, userName);
        request.setParamter(PassLogicKeys.SESSIONID_KEY, sessionId);
        request.setParamter(PassLogicKeys.AUTHKEY_KEY, authKey);
        return accountRepository.passLogicEnterpriseCHGPASS1(request);
    }

    public Observable<SecureMatrixResponse> getMatrixForPasswordChange(String sessionId, String userName) {
        SecureMatrixAuthRequest request = new SecureMatrixAuthRequest();
        // The session id goes in through updateSessionId rather than as a keyed parameter, unlike
        // in the PassLogic requests above.
        request.updateSessionId(sessionId);
        request.setParamter(SecureMatrixAuthRequest.USERNAME_KEY, userName);
        return accountRepository.getMatrixForPasswordChange(request);
    }
}
