/*
 * Jackson target for a whole webrtc event. For offers, SocketService maps the parsed tree into it
 * and broadcasts it as a Serializable extra.
 */
package jp.selrerex.businesschat.webrtc.socket.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * A socket message {name, args:[{type, payload}]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public List<SocketArgument> args;

    public String getName() {
        return name;
    }

    public List<SocketArgument> getArgs() {
        return args;
    }
}
