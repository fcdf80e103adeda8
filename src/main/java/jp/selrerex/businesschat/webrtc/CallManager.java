/*
 * Runs one WebRTC call at a time for the whole app as an enum singleton. It binds to
 * SocketService, listens to local broadcasts for socket events, socket state and network changes,
 * and turns the numeric socket event codes into calling popups, ringtones and CallActivity
 * launches. startCallConnect pairs a WebSocketClient and a SocketRoomClient over one
 * SignalingMessageQueue; when the socket opens, acceptCall answers or offers. The peer and
 * signalling callbacks that do any work act only while the weakly held current activity is a
 * CallActivity, and they run on its UI thread. disconnect ends the call, and releaseData resets
 * the per-call state for the next call.
 */
package jp.selrerex.businesschat.webrtc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.ActivityIntents;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.IncomingCallOverLockScreenActivity;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.imageloader.ImageLoader;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.BusinessChatMessage;
import jp.selrerex.businesschat.models.BusinessChatMessageBuilder;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.requests.StartChatRequest;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.businesschat.webrtc.socket.SocketService;
import jp.selrerex.businesschat.webrtc.socket.models.SocketMessage;
import jp.selrerex.resources.BooleanResourceIds;
import jp.selrerex.resources.DrawableRes2;
import jp.selrerex.resources.StringRes2;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;

public enum CallManager implements SignalingEvents, PeerConnectionObserver {

    /**
     * The single instance. Every field below is process-wide, so a value survives from one call to
     * the next unless releaseData, disconnect or startCallConnect resets it.
     */
    INSTANCE;

    private static final String TAG = "CallManager";

    public static final String EXTRA_VIDEOCODEC = "org.appspot.apprtc.VIDEOCODEC";
    public static final String EXTRA_HWCODEC = "org.appspot.apprtc.HWCODEC";
    public static final String EXTRA_CPUOVERUSE_DETECTION = "org.appspot.apprtc.CPUOVERUSE_DETECTION";
    public static final String EXTRA_DISPLAY_HUD = "org.appspot.apprtc.DISPLAY_HUD";
    public static final String EXTRA_LOOPBACK = "org.appspot.apprtc.LOOPBACK";

    public static final String EXTRA_ROOMID = "org.appspot.apprtc.ROOMID";
    public static final String EXTRA_CMDLINE = "org.appspot.apprtc.CMDLINE";
    /**
     * startCallConnect reads these keys. Case 6 of onSocketEventHandle and startCallActivity write
     * the same keys as literal strings, so those literals must stay equal to these constants. If
     * they differ, startCallConnect falls back to a width and height of 0 and 30 fps.
     */
    private static final String EXTRA_RUNTIME = "org.appspot.apprtc.RUNTIME";
    private static final String EXTRA_VIDEO_BITRATE = "org.appspot.apprtc.VIDEO_BITRATE";
    private static final String EXTRA_VIDEO_WIDTH = "org.appspot.apprtc.VIDEO_WIDTH";
    private static final String EXTRA_VIDEO_HEIGHT = "org.appspot.apprtc.VIDEO_HEIGHT";
    private static final String EXTRA_VIDEO_FPS = "org.appspot.apprtc.VIDEO_FPS";
    // Time interval for stat callback
    private static final int STAT_CALLBACK_PERIOD = 1000;

    // Constants for logout time update
    private static final int LOGOUT_TIME_UPDATE_DURATION = 10 * 1000;

    /**
     * Becomes true in onIceConnected and false on ICE disconnection or in releaseData.
     * onPeerConnectionStatsReady forwards reports only while it is true.
     */
    boolean iceConnected;
    /**
     * callConnected, onIceDisconnected and onPeerConnectionStatsReady check it so they skip their
     * work on a failed call; releaseData clears it.
     */
    boolean isError;
    /**
     * Whole seconds of connected call. updateCallDurationRunnable adds one per second from
     * callConnected until disconnect, so a call that has been connected for 95 ticks reads 95.
     * releaseData sets it back to 0.
     */
    long duration;
    String remoteVideoType = "";
    private boolean isAudioButtonActive = false;
    private boolean isSpeakerButtonActive = false;

    /**
     * A call that arrived while offline; wasReceivedCallWhenOffline is true exactly while this is
     * non-null. setPendingCall sets it with a 30 second lifetime. releasePendingCall clears it,
     * whether run by that timeout or by an incoming ringing event.
     */
    private BusinessChatMessage pendingCall;

    /**
     * Whether the current call sends video. The popup, startCallActivity and setVideoAccept set
     * it. callConnected uses it to keep or stop the local video source, and CallActivity intents
     * carry it as VideoAccept.
     */
    private boolean isVideo = false;

    ImageLoader imageLoaderSpice;
    private boolean commandLineRun;
    private int runTimeMs;

    /**
     * Keeps registerBroadCast from adding the three receivers twice; unRegisterBroadCast sets it
     * back to false.
     */
    private boolean isBroadCastRegistered = false;

    /**
     * Listeners are notified in list order on each SOCKET_STATE broadcast. A listener added twice
     * is called twice and needs two removals, because remove drops only the first match.
     */
    private List<SocketListener> socketStateChangeListenerList = new ArrayList<>();

    CallManager() {
    }

    /**
     * Makes callEnded act once per call. The ringing event, showCallingPopup, checkCallerIsOnline
     * and callConnected reset it to false so that the next end of call is handled.
     */
    boolean isCallEnd = false;

    // CallManager status
    SocketService socketService;
    /**
     * Room parameters of the current call. Their initiator flag decides offer or answer in
     * onConnectedToRoomInternal, onRemoteDescription and onLocalDescription, so they must be set
     * before descriptions arrive.
     */
    SignalingParameters signalingParameters;

    /**
     * Both clients are created anew in startCallConnect for each call; releaseData disconnects the
     * room client and drops it.
     */
    WebSocketClient wsClient;
    RoomClient appRtcClient;

    /**
     * The CallActivity intent passed to startCallConnect. A SessionId extra marks an incoming call
     * that acceptCall answers; without it acceptCall offers to the user extra. releaseData nulls
     * it, which also stops the delayed connect retry in startCallConnect.
     */
    private Intent intentCall;
    /**
     * NO_CAMERA makes createVideoCapturer return null, and makes callConnected stop the video
     * source and send mute.
     */
    private CameraMode cameraType;

    /**
     * The other party of the current call, taken from the user extra of the call intent or of the
     * accept broadcast. It names the callee in the Connecting status, and releaseData clears it.
     */
    ActiveUser activeUser = null;

    /**
     * Lets wsClient.connect run once per call even though startCallConnect tries twice;
     * releaseData clears it.
     */
    private boolean isServiceAllreadyConnect = false;
    /**
     * Lets onConnectedToRoomInternal run once per call, because onConnectedToRoom can be reached
     * from startCall and from other callers; releaseData clears it.
     */
    private boolean isConnectedToRoomInternalAlready = false;

    /**
     * While a call runs, this Timer refreshes the app's logout timer every 10 seconds. A new Timer
     * is made for each call, and cancelLogoutTimeUpdateTimer stops it.
     */
    private Timer logoutTimeUpdateTimer;
    private TimerTask logoutTimeUpdateTask;

    private boolean isBusinessChatServerPushKit;

    /**
     * OFFER when this side starts the call, ANSWER when it accepts one.
     */
    SignalingStep callingType = SignalingStep.NONE;

    // Controls peer connection parameters.
    PeerConnectionParameters peerConnectionParameters;

    /**
     * The activity that every UI step and every peer callback reads. It starts empty, so get
     * returns null until setCurrentActivity runs. Being weak, it does not keep a finished activity
     * alive, so every use has to handle null.
     */
    private WeakReference<Activity> weakCurrentActivity = new WeakReference<>(null);

    /**
     * After startCallConnect the remote proxy is the only remote renderer, and the local proxy is
     * passed to createPeerConnection as the local renderer. Both proxies live as long as the
     * singleton.
     */
    private final VideoRendererProxy remoteProxyRenderer = new VideoRendererProxy(this);
    private final VideoRendererProxy localProxyRenderer = new VideoRendererProxy(this);
    // peer connection
    PeerConnectionClient peerConnectionClient = null;
    /**
     * Created for each call in startCall and closed in releaseData.
     */
    private RtcAudioManager audioManager = null;
    private final List<VideoRenderer.Callbacks> remoteRenderers = new ArrayList<>();

    /**
     * Makes disconnect run once per call; startCallConnect sets it back to false.
     */
    private boolean isDisconnected = false;
    /**
     * Main-thread handler for the 30 second timeout of an outgoing call. The decline, cancel,
     * connect, end and unavailable paths each remove callTimeoutRunnable, so the timeout does not
     * fire into a later call state.
     */
    private final Handler callTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable callTimeoutRunnable;
    /**
     * The user of the latest calling popup. It is used to open the voice-message screen and when
     * backToCall re-adds the popup.
     */
    ActiveUser tempActiveUser = null;

    /**
     * Runs the StartChatRequest in checkCallerIsOnline and is handed to the ImageLoader in
     * startCallConnect.
     */
    final RequestExecutor spiceManager = new RequestExecutor();
    /**
     * Used only below API 24; newer versions listen to the system connectivity action instead.
     */
    private final IntentFilter intentFilterInternetChangeState =
            new IntentFilter("internetConnectionChangeAction");
    /**
     * Matches callAction broadcasts for callActionReceiver, which startCallConnect registers for
     * each call.
     */
    IntentFilter intentFilterSocketCall;
    /**
     * True while the SocketService connection is bound. It keeps bindSocketService and
     * unbindSocketService from running twice.
     */
    boolean isBound = false;

    /**
     * Set from outside when an incoming call arrived while the app was in the background.
     * checkWhetherIfReceivingCallWhenOnlineAndBackground consumes it once.
     */
    private boolean isRecevingCallWhenOnlineAndBackground = false;

    /**
     * On each setPendingCall, getPendingCallHandler removes the earlier release timeout and then
     * replaces this handler.
     */
    private Handler pendingCallHandler;

    public void setIsReceivingCallWhenOnlineAndBackground(
            boolean isRecevingCallWhenOnlineAndBackground) {
        this.isRecevingCallWhenOnlineAndBackground = isRecevingCallWhenOnlineAndBackground;
    }

    /**
     * True while a call received offline is pending, whichever provider it came from.
     */
    public boolean wasReceivedCallWhenOffline() {
        Log.d(TAG, "wasReceivedCallWhenOffline " + (pendingCall != null));
        return pendingCall != null;
    }
    /**
     * Like wasReceivedCallWhenOffline, but true only when the pending call's provider number
     * equals the provider BusinessChatManager currently holds.
     */
    public boolean isCurrentServiceHavingCallPending() {
        return pendingCall != null
                && pendingCall.getBusinessChatProvider() == BusinessChatManager.INSTANCE
                .getProviderNo();
    }

    /**
     * True from startCallConnect until releaseData, whether or not ICE has connected.
     */
    public boolean isCallConnected() {
        return peerConnectionClient != null;
    }

    /**
     * Receives socketCheckAvailableAction broadcasts, which are the socket events handled by
     * onSocketEventHandle.
     */
    private final BroadcastReceiver socketActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSocketEventHandle(intent);
        }
    };
    /**
     * Reads socket_state. A missing extra gives -1, which is ignored like any other unknown value.
     */
    private final BroadcastReceiver socketStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PerfTimer.debug("%s", "onReceive: socketStateChangeReceiver");
            int connectState = intent.getIntExtra("socket_state", -1);

            switch (connectState) {
                case Constants.SOCKET_CONNECTED:
                    notifySocketConnected();
                    break;
                case Constants.SOCKET_DISCONNECTED:
                    notifySocketDisconnected();
                    break;
            }

        }
    };

    /**
     * Used on API 24 and up. The system connectivity broadcast carries no internetState extra, so
     * the state is read from the active network instead.
     */
    private final BroadcastReceiver mReceiverCheckConnectedOverAPI24 = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            onInternetStateChanged(isNetworkConnected(context));
        }
    };

    /**
     * Used below API 24. This is a local broadcast whose internetState extra holds the state.
     */
    private final BroadcastReceiver internetChangeStateRec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onInternetStateChanged(intent);
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            // socketService is set before the receivers are registered, so the first socket event
            // already finds the service. With no current activity, the receivers are not
            // registered here.
            onBoundSocketService(iBinder);
            isBound = true;
            Log.d(TAG, "onServiceConnected");

            Activity activity = weakCurrentActivity.get();
            if (activity == null) {
                return;
            }

            registerBroadCast(activity.getApplicationContext());
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            isBound = false;
            PerfTimer.debug("%s", "disconnect socket Service");
        }
    };

    /**
     * Registered on callAction in startCallConnect and unregistered in disconnect, so it receives
     * only between those two calls.
     */
    final BroadcastReceiver callActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PerfTimer.debug("%s CATEGORY", "onReceive: callActionReceiver");

            // Only the first category is used. For an intent with several categories, the one
            // chosen is whichever the set yields first.
            String category = intent.getCategories() == null ? null : intent.getCategories().iterator().next();

            // A command of the other side (the socket's "webrtc" event) comes with no category
            if (category == null) {
                new CallManagerCallCommandReceiver(CallManager.this).onReceive(context, intent);
                return;
            }
            switch (category) {
                case Constants.FROM_NOTI_ACTION_DISMISS:
                    PerfTimer.debug("%s", "FROM_NOTI_ACTION_DISMISS");
                    // The dismiss action declines the session named by the SessionId extra.
                    onDeclineCall(weakCurrentActivity.get(), intent.getStringExtra("SessionId"));
                    break;
                case Constants.FROM_NOTI_ACTION_DISMISS_FOR_RECEIVED_CALL_WHEN_OFFLINE:
                    PerfTimer.debug("%s", "FROM_NOTI_ACTION_DISMISS_FOR_RECEIVED_CALL_WHEN_OFFLINE");
                    // Only removes the offline-call notification; the pending call itself stays.
                    removeNotificationReceivedCallWhenOffline(context);
                    break;
                case Constants.FROM_NOTI_ACTION_ACCEPT:
                    PerfTimer.debug("%s", "FROM_NOTI_ACTION_ACCEPT");
                    // remove notification
                    NotificationManagerCompat.from(context).cancel(
                            Integer.parseInt(context.getString(
                                    StringRes2.notification_id_incoming_call)
                            ));

                    String sessionId = intent.getStringExtra("SessionId");
                    CallingPopupManager.INSTANCE.removeIncomingCallingPopup();
                    // Launches CallActivity with the session id so that call is answered, then
                    // marks this side as ANSWER. If a listener is set, it is told who is calling.
                    startCallActivity(
                            weakCurrentActivity.get(),
                            sessionId,
                            intent.getBooleanExtra("VideoAccept", false)
                    );
                    activeUser = (ActiveUser) intent.getSerializableExtra("user");
                    callingType = SignalingStep.ANSWER;
                    if (onUpdateCallViewListener != null) {
                        onUpdateCallViewListener.onActiveUserInfoReceived(activeUser);
                    }
                    break;
            }


        }
    };

    /**
     * Runs once the signalling web socket opens. With a SessionId extra this side answers by
     * sending callAccept. Otherwise it is the caller: it reports the user extra to the listener
     * and starts the offer through startCall with no room message.
     */
    final void acceptCall(@NonNull Context context) {
        // start logout timer
        startLogoutTimeUpdateTimer(context);

        if (intentCall.hasExtra("SessionId")) {
            callingType = SignalingStep.ANSWER;
            PerfTimer.debug("%s", "CallingType --> ANSWER");

            // Without a bound service the answer is not sent, and the call waits with the logout
            // timer already running.
            if (INSTANCE.getSocketService() == null) {
                return;
            }
            INSTANCE.getSocketService().callAccept(
                    intentCall.getStringExtra("SessionId"));

        } else {
            callingType = SignalingStep.OFFER;
            PerfTimer.debug("%s", "CallingType --> OFFER");
            activeUser = (ActiveUser) intentCall.getSerializableExtra("user");
            if (onUpdateCallViewListener != null && activeUser != null) {
                onUpdateCallViewListener.onActiveUserInfoReceived(activeUser);
            }
            startCall(context, null);
        }
    }

    /**
     * First stops the ringing, the outgoing timeout and the popup text. Then it tells the server
     * the session is declined, if the service is bound. Finally it runs callEnded, which acts once
     * per call.
     */
    final void onDeclineCall(@NonNull Activity activity, String SessionId) {
        ActiveCallRegistry.INSTANCE.stopAll();
        if (callTimeoutRunnable != null) callTimeoutHandler.removeCallbacks(callTimeoutRunnable);
        CallingPopupManager.INSTANCE.updateTextViewAction(
                activity.getString(StringRes2.call_ending));
        if (socketService != null) {
            socketService.callDecline(SessionId);
        }
        callEnded(activity);
    }

    /**
     * The extra must be 1 to mean online. Any other value, including the -1 of a missing extra,
     * counts as offline.
     */
    private void onInternetStateChanged(@NonNull Intent intent) {
        boolean internetState = 1 == intent.getIntExtra("internetState", -1);
        onInternetStateChanged(internetState);
    }

    /**
     * Ignored until the service has been bound once and an activity is current. When online it
     * removes the no-connection view, restarts the socket and rebinds. When offline it unbinds
     * before stopping the socket.
     */
    void onInternetStateChanged(boolean internetState) {
        if (socketService == null) {
            return;
        }
        Activity activity = weakCurrentActivity.get();
        if (activity == null) {
            return;
        }

        if (internetState) {
            if (activity instanceof jp.selrerex.businesschat.extendables.BaseActivity) {
                ((jp.selrerex.businesschat.extendables.BaseActivity) activity)
                        .removeViewNoInternetConnection();
            }

            SpikaEnterpriseApp.restartSocket();
            bindSocketService();
        } else {
            unbindSocketService(activity.getApplicationContext());
            SpikaEnterpriseApp.stopSocket();
        }
    }

    /**
     * Opens the voice-message screen for the last popup's user. The extendables BaseActivity opens
     * its record screen; any other activity starts ChatActivity on the leave-message path.
     */
    final void onPerformYesOpenRecord(@NonNull Activity activity) {
        if (tempActiveUser == null) {
            return;
        }

        if (activity instanceof jp.selrerex.businesschat.extendables.BaseActivity) {
            ((jp.selrerex.businesschat.extendables.BaseActivity) activity)
                    .openRecordActivity(tempActiveUser);
            return;
        }

        ChatActivity.startWithUserIdWithLeaveMessage(activity, tempActiveUser);
    }

    /**
     * Turns the TypeOfSocketReceiver code of a socket broadcast into call UI. Nothing happens
     * without a current activity, a bound service and the code.
     */
    final void onSocketEventHandle(@NonNull Intent intent) {
        Activity activity = weakCurrentActivity.get();
        if (activity == null) {
            return;
        }
        if (socketService == null) {
            return;
        }

        int typeOfAction = intent.getIntExtra("TypeOfSocketReceiver", -1);
        if (typeOfAction == -1) {
            return;
        }
        switch (typeOfAction) {
            case 10: // web socket opened
                if (!(activity instanceof jp.selrerex.businesschat.extendables.BaseActivity)) return;
                ((jp.selrerex.businesschat.extendables.BaseActivity) activity)
                        .webSocketOpenedCallback();
                break;
            case 2:
                PerfTimer.debug("%s", "CALLING");
                break;
            case 7:
                PerfTimer.debug("%s", "CALL ACCEPTED");
                break;
            case 5:
                PerfTimer.debug("%s", "ANSWER");
                socketService.leaveMyRoom();
                break;
            case 4:
                // Code 4 means an incoming call is ringing. isCallEnd is reset so callEnded works
                // for this call. The server is told this side is ringing, any offline pending call
                // is dropped, and an audio-only incoming popup is shown. The local tempActiveUser
                // hides the field; showCallingPopup sets the field.
                isCallEnd = false;

                String sessionId = intent.getStringExtra("SessionId");
                ActiveUser tempActiveUser = (ActiveUser) intent.getSerializableExtra("user");
                PerfTimer.debug("%s", "RINGING");

                socketService.callRinging(sessionId);
                releasePendingCall();
                showCallingPopup(activity, tempActiveUser, sessionId, true, false);
                break;
            case 9:
                // Code 9 means the caller canceled. Ringing and the timeout stop, the popup shows
                // the canceled text for one second, and then callEnded runs.
                if (callTimeoutRunnable != null) {
                    callTimeoutHandler.removeCallbacks(callTimeoutRunnable);
                }
                ActiveCallRegistry.INSTANCE.stopAll();
                PerfTimer.debug("%s", "CALL CANCELED");
                CallingPopupManager.INSTANCE.updateTextViewAction(
                        activity.getResources().getString(StringRes2.call_canceled));
                new Handler().postDelayed(() -> callEnded(activity), 1000);
                break;
            case 6:
                // Code 6 means the remote side accepted an outgoing call. CallActivity starts
                // without a SessionId extra, so acceptCall takes the OFFER path and reads the user
                // extra put here. The bitrate here is 1000, against 322 for answered calls.
                PerfTimer.debug("%s", "CALL CONNECT");
                if (callTimeoutRunnable != null) {
                    callTimeoutHandler.removeCallbacks(callTimeoutRunnable);
                }
                ActiveCallRegistry.INSTANCE.stopAll();
                ActiveUser activeUser = (ActiveUser) intent.getSerializableExtra("user");
                Intent intent1 = new Intent(activity, CallActivity.class);
                intent1.putExtra("org.appspot.apprtc.VIDEO_BITRATE", 1000);
                intent1.putExtra("org.appspot.apprtc.VIDEO_WIDTH", 400);
                intent1.putExtra("org.appspot.apprtc.VIDEO_HEIGHT", 300);
                intent1.putExtra("org.appspot.apprtc.VIDEO_FPS", 30);
                intent1.putExtra("org.appspot.apprtc.RUNTIME", 0);
                intent1.putExtra("ClassActive", activity.getClass().getName());
                intent1.putExtra("VideoAccept", isVideo);
                intent1.putExtra("user", activeUser);
                activity.startActivity(intent1);
                break;
            case 8:
                // Code 8 means the callee is ringing. The popup shows call_in and the ringback
                // starts; code 3 later checks this audio to tell an unanswered end from other
                // ends.
                PerfTimer.debug("%s","CALL RINGING");
                CallingPopupManager.INSTANCE.updateTextViewAction(
                        activity.getResources().getString(StringRes2.call_in));
                ActiveCallRegistry.INSTANCE.playAudio(activity);
                break;
            case 3:
                PerfTimer.debug("%s", "CALL_ENDED");
                if (callTimeoutRunnable != null) {
                    callTimeoutHandler.removeCallbacks(callTimeoutRunnable);
                }
                boolean isPlayingAudio = ActiveCallRegistry.INSTANCE.isAudioPlaying();
                // Audio still playing means the end arrived while the ringback started by the
                // ringing event was playing, before any connect stopped it, so the user is offered
                // a voice message. A current activity that is not a BaseActivity gets no offer,
                // but stopAll and callEnded still run.
                if (isPlayingAudio && activity instanceof BaseActivity) {
                    // Show Chat Record Dialog if have

                    BaseActivity baseActivity = (BaseActivity) activity;
                    Dialog yesOpenRecordMessageDialog =
                            baseActivity.createYesNoDialog(
                                    activity.getResources().getString(StringRes2.YesNo_NoticeTitle),
                                    activity.getResources().getString(StringRes2.user_is_not_available_at_the_moment_do_you_want_to_leave_voice_message_),
                                    null,
                                    null,
                                    new YesNoListener() {
                                        @Override
                                        public void performYes() {
                                            onPerformYesOpenRecord(activity);
                                        }

                                        @Override
                                        public void performNo() {
                                        }
                                    }
                            );

                    // Whatever the user picks, dismissing the dialog runs doAfterCallDisconnected,
                    // which rejoins this side's room and looks for a background call.
                    yesOpenRecordMessageDialog.setOnDismissListener(
                            dialogInterface -> doAfterCallDisconnected());
                    yesOpenRecordMessageDialog.show();
                }
                ActiveCallRegistry.INSTANCE.stopAll();
                callEnded(activity);
                break;
            case 1:
                // Code 1 is the availability answer that follows an outgoing call attempt.
                String availableType = intent.getStringExtra("AvailableType");
                String mSessionId = intent.getStringExtra("SessionId");

                switch (availableType) {
                    case "UserAvailable":
                        // If the user is available, the call is placed and the method returns at
                        // once, skipping the log below.
                        socketService.call(mSessionId, true);
                        CallingPopupManager.INSTANCE.updateTextViewAction(
                                activity.getResources().getString(StringRes2.call_in));
                        PerfTimer.debug("%s", "CALLING");
                        return;
                    // UserNotConnected falls through, so it and every other value end in
                    // callDisconnected and its voice-message offer.
                    case "UserNotConnected":
                        PerfTimer.debug("%s", "USER_NOT_CONNECTED");
                    default:
                        callDisconnected(activity);
                        break;
                }
                PerfTimer.debug("%s", "CALLING");
                break;
        }
    }

    /**
     * Runs once per call. If the call screen went to the background, it brings CallActivity back
     * with an end flag. Otherwise the popup shows call_end and closes, the lock-screen activity is
     * told, and the socket is either kept or stopped.
     */
    final void callEnded(@NonNull Activity activity) {
        if (isCallEnd) {
            return;
        }

        isCallEnd = true;
        if (SpikaEnterpriseApp.isCallInBackground()) {
            backToCall(activity, true);
        } else {
            CallingPopupManager.INSTANCE.updateTextViewAction(
                    activity.getString(StringRes2.call_end));
            CallingPopupManager.INSTANCE.dismissCallingPopup();
            IncomingCallOverLockScreenActivity.onCallEnded();
            adjustWebsocketConnectionAfterCallEnded(activity);
        }

    }

    /**
     * Does nothing when call-anywhere mode is disabled. Otherwise the socket stays open only if
     * the user is logged in and the app is active.
     */
    private void adjustWebsocketConnectionAfterCallEnded(Context context) {
        if (UserSession.isCallAnywhereModeDisable()) {
            return;
        }
        Log.d(TAG, "adjustWebsocketConnectionAfterCallEnded");
        // if not logged in or the app is not active, stop websocket connection
        if (!BusinessChatManager.INSTANCE.isLoggedIn()
                || !NameUtils.isActiveApp(context)
        ) {
            Log.d(TAG, "stop websocket");
            stopAllConnectionToSocket(context);
        }
        // else active app, keep websocket connecting
    }

    /**
     * The common tail after a call that did not connect or was disconnected. It is skipped while
     * the call runs in the background; disconnect calls setCallInBackground(false) just before
     * calling it. One second later it checks for a call received in the background, and it rejoins
     * this side's room.
     */
    public void doAfterCallDisconnected() {
        if (SpikaEnterpriseApp.isCallInBackground()) {
            return;
        }

        Activity activity = weakCurrentActivity.get();
        if (activity != null) {
            CallingPopupManager.INSTANCE.updateTextViewAction(
                    activity.getString(StringRes2.call_end));
            adjustWebsocketConnectionAfterCallEnded(activity);
        }

        // new Handler() binds to the calling thread's looper, so this method must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(
                () -> checkWhetherIfReceivingCallWhenOnlineAndBackground(
                        weakCurrentActivity.get()), 1000);

        if (socketService != null) {
            socketService.joinMyRoom();
        }
    }

    /**
     * The callee is not available: ringing and the timeout stop, and a BaseActivity offers a voice
     * message. Any other activity gets no dialog, and so no doAfterCallDisconnected.
     */
    private void callDisconnected(@NonNull Activity activity) {

        if (callTimeoutRunnable != null) {
            callTimeoutHandler.removeCallbacks(callTimeoutRunnable);
        }

        ActiveCallRegistry.INSTANCE.stopAll();

        if (!(activity instanceof BaseActivity)) {
            return;
        }

        Dialog yesOpenRecordMessageDialog =
                ((BaseActivity) activity)
                        .createYesNoDialog(
                                activity.getString(StringRes2.YesNo_NoticeTitle),
                                activity.getString(
                                        StringRes2.user_is_not_available_at_the_moment_do_you_want_to_leave_voice_message_),
                                null,
                                null,
                                new YesNoListener() {
                                        @Override
                                        public void performYes() {
                                            onPerformYesOpenRecord(activity);
                                        }

                                        @Override
                                        public void performNo() {
                                        }
                                    });

        yesOpenRecordMessageDialog.setOnDismissListener(
                dialogInterface -> doAfterCallDisconnected());
        yesOpenRecordMessageDialog.show();

    }

    /**
     * The caller path after the socket opens. The room client builds room parameters from the
     * message, which acceptCall passes as null, and they go to onConnectedToRoom. The audio
     * manager then starts on the speaker if the speaker button is on, else on the earpiece.
     * Without a room client nothing is set up.
     */
    final void startCall(@NonNull Context context, SocketMessage message) {
        if (appRtcClient == null) {
            PerfTimer.warm("%s", "AppRTC client is not allocated for a call.");
            return;
        }
        signalingParameters = appRtcClient.setRoomParameters(message);
        onConnectedToRoom(signalingParameters);
        AudioDevice defaultAudio = isSpeakerActive() ? AudioDevice.SPEAKER_PHONE
                : AudioDevice.EARPIECE;
        audioManager = RtcAudioManager.create(
                context.getApplicationContext(),
                defaultAudio,
                (audioDevices, selectionAudioDevice) -> PerfTimer.debug("%s",
                        "onAudioManagerDevicesChanged: " + audioDevices + ", "
                                + "selection: " + selectionAudioDevice));
        PerfTimer.debug("%s", "Initializing the audio manager...");
        audioManager.init();
    }

    /**
     * The answer path. The SessionId extra makes acceptCall answer, and isVideo is stored so that
     * callConnected and backToCall use the same choice.
     */
    final void startCallActivity(@NonNull Activity activity, String mSessionId, boolean isVideo) {
        ActiveCallRegistry.INSTANCE.stopAll();
        Intent intent = new Intent(activity, CallActivity.class);
        //Setting data
        intent.putExtra("SessionId", mSessionId);
        intent.putExtra("org.appspot.apprtc.VIDEO_BITRATE", 322);
        intent.putExtra("org.appspot.apprtc.VIDEO_WIDTH", 400);
        intent.putExtra("org.appspot.apprtc.VIDEO_HEIGHT", 300);
        intent.putExtra("org.appspot.apprtc.VIDEO_FPS", 30);
        intent.putExtra("org.appspot.apprtc.RUNTIME", 0);
        intent.putExtra("ClassActive", activity.getClass().getName());
        intent.putExtra("VideoAccept", isVideo);
        this.isVideo = isVideo;

        //Go to CallActivity
        activity.startActivity(intent);
    }

    private boolean isCallActivityRunning() {
        return isCallActivityRunning(weakCurrentActivity.get());
    }

    private boolean isCallActivityRunning(Activity activity) {
        return activity != null && activity instanceof CallActivity;
    }

    private boolean isCurrentUserConnectWebSocket(@NonNull SocketService service, int userId) {
        return service.getUserId() == userId;
    }

    /**
     * A logout duration of zero or less turns the refresh off. Otherwise updateLogoutTimer runs at
     * once and then every 10 seconds on the Timer's background thread. For example, a 35 second
     * call gives runs at 0, 10, 20 and 30 seconds.
     */
    private void startLogoutTimeUpdateTimer(@NonNull Context context) {

        if (((SelrerexApplication) context.getApplicationContext())
                .getLogoutTimeDuration() <= 0) {
            return;
        }

        logoutTimeUpdateTimer = new Timer();
        logoutTimeUpdateTask = new TimerTask() {
            @Override
            public void run() {
                ((SelrerexApplication) context.getApplicationContext()).updateLogoutTimer();
            }
        };
        logoutTimeUpdateTimer.scheduleAtFixedRate(logoutTimeUpdateTask, 0,
                LOGOUT_TIME_UPDATE_DURATION);
    }


    /**
     * Cancelling the Timer stops all later runs. The null guard makes repeat calls harmless.
     */
    private void cancelLogoutTimeUpdateTimer() {
        if (logoutTimeUpdateTimer == null) {
            return;
        }
        logoutTimeUpdateTimer.cancel();
        logoutTimeUpdateTimer = null;
    }

    /**
     * The first caller wins; the web socket's open callback also sets the flag.
     */
    private void connectWebSocketChannelClient() {
        if (isServiceAllreadyConnect) {
            return;
        }
        isServiceAllreadyConnect = true;
        wsClient.connect();
    }

    /**
     * Cancels the previous toast so quick messages replace each other instead of queueing. Without
     * a current activity nothing is shown or logged.
     */
    final void logAndToast(@NonNull String msg) {
        Activity activity = weakCurrentActivity.get();
        if (activity == null) {
            return;
        }
        PerfTimer.debug("%s", TAG + ": " + msg);

        if (logToast != null) {
            logToast.cancel();
        }
        logToast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        logToast.show();
    }

    private Toast logToast;

    /**
     * Goes through onChannelError, so the error dialog appears only while a CallActivity is
     * current.
     */
    final void reportError(final String errorMessage) {
        PerfTimer.debug("%s", TAG + ": " + errorMessage);
        onChannelError(errorMessage);
    }


    // Automatically detect camera & front face support of a device
    public CameraMode checkCameraLocalHardware(@NonNull Context context) {

        // Check for permission camera
        if (!PermissionUtils.hasPermissions(context, CallActivity.REQUIRED_PERMISSION_CAMERA)) {
            return CameraMode.NO_CAMERA;
        }
        // Without camera permission the result is NO_CAMERA, whatever the hardware. FEATURE_CAMERA
        // means the back camera. A device with only that camera maps to ONLY_BACK, one with only a
        // front camera to ONLY_FRONT, and one with both to BOTH_FRONT_BACK.
        boolean haveCameraHardware = context.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA);
        boolean haveFrontCameraHardware = context.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        if (haveFrontCameraHardware && haveCameraHardware) {
            return CameraMode.BOTH_FRONT_BACK;
        } else if (!haveFrontCameraHardware && haveCameraHardware) {
            return CameraMode.ONLY_BACK;
        } else if (haveFrontCameraHardware) {
            return CameraMode.ONLY_FRONT;
        }
        return CameraMode.NO_CAMERA;
    }

    /**
     * Tries front cameras first and then the rest, returning the first capturer that is created.
     * It returns null when none can be opened or the device lists no cameras.
     */
    private VideoCapturer createCameraCapturer(@NonNull CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        PerfTimer.debug("%s", "CallManager " + "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                PerfTimer.debug("%s", "CallManager " + "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        PerfTimer.debug("%s", "CallManager " + "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    /**
     * Builds the factory on the UI thread, but only while a CallActivity is current and a peer
     * client exists.
     */
    final void createPeerConnectionFactory() {
        Activity activity = weakCurrentActivity.get();
        if (!isCallActivityRunning(activity)) {
            return;
        }
        PerfTimer.debug("%s", "createPeerConnectionFactory");
        activity.runOnUiThread(() -> {
            if (peerConnectionClient != null) {
                peerConnectionClient.createPeerConnectionFactory(activity.getApplicationContext(),
                        peerConnectionParameters, this);
            }
        });
    }

    /**
     * NO_CAMERA returns null without any error. A camera that cannot be opened is reported as a
     * channel error, which ends the call through the error dialog.
     */
    private VideoCapturer createVideoCapturer(@NonNull Context context) {
        if (cameraType == CameraMode.NO_CAMERA) {
            return null;
        }
        VideoCapturer videoCapturer;
        if (useCamera2()) {
            PerfTimer.debug("%s", "CallManager Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(context));
        } else {
            PerfTimer.debug("%s", "CallManager Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(false));
        }
        if (videoCapturer == null) {
            reportError("Failed to open camera");
            return null;
        }
        return videoCapturer;
    }

    /**
     * One device model named in the check is kept on camera1 below Android N. Elsewhere, camera2
     * needs a current activity and device support; otherwise camera1 is used.
     */
    private boolean useCamera2() {
        final String model = Build.MODEL;
        final String manufacturer = Build.MANUFACTURER;
        final boolean isOldLLF =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.N && manufacturer
                        .equalsIgnoreCase("LGE") && model.equalsIgnoreCase("LG-H815");
        if (isOldLLF) {
            return false;
        }

        Activity activity = weakCurrentActivity.get();

        return activity != null && Camera2Enumerator.isSupported(activity);
    }

    /**
     * Called on the UI thread when ICE connects. The duration counter starts before the guard, so
     * it runs even when the guard returns, and disconnect stops it. With no camera, or on an audio
     * call, the local video source stops and the other side is sent a video mute; otherwise it is
     * sent unmute.
     */
    final void callConnected() {
        isCallEnd = false;
        startUpdateCallDurationHandler();

        if (peerConnectionClient == null || isError) {
            PerfTimer.warm("%s", "Call is connected in closed or error state");
            return;
        }
        // Enable statistics callback.
        peerConnectionClient.enableStatsEvents(true, STAT_CALLBACK_PERIOD);

        if (cameraType == CameraMode.NO_CAMERA) {
            peerConnectionClient.stopVideoSource();
            if (socketService != null) {
                socketService.sendWebRtcUnMuteOrMute("video", "mute");
            }
        } else {
            if (isVideo) {
                PerfTimer.debug("%s", "callConnected isVideo true");
                if (socketService != null) {
                    socketService.sendWebRtcUnMuteOrMute("video", "unmute");
                }
            } else {
                PerfTimer.debug("%s", "callConnected isVideo false");
                peerConnectionClient.stopVideoSource();
                if (socketService != null) {
                    socketService.sendWebRtcUnMuteOrMute("video", "mute");
                }
            }
        }

        if (onUpdateCallViewListener != null) {
            onUpdateCallViewListener.onConnected();
        }
    }

    // Disconnect from remote resources, dispose of local resources, and exit.
    public void disconnect() {
        if (isDisconnected) {
            return;
        }
        isDisconnected = true;

        // The call receiver is unregistered first, so no late accept or remote command reaches a
        // call that is being torn down.
        if (weakCurrentActivity.get() != null) {
            LocalBroadcastManager.getInstance(weakCurrentActivity.get().getApplicationContext())
                    .unregisterReceiver(callActionReceiver);
        }

        stopUpdateCallDurationHandler();
        PerfTimer.debug("%s", "CallManager " + "disconnect");


        // If the app is not active while CallActivity is current, the socket is stopped unless
        // call-anywhere mode is disabled, and the activity is finished.
        if (!NameUtils.isActiveApp(weakCurrentActivity.get()) &&
                weakCurrentActivity.get() instanceof CallActivity) {
            if (!UserSession.isCallAnywhereModeDisable()) {
                stopAllConnectionToSocket(weakCurrentActivity.get());
            }
            weakCurrentActivity.get().finish();
        }

        cancelLogoutTimeUpdateTimer();

        // Without a socket service the method ends here, before releaseData and
        // doAfterCallDisconnected, so the per-call fields keep their values.
        if (INSTANCE.getSocketService() == null) {
            return;
        }
        // Marks the service as out of WebRTC, ends the call with no session id and leaves the
        // other side's room, all before local resources are released.
        INSTANCE.getSocketService().setIsInWebRtc(false);
        INSTANCE.getSocketService().callEnd(null);
        INSTANCE.getSocketService()
                .leaveOtherRoom();
        releaseData();
        SpikaEnterpriseApp.setCallInBackground(false);
        doAfterCallDisconnected();
    }

    /**
     * Closes the room client, peer connection, audio manager and EGL base, then resets each
     * per-call field so the next startCallConnect starts clean. Nulling intentCall also stops the
     * pending delayed connect.
     */
    private void releaseData() {
        if (appRtcClient != null) {
            appRtcClient.disconnect();
            appRtcClient = null;
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }

        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        // getRootEgBase makes a new EGL base on its next use.
        if (rootEglBase != null) {
            rootEglBase.release();
            rootEglBase = null;
        }

        intentCall = null;
        duration = 0;
        activeUser = null;
        isServiceAllreadyConnect = false;
        isConnectedToRoomInternalAlready = false;
        callingType = SignalingStep.NONE;
        logoutTimeUpdateTimer = null;
        logoutTimeUpdateTask = null;
        peerConnectionClient = null;
        signalingParameters = null;
        iceConnected = false;
        isError = false;
        remoteVideoType = "";
        isAudioButtonActive = false;
        isSpeakerButtonActive = false;
        iceConnected = false;
    }

    public RtcAudioManager getAudioManage() {
        return audioManager;
    }

    /**
     * Acts only with WebRTC enabled and a service bound at least once: it unbinds and stops the
     * socket.
     */
    public void handleSocketWhenSessionTimeOut(@NonNull Context context) {
        if (!isEnableWebRTC(context)) return;

        if (socketService == null) {
            return;
        }
        unbindSocketService(context);
        SpikaEnterpriseApp.stopSocket();

    }

    private EglBase rootEglBase;

    /**
     * Created on first use and shared by the renderers and createPeerConnection until releaseData
     * releases it.
     */
    public EglBase getRootEgBase() {
        if (rootEglBase == null) {
            rootEglBase = EglBase.create();
        }
        return rootEglBase;
    }

    public ActiveUser getActiveUser() {
        return activeUser;
    }

    public PeerConnectionClient getPeerConnectionClient() {
        return peerConnectionClient;
    }

    public String getRemoteVideoType() {
        return remoteVideoType;
    }

    public void setOnCallConnectionProcessListener(CallEventListener onUpdateCallViewListener) {
        this.onUpdateCallViewListener = onUpdateCallViewListener;
    }

    /**
     * Stores an offline call and schedules its release in 30 seconds. getPendingCallHandler drops
     * the earlier timeout, so a call at 0 s followed by one at 20 s is released at 50 s.
     */
    public void setPendingCall(String chatId, String fromBusinessChat, String senderId,
            String firstName, String lastName, String receiverId) {
        pendingCall = new BusinessChatMessageBuilder()
                .senderId(senderId)
                .chatId(chatId)
                .fromBusinessChat(fromBusinessChat)
                .firstName(firstName)
                .lastName(lastName)
                .receiverId(receiverId)
                .build();

        getPendingCallHandler().postDelayed(releasePendingCallRunnable,
                30 * DateUtils.SECOND_IN_MILLIS);
    }


    public boolean isError() {
        return isError;
    }

    public boolean isIceConnected() {
        return iceConnected;
    }

    public long getCallDuration() {
        return duration;
    }

    /**
     * Restarts the socket, binds the service and registers the receivers. The bind registers them
     * again when it connects, and the registered flag keeps a single registration.
     */
    public void startAllConnectionToSocket(Context context) {
        Log.d(TAG, "startAllConnectionToSocket");

        SpikaEnterpriseApp.restartSocket();
        bindSocketService();
        registerBroadCast(context.getApplicationContext());

    }

    /**
     * Unbinds before stopping the socket and removes all three receivers.
     */
    public void stopAllConnectionToSocket(Context context) {
        Log.d(TAG, "stopAllConnectionToSocket");

        unbindSocketService(context.getApplicationContext());
        unRegisterBroadCast(context.getApplicationContext());
        SpikaEnterpriseApp.stopSocket();
    }

    public void restartAllConnectionToSocket(Context context) {
        Log.d(TAG, "restartAllConnectionToSocket");
        stopAllConnectionToSocket(context);
        startAllConnectionToSocket(context);
    }

    /**
     * No bind happens while already bound, without a current activity, after the socket was
     * stopped, or with no active network. The bind uses the application context, so it outlives
     * the activity.
     */
    public void bindSocketService() {
        if (isBound) {
            return;
        }
        Activity activity = weakCurrentActivity.get();
        if (activity == null || SpikaEnterpriseApp.wasSocketStopped()) {
            return;
        }
        if (!isNetworkConnected(activity)) {
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        Intent intent = new Intent(applicationContext, SocketService.class);
        Log.d(TAG, "bindSocketService");
        applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The binder must be SocketService's LocalBinder; any other binder fails the cast.
     */
    final void onBoundSocketService(@NonNull IBinder binder) {
        socketService = ((SocketService.LocalBinder) binder).getService();
    }

    /**
     * Handles a pending offline call. With call-anywhere mode on, an offer goes to the sender over
     * the socket. With it disabled, a chat is started by request; on success the returned session
     * and token go into the popup user, the token is saved, and the calling popup shows. Failures
     * are ignored.
     */
    public void checkCallerIsOnline() {
        if (pendingCall == null) {
            return;
        }

        if (!UserSession.isCallAnywhereModeDisable()) {
            if (socketService == null) {
                return;
            }
            socketService.callOffer(String.valueOf(pendingCall.getSenderId()), (String) null);
            this.isCallEnd = false;

            CallingPopupManager.INSTANCE.setIsCallStarted(true);

            return;
        }

        ActiveUser activeUser = new ActiveUser();
        activeUser.user_id = pendingCall.getSenderId();
        activeUser.firstname = pendingCall.getFirstName();
        activeUser.lastname = pendingCall.getLastname();

        StartChatRequest request = new StartChatRequest(
                false,
                String.valueOf(activeUser.user_id),
                activeUser.getFirstName(),
                activeUser.getLastName()
        );

        spiceManager.execute(request, new RequestListener<Chat>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // nop
            }

            @Override
            public void onRequestSuccess(final Chat chat) {
                // A chat without a user gives an empty ActiveUser, so the session id and token
                // take its defaults.
                final ActiveUser user = chat.user != null ? chat.user : new ActiveUser();
                Activity activity = weakCurrentActivity.get();
                if (activity == null) {
                    return;
                }

                CallingPopupManager.INSTANCE.setIsCallStarted(true);
                activeUser.session_id = user.session_id;
                activeUser.spika_auth_token = user.spika_auth_token;
                SpikaEnterpriseApp.getSharedPreferences().saveAuthToken(user.spika_auth_token);

                CallingPopupManager.INSTANCE.showCalling(activity, activeUser);

            }


        });
    }

    /**
     * The flag guard makes repeat calls harmless, though the log line still prints each time.
     */
    public void registerBroadCast(@NonNull Context context) {
        Log.d(TAG, "registerBroadCast");
        if (isBroadCastRegistered) return;

        registerSocketActionReceiver(context);
        registerInternetChangeReceiver(context);
        registerSocketStateChangeReceiver(context);

        isBroadCastRegistered = true;
    }

    /**
     * Removes all three receivers regardless of the flag.
     */
    public void unRegisterBroadCast(@NonNull Context context) {
        Log.d(TAG, "unRegisterBroadCast");
        unregisterSocketActionReceiver(context);
        unregisterInternetChangeReceiver(context);
        unregisterSocketStateChangeReceiver(context);

        isBroadCastRegistered = false;
    }

    /**
     * The isBound guard keeps unbindService from running twice; unbindService throws
     * IllegalArgumentException for a connection that is not bound.
     */
    public void unbindSocketService(@NonNull Context context) {
        if (!isBound) {
            return;
        }

        context.unbindService(connection);
        isBound = false;
        Log.d(TAG, "unbind socketService");
        PerfTimer.debug("%s", "unbind SocketService");
    }

    /**
     * Brings CallActivity forward with FLAG_ACTIVITY_REORDER_TO_FRONT. With isBackgroundToCall
     * set, the intent also carries IsCAllACtive and code 3 so the screen handles the end. The
     * popup is re-added as incoming when this side answered, and 100 ms later a background call is
     * checked.
     */
    public void backToCall(@NonNull Activity activity, boolean isBackgroundToCall) {
        Intent callIntent = new Intent(activity, CallActivity.class);
        callIntent.putExtra("ClassActive", activity.getClass().getName());
        callIntent.putExtra("VideoAccept", isVideo);
        if (isBackgroundToCall) {
            callIntent.putExtra("IsCAllACtive", true);
            callIntent.putExtra("TypeOfSocketReceiver", 3);
        }
        callIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(callIntent);

        CallingPopupManager.INSTANCE.addCallingPopup(activity, tempActiveUser,
                callingType == SignalingStep.ANSWER, false, null, null);
        new Handler().postDelayed(() -> checkWhetherIfReceivingCallWhenOnlineAndBackground(
                weakCurrentActivity.get()), 100);
    }

    CallEventListener onUpdateCallViewListener;

    public boolean isVideoAccept() {
        return isVideo;
    }

    public void setActiveAudio(boolean activeAudio) {
        this.isAudioButtonActive = activeAudio;
    }

    public boolean isAudioActive() {
        return isAudioButtonActive;
    }

    public void setActiveSpeaker(boolean activeSpeaker) {
        this.isSpeakerButtonActive = activeSpeaker;
    }

    public boolean isSpeakerActive() {
        return isSpeakerButtonActive;
    }

    public BusinessChatMessage getPendingCall() {
        return pendingCall;
    }

    public void setVideoAccept(boolean video) {
        this.isVideo = video;
    }

    public boolean isBusinessChatServerPushKit() {
        return isBusinessChatServerPushKit;
    }

    public void setIsBusinessChatServerPustKit(boolean isSendByServerPushKit) {
        isBusinessChatServerPushKit = isSendByServerPushKit;
    }

    /**
     * Each call replaces the reference; onActivityChanged is the main caller.
     */
    public void setCurrentActivity(Activity currentActivity) {
        weakCurrentActivity = new WeakReference<>(currentActivity);
    }

    public boolean isCurrentActivityTop() {
        Activity activity = weakCurrentActivity.get();
        return activity != null && NameUtils.isActivityTop(activity);
    }

    /**
     * Shows the socket error alert only on a BaseActivity; on any other activity it does nothing.
     */
    public void alertSocketNotConnected() {

        Activity activity = weakCurrentActivity.get();
        if (activity == null) {
            return;
        }

        if (!(activity instanceof BaseActivity)) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.showAlert(
                baseActivity.getResources().getString(StringRes2.Connect_error),
                baseActivity.getResources().getString(StringRes2.Cannot_websocket_error));

    }

    /**
     * Runs on each activity change when WebRTC is enabled. The activity becomes current, the
     * offline banner and any background call are checked, and a back press on the incoming popup
     * is handled. A return to the session-timeout screen resumes the socket, and the service is
     * bound if needed.
     */
    public void onActivityChanged(@NonNull Activity activity) {
        if (!isEnableWebRTC(activity)) return;

        Log.d(TAG, "current activity: " + activity.getComponentName());
        setCurrentActivity(activity);

        checkWhetherIfHavingPendingCall(activity);
        checkWhetherIfReceivingCallWhenOnlineAndBackground(activity);
        CallingPopupManager.INSTANCE.wasBackPressedWhileShowingIncomingCall(activity);
        if (BusinessChatManager.INSTANCE.isBackToSessionTimeOutOccurredActivity(activity)) {
            BusinessChatManager.INSTANCE.removeSessionTimeOutInfo();
            SpikaEnterpriseApp.setSuspended(false);
            SpikaEnterpriseApp.restartSocket();
        }
        bindSocketService();
    }

    /**
     * Banners are used only when call-anywhere mode is disabled. The banner shows if a call is
     * pending and none is already being handled.
     */
    private void checkWhetherIfHavingPendingCall(@NonNull Activity activity) {
        if (!UserSession.isCallAnywhereModeDisable()) return;

        PendingCallBanner.INSTANCE.hideBannerIfNeeded();
        if (wasReceivedCallWhenOffline() && !PendingCallBanner.INSTANCE.isProcessingPendingCall()) {
            if (getPendingCall() == null) {
                return;
            }
            PendingCallBanner.INSTANCE.showBanner(activity, getPendingCall());
        }
    }

    /**
     * Clears the flag first, so the ringing signal and the popup run only once for that background
     * call.
     */
    private void checkWhetherIfReceivingCallWhenOnlineAndBackground(@NonNull Activity activity) {
        if (socketService == null || !isRecevingCallWhenOnlineAndBackground) {
            return;
        }

        setIsReceivingCallWhenOnlineAndBackground(false);
        getSocketService().callRinging(socketService.getActiveSessionOfInteractiveUser());
        showCallingPopup(activity, socketService.getActiveUserInteractive(),
                socketService.getActiveSessionOfInteractiveUser(), true, false);
    }

    public void gotoBusinessChatHasPendingCall() {
        Activity activity = weakCurrentActivity.get();
        if (activity == null) {
            return;
        }
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity) activity;
        BusinessChatManager.INSTANCE.requireLoginBusinessChat(
                baseActivity,
                pendingCall.getBusinessChatProvider()
        );

    }

    /**
     * Removes the earlier release timeout before making a fresh main-looper handler, so only the
     * newest pending call's 30 second timeout remains.
     */
    private Handler getPendingCallHandler() {
        if (pendingCallHandler != null) {
            pendingCallHandler.removeCallbacks(releasePendingCallRunnable);
        }

        pendingCallHandler = new Handler(Looper.getMainLooper());
        return pendingCallHandler;
    }

    /**
     * Does nothing if the call was already released; otherwise it drops the call and its banner.
     */
    Runnable releasePendingCallRunnable = () -> {
        if (!wasReceivedCallWhenOffline()) {
            return;
        }

        if (pendingCall == null) {
            PendingCallBanner.INSTANCE.removeBanner();
            return;
        }

        releasePendingCall();
    };

    public void releasePendingCall() {
        pendingCall = null;
        PendingCallBanner.INSTANCE.removeBanner();
    }

    public boolean isBusinessChatCalling() {
        return isCallConnected();
    }

    /**
     * An incoming call is present when an offline call is pending, the popup shows on the current
     * activity, or the lock-screen call screen shows.
     */
    public boolean isBusinessChatIncomingCall() {
        return wasReceivedCallWhenOffline()
                || CallingPopupManager.INSTANCE.isShowing(weakCurrentActivity.get())
                || IncomingCallOverLockScreenActivity.isShowing();
    }

    /**
     * Removes the banner and shows it again, so it reflects the current activity and call.
     */
    public void receivedCallWhenOfflineAndAppActive() {
        Activity activity = weakCurrentActivity.get();
        if (activity == null) {
            return;
        }
        if (getPendingCall() == null) {
            return;
        }

        PendingCallBanner.INSTANCE.removeBanner();
        PendingCallBanner.INSTANCE.showBanner(activity, getPendingCall());
    }

    public void registerSocketStateChangeListener(@NonNull SocketListener socketListener) {
        socketStateChangeListenerList.add(socketListener);
    }

    public void unregisterSocketStateChangeListener(@NonNull SocketListener socketListener) {
        socketStateChangeListenerList.remove(socketListener);
    }

    /**
     * Calls the listeners on the thread that delivered the broadcast, in registration order.
     */
    final void notifySocketConnected() {
        for (SocketListener listener : socketStateChangeListenerList) {
            listener.onSocketConnect();
        }
    }

    final void notifySocketDisconnected() {
        for (SocketListener listener : socketStateChangeListenerList) {
            listener.onSocketDisConnect();
        }
    }

    /**
     * Cancels by the same parsed resource id that the offline notification is posted with.
     */
    public void removeNotificationReceivedCallWhenOffline(@NonNull Context context) {
        NotificationManager systemNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (systemNotificationManager == null) {
            return;
        }
        systemNotificationManager.cancel(Integer.parseInt(
                context.getString(StringRes2.notification_id_received_call_when_offline)));
    }

    /**
     * Shows a status bar notification for a call received while offline.
     */
    public void showNotificationWhenReceivedCallButOfflineAndAppInactive(
            @NonNull Context context) {
        if (pendingCall == null) {
            return;
        }

        // A tap opens the launch activity; FLAG_ONE_SHOT lets the pending intent be sent only
        // once.
        Intent intent = ActivityIntents.getLaunchIntent(context);
        PendingIntent pending = PendingIntent.getActivity(
                context,
                2,
                intent,
                PendingIntent.FLAG_ONE_SHOT
        );

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            NotificationChannel channel = new NotificationChannel(
                    context.getString(StringRes2.push_offline_channel_id),
                    context.getString(StringRes2.push_offline_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
            );

            NotificationManager systemNotificationManager =
                    context.getSystemService(NotificationManager.class);

            if (systemNotificationManager != null) {
                systemNotificationManager.createNotificationChannel(channel);
            }
        }

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String applicationName = (String) context.getPackageManager().
                getApplicationLabel(applicationInfo);

        // The caller's name is lowercased in the device locale before it goes into the message.
        String calleeName = NameUtils.concatDisplayName(
                pendingCall.getFirstName(),
                " ",
                pendingCall.getLastname()
        ).toLowerCase(Locale.getDefault());
        String message = context.getString(
                StringRes2.call_received_when_offline_notification_message,
                calleeName);

        // Auto cancel is off, so the notification stays after a tap until
        // removeNotificationReceivedCallWhenOffline cancels it.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, context.getString(StringRes2.push_offline_channel_id))
                        .setSmallIcon(DrawableRes2.icon_notification)
                        .setContentIntent(pending)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentTitle(applicationName)
                        .setContentText(message)
                        .setAutoCancel(false)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setLights(4433370, 2000, 5000);

        notificationManager.notify(Integer.parseInt(
                context.getString(StringRes2.notification_id_received_call_when_offline)),
                builder.build());
    }

    /**
     * Sets the flag and runs callConnected on the UI thread, but only while a CallActivity is
     * current.
     */
    @Override
    public void onIceConnected() {
        Activity activity = weakCurrentActivity.get();

        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            iceConnected = true;
            callConnected();
        });
    }

    /**
     * Shows a toast. If the call is still live and not failed, it tells the server the call ended
     * and closes the channel, which disconnects.
     */
    @Override
    public void onIceDisconnected() {
        Activity activity = weakCurrentActivity.get();

        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            Toast.makeText(activity, "ICE disconnected", Toast.LENGTH_SHORT).show();
            iceConnected = false;
            if (peerConnectionClient == null || isError) {
                return;
            }
            if (socketService != null) {
                socketService.callEnd(null);
            }
            onChannelClose();
        });
    }

    @Override
    public void onPeerConnectionClosed() {
        // nop
    }

    /**
     * Forwards stats on the UI thread only while ICE is connected, there is no error and a
     * listener is set.
     */
    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
        Activity activity = weakCurrentActivity.get();

        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (!isError && iceConnected && onUpdateCallViewListener != null) {
                onUpdateCallViewListener.onStatsReportReceived(reports);
            }
        });
    }

    /**
     * A peer connection error takes the same error-dialog route as a channel error.
     */
    @Override
    public void onPeerConnectionError(String description) {
        Activity activity = weakCurrentActivity.get();

        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(() -> disconnectWithErrorMessage(description));
    }

    /**
     * The logout refresh stops first. During a call on a CallActivity, a non-cancelable dialog
     * shows the message and its OK button disconnects. Otherwise the error is logged and
     * disconnect runs at once.
     */
    final void disconnectWithErrorMessage(String errorMessage) {

        cancelLogoutTimeUpdateTimer();

        if (!commandLineRun && isCallActivityRunning()) {
            Activity activity = weakCurrentActivity.get();
            if (activity == null) {
                disconnect();
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getText(StringRes2.channel_error_title))
                    .setMessage(errorMessage)
                    .setCancelable(false)
                    .setNeutralButton(StringRes2.ok, (dialog, id) -> disconnect())
                    .create()
                    .show();
        } else {
            PerfTimer.warm("%s", "CallManager Critical error: " + errorMessage);
            disconnect();
        }
    }

    /**
     * Runs the room setup on the UI thread, but only while a CallActivity is current.
     */
    @Override
    public void onConnectedToRoom(final SignalingParameters params) {
        Activity activity = weakCurrentActivity.get();

        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(() -> onConnectedToRoomInternal(activity, params));
    }

    /**
     * Runs once per call. The flag is set before the peer client check, so if the client is
     * missing, the room is not processed again for this call.
     */
    final void onConnectedToRoomInternal(@NonNull Context context,
            @NonNull SignalingParameters signalingParameters) {

        if (isConnectedToRoomInternalAlready) {
            return;
        }
        isConnectedToRoomInternalAlready = true;

        PerfTimer.debug("%s", "onConnectedToRoomInternal ");
        this.signalingParameters = signalingParameters;
        if (peerConnectionClient == null) {
            PerfTimer.warm("%s", "CallManager Room is connected, but EGL context is not ready yet.");
            return;
        }

        final VideoCapturer videoCapturer;

        if (peerConnectionParameters.videoCallEnabled) {
            videoCapturer = createVideoCapturer(context);
        } else {
            videoCapturer = null;
        }
        peerConnectionClient.createPeerConnection(
                getRootEgBase().getEglBaseContext(),
                localProxyRenderer,
                remoteRenderers, videoCapturer,
                this.signalingParameters
        );

        // The initiator reports Connecting and creates the offer. The other side applies the
        // room's offer and answers it if there is one.
        if (this.signalingParameters.initiator) {
            String calleeName = "user";
            if (activeUser != null) {
                calleeName = NameUtils.concatDisplayName(
                        activeUser.getFirstName(),
                        " ",
                        activeUser.getLastName()
                );
            }
            if (onUpdateCallViewListener != null) {
                onUpdateCallViewListener.onNewConnectStatus("Connecting to " + calleeName, false,
                        0);
            }
            peerConnectionClient.createOffer();
        } else {
            if (this.signalingParameters.offerSdp != null) {
                peerConnectionClient.setRemoteDescription(this.signalingParameters.offerSdp);
                String calleeName = "user";
                if (activeUser != null) {
                    calleeName = NameUtils.concatDisplayName(
                            activeUser.getFirstName(),
                            " ",
                            activeUser.getLastName()
                    );
                }
                if (onUpdateCallViewListener != null) {
                    onUpdateCallViewListener.onNewConnectStatus("Connecting to " + calleeName, false,
                            0);
                }
                peerConnectionClient.createAnswer();
            }

            if (this.signalingParameters.iceCandidates != null) {
                // Add remote ICE candidates from room.
                for (IceCandidate iceCandidate : this.signalingParameters.iceCandidates) {
                    peerConnectionClient.addRemoteIceCandidate(iceCandidate);
                }
            }
        }
    }

    /**
     * Sets the remote description. Only the non-initiator creates an answer, because the
     * initiator's remote description is already an answer.
     */
    @Override
    public void onRemoteDescription(final SessionDescription sdp) {
        Activity activity = weakCurrentActivity.get();

        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (peerConnectionClient == null) {
                PerfTimer.warm("%s", "CallManager Received remote SDP for non-initilized peer connection.");
                return;
            }
            peerConnectionClient.setRemoteDescription(sdp);

            if (!signalingParameters.initiator) {
                peerConnectionClient.createAnswer();
            }
        });
    }

    /**
     * Adds the candidate on the UI thread once a peer client exists; otherwise the candidate is
     * dropped with a warning.
     */
    @Override
    public void onRemoteIceCandidate(final IceCandidate candidate) {
        Activity activity = weakCurrentActivity.get();

        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (peerConnectionClient == null) {
                PerfTimer.warm("%s",
                        "CallManager Received ICE candidate for a non-initialized peer connection.");
                return;
            }
            peerConnectionClient.addRemoteIceCandidate(candidate);
        });
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        // nop
    }

    /**
     * Disconnects on the UI thread, but only while a CallActivity is current.
     */
    @Override
    public void onChannelClose() {
        Activity activity = weakCurrentActivity.get();

        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(() -> disconnect());
    }

    @Override
    public void onChannelError(final String description) {
        Activity activity = weakCurrentActivity.get();

        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(() -> disconnectWithErrorMessage(description));
    }

    /**
     * The initiator sends its local description as an offer, the other side as an answer. Nothing
     * is sent once the room client is released.
     */
    @Override
    public void onLocalDescription(final SessionDescription sdp) {

        Activity activity = weakCurrentActivity.get();

        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (appRtcClient != null) {
                if (signalingParameters.initiator) {
                    appRtcClient.sendOfferSdp(sdp);
                } else {
                    appRtcClient.sendAnswerSdp(sdp);
                }
            }
        });
    }

    /**
     * Local candidates go out through the room client, and are dropped once it is released.
     */
    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        Activity activity = weakCurrentActivity.get();

        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (appRtcClient != null) {
                appRtcClient.sendLocalIceCandidate(candidate);
            }
        });
    }

    /**
     * Adds one second and posts itself again, so duration counts whole seconds on the main thread
     * until the callbacks are removed.
     */
    final Runnable updateCallDurationRunnable = new Runnable() {
        @Override
        public void run() {
            duration++;
            handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
        }
    };

    private final int ROUTINE_TIME = 1000;
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Removing first keeps a single chain running. Without it, a second connect would count two
     * seconds per real second.
     */
    private void startUpdateCallDurationHandler() {
        handler.removeCallbacks(updateCallDurationRunnable);
        handler.postDelayed(updateCallDurationRunnable, (long) ROUTINE_TIME);
    }

    private void stopUpdateCallDurationHandler() {
        handler.removeCallbacks(updateCallDurationRunnable);
    }


    public VideoRendererProxy getRemoteProxyRender() {
        return remoteProxyRenderer;
    }

    public VideoRendererProxy getLocalProxyRender() {
        return localProxyRenderer;
    }

    /**
     * Sets up a call for CallActivity. It registers the call receiver, installs a crash handler,
     * stores the camera mode and intent, and builds the peer parameters and factory. It then links
     * a web socket client and a room client through a shared queue, and connects.
     */
    @SuppressLint("ResourceType")
    public void startCallConnect(@NonNull Activity activity, @NonNull Intent intentCall,
            @NonNull CameraMode cameraType) {

        intentFilterSocketCall = new IntentFilter("callAction");

        Log.d(TAG, "startCallConnect 1");
        LocalBroadcastManager.getInstance(activity.getApplicationContext())
                .registerReceiver(callActionReceiver, intentFilterSocketCall);

        // The crash handler is process-wide and replaces any previous default handler.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new CrashHandler(activity);
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);

        imageLoaderSpice = ImageLoader.getInstance(activity);
        imageLoaderSpice.setSpiceManager(spiceManager);

        // Get camera type
        this.cameraType = cameraType;

        isDisconnected = false;
        // Cleared first, so no renderer from an earlier call is kept.
        remoteRenderers.clear();
        remoteRenderers.add(remoteProxyRenderer);

        this.intentCall = intentCall;

        final Intent intent = intentCall;

        // Get Intent parameters.
        // Get camera resolution
        int videoWidth = intent.getIntExtra(EXTRA_VIDEO_WIDTH, 0);
        int videoHeight = intent.getIntExtra(EXTRA_VIDEO_HEIGHT, 0);

        // Width and height default to 0, and fps to 30, when the extras are missing.
        peerConnectionParameters = new PeerConnectionParameters(
                true,
                videoWidth,
                videoHeight,
                intent.getIntExtra(EXTRA_VIDEO_FPS, 30)
        );

        peerConnectionClient = PeerConnectionClient.getInstance();
        peerConnectionClient.createPeerConnectionFactory(activity.getApplicationContext(),
                peerConnectionParameters, this);

        SignalingMessageQueue mSignalingMessageQueue = new SignalingMessageQueue();

        Log.d(TAG, "startCallConnect 2");

        wsClient = new WebSocketClient(mSignalingMessageQueue, new WebSocketChannelEvents() {

            @Override
            public void onWebSocketOpen() {
                isServiceAllreadyConnect = true;
                PerfTimer.debug("%s", "onWebSocketOpen: " + mSignalingMessageQueue.size());
                // The room client's listener is registered before acceptCall answers or offers.
                appRtcClient.registerMessageListener();
                acceptCall(activity);
            }

            @Override
            public void onWebSocketClose() {
                PerfTimer.warm("%s", "onWebSocketClose");
                onChannelClose();
            }

            @Override
            public void onWebSocketError(String description) {
                PerfTimer.warm("%s", "onWebSocketError: " + description);
                onChannelError(description);
            }
        });
        // The Candidate extra is the room message the room client starts from; it is null when
        // absent.
        SocketMessage message = (SocketMessage) this.intentCall.getSerializableExtra("Candidate");

        // Create connection client and connection parameters.
        appRtcClient = new SocketRoomClient(this,
                mSignalingMessageQueue, message, wsClient);

        if (commandLineRun && runTimeMs > 0) {
            new Handler().postDelayed(this::disconnect, runTimeMs); // Stop after a define time
        }

        // The connect is tried now and again after 2500 ms; whichever comes second is a no-op
        // because of isServiceAllreadyConnect. The delayed try is skipped once this call is released.
        new Handler().postDelayed(() -> {
            if (this.intentCall == intentCall) {
                connectWebSocketChannelClient();
            }
        }, 2500);
        connectWebSocketChannelClient();
    }

    public SocketService getSocketService() {
        return socketService;
    }

    /**
     * Shows the calling popup. A null user declines the session at once instead.
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    public void showCallingPopup(@NonNull Activity activity, ActiveUser activeUser,
            String sessionId, boolean isIncomingCall, boolean isVideo) {
        if (!isEnableWebRTC(activity)) return;

        if (activeUser == null) {
            onDeclineCall(activity, sessionId);
            return;
        }

        this.isCallEnd = false;
        this.tempActiveUser = activeUser;

        this.isVideo = isVideo;

        CallingPopupManager.INSTANCE.createCallingPopup(activity, activeUser, isIncomingCall,
                view -> {
                    // On an incoming call the positive button answers after the permission check;
                    // on an outgoing call it declines.
                    if (isIncomingCall) {
                        if (verifyCallPermissionForIncomingCall(activity, this.isVideo, sessionId)) {
                            startCallActivity(activity, sessionId, this.isVideo);
                        }
                    } else {
                        onDeclineCall(activity, sessionId);
                    }
                },
                view -> {
                    // The other button closes the popup; for an outgoing call it also tells the
                    // server the call ended.
                    CallingPopupManager.INSTANCE.dismissCallingPopup();
                    if (!isIncomingCall && socketService != null) {
                        socketService.callEnd(null);
                    }
                });

        if (isIncomingCall) {
            // Incoming calls ring or vibrate instead of starting a timeout.
            ActiveCallRegistry.INSTANCE.vibrateOrPlayAudio(activity);
        } else {
            // outgoing call: give up when nobody answers within 30 seconds
            callTimeoutRunnable = () -> onDeclineCall(activity, sessionId);
            callTimeoutHandler.postDelayed(callTimeoutRunnable, 30 * 1000);
        }
    }

    private void unregisterSocketActionReceiver(@NonNull Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(socketActionReceiver);
    }

    /**
     * Registration errors are logged and swallowed, so the socket receivers still get registered.
     */
    private void registerInternetChangeReceiver(@NonNull Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                LocalBroadcastManager.getInstance(context).
                        registerReceiver(internetChangeStateRec, intentFilterInternetChangeState);
            } else {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(mReceiverCheckConnectedOverAPI24, intentFilter);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered; the catch logs it.
     */
    private void unregisterInternetChangeReceiver(@NonNull Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(internetChangeStateRec);
            } else {
                context.unregisterReceiver(mReceiverCheckConnectedOverAPI24);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private void unregisterSocketStateChangeReceiver(@NonNull Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(socketStateChangeReceiver);
    }

    private void registerSocketActionReceiver(@NonNull Context context) {
        IntentFilter socketActionIntentFilter = new IntentFilter("socketCheckAvailableAction");
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(socketActionReceiver, socketActionIntentFilter);
    }

    private void registerSocketStateChangeReceiver(@NonNull Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(
                socketStateChangeReceiver,
                new IntentFilter("SOCKET_STATE")
        );
    }

    public boolean verifyCallPermissionForIncomingCall(@NonNull Activity activity,
            boolean mIsVideo, String sessionId) {
        return verifyCallPermission(activity, mIsVideo, true, sessionId);
    }

    public boolean verifyCallPermissionForOutboundCall(@NonNull Activity activity,
            boolean mIsVideo, String sessionId) {
        return verifyCallPermission(activity, mIsVideo, false, sessionId);
    }

    /**
     * A non-BaseActivity gets false with no alert. Missing permissions give false and an alert
     * named after the first required permission's group. For incoming calls, closing the alert
     * removes the popup and declines the call.
     */
    private boolean verifyCallPermission(@NonNull Activity activity, boolean mIsVideo,
            boolean mIsIncoming, String sessionId) {
        if (!(activity instanceof BaseActivity)) {
            return false;
        }

        if (PermissionUtils.hasPermissions(
                activity,
                CallActivity.permissions(mIsVideo)
        )) {
            return true;
        }

        jp.selrerex.android.ui.AlertCallback onClickListener = null;
        if (mIsIncoming) {
            onClickListener = () -> {
                CallingPopupManager.INSTANCE.removeIncomingCallingPopup();
                onDeclineCall(
                        activity,
                        sessionId
                );
            };
        }

        ((BaseActivity) activity).showAlert(activity.getResources()
                        .getString(StringRes2.notice_permission_is_required_title),
                PermissionUtils.getPermissionGroupRequiredNotice(
                        activity,
                        CallActivity.permissions(mIsVideo).get(0)
                ),
                onClickListener);

        return false;
    }

    /**
     * Reads a boolean resource, so resource configuration decides whether every WebRTC entry point
     * here acts.
     */
    public boolean isEnableWebRTC(Context context) {
        return context.getResources().getBoolean(BooleanResourceIds.enable_web_rtc);
    }

    /**
     * True when there is an active network and it is connected; a missing ConnectivityManager
     * counts as offline.
     */
    private boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * True if any network named Wifi or Mobile, in any letter case, is connected; other network
     * types are ignored.
     */
    final boolean haveNetwork(@NonNull Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        boolean hasWifi = false;
        for (NetworkInfo ni : networkInfo) {
            if (ni.getTypeName().equalsIgnoreCase("Wifi")) {
                if (ni.isConnected()) {
                    hasWifi = true;
                }
            }
        }

        boolean hasMobile = false;
        for (NetworkInfo ni : networkInfo) {
            if (ni.getTypeName().equalsIgnoreCase("Mobile"))
                if (ni.isConnected()) {
                    hasMobile = true;
                }
        }
        return hasWifi || hasMobile;
    }
}
