package jp.selrerex.common.data.address;

import java.io.InputStream;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * Contact calls made against the Rest-API path in ACTION_FILE. Each call takes one request object.
 * All of them except getMenuTree and getAvatarImage return an AddressResponse and declare
 * HttpException, ConnectionException2 and ServerException. getMenuTree takes the mail package's
 * FolderSearchRequest and returns a MenuResponse. getAddress and getAvatarImage take
 * AddressRequest, not PagedAddressRequest. getAvatarImage declares only HttpException and returns the
 * image as an InputStream, which the caller reads and closes.
 */
public interface AddressService {

	/**
	 * 連絡先CRUD系のデータを取得する際に使用するRest-API用のファイルパス<br>
	 */
	public static final String ACTION_FILE = "Address.do";

	/**
	 * 連絡先管理メニューを取得する。 連絡先管理で利用するメニューを取得します。
	 *
	 * @param request
	 * @return
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	public MenuResponse getMenuTree(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * アドレス帳一覧
	 * アドレス情報一覧を取得します。
	 * @param req
	 * @return
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	public AddressResponse getAddressList(PagedAddressRequest req) throws HttpException, ConnectionException2, ServerException;

	/**
	 * アドレス帳詳細を取得します。
	 *
	 * @param req
	 * @return
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	public AddressResponse getAddress(AddressRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * アドレス帳検索を行う。
	 *
	 * @param req
	 * @return
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	public AddressResponse searchAddress(SearchAddressRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * 項目を指定してアドレス帳検索を行う。
	 *
	 * @param req
	 * @return
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	public AddressResponse searchFieldAddress(SearchAddressRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * アドレス帳詳細を保存します。
	 *
	 * @param req
	 * @return
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	public AddressResponse saveAddress(SaveAddressRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * アバター画像をアップロードします。
	 *
	 * @param req
	 * @return
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	public AddressResponse uploadAvatar(UploadAvatarRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * アバター画像を取得します。
	 *
	 * @param req
	 * @return
	 * @throws HttpException
	 */
	public InputStream getAvatarImage(AddressRequest req)
			throws HttpException;

	/**
	 * 電話帳グループの保存(新規・編集)を行う。
	 *
	 * @param req
	 * @return
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	public AddressResponse saveGroup(SaveGroupRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * 電話帳削除を行う。
	 *
	 * @param req
	 * @return
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	public AddressResponse deleteAddress(DeleteAddressRequest req)
			throws HttpException, ConnectionException2, ServerException;

	
	/**
	 * アドレス帳のインポートを行う。
	 * 
	 * @param req
	 * @return
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	public AddressResponse importAddress(ImportAddressRequest req)
			throws HttpException, ConnectionException2, ServerException;
	
	
}
