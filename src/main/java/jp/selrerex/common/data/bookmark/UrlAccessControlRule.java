/*
 * One URL access control rule built from string attributes. Validation checks the raw strings and
 * the constructor converts them, so callers run Validation first, as convertTo does.
 */
package jp.selrerex.common.data.bookmark;

import java.io.Serializable;

import jp.selrerex.common.util.StringUtils;

public class UrlAccessControlRule implements Serializable {
	private static final long serialVersionUID = 1L;

	/** ルールの適用順位 */
	public int priority;
	
	/** マッチングタイプ */
	public MatchingType matchingType;
	
	/** 大文字、小文字を区別しないか */
	public Boolean ignoreCase;
	
	/** URLパターン */
	public String urlPattern;
	
	/**
	 * コンストラクタ
	 * @param priority
	 * @param matchingType
	 * @param ignoreCase
	 * @param urlPattern
	 */
	public UrlAccessControlRule(String priority, String matchingType, String ignoreCase, String urlPattern) {
		// Integer.parseInt throws NumberFormatException on an empty or non-numeric priority, and
		// Validation rejects such a value before this point.
		this.priority = Integer.parseInt(priority);
		this.matchingType = MatchingType.getMatchingType(matchingType);
		// Boolean.valueOf returns true only for "true" in any letter case; every other string
		// gives false.
		this.ignoreCase = Boolean.valueOf(ignoreCase);
		this.urlPattern = urlPattern;
	}
	
	public static void Validation(String priority, String matchingType, String ignoreCase, String urlPattern) {
		// Rejects an empty field, a priority below 0 (an unreadable one falls back to -1), an
		// unknown matching label, or an ignoreCase other than true or false in any letter case.
		// For example, "2", "RegexMatch", "False", "x" passes, while a priority of "-1" fails.
		if(StringUtils.isEmpty(priority) || StringUtils.isEmpty(matchingType) ||
		   StringUtils.isEmpty(ignoreCase) || StringUtils.isEmpty(urlPattern) ||
		   StringUtils.toInt(priority, -1) < 0 || MatchingType.getMatchingType(matchingType) == MatchingType.NONE ||
		  (ignoreCase.compareToIgnoreCase("true") != 0 && ignoreCase.compareToIgnoreCase("false") != 0) 
		  ){
			throw new IllegalArgumentException("UrlAccessControlRule validation err.");
		}
	}
}
