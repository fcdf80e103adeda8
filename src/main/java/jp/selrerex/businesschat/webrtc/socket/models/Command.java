/*
 * A Jackson-mapped command that holds a name and a list of arguments. Unknown JSON properties are
 * skipped instead of failing the read, and it is Serializable with a fixed version id of 1.
 */
package jp.selrerex.businesschat.webrtc.socket.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Command implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    /**
     * This stays null when the JSON has no args field.
     */
    public List<CommandArg> args;

    public List<CommandArg> getArgs() {
        return args;
    }

    public String getName() {
        return name;
    }

    public void setArgs(List<CommandArg> args) {
        this.args = args;
    }

    public void setName(String name) {
        this.name = name;
    }

}
