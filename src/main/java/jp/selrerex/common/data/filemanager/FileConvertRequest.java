/*
 * Request for one page of a file from a provider, with the session id passed to ApiRequest. The
 * provider number, file id and page are fixed by the constructor and have no setters.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.ApiRequest;

public class FileConvertRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String fileId;
	private int page;
	private int providerNo;

	public FileConvertRequest() {
	}

	public FileConvertRequest(String sessionId, int providerNo, String fileId, int page) {
		super(sessionId);
		this.providerNo = providerNo;
		this.fileId = fileId;
		this.page = page;
	}

	public String getFileId() {
		return fileId;
	}

	public int getPage() {
		return page;
	}

	public int getProviderNo() {
		return providerNo;
	}
}
