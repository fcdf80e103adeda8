/*
 * Parses mail-related URL query strings and decodes RFC 2047 encoded words in them. splitUrlParam
 * and parseQueryParameter only URL-decode the values. splitNewMailParam and splitMailtoParam send
 * to, cc and bcc values through getRecipient and other values through parseEncodingFormat. All of
 * them share splitParam, which takes a per-key decoding callback. getToAddress, getCcAddress and
 * getBccAddress then split a parsed recipient value into a list.
 */
package jp.selrerex.android.ui.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.common.util.StringUtils;

public class UriUtil {
    private static final String TAG = "MCNUriUtil";
    
    /** 未指定の場合は UTF-8 を返す */
    private static String getEncoding(final String charset) {
        // Both null and empty charset names fall back to UTF-8.
        if (charset == null || charset.isEmpty()) {
            return "UTF-8";
        }
        return charset;
    }

    private static boolean canEncoding(final String charset) {
        // Only names in lower case match, so callers lower-case the charset before calling.
        if (charset.equals("utf-8")
                || charset.equals("iso-8859-1")
                || charset.equals("shift-jis")
                || charset.equals("shift_jis")
                || charset.equals("sjis")
                || charset.equals("euc-jp")
                || charset.equals("windows-1252") || charset.equals("cp1252")
        ) {
            return true;
        }
        return false;
    }

    /**
     * URLエンコードされた RFC2047 形式 =?(charset)?(B/Q)?(encode_text)?= を変換するメソッド
     *
     * @param s
     * @return
     */
    public static String parseEncodingFormat(final String s) {
        // The pattern runs on the still URL-encoded text, where %3D%3F is "=?" and %3F is "?". For
        // "%3D%3Futf-8%3FB%3FSGVsbG8%3F%3D" the groups give charset "utf-8", coding "B" and
        // text "SGVsbG8".
        final Matcher matcher = Pattern.compile("%3D%3F(.*?)%3F([bBqQ])%3F(.*?)%3F%3D").matcher(s);
        final StringBuilder sb = new StringBuilder();
        int last = 0;
        boolean found = false;

        while (matcher.find()) {
            // The plain text before each encoded word is URL-decoded on its own. If any part fails
            // to decode, the whole input is URL-decoded as one string instead, and that result may
            // be null.
            final String gap = decodeUTF8(s.substring(last, matcher.start()));
            if (gap == null) {
                return decodeUTF8(s);
            }
            // Whitespace between two encoded words is not part of the text.
            if (!found || !gap.trim().isEmpty()) {
                sb.append(gap);
            }

            final String charset = matcher.group(1);
            final String coding = matcher.group(2);
            String text = matcher.group(3);

            // When the charset is not in the list, the encoded text is appended unchanged, still
            // percent-escaped.
            if (canEncoding(charset.toLowerCase())) {
                if (coding.toLowerCase().equals("b")) {
                    text = base64Decode(text, getEncoding(charset));
                } else {
                    text = quotedPrintableDecode(text, getEncoding(charset));
                }
            }
            if (text == null) {
                return decodeUTF8(s);
            }
            sb.append(text);
            last = matcher.end();
            found = true;
        }

        // Input with no encoded word is simply URL-decoded.
        if (!found) {
            return decodeUTF8(s);
        }

        // The text after the last encoded word is decoded and appended like the gaps.
        final String tail = decodeUTF8(s.substring(last));
        if (tail == null) {
            return decodeUTF8(s);
        }
        sb.append(tail);

        String result = sb.toString();

        // An empty result, such as from an input made only of empty encoded words, falls back to a
        // plain URL decode.
        if (result == null || result.isEmpty()) {
            return decodeUTF8(s);
        }

        return result;
    }

    private static ArrayList<String> getAddress(Map<String, String> map, String paramName){
        // Returns null for a null map, a missing parameter or an empty value. Otherwise the value
        // is split on commas.
        if(map == null){
            return null;
        }
        String encodeParam = map.get(paramName);
        if(encodeParam != null){
            if(encodeParam.isEmpty()){
                return null;
            }
            return convStringToList(encodeParam);
        }
        return null;
    }

    public static ArrayList<String> getCcAddress(Map<String, String> map){
        return getAddress(map, "cc");
    }

    public static ArrayList<String> getBccAddress(Map<String, String> map){
        return getAddress(map, "bcc");
    }

    public static ArrayList<String> getToAddress(Map<String, String> map){
        return getAddress(map, "to");
    }

    private static ArrayList<String> convStringToList(String str){
        String[] dummy = StringUtils.splitString(str, ",");
        return new ArrayList<String>(Arrays.asList(dummy));
    }

    private static String base64Decode(final String coded, final String decoding) {
        String ret = coded;
        try {
            // The Base64 text is first URL-decoded, because characters such as "+", "/" and "="
            // may still be percent-escaped. If that fails, the raw text is decoded instead.
            final String text = decodeUTF8(coded);
            ret = new String(Base64.decode(text != null ? text : coded, Base64.DEFAULT), decoding);
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        return ret;
    }

    private static String quotedPrintableDecode(final String quoted, final String encoding) {
        String ret = quoted;
        // The first pass removes URL escaping. Then soft line breaks are dropped, "_" becomes a
        // space escape and "=" becomes "%". For example, "=E3=81=82" becomes "%E3%81%82", which
        // the second pass decodes with the given charset.
        ret = decode(ret, encoding);
        ret = ret.replaceAll("=\r\n", "");
        ret = ret.replaceAll("_", "%20");
        ret = ret.replaceAll("=", "%");
        ret = decode(ret, encoding);

        return ret;
    }

    private static String decode(final String coded, final String encoding) {
        String ret;
        try {
            // Returns null for an unsupported charset or a malformed percent escape, such as
            // "%zz".
            ret = URLDecoder.decode(coded, encoding);
        } catch (UnsupportedEncodingException e) {
            ret = null;
        } catch (IllegalArgumentException e) {
            ret = null;
        }

        return ret;
    }

    static String decodeUTF8(final String coded) {
        return decode(coded, "UTF-8");
    }

    public static String matchesInString(final String source, final String regex) {
        // The regex must define at least one group, because group(1) is read. The first match
        // whose group 1 is non-empty is returned, and null is returned if there is none.
        final Pattern pat = Pattern.compile(regex);
        final Matcher matcher = pat.matcher(source);

        while (matcher.find()) {
            final String ret = matcher.group(1);

            if (ret != null && !ret.isEmpty()) {
                return ret;
            }
        }
        return null;
    }

    static String getRecipient(final String coded) {
        if (coded == null || coded.isEmpty()) {
            return null;
        }
        String ret = decodeUTF8(coded);
        StringBuilder sb = new StringBuilder();
        String[] tmp = StringUtils.splitString(ret, ",");
        for (int ii = 0; ii < tmp.length; ii++) {
            if (ii > 0) {
                sb.append(",");
            }
            sb.append(tmp[ii].trim());
        }
        ret = sb.toString();
        return ret;
    }

    public static Map<String, String> splitUrlParam(final String targetUrl) {
        // Only the text after the first "?" is parsed. A URL without "?" gives null, not an empty
        // map.
        int index = targetUrl.indexOf("?");

        if (index == -1) {
            return null;
        }

        final String param = targetUrl.substring(index + 1);
        return parseQueryParameter(param);
    }


    /**
     * パラメータを解析します。 key/valueの先頭のスペース・タブを除去しません。URLデコードします。
     *
     * @return
     */
    public static Map<String, String> parseQueryParameter(final String param) {
        final Map<String, String> result = splitParam(param, new OnTabClickListener() {
            @Override
            public String decode(final String key, final String value) {
                return decodeUTF8(value);
            }
        });

        return result;
    }

    private static Map<String, String> splitParam(final String param, final OnTabClickListener listener) {
        Map<String, String> nameValue = new HashMap<String, String>();

        String[] eachParam = StringUtils.splitString(param, "&");

        for (int ii = 0; ii < eachParam.length; ii++) {
            String queryStr = eachParam[ii];
            // A value is split only at the first "=", so "a=b=c" gives key "a" with value "b=c".
            // Segments with no "=" are skipped.
            int idx = queryStr.indexOf("=");

            if (idx != -1) {
                String nm = queryStr.substring(0, idx);
                String val = queryStr.substring(idx + 1);
                // Keys are lower-cased before being stored and passed to the callback. A repeated
                // key keeps its last value, because of HashMap.put.
                String name = nm.toLowerCase();
                nameValue.put(name, listener.decode(name, val));
            }
        }

        return nameValue;
    }

    /**
     * 指定されたクエリ文字列からメールのパラメータを解析して返します。
     * to/cc/bcc は宛先として、それ以外はエンコード形式を解析してデコードします。
     *
     * @param targetUrl
     * @return
     */
    private static Map<String, String> splitMailParam(final String targetUrl) {

        final Map<String, String> nameValue = splitParam(targetUrl, new OnTabClickListener() {
            @Override
            public String decode(final String key, final String value) {
                String ret;
                // Key matching relies on splitParam having already lower-cased the key.
                if (key.equals("to") || key.equals("cc") || key.equals("bcc")) {
                    ret = getRecipient(value);
                } else {
                    ret = parseEncodingFormat(value);
                }
                return ret;
            }
        });

        return nameValue;
    }

    /**
     * 新規メール作成に必要なパラメータ解析
     *
     * @param targetUrl
     * @return
     */
    public static Map<String, String> splitNewMailParam(final String targetUrl) {
        int index = targetUrl.indexOf("?");

        if (index == -1) {
            return null;
        }

        final String param = targetUrl.substring(index + 1);
        return splitMailParam(param);
    }

    public static Map<String, String> splitMailtoParam(final String targetUrl) {
        int index = targetUrl.indexOf("?");

        final String recipient;

        // All text before the first "?" is treated as the recipient list. With no "?", the map
        // holds only "to", or nothing when the text is empty.
        if (index == -1) {
            recipient = targetUrl;
        } else {
            recipient = targetUrl.substring(0, index);
        }

        final Map<String, String> nameValue = new HashMap<String, String>();

        if (recipient != null && !recipient.isEmpty()) {
            final String val = getRecipient(recipient);
            nameValue.put("to", val);
        }

        if (index == -1) {
            return nameValue;
        }

        final String param = targetUrl.substring(index + 1);
        final Map<String, String> values = splitMailParam(param);

        if (nameValue.get("to") != null && !nameValue.isEmpty()) {
            final StringBuilder sb = new StringBuilder(nameValue.get("to"));

            if (values.get("to") != null && !values.get("to").isEmpty()) {
                sb.append(",");
                sb.append(values.get("to"));
            }

            values.put("to", sb.toString());
        }

        return values;
    }


}
