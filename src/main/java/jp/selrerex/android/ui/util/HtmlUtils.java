/*
 * Detects whether text contains at least one HTML-like start, end or self-closing tag.
 */
package jp.selrerex.android.ui.util;

import java.util.regex.Pattern;

/**
 * HTML文字列の判定
 */
public class HtmlUtils {

    /** HTMLの開始・終了タグ(例: &lt;p&gt;、&lt;br/&gt;、&lt;/div&gt;) */
    private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?\\s*>");

    private HtmlUtils() {
    }

    /**
     * 文字列がHTMLタグを含むか
     */
    public static boolean isHtml(String text) {
        // find searches anywhere in the text, so "a <b> c" counts as HTML while "1 < 2" does not.
        // Null gives false.
        return text != null && HTML_TAG.matcher(text).find();
    }
}
