package org.webrtc;

import java.util.Locale;

/**
 * Stand-in for WebRTC's SessionDescription (org.webrtc:google-webrtc is not served): an SDP offer or
 * answer with its text.
 */
public class SessionDescription {

    public enum Type {
        OFFER, PRANSWER, ANSWER;

        /**
         * Case is ignored: "offer" and "OFFER" both give OFFER.
         */
        public static Type fromCanonicalForm(String canonical) {
            return Type.valueOf(canonical.toUpperCase(Locale.US));
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
