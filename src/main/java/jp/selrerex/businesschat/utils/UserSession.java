package jp.selrerex.businesschat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.listeners.ProgressListener;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;
import jp.selrerex.msteam.repository.MSTUser2;
import jp.selrerex.resources.R;

/**
 * The signed-in chat user and the connection settings of the chat service, plus the call
 * switches of the service configuration and small stream helpers.
 */
public class UserSession {

    private static final String PREFS = "spikaUserSession";
    private static final String KEY_CHAT_PASSWORD = "chat_password_";
    private static final String KEY_HOST = "_host";
    private static final String KEY_WEBRTC_HOST = "_webrtc_host";

    private static String sHost;
    private static String sWebRTCHost;
    private static String sUsername;
    private static String sPassword;
    private static ActiveUser sUser;
    private static int sOrganizationId;

    private static boolean sPhoneCallDisable;
    private static boolean sVideoCallDisable;
    private static boolean sCallAnywhereDisable;

    public static void setHost(String host) {
        sHost = host;
    }

    public static String getHost() {
        return sHost;
    }

    public static void setWebRTCHost(String host) {
        sWebRTCHost = host;
    }

    public static String getWebRTCHost() {
        return sWebRTCHost;
    }

    public static void setUsername(String username) {
        sUsername = username;
    }

    public static String getUsername() {
        return sUsername;
    }

    public static void setPassword(String password) {
        sPassword = password;
    }

    public static String getPassword() {
        return sPassword;
    }

    /**
     * Sets the user of the login reply; its organization, when present, becomes the current one.
     */
    public static void setUser(ActiveUser user) {
        sUser = user;
        if (user != null && user.organization != null && !TextUtils.isEmpty(user.organization.id)) {
            try {
                sOrganizationId = Integer.parseInt(user.organization.id);
            } catch (NumberFormatException e) {
                sOrganizationId = 0;
            }
        }
    }

    public static ActiveUser getUser() {
        return sUser;
    }

    /**
     * The same user read into the model of the Teams-like chat; null when nobody is signed in.
     */
    public static MSTUser2 getMSTUser() {
        if (sUser == null) {
            return null;
        }
        return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .convertValue(sUser, MSTUser2.class);
    }

    /**
     * The id of the signed-in user as text; "" when nobody is signed in.
     */
    public static String getUserId() {
        return sUser == null ? "" : String.valueOf(sUser.getId());
    }

    public static int getOrganizationId() {
        return sOrganizationId;
    }

    public static void setIsPhoneCallDisable(boolean disable) {
        sPhoneCallDisable = disable;
    }


    public static void setIsVideoCallDisable(boolean disable) {
        sVideoCallDisable = disable;
    }


    public static void setIsCallAnywhereDisable(boolean disable) {
        sCallAnywhereDisable = disable;
    }

    public static boolean isCallAnywhereModeDisable() {
        return sCallAnywhereDisable;
    }

    /**
     * Forgets the user and the stored room passwords.
     */
    public static void logout(Context context) {
        sUser = null;
        sOrganizationId = 0;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    /**
     * Keeps the password of a protected room so it is not asked again.
     */
    public static void storeChatPassword(Context context, String password, String chatId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CHAT_PASSWORD + chatId, password).apply();
    }

    /**
     * The password stored for the room, or null.
     */
    public static String getChatPassword(Context context, String chatId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CHAT_PASSWORD + chatId, null);
    }


    /**
     * Remembers, for incoming calls, which service (provider number) and WebRTC server belong to
     * a chat user id.
     */
    public static void setUserInfoForIncomingCall(Context context, SharedPreferences prefs, String userId, String providerNo, String webRTCHost) {
        prefs.edit().putString(userId + KEY_HOST, providerNo).putString(userId + KEY_WEBRTC_HOST, webRTCHost).apply();
    }

    /**
     * The provider number stored for the user, or null.
     */
    public static String getUserInfoForIncomingCalll(SharedPreferences prefs, String userId) {
        return prefs.getString(userId + KEY_HOST, null);
    }

    public static String getWebRTCHostOfUser(Context context, SharedPreferences prefs, String userId) {
        return prefs.getString(userId + KEY_WEBRTC_HOST, "");
    }

    /**
     * Text for a Spika error code: the text of BusinessChatResponse.errorMessageWithDefault, read
     * through the screen of the context; the generic error text for other codes.
     */
    public static String errorDescriptions(Context context, int code) {
        String text = context.getString(R.string.e_something_went_wrong);
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return text;
        }
        return new BusinessChatResponse().initWithData("{\"code\":" + code + "}").errorMessageWithDefault(text, (Activity) context);
    }

    /**
     * Paths of the pictures in the device gallery, newest first.
     */
    public static List<String> getAllShownImagesPath(Activity activity) {
        List<String> paths = new ArrayList<String>();
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return paths;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(column));
            }
        } finally {
            cursor.close();
        }
        return paths;
    }

    public static void copyStream(InputStream in, OutputStream out) {
        copyStream(in, out, 0, null);
    }

    /**
     * Copies in to out; the listener gets max first, then the bytes copied so far, then finish.
     * Errors are printed and end the copy without finish.
     */
    public static void copyStream(InputStream in, OutputStream out, long max, ProgressListener listener) {
        if (listener != null) {
            listener.onSetMax(max);
        }
        byte[] buffer = new byte[8192];
        long total = 0;
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
                if (listener != null) {
                    listener.onProgress(total);
                }
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (listener != null) {
            listener.onFinish();
        }
    }
}
