/*
 * ActionResult subtype that adds a single Message in message_model.
 */
package jp.selrerex.businesschat.models;

import jp.selrerex.businesschat.extendables.ActionResult;

public class MessageResponse extends ActionResult {
	public Message message_model;
}
