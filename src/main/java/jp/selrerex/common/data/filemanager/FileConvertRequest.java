package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.ApiRequest;

public class FileConvertRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String fileId;
	private int page;
	private int providerNo;
	private int arg3;

	public FileConvertRequest() {
	}

	public FileConvertRequest(String sessionId, int providerNo, String fileId, int arg3) {
		super(sessionId);
		this.providerNo = providerNo;
		this.fileId = fileId;
		this.arg3 = arg3;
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
