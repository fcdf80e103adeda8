/*
 * Lists the calls of the address-book service: menu tree and group save, contact list, fetch,
 * save, delete and phone call. All of them are sent to the one action file held here.
 */
package jp.selrerex.common.data.mss;

import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MenuTreeResponse;
import jp.selrerex.common.data.address.MssSaveRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * 住所録(Mss.do)のAPI
 */
public interface MssDataAccess {

	/**
	 * MssDataAccessImpl sets this as the action file at the start of every call.
	 */
	public static final String ACTION_FILE = "Mss.do";

	/**
	 * Every method declares ConnectionException2 along with HttpException and ServerException.
	 */
	public MenuTreeResponse getMenuTree(MenuTreeRequest request)
			throws HttpException, ConnectionException2, ServerException;

	public AddressListResponse getMssList(MssListRequest request)
			throws HttpException, ConnectionException2, ServerException;

	public GetAddressResponse getMss(AddressRequest request)
			throws HttpException, ConnectionException2, ServerException;

	public AddressListResponse saveMss(MssSaveRequest request)
			throws HttpException, ConnectionException2, ServerException;

	public AddressListResponse deleteMss(AddressRequest request)
			throws HttpException, ConnectionException2, ServerException;

	public MenuTreeResponse saveGroup(MenuTreeRequest request)
			throws HttpException, ConnectionException2, ServerException;

	public MakePhoneCallResponse makePhoneCall(MakePhoneCallRequest request)
			throws HttpException, ConnectionException2, ServerException;
}
