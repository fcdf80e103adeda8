package jp.selrerex.businesschat.webrtc;

/**
 * Audio output of a call.
 */
public enum AudioDevice {
    SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH
}
