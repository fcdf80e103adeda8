package jp.selrerex.android.data.file;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MeetingRequest;

/**
 * Reply to a meeting request: the message id of the request and the chosen response type.
 */
public class MeetingResponseData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String mMeetingMessegeId;
	private final MeetingRequest mResponseType;

	public MeetingResponseData(String meetingMessegeId, MeetingRequest responseType) {
		mMeetingMessegeId = meetingMessegeId;
		mResponseType = responseType;
	}

	public String getMeetingMessegeId() {
		return mMeetingMessegeId;
	}

	public MeetingRequest getResponseType() {
		return mResponseType;
	}
}
