/*
 * Single callback that receives the DECLINE or accept action chosen in the call popup.
 */
package jp.selrerex.businesschat.webrtc;

/**
 * ポップアップウィンドウの処理をフックするリスナー
 */
interface PopupActionListener {
    void onActionFired(PopupAction action);
}
