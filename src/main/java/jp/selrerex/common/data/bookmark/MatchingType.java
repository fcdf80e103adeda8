/*
 * Maps the text labels carried in rule attributes to matching-type constants; the rule's
 * validation and constructor both use this lookup.
 */
package jp.selrerex.common.data.bookmark;

/**
 * urlアクセス制御のマッチングタイプ列挙型
 */
public enum MatchingType {
    
    NONE(""),
    
    EXACT_MATCH("ExactMatch"),          // 完全一致
    FORWARD_MATCH("ForwardMatch"),      // 前方一致
    BACKWARD_MATCH("BackwardMatch"),    // 後方一致
    INTERMEDIATE_MATCH("IntermediateMatch"),    // 途中一致
    REGEX_MATCH("RegexMatch");          // 正規表現一致
    
    private String matchingType;
    
    private MatchingType(String type) {
        matchingType = type;
    }
    
    /**
     * マッチングタイプを取得
     * @param type 文字列
     * @return マッチングタイプ（引数が存在しない場合はNONE）
     */
    public static MatchingType getMatchingType(String type) {
        // The comparison is exact and case-sensitive, so "forwardmatch" yields NONE. A null
        // argument also yields NONE, because equals(null) is false for every label.
        for (MatchingType matchingType : MatchingType.values()) {
            if (matchingType.matchingType.equals(type)) {
                return matchingType;
            }
        }
        return MatchingType.NONE;
    }
};
