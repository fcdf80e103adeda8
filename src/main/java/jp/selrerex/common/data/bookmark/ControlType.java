/*
 * Maps integer codes to rule-set modes, with NONE as the result for any code that matches no
 * constant.
 */
package jp.selrerex.common.data.bookmark;

/**
 * urlアクセス制御の許可・不許可タイプ列挙型
 */
public enum ControlType {
    
    NONE(-1),
    
    DENY(0),    // 渡されたルールを拒否する（禁止ルール）
    ALLOW(1);   // 渡されたルールを許可する（許可ルール）
    
    private int controlType;
    
    private ControlType(int type) {
        controlType = type;
    }
    
    /**
     * Scans values() in order. For example, 1 gives ALLOW, 0 gives DENY, and 5 gives NONE; -1 also
     * gives NONE because it matches NONE's own code.
     */
    public static ControlType getUrlAccessControlType(int type) {
        for (ControlType controlType : ControlType.values()) {
            if (controlType.controlType == type) {
                return controlType;
            }
        }
        return ControlType.NONE;
    }
}
