/*
 * Signaling progress: nothing yet, the offer stage, or the answer stage.
 */
package jp.selrerex.businesschat.webrtc;

enum SignalingStep {
    NONE,
    OFFER,
    ANSWER
}
