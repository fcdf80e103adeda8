package jp.selrerex.common.data.xml;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * XMLのエスケープクラス<br>
 */
public class XmlEscaper {

    // 実体参照名 → 文字
    private static final Map<String, String> reference2decodedMap;
    /**
     * Matches only the five named references, e.g. "&lt;". Numeric references such as "&#60;" are
     * left as they are.
     */
    private static final Pattern referencesPattern;

    static {
        Map<String, String> map = new HashMap<String, String>();
        map.put("amp", "&");
        map.put("lt", "<");
        map.put("gt", ">");
        map.put("apos", "'");
        map.put("quot", "\"");

        // &(amp|lt|...); の形の正規表現を組み立てる
        StringBuilder sb = new StringBuilder();
        sb.append("&(");
        for (String key : map.keySet()) {
            sb.append(key);
            sb.append('|');
        }
        // Drops the trailing '|'. The map is never empty, so the pattern becomes "&(k1|k2|...);"
        // with keys in HashMap order. That order does not matter, because each alternative must be
        // followed by ';'.
        sb.deleteCharAt(sb.length() - 1);
        sb.append(");");

        reference2decodedMap = Collections.unmodifiableMap(map);
        referencesPattern = Pattern.compile(sb.toString());
    }

    /**
     * 文字列をXMLエスケープする <br>
     * <br>
     * 文字から実体参照表現への置換。<br>
     *
     * @param text 文字列
     * @return エスケープされた文字列
     */
    public static String escape(String text) {
        if (text == null) {
            return null;
        }
        // '&' is replaced first; otherwise the '&' inserted by "&lt;" would later become
        // "&amp;lt;".
        text = text.replaceAll("&", "&amp;");
        text = text.replaceAll("<", "&lt;");
        text = text.replaceAll(">", "&gt;");
        text = text.replaceAll("'", "&apos;");
        text = text.replaceAll("\"", "&quot;");

        return text;
    }

    private static void replaceAll(StringBuilder source, String find,
                                   String replace) {
        for (int p = source.indexOf(find); p != -1; p = source.indexOf(find, p + replace.length())) {
            int len = find.length();
            source.replace(p, p + len, replace);
        }
    }

    /**
     * 文字列をアンエスケープする <br>
     * <br>
     * 実体参照表現から文字への置換。&amp;amp; &amp;lt; &amp;gt; &amp;apos; &amp;quot; のみ対応。<br>
     *
     * @param text 文字列
     * @return アンエスケープされた文字列
     */
    public static String unescape(String text) {
        return unescape3(text);
    }

    private static String unescape2(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text);
        replaceAll(sb, "&lt;", "<"); // &lt; → <
        replaceAll(sb, "&gt;", ">"); // &gt; → >
        replaceAll(sb, "&apos;", "'"); // &apos; → '
        replaceAll(sb, "&quot;", "\""); // &quot; → "
        replaceAll(sb, "&amp;", "&"); // &amp; → &
        return sb.toString();
    }

    /**
     * 正規表現で実体参照を一度だけ検索し、一度だけ置き換える
     */
    private static String unescape3(String text) {
        if (text == null) {
            return null;
        }
        // Text without '&' has nothing to replace, so the same string is returned.
        if (text.indexOf('&') < 0) {
            return text;
        }
        // A single left-to-right pass, so a decoded result is never decoded again: "&amp;lt;"
        // becomes "&lt;", not "<".
        Matcher matcher = referencesPattern.matcher(text);
        int end = 0;
        StringBuilder result = new StringBuilder(text.length());
        while (matcher.find()) {
            int start = matcher.start();
            int newEnd = matcher.end();
            if (end < start) { // start の前に対象外の文字がある場合は追加する
                CharSequence subSeq = text.subSequence(end, start);
                result.append(subSeq);
            }
            String key = text.substring(start + 1, newEnd - 1); // & と ; の間のキー
            String value = reference2decodedMap.get(key);
            if (value != null) {
                key = value;
            }

            result.append(key);
            end = newEnd;
        }
        int textlen = text.length();

        if (end < textlen) { // 最後の文字が対象外の場合
            CharSequence subSeq = text.subSequence(end, textlen);
            result.append(subSeq);
        }
        return result.toString();
    }
}
