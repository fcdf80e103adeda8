/*
 * Holds the identifiers and names for one business chat message as raw strings and parses the
 * numeric ones when they are read. Instances are made through BusinessChatMessageBuilder, because
 * the constructor is package-private. Each int getter turns an unparsable or null string into -1.
 */
package jp.selrerex.businesschat.models;

public class BusinessChatMessage {
	private String senderId;
	private String fromWhichBusinessChat;
	private String chatId;
	private String firstname;
	private String lastname;
	private String receiverId;

	/**
	 * Package-private, so code outside this package obtains instances only through
	 * BusinessChatMessageBuilder.build.
	 */
	BusinessChatMessage(final String senderId, final String fromWhichBusinessChat, final String chatId, final String firstname, final String lastname,
			final String receiverId) {
		this.senderId = senderId;
		this.fromWhichBusinessChat = fromWhichBusinessChat;
		this.chatId = chatId;
		this.firstname = firstname;
		this.lastname = lastname;
		this.receiverId = receiverId;
	}

	/**
	 * Parses the stored string on every call, so "7" gives 7, while "abc" or null makes
	 * Integer.valueOf throw NumberFormatException and gives -1. The other numeric getters use the
	 * same pattern.
	 */
	public int getBusinessChatProvider() {
		try {
			return Integer.valueOf(this.fromWhichBusinessChat);
		} catch (final NumberFormatException e) {
			return -1;
		}
	}

	public int getChatId() {
		try {
			return Integer.valueOf(this.chatId);
		} catch (final NumberFormatException e) {
			return -1;
		}
	}

	public String getFirstName() {
		return this.firstname;
	}

	public String getLastname() {
		return this.lastname;
	}

	public int getReceiverId() {
		try {
			return Integer.valueOf(this.receiverId);
		} catch (final NumberFormatException e) {
			return -1;
		}
	}

	public int getSenderId() {
		try {
			return Integer.valueOf(this.senderId);
		} catch (final NumberFormatException e) {
			return -1;
		}
	}

	static class Empty {
	}
}
