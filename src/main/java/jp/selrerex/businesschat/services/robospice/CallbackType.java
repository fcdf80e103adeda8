/*
 * Two callback modes whose int codes, 0 and 1, are what requests report.
 */
package jp.selrerex.businesschat.services.robospice;

public enum CallbackType{
    NO_CALLBACK(0),
    DO_CALLBACK(1);

    private int callbackType;

    CallbackType(int type) {
        this.callbackType = type;
    }

    public int getCallbackType() {
        return callbackType;
    }
}
