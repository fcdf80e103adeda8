/*
 * Receives each text frame that PushWsConnector gets from the server.
 */
package jp.selrerex.android.ui.util;

public interface OnTextMessageListener {
	void onTextMessage(String message);
}
