/*
 * Callback that receives a raw, untyped List once work completes.
 */
package jp.selrerex.businesschat;

import java.util.List;

public interface ListCompletionListener {
    void didCompleted(List list);
}
