/*
 * Callback that reports a global search network result as an integer status.
 */
package jp.selrerex.businesschat.chatupdate;

public interface GlobalSearchNetworkListener {
    public void onGlobalSearchNetworkResult(int status);
}
