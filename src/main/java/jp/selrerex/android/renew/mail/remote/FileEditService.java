/*
 * Declares one call that starts a file edit from a StartEditRequest and emits an EditUrlResponse,
 * with no separate session id.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.StartEditRequest;

public interface FileEditService {

    Observable<EditUrlResponse> editFile(StartEditRequest request);
}
