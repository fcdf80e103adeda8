/*
 * Jackson model of one entry in a socket message's args: a type string plus a payload that may
 * hold an SDP text, an ICE candidate or a user, each null when absent. Unknown fields are ignored,
 * and Serializable lets it ride inside an Intent extra.
 */
package jp.selrerex.businesschat.webrtc.socket.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import jp.selrerex.businesschat.models.ActiveUser;

/**
 * One argument of a socket message: its type (offer, answer, candidate, bye...) and payload.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketArgument implements Serializable {

    private static final long serialVersionUID = 1L;

    public String type;
    public Payload payload;

    public String getType() {
        return type;
    }

    public Payload getPayload() {
        return payload;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Payload implements Serializable {

        private static final long serialVersionUID = 1L;

        public String sdp;
        public IceCandidatePayload candidate;
        public ActiveUser user;

        public String getSdp() {
            return sdp;
        }

        public IceCandidatePayload getCandidate() {
            return candidate;
        }

        public ActiveUser getUser() {
            return user;
        }
    }
}
