package jp.selrerex.android.renew.core.domain.repository.account;

import io.reactivex.Observable;

import jp.selrerex.common.data.passlogic.PassLogicKeys;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthRequest;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;

/**
 * Server calls that start a password change for the PassLogic and SecureMatrix login types.
 */
public interface AccountRepository {
    Observable<SecureMatrixResponse> getMatrixForPasswordChange(SecureMatrixAuthRequest request);

    Observable<PassLogicResponse> passLogicCHGPASS1(PassLogicKeys request);

    Observable<PassLogicResponse> passLogicEnterpriseCHGPASS1(PassLogicKeys request);
}
