/*
 * Holds one check outcome as a serializable bean: the check type, result and message as strings,
 * plus a map of per-item details. The constructor sets every field, and each can be replaced later
 * through its setter.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.Map;

public class CheckResult2
    implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay compatible while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = -8280303096836731693L;
    private Map<String, String> checkItems;
    private String checkType;
    private String message;
    private String result;

    public CheckResult2(String checkType, String result, String message,
        Map<String, String> checkItems) {
        this.checkType = checkType;
        this.result = result;
        this.message = message;
        // The map is stored by reference, so later changes the caller makes to it show through
        // getCheckItems.
        this.checkItems = checkItems;
    }

    public Map<String, String> getCheckItems() {
        return checkItems;
    }

    public String getCheckType() {
        return checkType;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public void setCheckItems(Map<String, String> checkItems) {
        this.checkItems = checkItems;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
