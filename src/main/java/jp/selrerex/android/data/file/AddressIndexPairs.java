/*
 * Keeps two static, insertion-ordered key-to-label tables for an address index and answers lookups
 * from whichever one matches the locale: the Japanese table when LocaleSettings.isJapanLocale() is
 * true, the other table otherwise. getDisplayName, getKeyList and getKeySize re-check the locale
 * on every call, so their results can change if the locale changes between calls. The two modern
 * methods rebuild both tables in place. Because the maps are shared static state, every later
 * caller sees the rebuilt contents until the next rebuild.
 */
package jp.selrerex.android.data.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.text.LocaleSettings;
import jp.selrerex.common.util.StringUtils;

public class AddressIndexPairs
{
    // 日本語
    private static final Map<String, String> japanesePairs;

    /**
     * Table used when the locale is not Japanese; it starts with only the "other" key and is the
     * same map instance that getOtherPairs hands out.
     */
    private static final Map<String, String> otherPairs;

    // static生成ブロック
    static
    {
        // LinkedHashMap keeps put order, so getKeyList returns keys in the order written here,
        // from "a" through "wa" and then "other".
        japanesePairs = new LinkedHashMap<String, String>();
        japanesePairs.put("a", "\u3042\u884c");
        japanesePairs.put("ka", "\u304b\u884c");
        japanesePairs.put("sa", "\u3055\u884c");
        japanesePairs.put("ta", "\u305f\u884c");
        japanesePairs.put("na", "\u306a\u884c");
        japanesePairs.put("ha", "\u306f\u884c");
        japanesePairs.put("ma", "\u307e\u884c");
        japanesePairs.put("ya", "\u3084\u884c");
        japanesePairs.put("ra", "\u3089\u884c");
        japanesePairs.put("wa", "\u308f\u884c");
        japanesePairs.put("other", "\u305d\u306e\u4ed6");

        otherPairs = new LinkedHashMap<String, String>();
        otherPairs.put("other", "Other");
    }

    /**
    * keyに対応した表示名を取得
    */
    public static String getDisplayName(String key)
    {
        long startDt = PerfTimer.start();
        // A null key is logged as an empty string rather than as null.
        PerfTimer.debug("argument key[%s]", (key == null) ? "" : key);

        String value = null;

        // Keys that StringUtils.isEmpty rejects skip the lookup and leave value null; a key absent
        // from the active table also yields null, e.g. "ka" on a non-Japanese locale before any
        // rebuild, since otherPairs then holds only "other".
        if (!StringUtils.isEmpty(key))
        {
            if (LocaleSettings.isJapanLocale())
            {
                value = japanesePairs.get(key);
            }
            else
            {
                value = otherPairs.get(key);
            }
        }

        PerfTimer.debug("value[%s]", value);

        PerfTimer.end(startDt);

        return value;
    }

    /**
     * キーの一覧を取得
     */
    public static List<String> getKeyList()
    {
        long startDt = PerfTimer.start();

        Map<String, String> tempMap = null;

        if (LocaleSettings.isJapanLocale())
        {
            tempMap = japanesePairs;
        }
        else
        {
            tempMap = otherPairs;
        }
        // Copies the keys into a new ArrayList, so callers can change the returned list without
        // touching the table; order follows insertion.
        List<String> result = new ArrayList<String>(tempMap.keySet());

        PerfTimer.debug("result:%s", result.toString());

        PerfTimer.end(startDt);

        return result;
    }

    /**
     * キーの数を取得
     */
    public static int getKeySize()
    {
        long startDt = PerfTimer.start();
        int result = 0;

        if (LocaleSettings.isJapanLocale())
        {
            // Initially 11 on a Japanese locale (ten row keys plus "other") and 1 otherwise; after
            // modernPushToPairAddressBook these become 37 (10 + 26 letters + "other") and 27.
            result = japanesePairs.size();
        }
        else
        {
            result = otherPairs.size();
        }

        PerfTimer.debug("result:%d", Integer.valueOf(result));
        PerfTimer.end(startDt);

        return result;
    }

    /**
     * その他(英語用)を取得
     */
    public static Map<String, String> getOtherPairs()
    {
        // Returns the static map itself, not a copy, so any change a caller makes to it alters
        // what getDisplayName, getKeyList and getKeySize see on non-Japanese locales.
        return otherPairs;
    }

    /**
     * index設定用のデータを更新するメソッド（[連絡先]にPairを追加）
     */
    public static void modernPushToPairAddressBook()
    {
        // Clearing first makes repeated calls leave the same contents instead of stacking entries;
        // the ten keys from "a" to "wa" are re-put first so they keep their place ahead of the
        // letters.
        japanesePairs.clear();
        japanesePairs.put("a", "\u3042\u884c");
        japanesePairs.put("ka", "\u304b\u884c");
        japanesePairs.put("sa", "\u3055\u884c");
        japanesePairs.put("ta", "\u305f\u884c");
        japanesePairs.put("na", "\u306a\u884c");
        japanesePairs.put("ha", "\u306f\u884c");
        japanesePairs.put("ma", "\u307e\u884c");
        japanesePairs.put("ya", "\u3084\u884c");
        japanesePairs.put("ra", "\u3089\u884c");
        japanesePairs.put("wa", "\u308f\u884c");
        // The letter A is keyed "ae", which keeps it distinct from the "a" key above; putting "a"
        // again would replace that label and leave a single entry.
        japanesePairs.put("ae", "A");
        japanesePairs.put("b", "B");
        japanesePairs.put("c", "C");
        japanesePairs.put("d", "D");
        japanesePairs.put("e", "E");
        japanesePairs.put("f", "F");
        japanesePairs.put("g", "G");
        japanesePairs.put("h", "H");
        japanesePairs.put("i", "I");
        japanesePairs.put("j", "J");
        japanesePairs.put("k", "K");
        japanesePairs.put("l", "L");
        japanesePairs.put("m", "M");
        japanesePairs.put("n", "N");
        japanesePairs.put("o", "O");
        japanesePairs.put("p", "P");
        japanesePairs.put("q", "Q");
        japanesePairs.put("r", "R");
        japanesePairs.put("s", "S");
        japanesePairs.put("t", "T");
        japanesePairs.put("u", "U");
        japanesePairs.put("v", "V");
        japanesePairs.put("w", "W");
        japanesePairs.put("x", "X");
        japanesePairs.put("y", "Y");
        japanesePairs.put("z", "Z");
        // In this layout "other" maps to "#" instead of its initial label, and stays last in
        // iteration order.
        japanesePairs.put("other", "#");
        otherPairs.clear();
        // The non-Japanese table gets the same 26 letter keys plus "other", so getKeySize reports
        // 27 there.
        otherPairs.put("ae", "A");
        otherPairs.put("b", "B");
        otherPairs.put("c", "C");
        otherPairs.put("d", "D");
        otherPairs.put("e", "E");
        otherPairs.put("f", "F");
        otherPairs.put("g", "G");
        otherPairs.put("h", "H");
        otherPairs.put("i", "I");
        otherPairs.put("j", "J");
        otherPairs.put("k", "K");
        otherPairs.put("l", "L");
        otherPairs.put("m", "M");
        otherPairs.put("n", "N");
        otherPairs.put("o", "O");
        otherPairs.put("p", "P");
        otherPairs.put("q", "Q");
        otherPairs.put("r", "R");
        otherPairs.put("s", "S");
        otherPairs.put("t", "T");
        otherPairs.put("u", "U");
        otherPairs.put("v", "V");
        otherPairs.put("w", "W");
        otherPairs.put("x", "X");
        otherPairs.put("y", "Y");
        otherPairs.put("z", "Z");
        otherPairs.put("other", "#");
    }

    /**
     * index設定用のデータを更新するメソッド（[連絡先]からPairを削除）
     */
    public static void modernRemovePairAddressBook()
    {

        // Restores both tables to exactly the contents the static block sets, undoing
        // modernPushToPairAddressBook.
        japanesePairs.clear();
        japanesePairs.put("a", "\u3042\u884c");
        japanesePairs.put("ka", "\u304b\u884c");
        japanesePairs.put("sa", "\u3055\u884c");
        japanesePairs.put("ta", "\u305f\u884c");
        japanesePairs.put("na", "\u306a\u884c");
        japanesePairs.put("ha", "\u306f\u884c");
        japanesePairs.put("ma", "\u307e\u884c");
        japanesePairs.put("ya", "\u3084\u884c");
        japanesePairs.put("ra", "\u3089\u884c");
        japanesePairs.put("wa", "\u308f\u884c");
        japanesePairs.put("other", "\u305d\u306e\u4ed6");
        otherPairs.clear();
        otherPairs.put("other", "Other");
    }
}
