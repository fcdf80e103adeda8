/*
 * Callback that reports a member network result as an integer status.
 */
package jp.selrerex.businesschat.chatupdate;

public interface GlobalMemberNetworkListener {
    public void onGlobalMemberNetworkResult(int status);
}
