/*
 * Jackson model of an ICE candidate whose three fields use the JSON names as given. Any other
 * fields in the JSON are ignored.
 */
package jp.selrerex.businesschat.webrtc.socket.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An ICE candidate as carried in a "candidate" signalling message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IceCandidatePayload implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("sdpMid")
    public String sdpMid;
    /**
     * Held as a String, so a caller that needs the numeric index must parse it.
     */
    @JsonProperty("sdpMLineIndex")
    public String sdpMLineIndex;
    @JsonProperty("candidate")
    public String candidate;

    public String getSdmMid() {
        return sdpMid;
    }

    public String getSdpMLineIndex() {
        return sdpMLineIndex;
    }

    public String getCandidate() {
        return candidate;
    }
}
