package jp.selrerex.businesschat.webrtc;

/**
 * ポップアップウィンドウ上のアクション
 */
enum PopupAction {
    /**
     * 辞退する
     */
    DECLINE,

    /**
     * 音声通話に応じる
     */
    CALL_ACCEPT,

    /**
     * ビデオ通話に応じる
     */
    VIDEO_ACCEPT
}
