/*
 * Runs a bound Android service that exposes the ISTService binder API to client apps and relays
 * their requests to a separately bound MainController. A client first calls startSession to get a
 * numeric session ID and to register the event types it wants. Every later call is checked against
 * the Session map. Call-control methods check the allowed actions, derived from the cached
 * TelephoneState in st465_info, and then call IMainController directly; most other operations are
 * handed to a request object built from the controller and the caller's SessionInfo. Controller
 * notifications replace st465_info, are turned into an Event and are broadcast to each session
 * whose event list matches the update kind. A consultation call is split in two: the number is
 * stored, startTransfer runs, and a later notification schedules a delayed dial on a Timer thread.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.ChangeAudioDevice;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.ExportProfile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetHoldToneList;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetIncomingLampList;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetProfileDefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetProfileList;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetProfileRingtoneInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetProfileUserInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetProfileVolumeInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetRingtoneList;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetUseProfileInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetVibrationList;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.ImportConfigureFile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.Initialize;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.Login;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.LoginCancel;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.LoginChangeProfile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.Logout;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.MakeNewProfile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.RemoveProfile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.RenameProfile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetMicMute;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetProfileDefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetProfileRingtoneInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetProfileUserInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetProfileVolumeInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetUseProfileInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StartHoldToneTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StartIncomingLampTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StartRingtoneTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StartVibrationTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StopHoldToneTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StopIncomingLampTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StopRingtoneTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StopVibrationTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.Uninitialize;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.GetImHistory;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.GetImSendHistory;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.RemoveImHistory;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.RemoveImSendHistory;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.ResendIm;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.SendIm;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.SetImHistoryProtect;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.StopImIncomingAction;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level4.LogoutNotUnregister;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level5.CallPickup;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level5.CallVm;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level5.StopVmIncomingAction;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level6.CallPickupWithScreen;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level6.CallVmWithScreen;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level6.DialCallWithScreen;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.HoldToneList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainControllerCallback;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistory;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistorySummary;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImMultiSendHistory;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IncomingLampList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ProfileListInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.RingtoneInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.RingtoneList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.TalkState;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.TelephoneState;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.UserInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.VibrationList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.VolumeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Binder threads, controller callback threads and Timer threads all read and write the same fields
 * here: the Session map, st465_info, profileList, mMainController and consultationCallSessionID.
 * Only the Session iterations and the insert and remove in startSession and endSession hold the
 * map's monitor.
 */
public class STService extends Service{

    /**
     * Read only by normalizeDialNumber. A 40-character number on a profile that is not in
     * transceiver mode is cut to its first 36 characters; a number of 36 characters or fewer is
     * passed through unchanged.
     */
    private static final int DIAL_MAX_LENGTH = 36; //発信時のダイヤル長制限

    /**
     * Stays null until onCreate sets it. getVersion returns it next to the fixed API level "6".
     */
    String Version = null; //STServiceのバージョン

    /**
     * Keys are the decimal strings of the int IDs that createSessionID returns, so session 7 is
     * stored under "7". Each value holds that client's callbackList, its EventTypeList, its
     * APILevel and the consultation-call flag and number.
     */
    HashMap<String, SessionInfo> Session = new HashMap<String, SessionInfo>(); //Sessionリスト
    /**
     * startSession refuses a new session once the map already holds this many entries, and returns
     * the session string "-101".
     */
    private static final int SESSION_LIMIT = 100; 	//最大セッション
    /**
     * createSessionID starts probing at this value plus one, so IDs keep rising (1, 2, 3, and so
     * on) even after older sessions end. They are not reused straight away.
     */
    private int lastSessionID=0; //createSessionIDで作成したSessionIDを保持する。

    /**
     * Cache used by getProfileName. updateProfileList replaces it on every readLoginStatus, and
     * getProfileList replaces it as well. It becomes null when the fetch fails.
     */
    ProfileListInfo[] profileList = null; //プロファイルリスト情報

    /**
     * Holds the most recent controller state. getSt465Info fetches it only while it is null, and
     * onTelStateChange replaces it with each notification. isReadyAction, getStatus and
     * getLoginStatus all read from this single copy.
     */
    TelephoneState st465_info = null; //ST連携情報

    /**
     * Set in onServiceConnected and set to null on disconnect. checkMainAPI turns a null here into
     * a RemoteException, so requests that arrive while it is unbound fail in their catch blocks.
     */
    IMainController mMainController = null; //MainControllerⅠF

    // ConsultationCallを呼んだSessionIDを、IMainControllerCallbackで保持するための変数。
    private String consultationCallSessionID = null;

    // コールバック通知中フラグ。
    volatile boolean isCallback = false;

    //IMainControllerと接続する。
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        // Runs on the main thread after the asynchronous bind started in onCreate succeeds.
        // Requests handled before this point see a null controller.
        public void onServiceConnected(ComponentName name, IBinder service) {
            OpenApiLog.getInstance().log("MainController Connected.");

            // The field must be assigned before addCallback, because addCallback calls
            // checkMainAPI on it and would otherwise throw.
            mMainController = IMainController.Stub.asInterface(service);
            // Registers mCallback so that state changes start to flow into mainControllerCallback.
            // The registration is redone only by a later reconnect.
            addCallback();
        }

        // Nothing is re-bound here. Until the system reconnects, every request that reaches
        // checkMainAPI fails.
        public void onServiceDisconnected(ComponentName name) {
            OpenApiLog.getInstance().log("MainController Disconnected.");

            // From here on checkMainAPI throws, so controller-backed calls return false or null,
            // or an error response.
            mMainController = null;
        }
    };

    // This callback will be called from MainController class.
    private IMainControllerCallback mCallback = new IMainControllerCallback.Stub() {

        //MainControllerでエラーが発生した場合。
        @Override
        public void onError(int error) throws RemoteException {
            // Controller errors are wrapped as an ErrorStatus event with mError -1.
            // isRequestEventType matches -1 only against EventType.ErrorStatus, so only sessions
            // that asked for ErrorStatus receive it.
            OpenApiLog.getInstance().error("MainController.onError Start. -> [" + error + "]");

            // The same event object is delivered to every matching session.
            ErrorStatus event = new ErrorStatus();
            event.mErrorCode = error;

            Event event2 = new Event();
            event2.mEventType = EventType.ErrorStatus;
            event2.mErrorStatus = event;
            event2.mError = -1;

            // Holds the map's monitor so that startSession and endSession, which also lock it,
            // cannot change the key set during the loop.
            synchronized (Session) {
            for (String key : Session.keySet()) {

                SessionInfo session = Session.get(key);
                if ( isRequestEventType(-1, session.EventTypeList)) {
                    execUpdate(event2, session.callbackList);
                }
            }
            }
        }

        //ST465連携情報が変わった場合。
        @Override
        public void onTelStateChange(TelephoneState st465_info) throws RemoteException {
            // While this flag is true, execDialCall on the Timer thread reschedules itself instead
            // of dialing, so the delayed dial never overlaps a notification still being processed.
            isCallback = true;
            try {
                OpenApiLog.getInstance().log("MainController.onTelStateChange Start.");

                // Caches the new state, may realign the controller's profile, broadcasts to
                // matching sessions and, when needed, schedules the consultation dial.
                mainControllerCallback(st465_info);
            } finally {
                // Cleared in finally so that an exception in mainControllerCallback cannot leave
                // pending dials deferred for good.
                isCallback = false;
            }
        }

        @Override
        public void notifyOnBluetoothDeviceDiscoveryFinish(List<String> infoList,
                int mode) throws RemoteException {
        }
    };

    //---------IMainController Callback Start---------------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is allowed only when the intent action equals the fully qualified name of
        // ISTService. Any other action gets null, and the client's bind fails.
        OpenApiLog.getInstance().log("onBind.");
        if (ISTService.class.getName().equals(intent.getAction())) {
            return mISTService_Interface;
        }

        OpenApiLog.getInstance().error("Not Found ISTService Class.");
        return null;
    }

    @Override
    public void onCreate() {
        // The platform requires the super call before the service sets its own state.
        super.onCreate();
        OpenApiLog.getInstance().log("onCreate Start.");
  
        // This is the value that getVersion reports.
        Version = "9.1.0.1";

        // BIND_AUTO_CREATE starts MainController if it is not running yet. A true result only
        // means the bind was requested; mMainController is filled in later by onServiceConnected.
        if (!bindService(new Intent(this, MainController.class),
                mServiceConnection, Context.BIND_AUTO_CREATE)) {
            // On failure the service stays alive with a null controller, and every
            // controller-backed request fails through checkMainAPI.
            OpenApiLog.getInstance().error("IMainController bind Failed.");
            return;
        }
        OpenApiLog.getInstance().log("IMainController bind Success.");
    }

    @Override
    public void onDestroy() {
        // Tear-down order: kill the client callback lists, clear the sessions, deregister from the
        // controller and then unbind.
        OpenApiLog.getInstance().log("onDestroy Start.");

        //登録されていたCallbackを削除する。
        for (String key : Session.keySet()) {
            // kill() unregisters all of that session's client callbacks and makes later register
            // calls on the list return false.
            Session.get(key).callbackList.kill();
        }
        // セッションリストを破棄する。
        if (!Session.isEmpty()) {
            // After this no session ID passes isSession.
            Session.clear();
        }

        //MainControllerのコールバックとバインドを解除する。
        if (mMainController != null) {
            // The controller callback is removed while the binder is still connected.
            removeCallback();
        }
        // The binding is released whether or not the controller is currently connected.
        unbindService(mServiceConnection);
        // The platform requires the super call to finish destruction.
        super.onDestroy();
    }

    /**
     * Binder stub returned from onBind. Its methods run on binder threads. Each one logs and
     * checks the session; call-control methods also check isReadyAction before calling the
     * controller, and the rest build a request object from mMainController and the session.
     */
    private final ISTService.Stub mISTService_Interface = new ISTService.Stub() {
        // Succeeds only when the user is logged in and the cached call state is 3, the only state
        // whose action list contains AnswerCall. The result is false on an unknown session, when
        // not ready, on a false controller result or on a RemoteException.
        public boolean answerCall(String sessionID)  {
            OpenApiLog.getInstance().log("answerCall Start. -> ID[" + sessionID +"]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if ( !isReadyAction(CallAction.AnswerCall) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            //MainAPI "answerCall()" コール
            try {
                // Turns a null controller into a RemoteException, so the catch below handles both
                // a missing connection and a remote failure.
                checkMainAPI();
                boolean result = mMainController.answerCall();
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.answerCall is Failed");
                    return false;
                }
                return true;
            } catch ( RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }


        // No ready check is made here. The CallPickup object receives the controller and the
        // session, together with the number and 0, and its boolean is returned unchanged.
        public boolean callPickup(String sessionID, String callNumber) {
            OpenApiLog.getInstance().log("callPickup Start. -> ID[" + sessionID + "] number[" + callNumber + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //コール準備完了判定はAPI内でチェックするので、ここではなにもしない。

            CallPickup mTargetAPI = new CallPickup(mMainController, Session.get(sessionID));
            return mTargetAPI.callPickup(callNumber,0);
        }
        // Same flow as callPickup, through the CallPickupWithScreen request class.
        public boolean callPickupWithScreen(String sessionID, String callNumber) {
            OpenApiLog.getInstance().log("callPickupWithScreen Start. -> ID[" + sessionID + "] number[" + callNumber + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //コール準備完了判定はAPI内でチェックするので、ここではなにもしない。

            CallPickupWithScreen mTargetAPI = new CallPickupWithScreen(mMainController, Session.get(sessionID));
            return mTargetAPI.callPickup(callNumber,0);
        }
        // No session-level ready check; CallVm gets the controller, the session and 0.
        public boolean callVm(String sessionID) {
            OpenApiLog.getInstance().log("callPickup Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //コール準備完了判定はAPI内でチェックするので、ここではなにもしない。

            CallVm mTargetAPI = new CallVm(mMainController, Session.get(sessionID));
            return mTargetAPI.callVm(0);
        }
        // Same flow as callVm, through CallVmWithScreen.
        public boolean callVmWithScreen(String sessionID) {
            OpenApiLog.getInstance().log("callVmWithScreen Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //コール準備完了判定はAPI内でチェックするので、ここではなにもしない。

            CallVmWithScreen mTargetAPI = new CallVmWithScreen(mMainController, Session.get(sessionID));
            return mTargetAPI.callVm(0);
        }
        // getCallActionList offers CancelTransfer only in call states 12, 14 and 15, so the call
        // is refused in any other state.
        public boolean cancelTransfer(String sessionID) {
            OpenApiLog.getInstance().log("cancelTransfer Start. -> ID[" + sessionID +"]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if ( !isReadyAction(CallAction.CancelTransfer) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            //MainAPI "cancelTransfer()" コール
            try {
                checkMainAPI();
                boolean result = mMainController.cancelTransfer();
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.cancelTransfer is Failed");
                    return false;
                }
                return true;
            } catch ( RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }

        // No ready check or APINo check; deviceCondition is passed to ChangeAudioDevice unchanged.
        public boolean changeAudioDevice(String sessionID, int deviceCondition) {
            OpenApiLog.getInstance().log("changeAudioDevice Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //APINoのチェックは処理なし。
            ChangeAudioDevice mTargetAPI = new ChangeAudioDevice(mMainController, Session.get(sessionID) );
            return mTargetAPI.changeAudioDevice(deviceCondition);
        }

        // Allowed only in call states 14 and 15, where getCallActionList offers CompleteTransfer.
        public boolean completeTransfer(String sessionID) {
            OpenApiLog.getInstance().log("completeTransfer Start. -> ID[" + sessionID +"]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if ( !isReadyAction(CallAction.CompleteTransfer) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            //MainAPI "completeTransfer()" コール
            try {
                checkMainAPI();
                boolean result = mMainController.completeTransfer();
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.completeTransfer is Failed");
                    return false;
                }
                return true;
            } catch ( RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }
        // The transfer is done in two phases. This call only starts the transfer and records the
        // target. The dial itself happens later, when a notification with call state 12 reaches
        // mainControllerCallback for a session whose flag is set, and execDialCall then dials the
        // stored number. A true result therefore means the transfer started, not that the number
        // was dialed.
        public boolean consultationCall(String sessionID, String number) {
            OpenApiLog.getInstance().log("consultationCall Start. -> ID[" + sessionID + "] Number[" + number + "]");
            SessionInfo session = null;

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //引数チェック
            if ( number == null || number.length() <= 0 ) {
                OpenApiLog.getInstance().error("Number is NULL");
                return false;
            }

            // ConsultationCall is offered only in call state 5.
            if ( !isReadyAction(CallAction.ConsultationCall) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            //MainAPI "startTransfer()" コール
            try {
                checkMainAPI();
                // The number is normalized before it is stored, so execDialCall later dials the
                // truncated form. For example, 40 digits become 36 when the profile is not in
                // transceiver mode.
                String mNumber = normalizeDialNumber(number);

                //今の発信番号を覚えておく
                session = Session.get(sessionID);
                session.mConsultationCall = true;
                session.mDialNumber = mNumber;
                Session.put(sessionID, session);

                boolean result = mMainController.startTransfer();
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.startTransfer is Failed");
                    // If startTransfer fails, the stored target is cleared so that a later
                    // state-12 notification does not dial it.
                    session = Session.get(sessionID);
                    session.mConsultationCall = false;
                    session.mDialNumber = "";
                    Session.put(sessionID, session);
                    return false;
                }

            } catch ( RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                // session is still null when checkMainAPI threw before it was looked up; only a
                // session that was already updated is reset.
                if ( session != null ) {
                    session.mConsultationCall = false;
                    session.mDialNumber = "";
                }
                return false;
            }

            return true;
        }

        // DialCall is offered only in call state 0, so this works only when there is no call and
        // the user is logged in.
        public boolean dialCall(String sessionID, String number)  {
            OpenApiLog.getInstance().log("dialCall Start. -> ID[" + sessionID + "] Number[" + number + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //引数チェック
            if ( number == null || number.length() <= 0 ) {
                OpenApiLog.getInstance().error("Number is NULL");
                return false;
            }

            if ( !isReadyAction(CallAction.DialCall) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            //MainAPI "dialCall()" コール
            try {
                checkMainAPI();
                // The number may be truncated to DIAL_MAX_LENGTH; see normalizeDialNumber.
                String mNumber = normalizeDialNumber(number);

                // The two trailing zeros are passed to the controller unchanged; execDialCall
                // passes the same values.
                boolean result = mMainController.dialCall(mNumber,0,0);
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.dialCall is Failed");
                    return false;
                }
            } catch ( RemoteException e) {
                OpenApiLog.getInstance().log("" + e);
                return false;
            }

            return true;
        }

        // The number is passed to DialCallWithScreen without normalizeDialNumber, and no ready
        // check is made here.
        public boolean dialCallWithScreen(String sessionID, String callNumber) {
            OpenApiLog.getInstance().log("dialCallWithScreen Start. -> ID[" + sessionID + "] number[" + callNumber + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //コール準備完了判定はAPI内でチェックするので、ここではなにもしない。

            DialCallWithScreen mTargetAPI = new DialCallWithScreen(mMainController, Session.get(sessionID));
            return mTargetAPI.dialCall(callNumber,0);
        }

        // Uses the same controller dialCall as dialCall, but is gated on DialDigits, which appears
        // only in call state 12. After setupTransfer this is how the second party is dialed by
        // hand.
        public boolean dialDigits(String sessionID, String number) {
            OpenApiLog.getInstance().log("dialDigits Start. -> ID[" + sessionID + "] Number[" + number + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //引数チェック
            if ( number == null || number.length() <= 0 ) {
                OpenApiLog.getInstance().error("Number is NULL");
                return false;
            }

            if ( !isReadyAction(CallAction.DialDigits) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            //MainAPI "dialCall()" コール
            try {
                checkMainAPI();
                String mNumber = normalizeDialNumber(number);

                boolean result = mMainController.dialCall(mNumber,0,0);
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.dialCall is Failed");
                    return false;
                }

            } catch ( RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }

            return true;
        }


        // Kills the session's callbacks before removing it, so no broadcast can reach this client
        // afterwards. The freed ID is not handed out again right away, because createSessionID
        // continues from lastSessionID.
        public boolean endSession(String sessionID)  {
            OpenApiLog.getInstance().log("endSession Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //コールバックの削除
            SessionInfo session = Session.get(sessionID);
            // After kill() this session's list can no longer accept registrations.
            session.callbackList.kill();

            //セッション情報の削除
            synchronized (Session) {
                // Removal is done under the lock so that it does not change the key set during a
                // broadcast loop.
                Session.remove(sessionID);
            }

            return true;

        }

        // Pure delegation; the file path and password go to ExportProfile unchanged.
        public boolean exportProfile(String sessionID, String file, String password) {
            OpenApiLog.getInstance().log("exportProfile Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            ExportProfile mTargetAPI = new ExportProfile(mMainController, Session.get(sessionID));
            return mTargetAPI.exportProfile(file, password);
        }
        // Like the other list getters, it returns null for an unknown session instead of an empty
        // array.
        public HoldToneList[] getHoldToneList(String sessionID) {
            OpenApiLog.getInstance().log("getHoldToneList Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetHoldToneList mTargetAPI = new GetHoldToneList(mMainController, Session.get(sessionID) );
            return mTargetAPI.getHoldToneList();
        }

        // GetImHistory serves this method and the three that follow; mItem is passed through
        // unchanged.
        public ImHistory getImHistory(String sessionID, int mItem) {
            OpenApiLog.getInstance().log("getImHistory Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetImHistory mTargetAPI = new GetImHistory(mMainController, Session.get(sessionID) );
            return mTargetAPI.getImHistory(mItem);
        }

        public ImHistory[] getImHistoryAll(String sessionID) {
            OpenApiLog.getInstance().log("getImHistoryAll Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetImHistory mTargetAPI = new GetImHistory(mMainController, Session.get(sessionID) );
            return mTargetAPI.getImHistoryAll();
        }

        public ImHistorySummary[] getImHistorySummary(String sessionID) {
            OpenApiLog.getInstance().log("getImHistorySummary Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetImHistory mTargetAPI = new GetImHistory(mMainController, Session.get(sessionID) );
            return mTargetAPI.getImHistorySummary();
        }
        
        public ImHistory[] getImHistoryTel(String sessionID,String number) {
            OpenApiLog.getInstance().log("getImHistoryTel Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetImHistory mTargetAPI = new GetImHistory(mMainController, Session.get(sessionID) );
            return mTargetAPI.getImHistoryTel(number);
        }

        // GetImSendHistory serves both the single-entry and the all-entries send-history reads.
        public ImMultiSendHistory getImSendHistory(String sessionID, int mItem) {
            OpenApiLog.getInstance().log("getImSendHistory Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetImSendHistory mTargetAPI = new GetImSendHistory(mMainController, Session.get(sessionID) );
            return mTargetAPI.getImSendHistory(mItem);
        }

        public ImMultiSendHistory[] getImSendHistoryAll(String sessionID) {
            OpenApiLog.getInstance().log("getImSendHistoryAll Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetImSendHistory mTargetAPI = new GetImSendHistory(mMainController, Session.get(sessionID) );
            return mTargetAPI.getImSendHistoryAll();
        }

        public IncomingLampList[] getIncomingLampList(String sessionID) {
            OpenApiLog.getInstance().log("getIncomingLampList Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetIncomingLampList mTargetAPI = new GetIncomingLampList(mMainController, Session.get(sessionID) );
            return mTargetAPI.getIncomingLampList();
        }

        // Needs a connected controller. The status is built from st465_info, which is fetched once
        // if still empty; readLoginStatus also refetches the profile list to resolve the active
        // profile's name.
        public LoginStatus getLoginStatus(String sessionID) {
            OpenApiLog.getInstance().log("getLoginStatus Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            try {
                checkMainAPI();
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("MainController is NULL");
                return null;
            }

            // This object is replaced by readLoginStatus's result; it is returned only if nothing
            // else runs.
            LoginStatus mLoginStatus = new LoginStatus();
            if ( getSt465Info() == null) { return null; }
            mLoginStatus = readLoginStatus(st465_info);

            return mLoginStatus;
        }

        public DefaultDeviceInfo getProfileDefaultDeviceInfo(String sessionID,
                int profileID) {
            OpenApiLog.getInstance().log("getProfileDefaultDeviceInfo Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetProfileDefaultDeviceInfo mTargetAPI = new GetProfileDefaultDeviceInfo(mMainController, Session.get(sessionID) );
            return mTargetAPI.getProfileDefaultDeviceInfo(profileID);
        }


        // Besides returning the list, it stores it in profileList, so getProfileName can use it
        // right away. A null result also overwrites the cache.
        public ProfileListInfo[] getProfileList(String sessionID){
            OpenApiLog.getInstance().log("getProfileList Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetProfileList mTargetAPI = new GetProfileList(mMainController, Session.get(sessionID) );
            ProfileListInfo[] infoList = mTargetAPI.getProfileList();
            profileList = infoList;
            return infoList;
        }

        public RingtoneInfo getProfileRingtoneInfo(String sessionID,
                int profileID, int type) {
            OpenApiLog.getInstance().log("getProfileRingtoneInfo Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }


            GetProfileRingtoneInfo mTargetAPI = new GetProfileRingtoneInfo(mMainController, Session.get(sessionID) );
            return mTargetAPI.getProfileRingtoneInfo(profileID, type);
        }

        public UserInfo getProfileUserInfo(String sessionID, int profileID){
            OpenApiLog.getInstance().log("getProfileUserInfo Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetProfileUserInfo mTargetAPI = new GetProfileUserInfo(mMainController, Session.get(sessionID) );
            return mTargetAPI.getProfileUserInfo(profileID);
        }

        public VolumeInfo getProfileVolumeInfo(String sessionID, int profileID) {
            OpenApiLog.getInstance().log("getProfileVolumeInfo Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetProfileVolumeInfo mTargetAPI = new GetProfileVolumeInfo(mMainController, Session.get(sessionID) );
            return mTargetAPI.getProfileVolumeInfo(profileID);
        }


        public RingtoneList[] getRingtoneList(String sessionID) {
            OpenApiLog.getInstance().log("getRingtoneList Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetRingtoneList mTargetAPI = new GetRingtoneList(mMainController, Session.get(sessionID) );
            return mTargetAPI.getRingtoneList();
        }

        // Builds a snapshot for the requested event types from the cached state, with one entry
        // per list element in list order, so a repeated type yields repeated entries. If a type
        // that checks the state finds it missing, the whole response fails with mResult false and
        // earlier entries are dropped. Any exception ends with mResult false as well.
        public GetStatusResponse getStatus(List<EventType> eventList, String sessionID){
          OpenApiLog.getInstance().log("getStatus Start. -> ID[" + sessionID + "]");

          GetStatusResponse return01 = new GetStatusResponse();
          Event event = null;
  
          //セッション情報チェック
          if ( !isSession( sessionID ) ) {
              OpenApiLog.getInstance().notFoundSessionError(sessionID);
              return01.mResult = false;
              return return01;
          }
  
          // A null list is rejected, but an empty list succeeds with no events.
          if ( eventList == null ) {
              OpenApiLog.getInstance().error("EventTypeList is NULL");
              return01.mResult = false;
              return return01;
          }

          try {
              for (int i = 0; i < eventList.size() ; i++ ) {
                  event = new Event();
                  event.mEventType = eventList.get(i);

                  switch ( eventList.get(i) ) {
                  //----------EventTypeごとの処理---------------------------------
                  case InitializeStatus:
                      // Reads the cached st465_info directly, without getSt465Info.
                      event.mInitializeInfo.mState = st465_info.init;
                      event.mError = 0; //処理結果は有効
                      break;
                  case CallStatus:
                      //ST465 TelephoneState情報取得
                      checkMainAPI();
                      if ( getSt465Info() == null ) {
                          OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                          return01.mResult = false;
                          return return01;
                      }

                      // getTalkState returns null while the call state is 0, and readCallInfo then
                      // leaves both timestamps unset.
                      TalkState talkInfo = getTalkState();

                      event.mEventType = EventType.CallStatus;
                      event.mCallInfo = readCallInfo(st465_info, talkInfo);
                      event.mError = 0; //処理結果は有効
                      break;
                  case LoginStatus:
                      //ST465 TelephoneState情報取得
                      checkMainAPI();
                      if ( getSt465Info() == null ) {
                          OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                          return01.mResult = false;
                          return return01;
                      }
                      event.mEventType = EventType.LoginStatus;
                      event.mLoginStatus = readLoginStatus(st465_info);
                      event.mError = 0; //処理結果は有効
                      break;
                  case DeviceStatus:
                      // readDeviceStatus chooses its field by the cached updateInfoType. If the
                      // last notification was not a device update, the event carries
                      // DeviceEventType.None and state -1.
                      event.mDeviceStatus = readDeviceStatus(st465_info);
                      event.mError = 0; //処理結果は有効
                      break;
                  case InstantMessageStatus:
                      //ST465 TelephoneState情報取得
                      checkMainAPI();
                      if ( getSt465Info() == null ) {
                          OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                          return01.mResult = false;
                          return return01;
                      }

                      // These four IM fields come straight from the cached state, just as in
                      // getCallbackEventData.
                      event.mInstantMessageStatus.mAvailability = st465_info.im;
                      event.mInstantMessageStatus.mIsReceive = st465_info.imReceive;
                      event.mInstantMessageStatus.mUpdateType = st465_info.imUpdate;
                      event.mInstantMessageStatus.mImHistory = st465_info.imHistory;
                      event.mError = 0; //処理結果は有効
                      break;
                  case VoiceMailStatus:
                      //ST465 TelephoneState情報取得
                      checkMainAPI();
                      if ( getSt465Info() == null ) {
                          OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                          return01.mResult = false;
                          return return01;
                      }
                      event.mVoiceMailStatus = st465_info.isMessageExists;
                      break;
                  case ErrorStatus:
                      //ST465 TelephoneState情報取得
                      checkMainAPI();
                      if ( getSt465Info() == null ) {
                          OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                          return01.mResult = false;
                          return return01;
                      }
                      // Reports the error code stored in the last cached state, not a fresh one.
                      ErrorStatus mErrorStatus = new ErrorStatus();
                      mErrorStatus.mErrorCode = st465_info.error;
                      event.mEventType = EventType.ErrorStatus;
                      event.mErrorStatus = mErrorStatus;
                      event.mError = 0; //処理結果は有効
                      break;

                  //------------------------------------------------------------------------
                  default:
                      //対象外のEventTypeは結果に含めない。
                      continue;
                  }

                  // Reached only through a break, because unsupported types leave the switch with
                  // continue and are never added.
                  return01.mEventList.add(event);
              }

              // mResult is true only when every supported type in the list was filled.
              return01.mResult = true;
              return return01;

          } catch ( RemoteException e ) {
              OpenApiLog.getInstance().error("" + e);
              return01.mResult = false;
              return return01;
          } catch ( Exception e ) {
              OpenApiLog.getInstance().error("" + e);
              return01.mResult = false;
              return return01;
          }
        }

        public int getUseProfileInfo(String sessionID) {
            OpenApiLog.getInstance().log("getUseProfileInfo Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                // Returns the request class's own session-error code instead of a boolean or null.
                return GetUseProfileInfo.ERROR_SESSION;
            }


            GetUseProfileInfo mTargetAPI = new GetUseProfileInfo(mMainController, Session.get(sessionID) );
            return mTargetAPI.getUseProfileinfo();
        }

        // No session is needed. The level "6" matches the latest level that startSession logs when
        // it rejects an unsupported one.
        public GetVersionResponse getVersion(){
            OpenApiLog.getInstance().log("getVersion Start." + " Version[" + Version + "]" + " Level[" + "6" + "]");

            GetVersionResponse info = new GetVersionResponse();
            info.mVersion = Version;
            info.mAPILevel = "6";
            return info;

        }

        public VibrationList[] getVibrationList(String sessionID){
            OpenApiLog.getInstance().log("getVibrationList Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            GetVibrationList mTargetAPI = new GetVibrationList(mMainController, Session.get(sessionID) );
            return mTargetAPI.getVibrationList();
        }

        // HangupCall is offered in call states 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 and 19. The
        // controller action is dropCall, the same one rejectCall uses.
        public boolean hangupCall(String sessionID)  {
            OpenApiLog.getInstance().log("hangupCall Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if ( !isReadyAction(CallAction.HangupCall) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            //MainAPI "dropCall()" コール
            try {
                checkMainAPI();
                boolean result = mMainController.dropCall();
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.dropCall is Failed");
                    return false;
                }
            } catch ( RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }

            return true;
        }

        // Only call state 5 offers HoldCall.
        public boolean holdCall(String sessionID) {
            OpenApiLog.getInstance().log("holdCall Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if ( !isReadyAction(CallAction.HoldCall) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            //MainAPI "holdCall()" コール
            try {
                checkMainAPI();
                boolean result = mMainController.holdCall();
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.holdCall is Failed");
                    return false;
                }
                return true;
            } catch ( RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }

        // The file argument is passed to ImportConfigureFile unchanged.
        public boolean importConfigureFile(String sessionID, String file){
            OpenApiLog.getInstance().log("importConfigureFile Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            ImportConfigureFile mTargetAPI = new ImportConfigureFile(mMainController, Session.get(sessionID) );
            return mTargetAPI.importConfigureFile(file);
        }

        // Initialize receives the possibly null controller together with the session and returns
        // its result directly.
        public boolean initialize(String sessionID){
            OpenApiLog.getInstance().log("initialize Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            Initialize mTarget = new Initialize(mMainController, Session.get(sessionID) );
            return mTarget.initialize();
        }

        // Unlike the boolean methods, an unknown session gives a response with mResult false and
        // mErrorCode -100. The Login object's response is returned unchanged.
        public LoginResponse login(String sessionID, String userID, String password, int profileID){
            OpenApiLog.getInstance().log("login Start. -> ID[" + sessionID + "]");

            //Response this method.
            LoginResponse info = new LoginResponse();

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                info.mResult = false;
                info.mErrorCode = -100;
                return info;
            }
 

            Login mTarget = new Login(mMainController, Session.get(sessionID) );
            return mTarget.login(userID, password, profileID);
        }

        // Pure delegation, like the login and profile calls that follow: each builds one request
        // object and returns its result.
        public boolean loginCancel(String sessionID){
            OpenApiLog.getInstance().log("loginCancel Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            LoginCancel mTarget = new LoginCancel(mMainController, Session.get(sessionID) );
            return mTarget.loginCancel();
        }

        public boolean loginChangeProfile(String sessionID, int profileID){
            OpenApiLog.getInstance().log("loginChangeProfile Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            LoginChangeProfile mTarget = new LoginChangeProfile(mMainController, Session.get(sessionID) );
            return mTarget.loginChangeProfile(profileID);
        }

        public boolean logout(String sessionID){
            OpenApiLog.getInstance().log("logout Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            Logout mTarget = new Logout(mMainController, Session.get(sessionID) );
            return mTarget.logout();
        }

        public boolean logoutNotUnregister(String sessionID){
            OpenApiLog.getInstance().log("logoutNotUnregister Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            LogoutNotUnregister mTarget = new LogoutNotUnregister(mMainController, Session.get(sessionID) );
            return mTarget.logoutNotUnregister();
        }

        // Returns null for an unknown session; otherwise it returns whatever string MakeNewProfile
        // produces.
        public String makeNewProfile(String sessionID, String mProfileName, String mProfileVia){
            OpenApiLog.getInstance().log("makeNewProfile Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }


            MakeNewProfile mTarget = new MakeNewProfile(mMainController, Session.get(sessionID) );
            return mTarget.makeNewProfile(mProfileName, mProfileVia);
        }

        // Callbacks registered here receive only the event types that were passed to startSession
        // for this session.
        public boolean registerCallback(String sessionID, ISTServiceCallback mISTServiceCallback) {
            OpenApiLog.getInstance().log("registerCallback Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //STServiceCallback情報チェック
            if ( mISTServiceCallback == null ) {
                OpenApiLog.getInstance().error("mISTServiceCallback is NULL");
                return false;
            }

            //コールバック登録
            SessionInfo session = Session.get(sessionID);
            // RemoteCallbackList.register returns false once the list has been killed or when the
            // caller's process is already dead.
            boolean result = session.callbackList.register(mISTServiceCallback);

            return result;

        }

        // RejectCall is offered only in call state 3, alongside AnswerCall. It uses dropCall, just
        // as hangupCall does.
        public boolean rejectCall(String sessionID){
            OpenApiLog.getInstance().log("rejectCall Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if ( !isReadyAction(CallAction.RejectCall) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            //MainAPI "dropCall()" コール
            try {
                checkMainAPI();
                boolean result = mMainController.dropCall();
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.dropCall is Failed");
                    return false;
                }
            } catch ( RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }

            return true;
        }

        // The int IM operations here and below return -2 for an unknown session and pass the
        // request class's code through otherwise.
        public int removeImHistory(String sessionID, int mItem) {
            OpenApiLog.getInstance().log("removeImHistory Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            RemoveImHistory mTargetAPI = new RemoveImHistory(mMainController, Session.get(sessionID) );
            return mTargetAPI.removeImHistory(mItem);
        }

        public int removeImHistoryAll(String sessionID, int mItem) {
            OpenApiLog.getInstance().log("removeImHistoryAll Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            RemoveImHistory mTargetAPI = new RemoveImHistory(mMainController, Session.get(sessionID) );
            return mTargetAPI.removeImHistoryAll(mItem);
        }

        public int removeImHistoryTel(String sessionID, String number, int mItem) {
            OpenApiLog.getInstance().log("removeImHistoryTel Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            RemoveImHistory mTargetAPI = new RemoveImHistory(mMainController, Session.get(sessionID) );
            return mTargetAPI.removeImHistoryTel(number,mItem);
        }

        public int removeImSendHistory(String sessionID, int mItem) {
            OpenApiLog.getInstance().log("removeImSendHistory Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            RemoveImSendHistory mTargetAPI = new RemoveImSendHistory(mMainController, Session.get(sessionID) );
            return mTargetAPI.removeImSendHistory(mItem);
        }

        public int removeImSendHistoryAll(String sessionID) {
            OpenApiLog.getInstance().log("removeImSendHistoryAll Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            RemoveImSendHistory mTargetAPI = new RemoveImSendHistory(mMainController, Session.get(sessionID) );
            return mTargetAPI.removeImSendHistoryAll();
        }
        
        public boolean removeProfile(String sessionID, int mCircuitNo){
            OpenApiLog.getInstance().log("removeProfile Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            RemoveProfile mTargetAPI = new RemoveProfile(mMainController, Session.get(sessionID) );
            return mTargetAPI.removeProfile(mCircuitNo);
        }

        public boolean renameProfile(String sessionID, int mCircuitNo, String profileName){
            OpenApiLog.getInstance().log("renameProfile Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            RenameProfile mTargetAPI = new RenameProfile(mMainController, Session.get(sessionID) );
            return mTargetAPI.renameProfile(mCircuitNo, profileName);
        }

        // The ImHistory entry is passed to ResendIm unchanged.
        public int resendIm(String sessionID, ImHistory img) {
            OpenApiLog.getInstance().log("resendIm Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            ResendIm mTargetAPI = new ResendIm(mMainController, Session.get(sessionID) );
            return mTargetAPI.resendIm(img);
        }

        // Allowed in call states 5 and 15. The digits go to dialPush unchanged, with no
        // DIAL_MAX_LENGTH truncation.
        public boolean sendDigit(String sessionID, String mDigit){
            OpenApiLog.getInstance().log("sendDigit Start. -> ID[" + sessionID + "] Digit[" + mDigit + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //引数チェック
            if ( mDigit == null || mDigit.length() <= 0 ) {
                OpenApiLog.getInstance().error("mDigit is NULL");
                return false;
            }

            if ( !isReadyAction(CallAction.SendDigit) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            //MainAPI "dialPush()" コール
            try {
                checkMainAPI();
                boolean result = mMainController.dialPush(mDigit);
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.dialPush is Failed");
                    return false;
                }
            } catch ( RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }

            return true;
        }

        // Recipients are normalized before SendIm sees them, while imDetail is passed unchanged.
        public int sendIm(String sessionID,String[] sendTo, String imDetail)  {
            OpenApiLog.getInstance().log("sendIm Start. -> ID[" + sessionID + "]");
                    
            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            //送信先番号の正規化
            if (sendTo != null) {
                for (int i = 0; i < sendTo.length; i++) {
                    // Each entry is replaced in the array in place. A null entry makes
                    // normalizeDialNumber catch the exception and return null, so that entry stays
                    // null.
                    sendTo[i] = normalizeDialNumber(sendTo[i]);
                }
            }
 
            // A null sendTo skips normalization and reaches SendIm as null.
            SendIm mTargetAPI = new SendIm(mMainController, Session.get(sessionID) );
            return mTargetAPI.sendIm(sendTo, imDetail);

        }

        public int setImHistoryProtect(String sessionID, int startIndex, int protectType)  {
            OpenApiLog.getInstance().log("setImHistoryProtect Start. -> ID[" + sessionID + "]");
   
            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

  
            SetImHistoryProtect mTargetAPI = new SetImHistoryProtect(mMainController, Session.get(sessionID) );
            return mTargetAPI.setImHistoryProtect(startIndex, protectType);
        }

        // The device and profile setters that follow also skip the ready check and return the
        // request object's result.
        public boolean setMicMute(String sessionID, boolean isMute) {
            OpenApiLog.getInstance().log("setMicMute Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            SetMicMute mTargetAPI = new SetMicMute(mMainController, Session.get(sessionID) );
            return mTargetAPI.setMicMute(isMute);
        }
        public boolean setProfileDefaultDeviceInfo(String sessionID, int profileID, DefaultDeviceInfo device){
            OpenApiLog.getInstance().log("setProfileDefaultDeviceInfo Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            SetProfileDefaultDeviceInfo mTargetAPI = new SetProfileDefaultDeviceInfo(mMainController, Session.get(sessionID) );
            return mTargetAPI.setProfileDefaultDeviceInfo(profileID, device);
        }
        public boolean setProfileRingtoneInfo(String sessionID,int profileID, int type, RingtoneInfo ringer){
            OpenApiLog.getInstance().log("setProfileRingtoneInfo Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            SetProfileRingtoneInfo mTargetAPI = new SetProfileRingtoneInfo(mMainController, Session.get(sessionID) );
            return mTargetAPI.setProfileRingtoneInfo(profileID, type, ringer);
        }
        public boolean setProfileUserInfo(String sessionID, int profileID, UserInfo user){
            OpenApiLog.getInstance().log("setProfileUserInfo Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            SetProfileUserInfo mTargetAPI = new SetProfileUserInfo(mMainController, Session.get(sessionID) );
            return mTargetAPI.setProfileUserInfo(profileID, user);
        }
        public boolean setProfileVolumeInfo(String sessionID, int profileID, VolumeInfo volume){
            OpenApiLog.getInstance().log("setProfileVolumeInfo Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            SetProfileVolumeInfo mTargetAPI = new SetProfileVolumeInfo(mMainController, Session.get(sessionID) );
            return mTargetAPI.setProfileVolumeInfo(profileID, volume);
        }

        public boolean setUseProfileInfo(String sessionID, int profileID){
            OpenApiLog.getInstance().log("setUseProfileInfo Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            SetUseProfileInfo mTargetAPI = new SetUseProfileInfo(mMainController, Session.get(sessionID) );
            return mTargetAPI.setUseProfileInfo(profileID);
        }


        // Uses the same startTransfer as consultationCall, but first clears the session's
        // consultation flag and number so that the state-12 notification schedules no automatic
        // dial. The second party is then dialed by hand with dialDigits.
        public boolean setupTransfer(String sessionID){
            OpenApiLog.getInstance().log("setupTransfer Start. -> ID[" + sessionID + "]");
            SessionInfo session = null;

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            // SetupTransfer is offered only in call state 5.
            if ( !isReadyAction(CallAction.SetupTransfer) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            // This is cleared before startTransfer, so a notification that arrives quickly still
            // sees no pending target.
            session = Session.get(sessionID);
            session.mConsultationCall = false;
            session.mDialNumber = "";
            Session.put(sessionID, session);

            //MainAPI "startTransfer()" コール
            try {
                checkMainAPI();
                boolean result = mMainController.startTransfer();
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.startTransfer is Failed");
                    return false;
                }
                return true;
            } catch ( RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }
        // The hold-tone, lamp, ringtone and vibration test methods delegate with only the session
        // check.
        public boolean startHoldToneTest(String sessionID, int toneID){
            OpenApiLog.getInstance().log("startHoldToneTest Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            StartHoldToneTest mTargetAPI = new StartHoldToneTest(mMainController, Session.get(sessionID) );
            return mTargetAPI.startHoldToneTest(toneID);
        }

        public boolean startIncomingLampTest(String sessionID, int lampType) {
            OpenApiLog.getInstance().log("startIncomingLampTest Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            StartIncomingLampTest mTargetAPI = new StartIncomingLampTest(mMainController, Session.get(sessionID) );
            return mTargetAPI.startIncomingLampTest(lampType);
        }

        public boolean startRingtoneTest(String sessionID, String number){
            OpenApiLog.getInstance().log("startRingtoneTest Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            StartRingtoneTest mTargetAPI = new StartRingtoneTest(mMainController, Session.get(sessionID) );
            return mTargetAPI.startRingtoneTest(number);
        }

        // Opens a client session and returns its ID as a string. On failure the ID field carries
        // "-1" for an unsupported API level, "-101" at the session limit or "-102" when no free ID
        // was found within the time limit, and mResult is false in each case.
        public StartSessionResponse startSession(List<EventType> eventList, String iAPILevel) {
            StringBuilder sb = new StringBuilder("startSession Start.");
            // Logging only; a null event list is still accepted and stored.
            if( eventList != null ) {
                for ( EventType eventID : eventList ) {
                    sb.append(" Event[" + eventID + "]");
                }
            }
            sb.append(" Level[" + iAPILevel + "]");
            OpenApiLog.getInstance().log(sb.toString());

            // 準備
            StartSessionResponse response = new StartSessionResponse();

            String retSessionID = "";

            // APILevelチェック
            if ( !APILevel.isSupportLevel(iAPILevel) ) {
                String msg = " Request Level[" + iAPILevel + "]";
                OpenApiLog.getInstance().error("ERROR_SESSION_API_LEVEL. Latest Level[6]" + msg);
                retSessionID = "-1";
                response.mSession = retSessionID;
                response.mResult = false;
                return response;
            }

            // セッション上限チェック
            if ( Session.size() >= SESSION_LIMIT ) {
                String msg = "Session.size() = " + Session.size();
                OpenApiLog.getInstance().error("SESSION_LIMIT." + msg);
                retSessionID = "-101";
                response.mSession = retSessionID;
                response.mResult = false;
                return response;
            }
            int SessionID = createSessionID();

            // SessionID作成結果チェック
            if ( SessionID == -1 ) {
                OpenApiLog.getInstance().error("ERROR_SESSION_CREATE_ID.");
                retSessionID = "-102";
                response.mSession = retSessionID;
                response.mResult = false;
                return response;
            }

            // SessionID作成成功
            synchronized (Session) {
                // The session is inserted under the lock so that it does not disturb a broadcast
                // loop running in mainControllerCallback or onError.
                Session.put(SessionID+"", new SessionInfo());
            }

            // APILevelとEventTypeListを記録する。
            SessionInfo session = Session.get(SessionID+"");
            // These fields mutate the object that is already in the map, so the put that follows
            // stores the same reference again.
            session.APILevel = iAPILevel;
            // The list is stored as given. If it is null, isRequestEventType never matches, so
            // this session gets no callbacks.
            session.EventTypeList = eventList;
            Session.put(SessionID+"", session);

            retSessionID = SessionID + "";
            response.mResult = true;
            response.mSession = retSessionID;
            return response;
        }

        public boolean startVibrationTest(String sessionID, int vibrationID) {
            OpenApiLog.getInstance().log("startVibrationTest Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            StartVibrationTest mTargetAPI = new StartVibrationTest(mMainController, Session.get(sessionID) );
            return mTargetAPI.startVibrationTest(vibrationID);
        }

        public boolean stopHoldToneTest(String sessionID){
            OpenApiLog.getInstance().log("stopHoldToneTest Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            StopHoldToneTest mTargetAPI = new StopHoldToneTest(mMainController, Session.get(sessionID) );
            return mTargetAPI.stopHoldToneTest();
        }

        // Returns an int code (-2 for an unknown session), unlike the boolean stop-test methods
        // around it.
        public int stopImIncomingAction(String sessionID){
            OpenApiLog.getInstance().log("stopImIncomingAction Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }


            StopImIncomingAction mTargetAPI = new StopImIncomingAction(mMainController, Session.get(sessionID) );
            return mTargetAPI.stopImIncomingAction();
        }

        public boolean stopIncomingLampTest(String sessionID){
            OpenApiLog.getInstance().log("stopIncomingLampTest Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            StopIncomingLampTest mTargetAPI = new StopIncomingLampTest(mMainController, Session.get(sessionID) );
            return mTargetAPI.stopIncomingLampTest();
        }

        public boolean stopRingtoneTest(String sessionID){
            OpenApiLog.getInstance().log("stopRingtoneTest Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            StopRingtoneTest mTargetAPI = new StopRingtoneTest(mMainController, Session.get(sessionID) );
            return mTargetAPI.stopRingtoneTest();
        }

        public boolean stopVibrationTest(String sessionID){
            OpenApiLog.getInstance().log("stopVibrationTest Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            StopVibrationTest mTargetAPI = new StopVibrationTest(mMainController, Session.get(sessionID) );
            return mTargetAPI.stopVibrationTest();
        }

        public boolean stopVmIncomingAction(String sessionID) {
            OpenApiLog.getInstance().log("callPickup Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }


            StopVmIncomingAction mTargetAPI = new StopVmIncomingAction(mMainController, Session.get(sessionID) );
            return mTargetAPI.stopVmIncomingAction();
        }

        // UnholdCall is offered only in call state 7.
        public boolean unholdCall(String sessionID) {
            OpenApiLog.getInstance().log("unholdCall Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if ( !isReadyAction(CallAction.UnholdCall) ) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            //MainAPI "unholdCall()" コール
            try {
                checkMainAPI();
                boolean result = mMainController.unholdCall();
                if ( !result ) {
                    OpenApiLog.getInstance().error("MainController.unholdCall is Failed");
                    return false;
                }
                return true;
            } catch ( RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }

        public boolean uninitialize(String sessionID){
            OpenApiLog.getInstance().log("uninitialize Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            Uninitialize mTarget = new Uninitialize(mMainController, Session.get(sessionID) );
            return mTarget.uninitialize();
        }

        // unregister returns false if the callback was not registered in this session's list.
        public boolean unregisterCallback(String sessionID, ISTServiceCallback mISTServiceCallback) {
            OpenApiLog.getInstance().log("unregisterCallback Start. -> ID[" + sessionID + "]");

            //セッション情報チェック
            if ( !isSession( sessionID ) ) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            //STServiceCallback情報チェック
            if ( mISTServiceCallback == null ) {
                OpenApiLog.getInstance().log("mISTServiceCallback is NULL");
                return false;
            }

            //コールバック登録解除
            SessionInfo session = Session.get(sessionID);
            boolean result = session.callbackList.unregister(mISTServiceCallback);

            return result;

        }
    };
    /**
     * セッションIDの作成
     *
     * @return 作成したセッションID(int型で返す)
     */
    final int createSessionID() {
        // Probes upward from lastSessionID + 1 for an integer whose string is not already a key.
        // For example, with lastSessionID 5 and sessions "6" and "7" live, it tries 6 and 7 and
        // returns 8, and lastSessionID becomes 8. It gives up with -1 after one second.
        OpenApiLog.getInstance().log("createSessionID Start.");

        int getID = lastSessionID + 1;
        // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or stretch the
        // one-second limit.
        final long createID_Start = SystemClock.elapsedRealtime();

        //指定時間内に、未使用IDが見つからない場合は、作成を取りやめる。
        final long EXCHAGE_TIMEOUT = 1000; // 1sec

        while(true) {

            //ID作成タイムアウト判定
            long createTime = SystemClock.elapsedRealtime() - createID_Start;
            if ( createTime >= EXCHAGE_TIMEOUT) {
                OpenApiLog.getInstance().error("Takes too long for createSessionID");
                return -1;
            }

            //セッション管理中に存在するIDは利用しないようにする。
            if ( Session == null ) {
                Session = new HashMap<String, SessionInfo>();
            }

            // Keys are strings, so the candidate is compared in its decimal form, for example "8".
            if ( !Session.containsKey( Integer.toString( getID ) ) ) {
                OpenApiLog.getInstance().info("Create SessionID[" + getID + "]");
                // Updated only on success, so a timeout leaves the next search starting where this
                // one began.
                lastSessionID = getID;
                //新しくIDを作成しました。
                break;
            }

            //重複するIDがあるなら次のIDを試す。
            getID = getID + 1;

            int endLevel = Integer.MAX_VALUE;
            // The increment wraps around: when getID reaches 2147483647, 2147483647 % 2147483647
            // gives 0 and the search continues from 0.
            getID = getID % endLevel;
        }

        return getID;
    }

    /**
     * MainControllerよりコールバックが通知された場合、通知結果を元にSTServiceのeventTypeに合うようにパラメータを作り変える。
     *
     * @param st465_info MainController連携情報
     * @return STServiceに合わせたevent
     */
    private Event getCallbackEventData(TelephoneState st465_info){
      // Converts a controller notification into one Event, chosen by updateInfoType. The codes
      // match those in isRequestEventType, so any Event built here for a code that is not mapped
      // is never delivered by mainControllerCallback. Mapped cases end with mError 0; the error
      // case returns early with mError -1.
      OpenApiLog.getInstance().log("getCallbackEventData Start.");
      Event event = new Event();
      
      switch (st465_info.updateInfoType) {

      // 初期化情報
      case 1:
          InitializeInfo informationEvent01 = new InitializeInfo();
          informationEvent01.mState = st465_info.init;
          event.mEventType = EventType.InitializeStatus;
          event.mInitializeInfo = informationEvent01;
          break;

      // 通話状態情報
      case 3:
          // A talk state is requested only for a non-idle call, so an idle update has null
          // timestamps.
          TalkState talkInfo2 = null;
          if ( st465_info.callState != 0 ) {
              talkInfo2 = getTalkState();
          }
          event.mEventType = EventType.CallStatus;
          event.mCallInfo = readCallInfo(st465_info, talkInfo2);
          break;

      // ログイン状態情報
      case 2:
          event.mEventType = EventType.LoginStatus;
          event.mLoginStatus = readLoginStatus(st465_info);
          break;

      // デバイス状態情報
      // 読み取るのは同じ処理なので、まとめてDeviceStatusを取得する。
      case 7:
      case 8:
      case 9:
      case 12:
      case 13:
      case 15:
      case 14:
          event.mEventType = EventType.DeviceStatus;
          event.mDeviceStatus = readDeviceStatus(st465_info);
          break;

      // IM状態情報
      case 16:
      case 17:
          event.mEventType = EventType.InstantMessageStatus;
          event.mInstantMessageStatus.mAvailability = st465_info.im;
          event.mInstantMessageStatus.mIsReceive = st465_info.imReceive; //新規受信IM有無
          event.mInstantMessageStatus.mUpdateType = st465_info.imUpdate; //更新ステータスタイプ
          event.mInstantMessageStatus.mImHistory = st465_info.imHistory; // IM情報
          break;
          
      // 音声メール状態情報
      case 22:
          event.mEventType = EventType.VoiceMailStatus;
          event.mVoiceMailStatus = st465_info.isMessageExists;
          break;

      // エラー情報
      case -1:
          // Returns at once, so the mError 0 below cannot overwrite the -1.
          ErrorStatus informationEvent = new ErrorStatus();
          informationEvent.mErrorCode = st465_info.error;
          event.mEventType = EventType.ErrorStatus;
          event.mErrorStatus = informationEvent;
          event.mError = -1;
          return event;

      default:
          //対象外の通知はそのまま返す。
          return event;
      }

      event.mError = 0; //処理結果は有効
      return event;
    }

    /**
     * 登録されたEventType情報から、通知された更新種別がevent送信対象かどうかを判断する関数
     *
     * @param preEventID 通知された更新種別
     * @param eventList セッションに紐付けられているEventTypeリスト
     * @return 通知された更新種別がeventListに含まれていれば、trueを返す
     */
    final boolean isRequestEventType(int preEventID, List<EventType> eventList) {

        // Returns true when any type in the session's list matches the notified code. For example,
        // with [CallStatus, DeviceStatus], code 8 matches DeviceStatus and gives true, while code
        // 16 gives false. A null list never matches.
        if ( eventList == null ) { return false; }

        for (int i = 0; i < eventList.size(); i++ ) {

            switch ( eventList.get(i) ) {

                //------------EventType毎の処理-----------------------------

                case InitializeStatus: //初期化情報
                    if ( preEventID == 1 ) {
                        return true;
                    }
                    break;

                case CallStatus: //通話状態情報
                    if ( preEventID == 3 ) {
                        return true;
                    }
                    break;

                case LoginStatus: //ログイン状態情報
                    if ( preEventID == 2 ) {
                        return true;
                    }
                    break;

                case DeviceStatus: //デバイス状態情報
                    switch ( preEventID ) {
                        case 7:
                        case 8:
                        case 9:
                        case 12:
                        case 13:
                        case 15:
                        case 14:
                            return true;
                        default:
                            break;
                    }
                    break;

                case InstantMessageStatus: //IM状態情報
                    switch ( preEventID ) {
                        case 16:
                        case 17:
                            return true;
                        default:
                            break;
                    }
                    break;

                case VoiceMailStatus: //音声メール状態情報
                    if ( preEventID == 22 ) {
                        return true;
                    }
                    break;

                case ErrorStatus: //エラー情報
                    if ( preEventID == -1 ) {
                        return true;
                    }
                    break;
                default: break;
            }
        }
        return false;
    } 

    //連携情報と通話時間情報から通話情報を作成する。
    final CallInfo readCallInfo(TelephoneState st465_info, TalkState talkInfo) {
        // Combines the cached state with optional talk timing. talkTime goes to
        // mCallConnectTimestamp and holdTime to mCallStateTimestamp; both stay at their defaults
        // when talkInfo is null.
        CallInfo callInfo = new CallInfo();
        callInfo.mCallState = st465_info.callState;
        callInfo.mCallPartyInfo = readCallParty(st465_info);
        if(talkInfo != null) {
            callInfo.mCallConnectTimestamp = talkInfo.talkTime;
            callInfo.mCallStateTimestamp = talkInfo.holdTime;
        }
        // The allowed actions are derived from callState only, which is what isReadyAction relies
        // on.
        callInfo.mCallActionList = getCallActionList(st465_info);
        callInfo.mRingerInfo = mergeRingerInfo(st465_info.xRingerInfo, st465_info.xUrlInfo);
        callInfo.mErrorCode = st465_info.error;
        callInfo.mDrop = st465_info.drop;
        callInfo.mStatusCode = st465_info.statusCode;
        return callInfo;

    }

    /*--------------------
     *   RingerInfoとURLInfoをマージする。
     * --------------------*/
    private String mergeRingerInfo(String xRingerInfo, String xUrlInfo) {
        // Joins the two strings: ringer "A" with URL "B" gives "A [B]", URL alone gives "[B]", and
        // neither gives an empty string, never null.
        StringBuilder ringerInfo = new StringBuilder("");
        if(xRingerInfo != null && xRingerInfo.length() > 0) {
            ringerInfo.append(xRingerInfo);
        }
        if(xUrlInfo != null && xUrlInfo.length() > 0) {
            if(ringerInfo.toString().length() > 0) {
                ringerInfo.append(" ");
            }
            ringerInfo.append("[");
            ringerInfo.append(xUrlInfo);
            ringerInfo.append("]");
        }
        return ringerInfo.toString();
    }

    //連携情報から通話相手情報を作成する。
    private CallParty readCallParty(TelephoneState st465Info) {
        // The name comes from sipInfo and the number from the field telNubmer, both copied as-is.
        CallParty party = new CallParty();
        party.mName = st465Info.sipInfo;
        party.mNumber = st465Info.telNubmer;
        return party;
    }

    //現在の通話状態で指定のアクションが実行可能かを判定する。
    final boolean isReadyAction(CallAction action) {

        // A requested action is allowed only while the user is logged in and the cached call
        // state's action list contains it. For example, call state 5 allows HoldCall,
        // ConsultationCall, SetupTransfer, SendDigit and HangupCall, so AnswerCall is refused.
        if ( !isSt465Login() ) { return false; }

        CallInfo callInfo = null;
        TalkState talk = null;
        // talk is passed as null because only the action list is needed here, and this avoids a
        // getTalkState round trip.
        callInfo = readCallInfo(st465_info, talk);

        if ( callInfo.mCallActionList == null ) { return false; }
        if ( callInfo.mCallActionList.mCallActionList == null) { return false; }
        // Call states that getCallActionList does not list produce an empty list, so every action
        // is refused for them.
        if ( callInfo.mCallActionList.mCallActionList.size() <= 0 ) { return false; }

        return ( callInfo.mCallActionList.mCallActionList.contains(action) );
    }

    /**
     * Registers mCallback with the controller. checkApiResult turns a false result into a
     * RemoteException, so a null controller, a remote failure and a rejected registration all end
     * in the same log. There is no retry.
     */
    final void addCallback() {
        //MainController Callback add
        OpenApiLog.getInstance().log("MainController.addCallback Start.");
        try {
            checkMainAPI();
            checkApiResult(mMainController.addCallback(mCallback));
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
        }
    }

    //セッションIDが登録済みならtrueを返す。
    final boolean isSession(String sessionID) {
        // A null ID, an empty map or an unknown key all give false. The map is read without its
        // lock.
        if( sessionID == null || Session == null || Session.size() <= 0 || !Session.containsKey(sessionID) ) {
            return false;
        } else {
            return true;
        }
    }

    //コールバックリストにeventを通知する。
    final void execUpdate(Event event, RemoteCallbackList<ISTServiceCallback> callbackList) {

        // Sends one event to every client callback in the list. Each client's exception is caught
        // on its own, so one dead or failing client does not stop delivery to the rest. A failure
        // of the broadcast itself is only logged.
        OpenApiLog.getInstance().log("execUpdate Start.");
                         
        try { 
                             
            // beginBroadcast must be paired with finishBroadcast on the same list; a second
            // beginBroadcast before that throws IllegalStateException, which the outer catch logs.
            int N = callbackList.beginBroadcast();
 
            for (int i = 0; i < N; i++) {
 
                try {
                    callbackList.getBroadcastItem(i).update(event);
                } catch (Exception e) {
                    OpenApiLog.getInstance().error("callback error", e);
                }
            }
            callbackList.finishBroadcast();
        } catch ( Exception e ) { 
            OpenApiLog.getInstance().error("execUpdate error", e);
        } 
    }

    //トランシーバーモードでないプロファイルでは、制限桁数を超える番号を切り詰める。
    final String normalizeDialNumber(String number) {
        // Fetches a fresh TelephoneState instead of the cache to learn the active profile, then
        // asks whether that profile is in transceiver mode. Any exception, such as a null
        // controller, a null number or a remote failure, returns the input unchanged.
        try {
            TelephoneState st = mMainController.getTelephoneState();
            boolean extraFlag = mMainController.getProfileTransceiverMoceInfo(st.profile);

            // Transceiver-mode profiles skip the length limit, so a 40-digit number is returned
            // whole for them.
            if (extraFlag || number.length() <= DIAL_MAX_LENGTH) {
                return number;
            }
            OpenApiLog.getInstance().log("mNumber cut the number of digits for the digit limit. before[" + number + "] after[" + number.substring(0, DIAL_MAX_LENGTH) + "]");

            // Keeps characters 0 to 35, for example "0123…" cut to its first 36 characters.
            return number.substring(0, DIAL_MAX_LENGTH);
        } catch (Exception e) {
            OpenApiLog.getInstance().error("Normalize dial number is error. " +
                      "  number[" + number + "]" +
                      "   Msg:" + e.getMessage() +
                      "   Cause:" + e.getCause());
        }
        return number;
    }

    /*
     * MainControllerの処理結果チェック
     */
    private void checkApiResult(boolean result) throws RemoteException{
        // Lets callers treat a false result from the controller like a transport failure, in the
        // same catch block.
        if( !result ) {
            OpenApiLog.getInstance().error("MainController method is Failed.");
            throw new RemoteException();
        }
    }
    //MainAPI RemoteException チェック共通処理
    final void checkMainAPI() throws RemoteException {
        // The RemoteException carries no message; callers only log it and return their failure
        // value.
        if ( mMainController == null ) {throw new RemoteException();}
        return;
    }


    //ST465連携情報を取得する。取得できない場合はNULLを返す。
    final TelephoneState getSt465Info() {
        // st465_infoはコールバック通知でも更新される。
        if ( st465_info == null ) {
            try {
                st465_info = mMainController.getTelephoneState();
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("MainController.getTelephoneState is Failed. " + e);
                // Leaves the cache empty so that the next call tries again.
                st465_info = null;
            }
        }
        return st465_info;
    }

    //通話中の場合に通話時間情報を取得する。取得できない場合はNULLを返す。
    final TalkState getTalkState() {
        // Returns the talk timing only for a non-idle call. An idle call, a missing state or a
        // remote failure all give null.
        if ( getSt465Info() == null ) {
            OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
            return null;
        }
        if ( st465_info.callState != 0 ) {

            try {
                TalkState talkState = mMainController.getTalkState(); // 呼状態が「IDLE」以外のとき
                return talkState;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return null;
            }
        } else {
            OpenApiLog.getInstance().error("State is Not CallStates.IDLE. State[" + st465_info.callState + "]");
            return null;
        }
    }
    
    /**
     * Mirror of addCallback, run from onDestroy before unbinding; failures are only logged.
     */
    private void removeCallback() {
        //Interface bind remove
        OpenApiLog.getInstance().log("MainController.removeCallback Start.");
        try {
            checkMainAPI();
            checkApiResult(mMainController.removeCallback(mCallback));
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
        }
    }

    /**
     * 連携情報からログイン状態を採取する。
     *
     * @param st465Info MainController連携情報
     * @return ログイン状態情報
     */
    final LoginStatus readLoginStatus(TelephoneState st465Info) {
        // Each call refetches the profile list from the controller before resolving the name. The
        // name is null when that fetch fails or when the ID is not in the list.
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.mLoginStatus = st465Info.login_system;
        loginStatus.mActiveProfileId = st465Info.profile;
        updateProfileList(st465Info.profile);
        loginStatus.mActiveProfileName = getProfileName(st465Info.profile);

        return loginStatus;
    }

    /**
     * デバイス状態を採取する。
     *
     * @param sti MainController連携情報
     * @return デバイス状態情報
     */
    final DeviceStatus readDeviceStatus(TelephoneState sti) {
        // Picks the state field that matches the update kind. For example, updateInfoType 9 gives
        // UpdateBluetoothConnect with sti.bluetooth, and any unlisted kind gives None with state
        // -1.
        DeviceStatus deviceStatus = new DeviceStatus();
        DeviceEventType type;
        int state;
        switch (sti.updateInfoType) {
        case 7:
            type = DeviceEventType.UpdateMicMute;
            state = sti.micMute;
            break;
        case 8:
            type = DeviceEventType.UpdateDeviceChange;
            state = sti.audioDevice;
            break;
        case 9:
            type = DeviceEventType.UpdateBluetoothConnect;
            state = sti.bluetooth;
            break;
        case 12:
            type = DeviceEventType.UpdateTestRingtone;
            state = sti.testRingtone;
            break;
        case 13:
            type = DeviceEventType.UpdateTestVibrate;
            state = sti.testVibrate;
            break;
        case 14:
            type = DeviceEventType.UpdateTestLamp;
            state = sti.testLed;
            break;
        case 15:
            type = DeviceEventType.UpdateTestHoldTone;
            state = sti.testHoldtone;
            break;
        default:
            type = DeviceEventType.None;
            state = -1;
            break;
        }
        deviceStatus.mType = type;
        deviceStatus.mState = state;
        return deviceStatus;
    }

    //プロファイルIDからプロファイル名を取得する。
    private String getProfileName(int profile) {
        // A linear search in which the first matching id wins; a missing or empty cache gives
        // null.
        if ( profileList == null || profileList.length <= 0 ) {
            OpenApiLog.getInstance().error("Profile is NULL");
            return null;
        }
        for ( int i = 0; i < profileList.length; i++ ) {
            if ( profileList[i].id == profile ) {
                return profileList[i].name;
            }
        }
        OpenApiLog.getInstance().error("Not Found ProfileName. -> profileID[" + profile + "]");
        return null;
    }
    
    /**
     * Logged in means login_system equals 2, the same value that mainControllerCallback checks
     * before realigning the profile.
     */
    private boolean isSt465Login() {
        TelephoneState sti = getSt465Info();
        if ( sti == null ) { return false; }
 
        // This also refreshes profileList as a side effect of readLoginStatus.
        LoginStatus loginStatus = readLoginStatus(st465_info);
        switch (loginStatus.mLoginStatus) {
            case 2:
                return true;
        }
        return false;
    }
    //MainControllerから通知された連携情報を保持し、各セッションへコールバック通知する。
    final void mainControllerCallback(TelephoneState st465_info) {

        //通知された最後のTelephoneState情報を保持しておく。
        this.st465_info = st465_info;

        //ログイン中で、使用プロファイルが通知されたプロファイルと異なる場合は更新する。
        try {
            // When logged in, the controller's active profile is set to the notified profile if
            // they differ. Any failure is only logged, and the broadcast still goes ahead.
            if(st465_info.login_system == 2 && mMainController.getUseProfileInfo() != st465_info.profile) {
                mMainController.setUseProfileInfo(st465_info.profile);
            }
        } catch(Exception e) {
            OpenApiLog.getInstance().error("UseProfileInfo Update Error.");
        }

        // The Event is built once, and the same object goes to every matching session.
        Event cur_eventType = getCallbackEventData(st465_info);
        synchronized (Session) {
        // The lock keeps startSession and endSession from changing the key set during the loop.
        for(String key : Session.keySet()) {

            // Only call-state updates touch consultation bookkeeping. Call state 0 clears every
            // session's pending target. Call state 12 records a flagged session's key; if several
            // sessions are flagged, the last one in HashMap order wins.
            if ( st465_info.updateInfoType == 3 ) {
                SessionInfo session = Session.get(key);
                if ( st465_info.callState == 0 ) {
                    session.mConsultationCall = false;
                    session.mDialNumber = "";
                    Session.put(key, session);
                } else if (st465_info.callState == 12
                              && session.mConsultationCall ) {
                    OpenApiLog.getInstance().info("SessionID Saving consultationCall action. -> ["+ key + "]");

                    //consultationCall() による転送準備状態の場合、このSessionIDで発信する。
                    consultationCallSessionID = key;
                }
            }

            //コールバック通知
            if ( isRequestEventType(st465_info.updateInfoType, Session.get(key).EventTypeList) ) {
                // Delivery uses the same code-to-type rules as getCallbackEventData, so a session
                // gets the event only when it asked for that kind.
                execUpdate(cur_eventType, Session.get(key).callbackList);
            }
        }
        }

        // Scheduled after the lock is released. The Timer task waits at least 50 ms, and
        // execDialCall keeps deferring while isCallback is still set.
        if ( consultationCallSessionID != null && consultationCallSessionID.length() > 0 ) {
            dialCallReserve();
        }

    }

    /**
     * Runs on a Timer thread. It takes and clears the recorded session ID, then dials that
     * session's stored number. If the session ended in the meantime, nothing is dialed.
     */
    final void execDialCall() {
        //コールバック通知が進行中なら、終わるまで待つ。
        if (isCallback) {
            OpenApiLog.getInstance().info("During callback notification action. -> dialCallReserve");
            // The same 50 ms retry repeats until the flag clears, so the dial waits for the
            // callback in progress to finish.
            dialCallReserve();
            return;
        }

        SessionInfo session = null;
        String sessionID = consultationCallSessionID;
        session = Session.get(sessionID);
        // Cleared before dialing, so a second scheduled task finds no session and returns.
        consultationCallSessionID = null;
        if ( session == null ) { return; }

        try {
            checkMainAPI();
            boolean result = mMainController.dialCall(session.mDialNumber, 0, 0);
            if ( !result ) {
                String msg = "ID[" + sessionID + "] Number[" + session.mDialNumber + "]";
                OpenApiLog.getInstance().error("MainController.dialCall is Failed." + msg);
            }
            // The flag and number are cleared even when dialCall returns false, so a failed dial
            // is not retried.
            session.mConsultationCall = false;
            session.mDialNumber = "";
            Session.put(sessionID, session);
        } catch ( RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
        }

    }
    /**
     * Each reservation creates its own Timer thread. The task cancels its timer before running, so
     * the thread ends after one 50 ms shot.
     */
    private void dialCallReserve() {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                execDialCall();
            }
        };
        timer.schedule(task, 50);
    }

    /**
     * Replaces the whole cache on each call; on failure the cache is set to null and
     * getProfileName then returns null.
     */
    private void updateProfileList(int profile) {
        try {
            checkMainAPI();
            profileList = mMainController.getProfileListInfo();
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
            profileList = null;
        }
    }

    //通話状態から実行可能なアクションリストを作成する。
    private CallActionList getCallActionList(TelephoneState st465Info) {
        // Maps the controller's call state to the actions the API allows. For example, state 14
        // allows CompleteTransfer and CancelTransfer, while state 3 allows AnswerCall and
        // RejectCall. States not listed get an empty list, which makes isReadyAction refuse every
        // action.
        CallActionList list = new CallActionList();
        
        switch( st465Info.callState ) {
            // State 0 is the only state that allows DialCall, so dialCall works only without a
            // call.
            case 0:
                {
                    list.mCallActionList.add(CallAction.DialCall);
                }
                break;
            case 1:
            case 2:
            case 4:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 19:
                {
                    list.mCallActionList.add(CallAction.HangupCall);
                }
                break;
            // Here DialDigits is allowed next to CancelTransfer; mainControllerCallback also uses
            // this state to trigger the consultation dial.
            case 12:
                {
                    list.mCallActionList.add(CallAction.CancelTransfer);
                    list.mCallActionList.add(CallAction.DialDigits);
                    list.mCallActionList.add(CallAction.HangupCall);
                }
                break;
            case 14:
                {
                    list.mCallActionList.add(CallAction.CompleteTransfer);
                    list.mCallActionList.add(CallAction.CancelTransfer);
                }
                break;
            // This state adds SendDigit to the transfer actions that state 14 allows.
            case 15:
                {
                    list.mCallActionList.add(CallAction.CompleteTransfer);
                    list.mCallActionList.add(CallAction.CancelTransfer);
                    list.mCallActionList.add(CallAction.SendDigit);
                }
                break;
            case 3:
                {
                    list.mCallActionList.add(CallAction.AnswerCall);
                    list.mCallActionList.add(CallAction.RejectCall);
                }
                break;
            case 5:
                {
                    list.mCallActionList.add(CallAction.HoldCall);
                    list.mCallActionList.add(CallAction.ConsultationCall);
                    list.mCallActionList.add(CallAction.SetupTransfer);
                    list.mCallActionList.add(CallAction.SendDigit);
                    list.mCallActionList.add(CallAction.HangupCall);
                }
                break;
            case 7:
                {
                    list.mCallActionList.add(CallAction.UnholdCall);
                    list.mCallActionList.add(CallAction.HangupCall);
                }
                break;

            default:
                break;
        }
        
        return list;
    }
}
