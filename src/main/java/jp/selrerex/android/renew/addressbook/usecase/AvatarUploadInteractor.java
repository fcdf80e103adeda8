/*
 * Exposes avatar upload as a use case by passing its arguments to an injected AvatarRepository and
 * returning that repository's Observable of AddressResponse.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.repository.AvatarRepository;
import jp.selrerex.common.data.address.AddressResponse;

public class AvatarUploadInteractor {

    private final AvatarRepository mRepository;

    @Inject
    public AvatarUploadInteractor(AvatarRepository repository) {
        mRepository = repository;
    }

    public Observable<AddressResponse> uploadAvatar(String unid, int type, String filePhotoName, String fileMineType, String fileCheckSum) {
        // The type argument becomes the repository's avatarType, and no argument is checked or
        // changed here.
        return mRepository.getResultsUpload(unid, type, filePhotoName, fileMineType, fileCheckSum);
    }
}
