/*
 * Turns the businessChatConfig element into ten immutable disable flags for chat features such as
 * audio, calls, file selection, location, and image or video sending. parse starts from defaults,
 * reads numeric attributes from the element itself and from its image and video children, and
 * passes the results to the private constructor; the getters only return the stored values. Most
 * flags become true only for the value 0, while callAnywhereDisable works the other way and stays
 * true unless a nonzero value is present.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.xml.XmlElement;

/**
 * グループウェア設定情報から業務チャット関連のカスタマイズ可能な項目
 *
 */
public class BusinessChatConfig {
    /**
     * businessChatConfigの要素名を表す定数
     */
    public static final String ELEMENT_BUSINESSCHAT_CONFIG = "businessChatConfig";
    /**
     * Attribute and child element names; sendFromLocal and shootAndSend are read from both the
     * image child and the video child, so each name yields two separate flags.
     */
    private static final String AUDIO_TRANSMISSION = "audioTransmission";
    private static final String PHONE_CALL = "phoneCall";
    private static final String SELECT_FILES = "selectFiles";
    private static final String SEND_CURRENT_LOCATION = "sendCurrentLocation";
    private static final String VIDEO_CALL = "videoCall";
    private static final String ELEMENT_IMAGE = "image";
    private static final String SEND_FROM_LOCAL = "sendFromLocal";
    private static final String SHOOT_AND_SEND = "shootAndSend";
    private static final String ELEMENT_VIDEO = "video";
    private static final String CALL_ANYWHERE = "callInAnyWhere";

    private final boolean audioTransmissionDisable;

    private final boolean phoneCallDisable;

    private final boolean selectFilesDisable;

    private final boolean sendCurrentLocationDisable;

    private final boolean videoCallDisable;

    private final boolean imageSendFromLocalDisable;

    private final boolean imageShootAndSendDisable;

    private final boolean videoSendFromLocalDisable;

    private final boolean videoShootAndSendDisable;

    private final boolean callAnywhereDisable;

    /**
     * All ten arguments are positional booleans of the same type, so swapping two at the call site
     * still compiles; the order in parse's return statement must match this list.
     */
    private BusinessChatConfig(boolean audioTransmissionDisable, boolean phoneCallDisable,
            boolean selectFilesDisable, boolean sendCurrentLocationDisable, boolean videoCallDisable,
            boolean imageSendFromLocalDisable, boolean imageShootAndSendDisable,
            boolean videoSendFromLocalDisable, boolean videoShootAndSendDisable, boolean callAnywherDisable) {
        this.audioTransmissionDisable = audioTransmissionDisable;
        this.phoneCallDisable = phoneCallDisable;
        this.selectFilesDisable = selectFilesDisable;
        this.sendCurrentLocationDisable = sendCurrentLocationDisable;
        this.videoCallDisable = videoCallDisable;
        this.imageSendFromLocalDisable = imageSendFromLocalDisable;
        this.imageShootAndSendDisable = imageShootAndSendDisable;
        this.videoSendFromLocalDisable = videoSendFromLocalDisable;
        this.videoShootAndSendDisable = videoShootAndSendDisable;
        this.callAnywhereDisable = callAnywherDisable;
    }

    /**
     * GWが返してきたXMLフラグメントからBusinessChatConfigを生成します。
     *
     * @param el businessChatConfigを表すXML要素
     * @return BusinessChatConfig
     */
    public static BusinessChatConfig parse(XmlElement el) {
        // Nine flags default to false, meaning the feature is allowed, when the element or its
        // attribute is missing.
        boolean audioTransmissionDisable = false;
        boolean phoneCallDisable = false;
        boolean selectFilesDisable = false;
        boolean sendCurrentLocationDisable = false;
        boolean videoCallDisable = false;
        boolean imageSendFromLocalDisable = false;
        boolean imageShootAndSendDisable = false;
        boolean videoSendFromLocalDisable = false;
        boolean videoShootAndSendDisable = false;
        // Opposite default: without an explicit nonzero callInAnyWhere value the feature counts as
        // disabled.
        boolean callAnywhereDisable = true;
        // Unlike the other config parsers, this one does not check the element name; a null
        // element keeps every default, and any non-null element is read as it is.
        if (el != null) {
            String strAudioTransmission = el.getAttribute(AUDIO_TRANSMISSION);
            // Only exactly 0 disables: audioTransmission="0" sets the flag, "1" or "2" leave it
            // false, and a non-numeric value such as "off" makes Integer.parseInt throw
            // NumberFormatException, which is not caught here.
            if (strAudioTransmission != null && Integer.parseInt(strAudioTransmission) == 0) {
                audioTransmissionDisable = true;
            }

            String strPhoneCall = el.getAttribute(PHONE_CALL);
            if (strPhoneCall != null && Integer.parseInt(strPhoneCall) == 0) {
                phoneCallDisable = true;
            }

            String strSelectFiles = el.getAttribute(SELECT_FILES);
            if (strSelectFiles != null && Integer.parseInt(strSelectFiles) == 0) {
                selectFilesDisable = true;
            }

            String strSendCurrentLocation = el.getAttribute(SEND_CURRENT_LOCATION);
            if (strSendCurrentLocation != null && Integer.parseInt(strSendCurrentLocation) == 0) {
                sendCurrentLocationDisable = true;
            }

            String strVideoCall = el.getAttribute(VIDEO_CALL);
            if (strVideoCall != null && Integer.parseInt(strVideoCall) == 0) {
                videoCallDisable = true;
            }

            // The image flags come from the image child; without that child both image flags stay
            // false.
            XmlElement elImage = el.getElement(ELEMENT_IMAGE);
            if (elImage != null) {
                String strImageSendFromLocal = elImage.getAttribute(SEND_FROM_LOCAL);
                if (strImageSendFromLocal != null && Integer.parseInt(strImageSendFromLocal) == 0) {
                    imageSendFromLocalDisable = true;
                }

                String strImageShootAndSend = elImage.getAttribute(SHOOT_AND_SEND);
                if (strImageShootAndSend != null && Integer.parseInt(strImageShootAndSend) == 0) {
                    imageShootAndSendDisable = true;
                }
            }

            // Same pattern for the video child, reusing the image attribute names.
            XmlElement elVideo = el.getElement(ELEMENT_VIDEO);
            if (elVideo != null) {
                String strVideoSendFromLocal = elVideo.getAttribute(SEND_FROM_LOCAL);
                if (strVideoSendFromLocal != null && Integer.parseInt(strVideoSendFromLocal) == 0) {
                    videoSendFromLocalDisable = true;
                }

                String strVideoShootAndSend = elVideo.getAttribute(SHOOT_AND_SEND);
                if (strVideoShootAndSend != null && Integer.parseInt(strVideoShootAndSend) == 0) {
                    videoShootAndSendDisable = true;
                }
            }

            String strCallInAnyWhere = el.getAttribute(CALL_ANYWHERE);
            // Inverted test: callInAnyWhere="1" or "5" clears the disable flag, while "0" or a
            // missing attribute leaves it true.
            if (strCallInAnyWhere != null && Integer.parseInt(strCallInAnyWhere) != 0) {
                callAnywhereDisable = false;
            }
        }
        // Ten values in constructor order, with callAnywhereDisable last.
        return new BusinessChatConfig(audioTransmissionDisable, phoneCallDisable, selectFilesDisable,
                sendCurrentLocationDisable, videoCallDisable, imageSendFromLocalDisable,
                imageShootAndSendDisable, videoSendFromLocalDisable, videoShootAndSendDisable,
                callAnywhereDisable);
    }

    public boolean isAudioTransmissionDisable() {
        return audioTransmissionDisable;
    }

    public boolean isPhoneCallDisable() {
        return phoneCallDisable;
    }

    public boolean isSelectFilesDisable() {
        return selectFilesDisable;
    }

    public boolean isSendCurrentLocationDisable() {
        return sendCurrentLocationDisable;
    }

    public boolean isVideoCallDisable() {
        return videoCallDisable;
    }

    public boolean isImageSendFromLocalDisable() {
        return imageSendFromLocalDisable;
    }

    public boolean isImageShootAndSendDisable() {
        return imageShootAndSendDisable;
    }

    public boolean isVideoSendFromLocalDisable() {
        return videoSendFromLocalDisable;
    }

    public boolean isVideoShootAndSendDisable() {
        return videoShootAndSendDisable;
    }

    public boolean isCallAnywhereDisable() {
        return callAnywhereDisable;
    }

}
