package jp.selrerex.android.renew.addressbook.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.SaveGroupRequest;

/**
 * Repository for manipulation with folder
 */
public interface FolderRepository {

	/**
	 * Change a folder name
	 *
	 * @param saveGroupRequest save group request
	 */
	Observable<AddressResponse> changeFolderName(SaveGroupRequest saveGroupRequest);
}
