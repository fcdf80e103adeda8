/*
 * Declares the avatar operations as RxJava Observables: looking up avatar info for an address
 * request and unid, reporting an upload result as an AddressResponse, and clearing the avatar
 * cache.
 */
package jp.selrerex.android.renew.addressbook.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.AddressResponse;

/**
 * Repository for avatar manipulation feature
 */
public interface AvatarRepository {

	Observable<String> getAvatarInfo(AddressRequest addressRequest, String unid);

	Observable<AddressResponse> getResultsUpload(String unid, int avatarType, String filePhotoName, String fileMineType, String fileCheckSum);

	void clearAllAvaCache();
}
