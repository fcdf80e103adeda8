package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.common.data.ApiResponse;

/**
 * Reply of Spika.do getUserServiceList: the chat user of each chat service.
 */
public class UserInfoResponse extends ApiResponse {

	private List<BusinessChatUserInfo> businessChatUserInfoList;

	public List<BusinessChatUserInfo> getBusinessChatUserInfoList() {
		return businessChatUserInfoList;
	}

	public void setBusinessChatUserInfoList(List<BusinessChatUserInfo> businessChatUserInfoList) {
		this.businessChatUserInfoList = businessChatUserInfoList;
	}
}
