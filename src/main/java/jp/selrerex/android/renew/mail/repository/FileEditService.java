/*
 * Exposes starting a file edit as an Observable that, on subscription, looks up the
 * FileEditService through ServiceLocator and emits the EditUrlResponse from startEdit.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.StartEditRequest;

public class FileEditService implements jp.selrerex.android.renew.mail.remote.FileEditService {
    @Override
    public Observable<EditUrlResponse> editFile(final StartEditRequest request) {
        return Observable.defer(() -> {
            jp.selrerex.common.data.fileedit.FileEditService service = ServiceLocator.getServiceByAction(jp.selrerex.common.data.fileedit.FileEditService.class);
            EditUrlResponse response = service.startEdit(request);

            // A null response makes defer signal a NullPointerException, so subscribers see an
            // error rather than completion.
            return response != null ? Observable.just(response) : null;
        });
    }
}
