/*
 * Sorts address book records into kana row groups (a, ka, sa … wa) and other groups, using display
 * names from AddressIndexPairs as map keys. Each grouping method first creates an empty bucket for
 * every key from AddressIndexPairs.getKeyList. It then classifies each record by the first
 * character of one text value and appends the record to that bucket. The Japanese locale setting
 * decides whether the kana rows are tried, and modernFindKey also falls back to
 * AddressIndexPairs.getOtherPairs. The getPairSort methods pick which item ids hold the name or
 * company text, judged from the first record's getKana value and the service id; the modern
 * grouping methods read those ids and then drop empty buckets.
 */
package jp.selrerex.android.data.file;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.text.LocaleSettings;
import jp.selrerex.common.util.StringUtils;

/**
 * 連絡帳の五十音順ソートメソッドを集めたクラス
 */
public class AddressBookSorter {

    // 既定の名前キー
    private static final String DEFAULT_PAIR_NAME = "familyName";

    // 名前のキー
    private static final String LDAP_NAME = "familyName";
    /**
     * Name item ids; getPairSortName pairs each with the kana key constant of the same prefix, and
     * the pair's second element is the id that the non-Japanese branch of modernAddressBookGetList
     * reads.
     */
    private static final String SANSAN_NAME = "name";
    private static final String COMMON_NAME = "lastname";
    private static final String CYBOZU_NAME = "NAME";
    private static final String GOOGLE_NAME = "FAMILY_NAME";

    // LDAPのサービスID
    private static final int LDAP_SERVICE_ID = 1306;

    // ふりがなのキー
    private static final String LDAP_NAME_KANA = "displayName";
    /**
     * Kana key ids compared with AddressRecord.getKana in both getPairSort methods to choose which
     * set of item ids a record list uses.
     */
    private static final String SANSAN_NAME_KANA = "nameReading";
    private static final String COMMON_NAME_KANA = "lastnameKana";
    private static final String CYBOZU_NAME_KANA = "KANA";
    private static final String GOOGLE_NAME_KANA = "FAMILY_NAME_KANA";

    // キー値定義(会社名順)
    private static final String SANSAN_COMPANY = "companyName";
    /**
     * Company and department item ids returned by getPairSortCompany; in a company pair the first
     * id is read as the kana reading and the second as the plain name in the Japanese branch of
     * modernAddressBookGroupByCompany.
     */
    private static final String SANSAN_DEPARTMENT = "departmentName";
    private static final String COMMMON_COMPANY_KANA = "companyKana";
    private static final String COMMON_COMPANY = "company";
    private static final String COMMON_DEPARTMENT = "department";
    private static final String CYBOZU_COMPANY = "COMPANY";
    private static final String CYBOZU_COMPANY_KANA = "COMPANY_KANA";
    private static final String CYBOZU_DEPARTMENT = "DEPARTMENT";
    private static final String GOOGLE_COMPANY = "ORG_NAME";

    /**
     * Fallback value: find50 and modernFindKey return it as the group key for unmatched text, and
     * the getPairSort methods return it in place of item ids when no key set applies.
     */
    private static final String OTHER = "other";

    /**
     * Maps each row key to the characters that can start that row, in hiragana, full-width
     * katakana and half-width katakana. LinkedHashMap keeps insertion order, so a lookup scans
     * from a to wa and returns the first row that contains the character. Half-width voiced forms
     * take two chars (e.g. ｶﾞ), but only one character is ever compared, so ｶ alone already
     * matches ka. The map is static and mutable, shared by every caller.
     */
    private static Map<String, String> KanaTbl = new LinkedHashMap<String, String>() {
        {
            // あ行
            put("a", "あいうえおアイウエオｱｲｳｴｵ");
            // か行
            put("ka", "かきくけこがぎぐげごカキクケコガギグゲゴｶｷｸｹｺｶﾞｷﾞｸﾞｹﾞｺﾞ");
            // さ行
            put("sa", "さしすせそざじずぜぞサシスセソザジズゼゾｻｼｽｾｿｻﾞｼﾞｽﾞｾﾞｿﾞ");
            // た行
            put("ta", "たちつてとだぢづでどデタチツテトダヂヅデドﾀﾁﾂﾃﾄﾀﾞﾁﾞﾂﾞﾃﾞﾄﾞ");
            // な行
            put("na", "なにぬねのナニヌネノﾅﾆﾇﾈﾉ");
            // は行
            put("ha", "はひふへほばびぶべぼぱぴぷぺぽハヒフヘホバビブベボパピプペポﾊﾋﾌﾍﾎﾊﾞﾋﾞﾌﾞﾍﾞﾎﾞﾊﾟﾋﾟﾌﾟﾍﾟﾎﾟ");
            // ま行
            put("ma", "まみむめもマミムメモﾏﾐﾑﾒﾓ");
            // や行
            put("ya", "やゆよヤユヨﾔﾕﾖ");
            // ら行
            put("ra", "らりるれろラリルレロﾗﾘﾙﾚﾛ");
            // わ行
            put("wa", "わをんワヲンﾜｦﾝ");
        }
    };

    /**
     * アドレス帳を五十音順でソートしたものを取得します
     *
     * @param list リスト
     *
     * @return 五十音順ソートリスト
     */
    public static Map<String, List<AddressRecord>> adr50List(List<AddressRecord> list) {
        // Buckets are created from AddressIndexPairs.getKeyList in its order, so the result follows that
        // order, not the input order. Empty buckets stay in this map. A null or empty list gives
        // an empty map.
        Map<String, List<AddressRecord>> adrsorted = new LinkedHashMap<String, List<AddressRecord>>();
        if (list != null) {
            if (list.size() <= 0) {
                return adrsorted;
            }
            Iterator<String> iter = AddressIndexPairs.getKeyList().iterator();
            while (iter.hasNext()) {
                String disp = AddressIndexPairs.getDisplayName(iter.next());
                List<AddressRecord> rec = new ArrayList<AddressRecord>();
                adrsorted.put(disp, rec);
            }
            Iterator<AddressRecord> li = list.iterator();
            while (li.hasNext()) {
                AddressRecord addr = li.next();
                // 主キー名から表示名を取得
                String key = AddressIndexPairs.getDisplayName(find50(addr.getKanaValue()));
                // get returns null, and add then throws NullPointerException, if getDisplayName
                // gives a name that was not created as a bucket above; records keep their input
                // order within each bucket.
                adrsorted.get(key).add(addr);
            }

        }
        return adrsorted;
    }

    /**
     * 適切なハッシュキーをカナから推測
     *
     * @param kana カナ文字列
     *
     * @return 検索されたハッシュキー
     */
    private static String find50(String kana) {
        // 日本語ロケール以外はその他
        if (!LocaleSettings.isJapanLocale()) {
            return OTHER;
        }

        if (StringUtils.isEmpty(kana)) {
            return OTHER;
        }
        // Only the first character decides the row, e.g. "たなか" gives ta, while "Tanaka" gives
        // other because Latin letters belong to no row.
        String targetStr = String.valueOf(kana.charAt(0));
        for (Map.Entry<String, String> eset : KanaTbl.entrySet()) {
            if (eset.getValue().contains(targetStr)) {
                return eset.getKey();
            }
        }
        return OTHER;
    }

    /**
     * IDと連絡先レコードをもとにキーと同じ項目を返す
     *
     * @param id 項目ID
     * @param record 項目リスト
     *
     * @return 項目の文字列テキスト
     */
    public static String findValue(String id, List<AddressItem> record) {
        if (id == null) {
            return "";
        }
        // The first item whose id matches wins, so later items with the same id are ignored;
        // record must be non-null because it is iterated without a check.
        Iterator<AddressItem> ite = record.iterator();
        while (ite.hasNext()) {
            AddressItem ai = ite.next();
            if (id.equals(ai.getId())) {
                return ai.getTextValue();
            }
        }
        return "";
    }

    /**
     * 項目からテンプレート文字列を作成する
     *
     * @param template テンプレート
     * @param record 項目リスト
     *
     * @return 項目のフォーマット済み文字列
     */
    public static String formattedValue(String template, List<AddressItem> record) {
        // Items are applied in list order and every ${id} occurrence is replaced, so if an item's
        // text itself contains ${...} it can be replaced by a later item or blanked below.
        // String.replace throws NullPointerException if getTextValue returns null.
        Iterator<AddressItem> itr = record.iterator();
        while (itr.hasNext()) {
            AddressItem ai = itr.next();
            String value = ai.getTextValue();
            template = template.replace(("${" + ai.getId() + "}"), ai.getTextValue());
        }
        // 残りの${}を空文字に置き換える
        Pattern p = Pattern.compile("\\{(.+?)\\}");
        // Each {name} match is removed only in its ${name} form, so a brace pair without a leading
        // $ stays; e.g. "Tel ${tel}" with no tel item becomes "Tel ".
        Matcher m = p.matcher(template);
        while (m.find()) {
            template = template.replace(("${" + m.group(1) + "}"), "");
        }
        // Splits on CRLF, CR or LF and rejoins with CRLF, so all line endings become CRLF;
        // String.split drops trailing empty strings, so blank lines at the end vanish. Each line
        // passes through StringUtils.strip with "/".
        String[] lines = template.split("\r\n|[\r\n]");
        StringBuffer buf = new StringBuffer();
        int cnt = 0;
        for (String line : lines) {
            line = StringUtils.strip(line, "/");
            buf.append(line);
            // The separator goes only between lines, e.g. three lines give two CRLFs and no
            // trailing one.
            if (cnt < lines.length - 1) {
                buf.append("\r\n");
            }
            cnt++;
        }
        return buf.toString();
    }

    /**
     * 会社名ソートをする項目名リストを取得します
     *
     * @param addr アドレス
     * @param hasKanaDepartment 部署名でソートするか
     * @param sid サービスID
     *
     * @return 会社名ソートをする項目名リスト
     */
    public static String[] getPairSortCompany(AddressRecord addr, boolean hasKanaDepartment,
            int sid) {
        // With hasKanaDepartment the result holds a single department id; otherwise it holds a
        // pair of kana id then name id. A null addr or an unknown kana key gives {other, other}.
        if (addr != null) {
            String key = addr.getKana();
            // The service id check comes before the kana key tests, so for LDAP_SERVICE_ID the
            // common ids are returned whatever getKana gives.
            if (sid == LDAP_SERVICE_ID) {
                return hasKanaDepartment ? new String[]{COMMON_DEPARTMENT} : new String[]{
                        COMMMON_COMPANY_KANA, COMMON_COMPANY};
            }
            if (COMMON_NAME_KANA.equals(key)) {
                return hasKanaDepartment ? new String[]{COMMON_DEPARTMENT} : new String[]{
                        COMMMON_COMPANY_KANA, COMMON_COMPANY};

            } else if (SANSAN_NAME_KANA.equals(key)) {
                return hasKanaDepartment ? new String[]{SANSAN_DEPARTMENT} : new String[]{
                        SANSAN_COMPANY, SANSAN_COMPANY};

            } else if (GOOGLE_NAME_KANA.equals(key)) {
                // For this key set a department request yields other as its only id.
                return hasKanaDepartment ? new String[]{OTHER} : new String[]{GOOGLE_COMPANY,
                        GOOGLE_COMPANY};
            } else if (CYBOZU_NAME_KANA.equals(key)) {
                return hasKanaDepartment ? new String[]{CYBOZU_DEPARTMENT} : new String[]{
                        CYBOZU_COMPANY_KANA, CYBOZU_COMPANY};

            }
        }
        return new String[]{OTHER, OTHER};
    }

    /**
     * 名前ソートをする項目名リストを取得します
     *
     * @param addr アドレス
     * @param sid サービスID
     *
     * @return 名前ソートをする項目名リスト
     */
    public static String[] getPairSortName(AddressRecord addr, int sid) {
        if (addr == null) {
            return new String[]{OTHER, OTHER};
        }
        String key = addr.getKana();
        String kana = "";
        String name = "";
        // For LDAP_SERVICE_ID the record's own kana key is paired with DEFAULT_PAIR_NAME, without
        // consulting the key table.
        if (sid == LDAP_SERVICE_ID) {
            return new String[]{key, DEFAULT_PAIR_NAME};
        } else {
            // ふりがなのキーで判断
            if (COMMON_NAME_KANA.equals(key)) {
                kana = COMMON_NAME_KANA;
                name = COMMON_NAME;
            } else if (SANSAN_NAME_KANA.equals(key)) {
                kana = SANSAN_NAME_KANA;
                name = SANSAN_NAME;
            } else if (GOOGLE_NAME_KANA.equals(key)) {
                kana = GOOGLE_NAME_KANA;
                name = GOOGLE_NAME;
            } else if (CYBOZU_NAME_KANA.equals(key)) {
                kana = CYBOZU_NAME_KANA;
                name = CYBOZU_NAME;
            } else {
                // An unrecognised kana key passes through unchanged as the kana id, with
                // DEFAULT_PAIR_NAME as the name id.
                kana = key;
                name = DEFAULT_PAIR_NAME;
            }
        }

        // Element 0 is the kana id and element 1 is the name id; the only caller in this class
        // reads element 1.
        return new String[]{kana, name};
    }

    /**
     * 新しい電話帳から五十音リストを取得
     *
     * @param records 連絡先リスト
     * @param sid サービスID
     *
     * @return 五十音リスト
     */
    public static Map<String, List<AddressRecord>> modernAddressBookGetList(
            List<AddressRecord> records,
            int sid) {

        Map<String, List<AddressRecord>> addressMap = new LinkedHashMap<String, List<AddressRecord>>();
        if (records != null) {
            if (records.size() <= 0) {
                return addressMap;
            }
            Iterator<String> iterator = AddressIndexPairs.getKeyList().iterator();
            while (iterator.hasNext()) {
                String disp = AddressIndexPairs.getDisplayName(iterator.next());
                List<AddressRecord> rec = new ArrayList<AddressRecord>();
                addressMap.put(disp, rec);
            }

            // In the Japanese locale each record is classified by getKanaValue; otherwise it is
            // classified by the text of its name item, so sid only matters in the non-Japanese
            // branch.
            if (LocaleSettings.isJapanLocale()) {
                // ふりがなでカテゴリ分け
                           for (AddressRecord record : records) {
                               // 主キー名から表示名を取得
                               String key = AddressIndexPairs
                                       .getDisplayName(modernFindKey(record.getKanaValue()));
                               addressMap.get(key).add(record);
                           }

            } else {
                // 英語名でカテゴリ分け
                // 名と姓のキーを取得
                String[] pairSortName = getPairSortName(records.get(0), sid);

                // キーから値を取得
                Iterator<AddressRecord> itr = records.iterator();
                // The name id comes from the first record only, so all records are treated as
                // sharing one key set; a record with no such item keeps val "" and modernFindKey
                // sends it to other.
                while (itr.hasNext()) {
                    AddressRecord rec = itr.next();

                    String name = null;
                    String val = "";
                    // 姓・名から名前取得
                    List<AddressItem> addressItems = rec.getItems();
                    Iterator<AddressItem> itmItr = addressItems.iterator();
                                     while (itmItr.hasNext()) {
                                         AddressItem cur = itmItr.next();
                                         if (pairSortName[1].equals(cur.getId())) {
                                             // とりあえず名前がある場合のみ
                                             val = cur.getTextValue();
                                             break;
                                         }
                                     }
                    name = val;

                    // カテゴリへ追加
                    addressMap.get(AddressIndexPairs.getDisplayName(modernFindKey(name))).add(rec);

                }
            }
            // 空分を削除
            Map<String, List<AddressRecord>> tmpMap = new LinkedHashMap<String, List<AddressRecord>>();
            // Only non-empty buckets are copied, in their original order, e.g. records only under
            // a and ka give a two-entry map.
            Iterator<Map.Entry<String, List<AddressRecord>>> it = addressMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<AddressRecord>> entry = it.next();
                if (entry.getValue().size() != 0) {
                    tmpMap.put(entry.getKey(), entry.getValue());
                }
            }
            // The lists in the new map are the same list objects as before; only the map holding
            // them is replaced.
            addressMap.clear();
            addressMap = tmpMap;

        }
        return addressMap;
    }

    /**
     * The first character is checked against the kana rows only in the Japanese locale. Then, and
     * always elsewhere, it is checked against AddressIndexPairs.getOtherPairs, ignoring case, so "smith"
     * and "Smith" land in the same group. An empty name or no match gives other.
     */
    private static String modernFindKey(String name) {

        if (StringUtils.isEmpty(name)) {
            return OTHER;
        }
        String targetStr = String.valueOf(name.charAt(0));

        if (LocaleSettings.isJapanLocale()) {
            //日本なら50音判定
            for (Map.Entry<String, String> eset : KanaTbl.entrySet()) {
                if (eset.getValue().contains(targetStr)) {
                    return eset.getKey();
                }
            }

        }

        //該当しなければ言語判定
        for (Map.Entry<String, String> eset : AddressIndexPairs.getOtherPairs().entrySet()) {
            // Both sides are lowercased with the default locale, so the first character matches a
            // pair value in either case.
            if (eset.getValue().toLowerCase().contains(targetStr.toLowerCase())) {
                return eset.getKey();
            }
        }

        return OTHER;
    }

    /**
     * 新しい電話帳から会社、部署名リストを取得
     *
     * @param records 連絡先レコード
     * @param isDepartment 部署か
     * @param sid サービスID
     *
     * @return 会社一覧、部署一覧
     */
    public static Map<String, List<AddressRecord>> modernAddressBookGroupByCompany(
            List<AddressRecord> records, boolean isDepartment, int sid) {

        Map<String, List<AddressRecord>> addressMap = new LinkedHashMap<String, List<AddressRecord>>();
        if (records != null) {
            if (records.size() <= 0) {
                return addressMap;
            }
            Iterator<String> iterator = AddressIndexPairs.getKeyList().iterator();
            while (iterator.hasNext()) {
                String disp = AddressIndexPairs.getDisplayName(iterator.next());
                List<AddressRecord> rec = new ArrayList<AddressRecord>();
                addressMap.put(disp, rec);
            }

            // 会社名/部署名 キーを取得
            String pairSortCompany[] = getPairSortCompany(records.get(0), isDepartment, sid);

            // Department mode reads the single id at index 0 for every record and classifies by
            // its text, with no kana fallback.
            if (isDepartment) {
                String key = pairSortCompany[0];
                // 表示列を作成
                for (AddressRecord record : records) {
                    String val = "";
                    Iterator<AddressItem> itr = record.getItems().iterator();
                    while (itr.hasNext()) {
                        AddressItem item = itr.next();
                        if (key.equals(item.getId())) {
                            val = item.getTextValue();
                            break;
                        }
                    }
                    addressMap.get(AddressIndexPairs.getDisplayName(modernFindKey(val))).add(record);
                }
            } else {
                String kana = pairSortCompany[0];
                String name = pairSortCompany[1];
                String key = "";
                String val = "";
                // In the Japanese locale the kana text is preferred and the plain name is used
                // only when the kana is empty; e.g. kana "" and name "Acme" is classified by "A"
                // through modernFindKey.
                if (LocaleSettings.isJapanLocale()) {
                    // 指定キーと同じで、カナ か name
                    for (AddressRecord record : records) {
                        key = name;
                        Iterator<AddressItem> itr = record.getItems().iterator();
                        String first = "";
                        String last = "";
                        // カナと名称の両方が取れたら終了
                        while (itr.hasNext()) {
                            AddressItem item = itr.next();
                            if (kana.equals(item.getId())) {
                                first = item.getTextValue();
                                // The scan stops once both texts are non-empty; an empty text
                                // found first does not stop it, so a later item with the same id
                                // can still supply a value.
                                if (!last.isEmpty()) {
                                    break;
                                }
                            } else if (name.equals(item.getId())) {
                                last = item.getTextValue();
                                if (!first.isEmpty()) {
                                    break;
                                }
                            }
                        }
                        if (!first.isEmpty()) {
                            val = first;
                        } else {
                            val = last;// カナが空なら名称を使う
                        }

                        // 各テーブル作成
                        addressMap.get(AddressIndexPairs.getDisplayName(modernFindKey(val))).add(record);
                    }
                } else {
                    // Outside the Japanese locale only the name id at index 1 is read, so the kana
                    // reading is ignored.
                    key = name;
                    // 指定キーと同じもを取得、カテゴリへ投入
                    for (AddressRecord rec : records) {
                        // val is reset for each record, so a record without the item goes to other
                        // instead of inheriting the previous record's text.
                        val = "";
                        Iterator<AddressItem> itr = rec.getItems().iterator();
                        while (itr.hasNext()) {
                            AddressItem item = itr.next();
                            if (key.equals(item.getId())) {
                                val = item.getTextValue();
                                break;
                            }
                        }
                        // カテゴリへ追加
                        addressMap.get(AddressIndexPairs.getDisplayName(modernFindKey(val))).add(rec);
                    }
                }
            }
            // 空分を削除
            Map<String, List<AddressRecord>> tmpMap = new LinkedHashMap<String, List<AddressRecord>>();
            // Same removal of empty buckets as in modernAddressBookGetList, keeping key order.
            Iterator<Map.Entry<String, List<AddressRecord>>> it = addressMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<AddressRecord>> entry = it.next();
                if (entry.getValue().size() != 0) {
                    tmpMap.put(entry.getKey(), entry.getValue());
                }
            }
            addressMap.clear();
            addressMap = tmpMap;

        }
        return addressMap;
    }
}
