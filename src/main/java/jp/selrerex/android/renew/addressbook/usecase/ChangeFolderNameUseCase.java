/*
 * Renames a folder. The session, provider, group id and new name are wrapped into a
 * SaveGroupRequest, and FolderRepository's Observable for it is returned.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.repository.FolderRepository;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.SaveGroupRequest;

public class ChangeFolderNameUseCase {

    private final FolderRepository mRepository;

    @Inject
    public ChangeFolderNameUseCase(FolderRepository repository) {
        this.mRepository = repository;
    }

    /**
     * folderName is passed through unchecked, so an empty or repeated name goes to the repository
     * as it is.
     */
    public Observable<AddressResponse> changeFolderName(String sessionId, int providerId, String groupId, String folderName) {
        SaveGroupRequest saveGroupRequest = new SaveGroupRequest(sessionId, providerId, groupId, folderName);
        return mRepository.changeFolderName(saveGroupRequest);
    }
}
