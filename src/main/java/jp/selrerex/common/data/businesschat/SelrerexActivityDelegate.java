/*
 * Lets chat code pass a request dictionary and listener to an activity, optionally with a dialog
 * message.
 */
package jp.selrerex.common.data.businesschat;

import java.util.HashMap;

import jp.selrerex.common.data.ResponseListener;

public interface SelrerexActivityDelegate {
    void delegateChatRequest(HashMap<String, Object> request, ResponseListener listener);

    void delegateChatRequest(HashMap<String, Object> request,
                             ResponseListener listener, String mDialogMessage);

}
