/*
 * Callback with one success and one failure notification, carrying no data.
 */
package jp.selrerex.businesschat;

public interface CompletionListener {
    void didCompleted();
    void onFailed();
}
