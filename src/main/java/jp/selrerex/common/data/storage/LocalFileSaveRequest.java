/*
 * Request that carries raw bytes and a file name to save under a provider number. It is built
 * through the three-argument constructor, because data has no setter.
 */
package jp.selrerex.common.data.storage;

import jp.selrerex.common.data.ApiRequest;

public class LocalFileSaveRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private byte[] data;
	private String name;
	/**
	 * Public even though a getter exists, so code can change it directly without a setter.
	 */
	public int providerNo;

	public LocalFileSaveRequest() {
	}

	public LocalFileSaveRequest(int providerNo, String name, byte[] data) {
		// Calls the no-argument ApiRequest constructor, so no session id is set here.
		super();
		this.providerNo = providerNo;
		this.name = name;
		// Keeps the caller's array reference, so changes to that array after construction change
		// the data that is saved.
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public String getName() {
		return name;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public void setName(String name) {
		this.name = name;
	}
}
