package jp.selrerex.businesschat.webrtc;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.webrtc.StatsReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.utils.NameUtils;

/**
 * The call screen. It starts the call of its intent (SessionId, video size and fps, VideoAccept)
 * through CallManager, shows the connection state and the peer's name, and ends the call with the
 * hang-up button. Views are built in code.
 */
public class CallActivity extends BaseActivity implements CallEventListener {

    /**
     * Needed for local video; without it the call runs with CameraMode.NO_CAMERA.
     */
    public static final List<String> REQUIRED_PERMISSION_CAMERA =
            Collections.unmodifiableList(Collections.singletonList(Manifest.permission.CAMERA));

    private static final List<String> REQUIRED_PERMISSION_AUDIO =
            Collections.unmodifiableList(Collections.singletonList(Manifest.permission.RECORD_AUDIO));

    private TextView statusText;
    private TextView userNameText;
    private TextView durationText;

    /**
     * The permissions a call needs: the microphone first, plus the camera for a video call.
     */
    public static List<String> permissions(boolean isVideo) {
        List<String> permissions = new ArrayList<>(REQUIRED_PERMISSION_AUDIO);
        if (isVideo) {
            permissions.addAll(REQUIRED_PERMISSION_CAMERA);
        }
        return permissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        userNameText = new TextView(this);
        statusText = new TextView(this);
        durationText = new TextView(this);
        Button hangUp = new Button(this);
        hangUp.setText("X");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallHangUp();
            }
        });
        root.addView(userNameText);
        root.addView(statusText);
        root.addView(durationText);
        root.addView(hangUp, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        CallManager.INSTANCE.setCurrentActivity(this);
        // the call is taken: its incoming popup goes, as when it is accepted from the notification
        CallingPopupManager.INSTANCE.removeIncomingCallingPopup();
        CallManager.INSTANCE.setOnCallConnectionProcessListener(this);
        CallManager.INSTANCE.startCallConnect(this, getIntent(), CallManager.INSTANCE.checkCameraLocalHardware(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CallManager.INSTANCE.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        CallManager.INSTANCE.setOnCallConnectionProcessListener(null);
        // the call popup and the incoming-call screen over the lock screen close with the call
        new CallManagerDismissCallingPopupRunnable(CallManager.INSTANCE).run();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onCallHangUp();
    }

    private void onCallHangUp() {
        CallManager.INSTANCE.disconnect();
        finish();
    }

    @Override
    public void onNewConnectStatus(@NonNull String userName, boolean byUserClicked, int callType) {
        statusText.setText(userName);
    }

    @Override
    public void onActiveUserInfoReceived(@NonNull ActiveUser activeUser) {
        userNameText.setText(NameUtils.concatDisplayName(activeUser.getFirstName(), " ", activeUser.getLastName()));
    }

    @Override
    public void onManageRemoteVideo(@NonNull String width) {
    }

    @Override
    public void onManageRemoteSourceVideo(boolean audioOnly) {
    }

    @Override
    public void onConnected() {
        statusText.setText("");
        long seconds = CallManager.INSTANCE.getCallDuration();
        durationText.setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onStatsReportReceived(@NonNull StatsReport[] reports) {
        long seconds = CallManager.INSTANCE.getCallDuration();
        durationText.setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
