/*
 * Looks up avatar information for an address through AvatarRepository. clearCacheAvatar tells that
 * same repository to drop its avatar cache.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.repository.AvatarRepository;
import jp.selrerex.common.data.address.AddressRequest;

public class AvatarUseCase {

    private final AvatarRepository mRepository;

    @Inject
    public AvatarUseCase(AvatarRepository repository) {
        this.mRepository = repository;
    }

    public Observable<String> getAvatarInfo(String sessionId, int providerNo, String folderId, String addressId, String fileNo){
        AddressRequest addressRequest = new AddressRequest(sessionId, providerNo, folderId, addressId);
        // fileNo is passed next to the request rather than inside it. The Observable emits a
        // String and not the image bytes.
        return mRepository.getAvatarInfo(addressRequest, fileNo);
    }

    public void clearCacheAvatar(){
        mRepository.clearAllAvaCache();
    }
}
