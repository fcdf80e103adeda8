/*
 * Converts call-socket messages into WebRTC objects and back. setRoomParameters reads the message
 * that started the call to choose this side's role. registerMessageListener registers the socket
 * and routes each incoming frame through onMessage, which strips the frame prefix, parses the JSON
 * and dispatches on the type of the first argument. Offers, answers, candidates and bye are
 * wrapped by send, each payload carrying the session's user id.
 */
package jp.selrerex.businesschat.webrtc;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.businesschat.webrtc.socket.models.IceCandidatePayload;
import jp.selrerex.businesschat.webrtc.socket.models.SocketArgument;
import jp.selrerex.businesschat.webrtc.socket.models.SocketMessage;

/**
 * RoomClient over the signalling WebSocket. Messages are JSON {name, args:[{type, payload}]} with
 * type offer / answer (payload.sdp), candidate (payload.candidate) or bye, sent under the name
 * "webrtc" like the other WebRTC events of the call socket. What the other side sends goes to the
 * SignalingEvents.
 */
public class SocketRoomClient implements RoomClient {

    private static final String TAG = "SocketRoomClient";
    private static final String EVENT_NAME = "webrtc";
    /**
     * Socket.io-style frame prefix of the call socket; stripped from received frames when present.
     */
    private static final String FRAME_PREFIX = "5:::";

    private final SignalingEvents events;
    private final SignalingMessageQueue messageQueue;
    private final SocketMessage roomMessage;
    private final WebSocketClient wsClient;
    private final ObjectMapper mapper = new ObjectMapper();

    public SocketRoomClient(SignalingEvents events, SignalingMessageQueue messageQueue, SocketMessage roomMessage, WebSocketClient wsClient) {
        this.events = events;
        this.messageQueue = messageQueue;
        this.roomMessage = roomMessage;
        this.wsClient = wsClient;
    }

    /**
     * A message that already carries an offer makes this side the answerer, with that offer and the
     * candidates sent along; otherwise this side makes the offer.
     */
    @Override
    public SignalingParameters setRoomParameters(SocketMessage message) {
        // A null message falls back to the message this client was built with.
        SocketMessage source = message != null ? message : roomMessage;
        SessionDescription offerSdp = null;
        List<IceCandidate> iceCandidates = new ArrayList<>();
        if (source != null && source.getArgs() != null) {
            // Every argument is scanned, so when several offers are present the last one wins;
            // candidates keep their order.
            for (SocketArgument argument : source.getArgs()) {
                if (argument == null || argument.getPayload() == null) {
                    continue;
                }
                if ("offer".equals(argument.getType()) && argument.getPayload().getSdp() != null) {
                    offerSdp = new SessionDescription(SessionDescription.Type.OFFER, argument.getPayload().getSdp());
                } else if ("candidate".equals(argument.getType())) {
                    IceCandidate candidate = toIceCandidate(argument.getPayload().getCandidate());
                    if (candidate != null) {
                        iceCandidates.add(candidate);
                    }
                }
            }
        }
        // No offer means this side offers. For example, args holding only a candidate give
        // initiator true, still with that one candidate.
        return new SignalingParameters(offerSdp == null, offerSdp, iceCandidates);
    }

    @Override
    public void registerMessageListener() {
        wsClient.register();
        wsClient.setMessageListener(this::onMessage);
    }

    private void onMessage(String text) {
        if (text == null) {
            return;
        }
        // Frames without the prefix are parsed as they are.
        String json = text.startsWith(FRAME_PREFIX) ? text.substring(FRAME_PREFIX.length()) : text;
        try {
            SocketMessage message = mapper.readValue(json, SocketMessage.class);
            if (message == null || message.getArgs() == null || message.getArgs().isEmpty()) {
                return;
            }
            // Only the first argument is read; any further arguments in the frame are ignored.
            SocketArgument argument = message.getArgs().get(0);
            if (argument == null || argument.getType() == null) {
                return;
            }
            switch (argument.getType()) {
                case "offer":
                case "answer": {
                    if (argument.getPayload() == null) {
                        return;
                    }
                    // Maps "offer" or "answer" to the matching description type.
                    SessionDescription.Type type = SessionDescription.Type.fromCanonicalForm(argument.getType());
                    events.onRemoteDescription(new SessionDescription(type, argument.getPayload().getSdp()));
                    break;
                }
                case "candidate": {
                    if (argument.getPayload() == null) {
                        return;
                    }
                    IceCandidate candidate = toIceCandidate(argument.getPayload().getCandidate());
                    if (candidate != null) {
                        events.onRemoteIceCandidate(candidate);
                    }
                    break;
                }
                case "bye": {
                    events.onChannelClose();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Any parse error, or any exception thrown by an event handler, is logged and the
            // frame is dropped; onMessage returns normally.
            Log.w(TAG, "unreadable signalling message", e);
        }
    }

    private static IceCandidate toIceCandidate(IceCandidatePayload payload) {
        if (payload == null || payload.getCandidate() == null) {
            return null;
        }
        // The index arrives as a string. For example, "1" gives 1, while a null or non-numeric
        // value makes parseInt throw and falls back to 0.
        int index = 0;
        try {
            index = Integer.parseInt(payload.getSdpMLineIndex());
        } catch (NumberFormatException e) {
            index = 0;
        }
        return new IceCandidate(payload.getSdmMid(), index, payload.getCandidate());
    }

    @Override
    public void sendOfferSdp(SessionDescription sdp) {
        ObjectNode payload = payload();
        payload.put("sdp", sdp.description);
        send("offer", payload);
    }

    @Override
    public void sendAnswerSdp(SessionDescription sdp) {
        ObjectNode payload = payload();
        payload.put("sdp", sdp.description);
        send("answer", payload);
    }

    @Override
    public void sendLocalIceCandidate(IceCandidate candidate) {
        ObjectNode payload = payload();
        ObjectNode node = payload.putObject("candidate");
        node.put("sdpMid", candidate.sdpMid);
        // Written as a string, matching how toIceCandidate reads it back.
        node.put("sdpMLineIndex", String.valueOf(candidate.sdpMLineIndex));
        node.put("candidate", candidate.sdp);
        send("candidate", payload);
    }

    /**
     * Says bye to the other side, then closes the socket.
     */
    @Override
    public void disconnect() {
        // The bye is sent before the socket closes, then any messages still queued for this call
        // are discarded.
        send("bye", payload());
        wsClient.disconnect();
        messageQueue.clear();
    }

    private ObjectNode payload() {
        ObjectNode payload = mapper.createObjectNode();
        payload.put("user_id", UserSession.getUserId());
        return payload;
    }

    /**
     * For example, send("bye", payload()) sends
     * {"name":"webrtc","args":[{"type":"bye","payload":{"user_id":...}}]} as one text frame.
     */
    private void send(String type, ObjectNode payload) {
        ObjectNode event = mapper.createObjectNode();
        event.put("name", EVENT_NAME);
        ArrayNode args = event.putArray("args");
        ObjectNode arg = args.addObject();
        arg.put("type", type);
        arg.set("payload", payload);
        wsClient.send(event.toString());
    }
}
