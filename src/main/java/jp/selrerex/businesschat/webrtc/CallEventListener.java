package jp.selrerex.businesschat.webrtc;

import android.support.annotation.NonNull;

import org.webrtc.StatsReport;

import jp.selrerex.businesschat.models.ActiveUser;

/**
 * Call-state events for the call screen. onManageRemoteVideo takes the width as a String, not a
 * number.
 */
interface CallEventListener {
    void onNewConnectStatus(@NonNull String userName, boolean byUserClicked, int callType);

    void onActiveUserInfoReceived(@NonNull ActiveUser activeUser);

    void onManageRemoteVideo(@NonNull String width);

    void onManageRemoteSourceVideo(boolean audioOnly);

    void onConnected();

    void onStatsReportReceived(@NonNull StatsReport[] reports);
}
