/*
 * Callback that hands an int result, named sending, to its implementer.
 */
package jp.selrerex.businesschat.chatupdate;

public interface ChatNetworkResultListener {
    public void onChatNetworkResult(int sending);
}
