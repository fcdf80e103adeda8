/*
 * The available cameras: both front and back, only one of them, or none.
 */
package jp.selrerex.businesschat.webrtc;

enum CameraMode {
    BOTH_FRONT_BACK,
    ONLY_BACK,
    ONLY_FRONT,
    NO_CAMERA
}
