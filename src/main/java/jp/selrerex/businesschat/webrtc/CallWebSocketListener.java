/*
 * Bridges the signaling WebSocket to CallManager. On open it registers the client and then accepts
 * the call. Each message that arrives while the client is REGISTERED is parsed from JSON into a
 * SocketMessage. The message is dispatched by the type of its first argument to the remote-SDP
 * handler, the remote-ICE-candidate handler or the channel-close handler. A close is reported
 * through reportError, and an error closes the channel.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.businesschat.webrtc.socket.models.IceCandidatePayload;
import jp.selrerex.businesschat.webrtc.socket.models.SocketMessage;

/**
 * 通信用ウェブソケットが中の所作をフックするリスナー
 */
class CallWebSocketListener implements WebSocketListener {
    @NonNull
    final CallManager callManager;
    @NonNull
    final Activity activity;

    CallWebSocketListener(@NonNull CallManager callManager, @NonNull Activity activity) {
        this.callManager = callManager;
        this.activity = activity;
    }

    @Override
    public void onWebSocketOpen() {
        PerfTimer.debug("%s", "CallManager Websocket connection completed. Registering...");

        callManager.wsClient.register();
        callManager.acceptCall(activity);
    }

    @Override
    public void onWebSocketMessage(String msg) {
        // Messages that arrive before the client reaches REGISTERED are dropped with only a
        // warning.
        if (callManager.wsClient.getState() != ConnectionState.REGISTERED) {
            PerfTimer.warm("%s", "CallManager Got WebSocket message in non registered state.");
            return;
        }

        try {
            ObjectMapper mapper = new ObjectMapper();
            SocketMessage socketMessage = mapper.readValue(msg, SocketMessage.class);

            // Jackson's readValue returns null for a JSON null body, so such a message is skipped.
            if (socketMessage == null) {
                return;
            }

            // Only the first args element is read; an empty list throws, and the catch below
            // absorbs it. Types other than the four listed match no case and are ignored.
            switch (socketMessage.getArgs().get(0).getType()) {
                case "offer": {
                    SessionDescription sdp = new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm("OFFER"),
                            socketMessage.getArgs().get(0).getPayload().getSdp()
                    );

                    callManager.onRemoteDescription(sdp);
                    break;
                }
                case "answer": {
                    SessionDescription sdp = new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm("ANSWER"),
                            socketMessage.getArgs().get(0).getPayload().getSdp()
                    );

                    callManager.onRemoteDescription(sdp);
                    break;
                }
                case "candidate": {
                    IceCandidatePayload iceCandidatePayload = socketMessage.getArgs().get(0).getPayload().getCandidate();
                    // sdpMLineIndex arrives as a string and is parsed with Integer.valueOf, so a
                    // non-numeric value throws NumberFormatException, which the catch below
                    // prints.
                    IceCandidate iceCandidate = new IceCandidate(
                            iceCandidatePayload.getSdmMid(), Integer.valueOf(iceCandidatePayload.getSdpMLineIndex()), iceCandidatePayload.getCandidate()
                    );

                    callManager.onRemoteIceCandidate(iceCandidate);
                    break;
                }
                case "bye": {
                    callManager.onChannelClose();
                    break;
                }
            }
        } catch (Exception e) {
            // Any parse or dispatch failure only prints the stack trace and drops that message;
            // the socket is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onWebSocketClose() {
        Log.e("CallManager", "onWebSocketClose");

        // A close goes through reportError rather than onChannelClose.
        callManager.reportError("WebSocket error: ");
    }

    @Override
    public void onWebSocketError(String message) {
        Log.e("CallManager", "onWebSocketError");

        callManager.onChannelClose();
    }
}
