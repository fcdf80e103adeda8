/*
 * Holds the sender ID constant used to start push registration.
 */
package jp.selrerex.android.params;

/**
 * Push開始のための，senderIdの定義
 */
public final class PushSenderConfig {
    public static final String SENDER_ID = "YOUR_SENDER_ID";
}
