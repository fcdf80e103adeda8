/*
 * Implements the app's chat service contract as a single enum instance and bridges the host app to
 * the chat library and its call manager. Push intents are unpacked into strings and routed to
 * PushNotificationHelper, either as an incoming call or as an ordinary notification. Loading user
 * infos runs UserInfoTask on a background thread: it fetches an XML response through
 * XmlResponseParser with a client from createHttpClient, and then saves each user's incoming-call
 * data together with the RTC server taken from the matching service account. Activity start, stop
 * and session timeout open or close the call sockets depending on foreground state, call-anywhere
 * mode and any active call. The config setter copies the call-disable flags into UserSession, and
 * logout clears the config again.
 */
package jp.selrerex.android.ui.businesschat;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.List;

import jp.selrerex.android.data.ApiHttpClient;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.LifecycleState;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.DialogFactory;
import jp.selrerex.android.ui.view.logout.LogoutSessionListener;
import jp.selrerex.businesschat.xml.XmlResponseParser;
import jp.selrerex.businesschat.extendables.ContextAsyncTask;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.models.BusinessChatUserInfo;
import jp.selrerex.businesschat.models.UserInfoRequest;
import jp.selrerex.businesschat.models.UserInfoResponse;
import jp.selrerex.businesschat.models.greendao.DaoMaster;
import jp.selrerex.businesschat.models.greendao.DatabaseHelper;
import jp.selrerex.businesschat.utils.PushNotificationHelper;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.businesschat.views.folder.FolderItem;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.businesschat.BusinessChatRequest;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.data.businesschat.SelrerexActivityDelegate;
import jp.selrerex.common.data.config.BusinessChatConfig;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.library.resources.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Process-wide singleton that holds mutable chat state. Login, logout and session timeout are
 * passed to the BusinessChatManager of the jp.selrerex.businesschat package, which shares this
 * simple name.
 */
public enum BusinessChatManager implements BusinessChatService {

    /**
     * The only constant, so every caller shares the fields below; they are plain fields, read and
     * written by whatever thread calls the accessors.
     */
    INSTANCE;

    /**
     * Null until setBusinessChatConfig is called, and null again after logoutBusinessChatIfNeeded.
     */
    private BusinessChatConfig businessChatConfig = null;

    private SelrerexActivityDelegate mSelrerexActivityInterface;
    /**
     * Only touched through setUUID and getUUID here.
     */
    private String mChatUUID;
    private FolderItem rootDepartmentFolderItem;
    /**
     * Dialog owned by handleProgress; null whenever no dialog from that method is held.
     */
    private ProgressDialog progressBar;

    /**
     * Both flags start false until the matching setter is called.
     */
    private boolean isBusinessChatServerSupportReadPush;
    private boolean isBusinessChatServerSupportDepartment;
    /**
     * Property key looked up in a service account's property list to find its RTC server address.
     */
    private static final String KEY_RTC_SERVER = "rtcServer";

    @Override
    public void setSelrerexActivityInterface(SelrerexActivityDelegate selrerexActivityInterface) {
        this.mSelrerexActivityInterface = selrerexActivityInterface;
    }

    @Override
    public SelrerexActivityDelegate getSelrerexActivityInterface() {
        return mSelrerexActivityInterface;
    }

    @Override
    public void initializeBusinessChat(Application application) {
        SpikaEnterpriseApp.initialize(application);
    }

    @Override
    public boolean containsChatIDKeyBusinessChat(Intent intent) {
        // Returns false rather than failing when the intent carries no extras bundle.
        return intent.getExtras() != null && intent.getExtras().containsKey("chat_id");
    }

    @Override
    public boolean isAvailableBusinessChat() {
        // ICE_CREAM_SANDWICH_MR1 is API level 15, so older devices report chat as unavailable.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    @Override
    public void onHandleIntentBusinessChat(Intent intent, Context context) {
        Bundle extras = intent.getExtras();
        if (!extras.isEmpty()) {
            // Missing keys leave these fields as empty strings, except messageId, which stays null
            // so the notification helper can tell that no message id was sent.
            String chatId = "", organizationId = "", firstname = "", lastname = "", type = "", chatPassword = "", senderId = "",
                    sendUserId = "", fromWhichBusinessChat = "", messageId = null;
            if (extras.containsKey("chat_id")) {
                chatId = extras.getString("chat_id");
            }
            if (extras.containsKey("organization_id")) {
                organizationId = extras.getString("organization_id");
            }
            if (extras.containsKey("firstname")) {
                firstname = extras.getString("firstname");
            }
            if (extras.containsKey("lastname")) {
                lastname = extras.getString("lastname");
            }
            if (extras.containsKey("type")) {
                type = extras.getString("type");
            }
            if (extras.containsKey("chat_password")) {
                chatPassword = extras.getString("chat_password");
            }
            if (extras.containsKey("user_id")) {
                // "user_id" fills sendUserId, while "sender_id" below fills senderId; both are
                // passed on the call path.
                sendUserId = extras.getString("user_id");
            }
            if (extras.containsKey("message_id")) {
                messageId = extras.getString("message_id");
            }
            if (extras.containsKey("fromWhichBusinessChat")) {
                // Only the call branch uses fromWhichBusinessChat.
                fromWhichBusinessChat = extras.getString("fromWhichBusinessChat");
            }

            if (extras.containsKey("sender_id")) {
                senderId = extras.getString("sender_id");
            }

            // push type 4 announces an incoming call
            if (type.equals(String.valueOf(4))) {
                Log.d("SpikaExtension", "new call from organizationId :" + organizationId);
                // The call path takes the chat, origin, sender, names and user id, but not the
                // message id or chat password.
                PushNotificationHelper.handlePushWhenReceivedCallAndOffline(context, chatId, fromWhichBusinessChat, senderId,firstname, lastname, sendUserId);
            } else {
                // Every type other than 4 goes here with message id, organization, password and
                // the raw type string.
                PushNotificationHelper.handlePushNotification(chatId, messageId, organizationId, firstname, lastname, chatPassword, type, sendUserId, context);
            }
        }
    }

    @Override
    public void loadUserInfosOfBusinessChatServices(@NonNull BaseActivity selrerexActivity, List<ServiceAccount> accountList) {
        // With call-anywhere mode disabled nothing is fetched, so previously stored user infos are
        // neither refreshed nor cleared.
        if (jp.selrerex.businesschat.utils.UserSession.isCallAnywhereModeDisable()) return;
        doGetBusinessChatUserInfos(selrerexActivity, accountList);
    }

    private void doGetBusinessChatUserInfos(@NonNull BaseActivity baseActivity, List<ServiceAccount> accountList) {
        // The pool executor lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the serial default; the activity serves as both context and owner, and no
        // progress dialog is requested.
        new UserInfoTask(baseActivity, false, baseActivity, accountList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    final void saveBusinessChatUserInfos(@NonNull BaseActivity baseActivity, List<BusinessChatUserInfo> businessChatUserInfoList, List<ServiceAccount> accountList) {
        // Stored infos are cleared before the null or empty check, so each successful response
        // replaces the earlier set, and an empty list leaves none stored.
        SpikaEnterpriseApp.getRetainSharedPreferences().clearUserInfos();
        if (businessChatUserInfoList == null || 0 == businessChatUserInfoList.size())
            return;
        int serviceKey;
        for (BusinessChatUserInfo businessChatUserInfo : businessChatUserInfoList) {
            // The provider number is both the stored service key and the lookup key for the RTC
            // server; for example, provider 3 is stored as "3" with the rtcServer text of the
            // account found for 3.
            serviceKey = businessChatUserInfo.getProviderNo();
            UserSession.setUserInfoForIncomingCall(baseActivity, SpikaEnterpriseApp.getRetainSharedPreferences().instance(), String.valueOf(businessChatUserInfo.getUserId()),
                    String.valueOf(serviceKey), getWebRtCServerFromService(serviceKey, accountList));
        }
    }

    /**
     * Returns an empty string when no account matches the provider or when the account has no
     * rtcServer property; if several properties have that key, the first one wins.
     */
    private String getWebRtCServerFromService(int providerNo, List<ServiceAccount> accountList) {
        ServiceAccount serviceAccount = ServiceAccountUtil.find(accountList, providerNo);
        if (serviceAccount == null) {
            return "";
        }

        List<PropertyItem> organList = serviceAccount.getList();
        for (PropertyItem it : organList) {
            switch (it.getKey()) {
                case KEY_RTC_SERVER:
                    return it.getText();
            }
        }
        return "";
    }

    @Override
    public void setBusinessChatConfig(BusinessChatConfig businessChatConfig) {
        this.businessChatConfig = businessChatConfig;
        // Passing null leaves the UserSession call flags as they were set by the last non-null
        // config.
        if (this.businessChatConfig == null) return;

        // These flags feed UserSession; isCallAnywhereModeDisable there gates the loading, socket
        // and call-state methods of this class.
        jp.selrerex.businesschat.utils.UserSession.setIsPhoneCallDisable(this.businessChatConfig.isPhoneCallDisable());
        jp.selrerex.businesschat.utils.UserSession.setIsVideoCallDisable(this.businessChatConfig.isVideoCallDisable());
        jp.selrerex.businesschat.utils.UserSession.setIsCallAnywhereDisable(this.businessChatConfig.isCallAnywhereDisable());
    }

    public BusinessChatConfig getBusinessChatConfig() {
        return businessChatConfig;
    }

    public void releaseBusinessChatConfig() {
        businessChatConfig = null;
    }

    @Override
    public void autoLoginBusinessChat(@NonNull Activity activity, List<ServiceAccount> accountList, int chatId) {
        // Login handling lives in the library singleton of the same simple name; this class holds
        // no login state of its own.
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.autoLoginBusinessChat(activity, accountList, chatId);
    }

    @Override
    public void requireLoginBusinessChat(@NonNull Activity activity, List<ServiceAccount> accountList, int chatID) {
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.requireLoginBusinessChat(activity, accountList, chatID);
    }

    /**
     * Wipes all stored chat data in SpikaEnterprise.db by dropping every greenDAO table and
     * recreating them empty; the true arguments make the drop tolerate missing tables and the
     * create tolerate existing ones.
     */
    public void dropCreateDatabase(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context, "SpikaEnterprise.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, true);
        // Closing the helper also closes the writable database opened above.
        helper.close();
    }

    @Override
    public void logoutBusinessChatIfNeeded(@NonNull Context context, LogoutSessionListener listener) {
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.logoutBusinessChatIfNeeded(context, listener);
        // The config is cleared once the library call returns, so getBusinessChatConfig yields
        // null from then on until a new config is set.
        releaseBusinessChatConfig();
    }

    public String getUUID() {
        return mChatUUID;
    }

    public void setUUID(String UUID) {
        this.mChatUUID = UUID;
    }

    /**
     * With true, any showing dialog is replaced by a new network dialog; with false, it is hidden.
     * Any exception from creating, showing or dismissing is printed and swallowed, so callers
     * never see a failure.
     */
    public void handleProgress(Context context, boolean shouldHandle) {
        try {
            if (shouldHandle) {
                //a dialog from an earlier call is replaced by a new one
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                    progressBar = null;
                }
                progressBar = DialogFactory.createNetDialog(context);
                progressBar.show();
            } else {
                //hide the dialog if it is showing
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                // The reference is dropped even when the dialog was not showing, so the next true
                // call always builds a fresh one.
                progressBar = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRootDepartmentFolderItem(FolderItem folderItem) {
        this.rootDepartmentFolderItem = folderItem;
    }

    public FolderItem getRootDepartmentFolderItem() {
        return rootDepartmentFolderItem;
    }

    /**
     * The application must be a SelrerexApplication, because every cast here assumes it.
     */
    final ApiHttpClient createHttpClient(@NonNull BaseActivity baseActivity) {
        // The client takes its language from resources and its charset, app version, launch-mode
        // flag and server version from the application object.
        ApiHttpClient httpClient = new ApiHttpClient(baseActivity.getApplication().getResources().getString(R.string.client_language),
                                                     ((SelrerexApplication) baseActivity.getApplication()).getContentCharset(),
                                                     ((SelrerexApplication) baseActivity.getApplication()).getAppVersion(),
                                                     ((SelrerexApplication) baseActivity.getApplication()).isMcForGwLanchMode(),
                                                     ((SelrerexApplication) baseActivity.getApplication()).getServerVersion());
        httpClient.setContextUri(((SelrerexApplication) baseActivity.getApplication()).getContextUri());
        // Every request made with this client carries the chat library's stored token as the
        // businesschatToken parameter.
        httpClient.setRequestParameter("businesschatToken", SpikaEnterpriseApp.getSharedPreferences().getToken());
        return httpClient;
    }

    public void setIsBusinessChatSupportReadPush(boolean isSupport) {
        this.isBusinessChatServerSupportReadPush = isSupport;
    }

    public void setIsBusinessChatSupportDepartment(boolean isSupport) {
        this.isBusinessChatServerSupportDepartment = isSupport;
    }

    public boolean isBusinessChatServerSupportReadPush() {
        return isBusinessChatServerSupportReadPush;
    }

    public boolean isBusinessChatServerSupportDepartment() {
        return isBusinessChatServerSupportDepartment;
    }

    @Override
    public void postNetAccessError(int httpCode, ApiRequest request) {
        // Only chat requests have a response receiver; null and other request types are ignored,
        // and the receiver is told of the failure without the HTTP code.
        if (request == null) {
            return;
        }
        if (!(request instanceof BusinessChatRequest)) {
            return;
        }
        ((BusinessChatRequest) request).getResponseReceiver().onRequestFailure(request);
    }

    @Override
    public boolean isBusinessChatIncomingCallInCallAnywhereMode() {
        // Reports an incoming call only while call-anywhere mode is enabled, whatever CallManager
        // reports.
        return !jp.selrerex.businesschat.utils.UserSession.isCallAnywhereModeDisable() && CallManager.INSTANCE.isBusinessChatIncomingCall();
    }

    @Override
    public boolean isBusinessChatCallingInCallAnywhereMode() {
        return !jp.selrerex.businesschat.utils.UserSession.isCallAnywhereModeDisable() && CallManager.INSTANCE.isBusinessChatCalling();
    }

    @Override
    public void onActivityChanged(@NonNull Activity activity) {
        CallManager.INSTANCE.onActivityChanged(activity);
    }

    @Override
    public void onActivityStop(@NonNull Activity activity) {
        // With call-anywhere mode disabled, stopping an activity never touches the sockets.
        if (jp.selrerex.businesschat.utils.UserSession.isCallAnywhereModeDisable()) {
            return;
        }
        // Sockets close only once the whole app is in the background and no call is ringing or in
        // progress, so an active call keeps its connection.
        if (SelrerexApplication.getActivityVisible() == LifecycleState.BACKGROUND) {
            if (!CallManager.INSTANCE.isBusinessChatIncomingCall() && !CallManager.INSTANCE.isBusinessChatCalling()) {
                Log.d("SpikaExtension", "stop Socket");
                CallManager.INSTANCE.stopAllConnectionToSocket(activity);
            }
        }
    }

    @Override
    public void onActivityStart(@NonNull Activity activity) {
        if (jp.selrerex.businesschat.utils.UserSession.isCallAnywhereModeDisable())
            return;
        // Mirrors onActivityStop: sockets reopen only when the app comes back to the foreground,
        // no call is active and the library reports a login.
        if (SelrerexApplication.getActivityVisible() == LifecycleState.RETURNED_TO_FOREGROUND) {
            if (!CallManager.INSTANCE.isBusinessChatIncomingCall() && !CallManager.INSTANCE.isBusinessChatCalling()) {
                if (jp.selrerex.businesschat.BusinessChatManager.INSTANCE.isLoggedIn()) {
                    Log.d("SpikaExtension", "restart Socket");
                    CallManager.INSTANCE.startAllConnectionToSocket(activity);
                }
            }
        }
    }

    @Override
    public void sessionTimeout(@NonNull Activity activity) {
        // Without a login nothing happens; otherwise the library handles the timeout first, and
        // then the call manager handles its sockets with the application context.
        if (!jp.selrerex.businesschat.BusinessChatManager.INSTANCE.isLoggedIn()) {
            return;
        }
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.sessionTimeOut(activity);
        CallManager.INSTANCE.handleSocketWhenSessionTimeOut(activity.getApplicationContext());
    }

    /**
     * Background fetch of the user infos; it keeps the activity and account list so onPostExecute
     * can save the result with them.
     */
    private class UserInfoTask extends ContextAsyncTask<Void, Void, UserInfoResponse> {

        final List mAccountList;
        final BaseActivity mBaseActivity;

        UserInfoTask(Context context, boolean makeShowProgressDialog, BaseActivity baseActivity, List accountList) {
            super(context, makeShowProgressDialog);
            mBaseActivity = baseActivity;
            mAccountList = accountList;
        }

        /**
         * Overridden as empty, so ContextAsyncTask's own pre-execute step does not run.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected UserInfoResponse doInBackground(Void... args) {
            UserInfoRequest request = new UserInfoRequest(mBaseActivity.getSelrerexApplication().getLoginSession());

            // Cancellation is checked once, before parsing and network access; a cancel after this
            // point does not stop the request.
            if (isCancelled()) {
                return null;
                //canceled
            }

            XmlPullParserFactory factory;
            XmlPullParser parser;
            try {
                factory = XmlPullParserFactory.newInstance();
                parser = factory.newPullParser();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                // A parser setup failure yields null, which onPostExecute handles in the same way
                // as a failed request.
                return null;
            }
            XmlResponseParser xmlResponseParser = new XmlResponseParser(parser, createHttpClient(mBaseActivity));
            try {
                // Any exception from the request is printed and turned into null, so nothing is
                // thrown out of the background thread.
                return xmlResponseParser.getBusinessChatUserInfoList(request);
            } catch (NetAccessException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return  null;
            }
        }

        @Override
        protected void onPostExecute(UserInfoResponse response) {
            // The superclass step runs before the result is checked.
            super.onPostExecute(response);
            if (response != null ) {
                // Only a 200 response triggers saving; a null or non-200 response leaves the
                // stored infos unchanged.
                if (response.getCode() == 200) {
                    saveBusinessChatUserInfos(mBaseActivity, response.getBusinessChatUserInfoList(), mAccountList);
                }
            }
        }

        /**
         * Empty on purpose, so a cancelled task saves nothing and leaves no other effect.
         */
        @Override
        protected void onCancelled() {
        }
    }

}
