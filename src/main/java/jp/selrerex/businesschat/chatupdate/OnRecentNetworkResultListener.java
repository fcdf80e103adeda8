/*
 * Receives the server's total chat count, or -1 on failure.
 */
package jp.selrerex.businesschat.chatupdate;

public interface OnRecentNetworkResultListener {
    void onRecentNetworkResult(int count);
}
