package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiRequest;

public class MeetingRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String displayName;
	private String type;
	private String addr;
	private String name;

	public MeetingRequest() {
	}

	public MeetingRequest(String addr, String name) {
		this.addr = addr;
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getType() {
		return type;
	}
}
