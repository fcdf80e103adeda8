package jp.selrerex.common.data.businesschat;

import java.io.Serializable;
import java.util.HashMap;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ResponseListener;

/**
 * Request for one Spika call through the proxy. The parameter map uses the keys defined in
 * BusinessChatApiImpl and must be set before sending; a null map makes sending throw
 * NullPointerException.
 */
public class BusinessChatRequest extends ApiRequest implements Serializable{
    /**
     * The uuid identifying the chat connection of the request.
     **/
    private String businessChatConnectionIdentifiedUUID = "";
    /**
     * parameters of businesschat server url <key:value>.
     **/
    private HashMap<String, Object> businessChatConnectionParam;

    /**
     * Receives the response and is also copied into the response context before sending.
     */
    private ResponseListener mChatResponseReceiver;

    /**
     * The message to be shown, when the <b> need_show_dialog </b> is true.
     */
    private String dialogMessage = "";

    /**
     * Whether to show a dialog. Default is true.
     */
    private boolean needShowDialog = true;

    /**
     * Extra switch for code 429 only; it counts only while needShowDialog is also true.
     */
    private boolean needShowDialogTooMany = true;

    /**
     * Providerno
     */
    private int mProviderNo;

    public BusinessChatRequest(String actionId) {

        super(actionId);
    }

    /**
     * Gets businessChatConnectionIdentifiedUUID.
     *
     * @return Value of businessChatConnectionIdentifiedUUID.
     */
    public String getBusinessChatConnectionIdentifiedUUID() {
        return businessChatConnectionIdentifiedUUID;
    }

    /**
     * Gets parameters of businesschat server url.
     *
     * @return Value of parameters of businesschat server url.
     */
    public HashMap<String, Object> getBusinessChatConnectionParameter() {
        // Returns the map itself, so changes to it change this request.
        return businessChatConnectionParam;
    }

    /**
     * Gets the message to be shown.
     *
     * @return Value of the  message to be shown.
     */
    public String getDialogMessage() {
        return dialogMessage;
    }

    /**
     * Gets Providerno.
     *
     * @return Value of Providerno.
     */
    public int getProviderNo() {
        return mProviderNo;
    }

    public ResponseListener getResponseReceiver() {
        return mChatResponseReceiver;
    }

    public boolean isNeedShowDialog() {
        return needShowDialog;
    }

    /**
     * For 429 both flags must be true; any other code uses needShowDialog alone. Example:
     * needShowDialog true, tooMany false: 429 gives false, 500 gives true.
     */
    public boolean isNeedShowDialog(int code) {
        if (code == BusinessChatResponse.E_TOO_MANY_REQUEST) {
            return needShowDialog && needShowDialogTooMany;
        } else {
            return needShowDialog;
        }
    }

    public boolean isNeedShowDialogTooMany() {
        return needShowDialogTooMany;
    }

    /**
     * Sets businessChatConnectionIdentifiedUUID.
     *
     * @param businessChatConnectionIdentifiedUUID businessChatConnectionIdentifiedUUID.
     */
    public void setBusinessChatConnectionIdentifiedUUID(String businessChatConnectionIdentifiedUUID) {
        this.businessChatConnectionIdentifiedUUID = businessChatConnectionIdentifiedUUID;
    }

    /**
     * Sets parameters of businesschat server url.
     *
     * @param businessChatConnectionParam parameters of businesschat server url.
     */
    public void setBusinessChatConnectionParameter(HashMap<String, Object> businessChatConnectionParam) {
        this.businessChatConnectionParam = businessChatConnectionParam;
    }

    /**
     * Sets the message to be shown.
     *
     * @param dialogMessage the message to be shown.
     */
    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }


    public void setNeedShowDialog(boolean needShowDialog) {
        this.needShowDialog = needShowDialog;
    }

    public void setNeedShowDialogTooMany(boolean needShowDialogTooMany) {
        this.needShowDialogTooMany = needShowDialogTooMany;
    }

    /**
     * Sets Providerno.
     *
     * @param providerno Providerno.
     */
    public void setProviderNo(final int providerno) {
        mProviderNo = providerno;
    }

    public void setResponseReceiver(final ResponseListener observer) {
        mChatResponseReceiver = observer;
    }
}
