/*
 * Callback that receives a Chat and five flags once an update completes.
 */
package jp.selrerex.businesschat;

import jp.selrerex.businesschat.models.Chat;

public interface ChatUpdateListener {
    void didCompleted(Chat chat, boolean z, boolean z2, boolean z3, boolean z4, boolean z5);
}
