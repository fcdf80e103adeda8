package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiRequest;

public class MeetingRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String displayName;
	private String type;

	public MeetingRequest() {
	}

	/** A response type of the server's meetingResponseTypes list: its type and display name. */
	public MeetingRequest(String type, String displayName) {
		this.type = type;
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getType() {
		return type;
	}
}
