/*
 * ActionResult plus the updated room in chat, which is null when the reply omits it.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import jp.selrerex.businesschat.extendables.ActionResult;

/**
 * Reply of /room/add/users.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoomAddUsersResponse extends ActionResult {
	public Chat chat;
}
