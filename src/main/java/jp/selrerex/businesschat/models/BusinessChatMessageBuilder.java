/*
 * Fluent builder that gathers the six string fields of a BusinessChatMessage and passes them to
 * its package-private constructor. Each setter stores its value and returns this, so calls can be
 * chained in any order. A later call to the same setter replaces the earlier value.
 */
package jp.selrerex.businesschat.models;

public class BusinessChatMessageBuilder {
	private String senderId;
	private String fromWhichBusinessChat;
	private String chatId;
	private String firstname;
	private String lastname;
	private String receiverId;

	public BusinessChatMessageBuilder() {
	}

	/**
	 * Any field that was never set is passed as null. The numeric getters of the built message
	 * then return -1 for it, and the name getters return null.
	 */
	public BusinessChatMessage build() {
		return new BusinessChatMessage(this.senderId, this.fromWhichBusinessChat, this.chatId, this.firstname, this.lastname, this.receiverId);
	}

	public BusinessChatMessageBuilder chatId(final String chatId) {
		this.chatId = chatId;
		return this;
	}

	public BusinessChatMessageBuilder firstName(final String firstName) {
		this.firstname = firstName;
		return this;
	}

	public BusinessChatMessageBuilder fromBusinessChat(final String fromWhichBusinessChat) {
		this.fromWhichBusinessChat = fromWhichBusinessChat;
		return this;
	}

	public BusinessChatMessageBuilder lastName(final String lastName) {
		this.lastname = lastName;
		return this;
	}

	public BusinessChatMessageBuilder receiverId(final String receiverId) {
		this.receiverId = receiverId;
		return this;
	}

	public BusinessChatMessageBuilder senderId(final String senderId) {
		this.senderId = senderId;
		return this;
	}
}
