/*
 * Callback reporting whether reaching the top message succeeded or failed.
 */
package jp.selrerex.businesschat;

public interface TopMessageListener {
    void onReachTopMessageSuccess();
    void onReachTopMessageFail();
}
