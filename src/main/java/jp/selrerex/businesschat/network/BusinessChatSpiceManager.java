package jp.selrerex.businesschat.network;

/**
 * The request executor provided by the chat component to its screens.
 */
public class BusinessChatSpiceManager extends RequestExecutor {
}
