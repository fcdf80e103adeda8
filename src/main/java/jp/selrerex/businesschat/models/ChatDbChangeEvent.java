package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.ActionResult;

/**
 * Reply of /message/push: the chat, its sender and the new messages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatDbChangeEvent extends ActionResult {
	public Chat chat;
	public ActiveUser user;
	public List<Message> messages = new ArrayList<Message>();
	public int total_count;
}
