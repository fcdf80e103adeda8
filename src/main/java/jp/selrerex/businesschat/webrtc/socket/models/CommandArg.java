/*
 * Jackson model for one argument of a webrtc command: a type string and a payload holding a source
 * name and a mute flag. Unknown JSON fields are ignored at both levels, and being Serializable
 * lets it travel as an Intent extra.
 */
package jp.selrerex.businesschat.webrtc.socket.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One argument of a command: its type (mute, unmute, muteRemoteVideo) and payload.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommandArg implements Serializable {

    private static final long serialVersionUID = 1L;

    public String type;
    public Payload payload;

    public CommandArg() {
    }

    public CommandArg(String type, Payload payload) {
        this.type = type;
        this.payload = payload;
    }

    public String getType() {
        return type;
    }

    public Payload getPayload() {
        return payload;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Payload implements Serializable {

        private static final long serialVersionUID = 1L;

        public String name;
        /**
         * Left false when the JSON has no mute field.
         */
        public boolean mute;

        public Payload() {
        }

        public Payload(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isMute() {
            return mute;
        }
    }
}
