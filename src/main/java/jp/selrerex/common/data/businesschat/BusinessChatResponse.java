/*
 * Carries the result of one Spika call back to the requester and turns the Spika JSON body into an
 * outer status. For text replies the API implementation calls initWithData, which reads the JSON
 * "code" and "retry-after" fields, stores the raw text and, through validateJsonData, sets the
 * inherited code to 200 for success codes, or to 590 with the JSON "message" as text. For file
 * upload and download it skips that path, sets code 200 itself and fills the public byte field, so
 * getData returns whichever payload is set. errorMessageWithDefault later turns jsonCodeResult
 * into a localized dialog message.
 */
package jp.selrerex.common.data.businesschat;

import android.app.Activity;
import android.content.res.Resources;

import java.io.Serializable;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessChatResponse extends ApiResponse implements Serializable{
    /**
     * Spika result codes, compared against jsonCodeResult, the value of the "code" field of the
     * JSON body; BusinessChatRequest.isNeedShowDialog(int) also checks E_TOO_MANY_REQUEST.
     */
    public static final int E_SOMETHING_WENT_WRONG = 1111;

    public static final int E_INVALID_TOKEN = 1000;

    public static final int E_EXPIRED_TOKEN = 1001;

    public static final int E_DIR_NOT_WRITABLE = 1002;

    public static final int E_INVALID_LOGIN = 1003;

    public static final int E_NO_CHILD_MSGS = 1004;

    public static final int E_NOT_CHAT_MEMBER = 1005;

    public static final int E_CHAT_INACTIVE = 1006;

    public static final int E_PAGE_NOT_FOUND = 1008;

    public static final int E_CHAT_DELETED = 1007;

    public static final int E_NOT_GROUP_ADMIN = 1009;

    public static final int E_EMAIL_MISSING = 1010;

    public static final int E_TEMP_PASSWORD_NOT_VALID = 1011;

    public static final int E_LOGIN_WITH_TEMP_PASS = 1012;

    public static final int E_USERNAME_NOT_EXIST = 1013;

    public static final int E_INVALID_TEMP_PASSWORD = 1014;

    public static final int E_PASSWORD_EXIST = 1015;

    public static final int E_ROOM_LIMIT_EXCEEDED = 1016;

    public static final int E_FILE_LIMIT_EXCEEDED = 1017;

    public static final int E_ORGANIZATION_SUSPENDED = 1018;

    public static final int E_ORGANIZATION_DELETED = 1019;

    public static final int E_FAILED = 999;

    public static final int E_TOO_MANY_REQUEST = 429;

    /**
     * API_SUCCESS, STICKER_IMAGE_SUCCESS and E_PAGE_NOT_FOUND are the only codes validateJsonData
     * treats as success. Because STICKER_IMAGE_SUCCESS is 0, which is also what getJsonCode
     * returns when the body is not JSON or has no "code", such bodies end with code 200 as well.
     */
    public static final int API_SUCCESS = 2000;

    public static final int STICKER_IMAGE_SUCCESS = 0;

    /**
     * The jsoncode of the response from the spika
     */
    private int jsonCodeResult = 0;
    /**
     * The jsonresult of the response from the spika
     */
    private String jsonResult = "";
    /**
     * Raw text body set through setData; getData returns it in preference to the byte array.
     */
    private Object businessChatConnectionResponseData;
    /**
     * The responseData when the response is a byte array
     */
    public byte[] businessChatConnectionResponseByteData = null;
    /**
     * The listener of the request
     */
    private ResponseListener mBusinessChatRequestListener;
    /**
     * The uuid identifying the chat connection.
     */
    private String chatUUID = "";
    /**
     * Value of the "retry-after" field of the last body passed to initWithData, or 0 when absent
     * or unparsable.
     */
    private int timeRetry = 0;

    /**
     * Returns the localized string for each code with a branch, or the given dialogMessage
     * unchanged for any other code, such as E_NO_CHILD_MSGS, E_PAGE_NOT_FOUND or API_SUCCESS.
     * E_FAILED and E_SOMETHING_WENT_WRONG share one message, and E_TOO_MANY_REQUEST uses the
     * generic contact operation message. Needs an initialized jsonCodeResult, so call after
     * initWithData.
     */
    public String errorMessageWithDefault(String dialogMessage, final Activity activity) {

        if (jsonCodeResult == BusinessChatResponse.E_INVALID_TOKEN) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_invalid_token);
        } else if (jsonCodeResult == BusinessChatResponse.E_EXPIRED_TOKEN) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_expired_token);
        } else if (jsonCodeResult == BusinessChatResponse.E_CHAT_INACTIVE) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_chat_inactive);
        } else if (jsonCodeResult == BusinessChatResponse.E_NOT_CHAT_MEMBER) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_not_chat_member);
        } else if (jsonCodeResult == BusinessChatResponse.E_EMAIL_MISSING) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_email_missing);
        } else if (jsonCodeResult == BusinessChatResponse.E_USERNAME_NOT_EXIST) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_username_not_exist);
        } else if (jsonCodeResult == BusinessChatResponse.E_SOMETHING_WENT_WRONG) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_something_went_wrong);
        } else if (jsonCodeResult == BusinessChatResponse.E_CHAT_DELETED) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_has_been_deleted);
        } else if (jsonCodeResult == BusinessChatResponse.E_NOT_GROUP_ADMIN) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_you_are_not_a_group_admin);
        } else if (jsonCodeResult == BusinessChatResponse.E_TEMP_PASSWORD_NOT_VALID) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_temp_password_is_not_valid);
        } else if (jsonCodeResult == BusinessChatResponse.E_LOGIN_WITH_TEMP_PASS) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_login_with_temp_password);
        } else if (jsonCodeResult == BusinessChatResponse.E_FAILED) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_something_went_wrong);
        } else if (jsonCodeResult == BusinessChatResponse.E_DIR_NOT_WRITABLE) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_dir_not_writable_on_the_server);
        } else if (jsonCodeResult == BusinessChatResponse.E_INVALID_LOGIN) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_invalid_login);
        } else if (jsonCodeResult == BusinessChatResponse.E_INVALID_TEMP_PASSWORD) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_invalid_temp_password);
        } else if (jsonCodeResult == BusinessChatResponse.E_PASSWORD_EXIST) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_password_already_in_use);
        } else if (jsonCodeResult == BusinessChatResponse.E_ORGANIZATION_SUSPENDED) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_organization_suspended);
        } else if (jsonCodeResult == BusinessChatResponse.E_ORGANIZATION_DELETED) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_organization_deleted);
        } else if (jsonCodeResult == BusinessChatResponse.E_ROOM_LIMIT_EXCEEDED) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_room_limit_exceeded);
        } else if (jsonCodeResult == BusinessChatResponse.E_FILE_LIMIT_EXCEEDED) {
            dialogMessage = activity.getResources().getString(
                    StringRes2.businesschat_file_limit_exceeded);
        } else if (jsonCodeResult == BusinessChatResponse.E_TOO_MANY_REQUEST) {
            dialogMessage = activity.getResources().getString(StringRes2.Contact_Operation_Error_Message);
        }

        return dialogMessage;
    }

    /**
     * Gets the listener of the request
     *
     * @return the listener of the request
     */
    public ResponseListener getBusinessChatRequestListener() {
        return mBusinessChatRequestListener;
    }

    public String getChatUUID() {
        return chatUUID;
    }

    /**
     * For text replies the string is returned; for upload and download replies only the byte field
     * is filled, so the bytes are returned; with neither set the result is null.
     */
    public Object getData() {

        if (businessChatConnectionResponseData != null) {
            return businessChatConnectionResponseData;
        } else {
            return businessChatConnectionResponseByteData;
        }

    }

    /**
     * Reads the integer "code" of a JSON object string. For example {"code":1001} gives 1001,
     * while "abc", a missing key or a non-numeric value throws JSONException inside, which is
     * caught, and 0 is returned.
     */
    public int getJsonCode(String err) {
        int code = 0;
        try {
            JSONObject jObject = new JSONObject(err);
            if (jObject.has("code")) {
                code = jObject.getInt("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Gets value of the jsoncode of the response from the spika
     *
     * @return Value of jsoncode of the response from the spika
     */
    public int getJsonCodeResult() {
        return jsonCodeResult;
    }

    /**
     * Gets the retry time of spika request.
     *
     * @return Value of retry time of spika request.
     */
    public int getTimeRetry() {
        return timeRetry;
    }

    /**
     * Same pattern as getJsonCode for the "retry-after" key: {"retry-after":30} gives 30, anything
     * unparsable gives 0.
     */
    public int getTimeRetry(String err) {
        int time = 0;
        try {
            JSONObject jObject = new JSONObject(err);
            if (jObject.has("retry-after")) {
                time = jObject.getInt("retry-after");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;

    }

    /**
     * Order matters: both codes and the data must be stored before validateJsonData, which returns
     * early on null data and decides from jsonCodeResult. The code 0 set here is then replaced by
     * 200 or 590 for any non-null data. Returns this for chaining.
     */
    public BusinessChatResponse initWithData(final String data) {

        jsonCodeResult = getJsonCode(data);
        timeRetry = getTimeRetry(data);

        setData(data);
        setCode(0);
        validateJsonData();
        return this;
    }

    /**
     * Returns the "message" string of the JSON body, or "" when the text is not JSON or has no
     * "message" key, since getString throws JSONException then.
     */
    public String parseJsonData(final String errorMessage) {

        String parseJsonResult = "";

        try {
            JSONObject jObject = new JSONObject(errorMessage);
            parseJsonResult = jObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parseJsonResult;
    }

    /**
     * Sets the listener of the request
     *
     * @param businessChatRequestListener the listener of the request
     */
    public void setBusinessChatRequestListener(final ResponseListener businessChatRequestListener) {
        mBusinessChatRequestListener = businessChatRequestListener;
    }

    public void setChatUUID(String chatUUID) {
        this.chatUUID = chatUUID;
    }

    /**
     * Accepts any object, but validateJsonData casts it to String when the code is not a success
     * code.
     */
    public void setData(Object res) {

        this.businessChatConnectionResponseData = res;
    }

    /**
     * Example: {"code":1003,"message":"m"} sets code 590 and text "m"; {"code":2000} sets 200;
     * plain non-JSON text has code 0 and so also sets 200. Does nothing when no data was stored.
     */
    public void validateJsonData() {
        if ( businessChatConnectionResponseData == null) {
            return;
        }
        if (jsonCodeResult != BusinessChatResponse.API_SUCCESS && jsonCodeResult != BusinessChatResponse.STICKER_IMAGE_SUCCESS &&
                jsonCodeResult != BusinessChatResponse.E_PAGE_NOT_FOUND)
        {
            jsonResult = parseJsonData((String) businessChatConnectionResponseData);
            // 590 marks a Spika-level failure on the inherited code, distinct from the 200 set for
            // success.
            setCode(590);
            setText(jsonResult);
        } else {
           setCode(200);
        }
    }

}
