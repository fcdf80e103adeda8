/*
 * Callbacks raised by a peer connection wrapper: ICE connect and disconnect, connection closure,
 * ready stats, errors, and removed candidates, plus each new local ICE candidate and the local
 * SDP.
 */
package jp.selrerex.businesschat.webrtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;

public interface PeerConnectionObserver {
    void onIceConnected();

    void onIceDisconnected();

    void onPeerConnectionClosed();

    void onPeerConnectionStatsReady(StatsReport[] reports);

    void onPeerConnectionError(String description);

    void onIceCandidatesRemoved(IceCandidate[] iceCandidates);

    /**
     * 新しいICE候補が利用可能な場合にコールされる
     *
     * @param candidate IceCandidate
     */
    void onIceCandidate(IceCandidate candidate);

    /**
     * ピアのローカル記述が利用可能な場合にコールされる
     *
     * @param sdp ローカルSDP
     */
    void onLocalDescription(SessionDescription sdp);
}
