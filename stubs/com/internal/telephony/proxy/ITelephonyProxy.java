package com.internal.telephony.proxy;

/**
 * Stand-in for the app-local copy of the hidden telephony interface (no artifact): the one call the
 * app makes on the object TelephonyManager.getITelephony returns by reflection.
 */
public interface ITelephonyProxy {

    /**
     * Ends the current call; true when a call was ended.
     */
    boolean endCall();
}
