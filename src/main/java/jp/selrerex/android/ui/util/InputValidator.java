/*
 * Checks and trims user input against a static table of per-field rules keyed by ParamKey, where
 * each rule gives a maximum size and a CharClass. checkLength and doCutStringByte measure size in
 * bytes of an encoding the caller chooses. checkString tests the characters with regex or
 * char-range scans. The getters supply the limit, the class, and the localized titles and messages
 * to show when a check fails. A maximum below zero, as for notCheck, turns off both the size check
 * and the cut; for registered keys, null or empty input passes both checks.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.util.StringUtils;

public class InputValidator {

	/**
	 * Filled once by the static initializer and only read afterward; a later put for the same key
	 * replaces the earlier rule. Keys without an entry are handled differently by each method:
	 * checkLength passes them, getInputType gives ANY, getMaxLength gives 0, and the message
	 * getters throw IllegalArgumentException.
	 */
	private static Map<ParamKey, InputRule> sMap = new HashMap<ParamKey, InputRule>();

	static {
		// 共通系
		sMap.put(ParamKey.authKey, new InputRule(40, CharClass.ASCII)); // 認証キー
		sMap.put(ParamKey.userName, new InputRule(32, CharClass.ASCII)); // ユーザー名
		sMap.put(ParamKey.password, new InputRule(32, CharClass.ASCII)); // パスワード
		sMap.put(ParamKey.name, new InputRule(40, CharClass.ASCII)); // 名前
		// サービスアイテム系
		sMap.put(ParamKey.servItemAscii, new InputRule(100, CharClass.ASCII)); // サービスアイテム（英数字）
		sMap.put(ParamKey.servItemAll, new InputRule(100, CharClass.ANY)); // サービスアイテム（すべての文字）
		sMap.put(ParamKey.subject, new InputRule(256, CharClass.ANY)); // タイトル
		sMap.put(ParamKey.to, new InputRule(100, CharClass.ASCII)); // Toアドレス
		sMap.put(ParamKey.cc, new InputRule(100, CharClass.ASCII)); // Ccアドレス
		sMap.put(ParamKey.bcc, new InputRule(100, CharClass.ASCII)); // Bccアドレス
		sMap.put(ParamKey.body, new InputRule(10000, CharClass.ANY)); // 本文
		sMap.put(ParamKey.fromAddr, new InputRule(100, CharClass.ASCII)); // 送信元アドレス
		sMap.put(ParamKey.toAddr, new InputRule(100, CharClass.ASCII)); // Toアドレス
		sMap.put(ParamKey.ccAddr, new InputRule(100, CharClass.ASCII)); // Ccアドレス
		sMap.put(ParamKey.allAddr, new InputRule(100, CharClass.ASCII)); // アドレス（すべて）
		sMap.put(ParamKey.body, new InputRule(10000, CharClass.ANY)); // 本文
		sMap.put(ParamKey.mail_address_max, new InputRule(40, CharClass.ANY)); // ユーザーアカウント毎の登録可能なメールアドレス数
		sMap.put(ParamKey.draft_max, new InputRule(5, CharClass.ANY)); // ユーザーアカウント毎の下書き保存件数
		sMap.put(ParamKey.keyword, new InputRule(100, CharClass.ANY)); // 検索キーワード
		sMap.put(ParamKey.card_max, new InputRule(600, CharClass.ANY)); // ユーザーアカウント毎の登録可能な名刺数
		sMap.put(ParamKey.groupName, new InputRule(40, CharClass.ANY)); // グループ（分類）名
		// フォーム系
		// 姓
		sMap.put(ParamKey.lastname, new InputRule(30, CharClass.ANY));
		// 姓(フリガナ)
		sMap.put(ParamKey.lastnameKana, new InputRule(30, CharClass.ANY));
		// 名
		sMap.put(ParamKey.firstname, new InputRule(30, CharClass.ANY));
		// 名(フリガナ)
		sMap.put(ParamKey.firstnameKana, new InputRule(30, CharClass.ANY));
		// フルネーム
		sMap.put(ParamKey.displayName, new InputRule(60, CharClass.ANY));
		// 会社名
		sMap.put(ParamKey.company, new InputRule(60, CharClass.ANY));
		// 会社名(フリガナ)
		sMap.put(ParamKey.companyKana, new InputRule(60, CharClass.ANY));
		// 部署
		sMap.put(ParamKey.department, new InputRule(80, CharClass.ANY));
		// 役職
		sMap.put(ParamKey.position, new InputRule(40, CharClass.ANY));
		// 電話番号1
		sMap.put(ParamKey.phone1, new InputRule(20, CharClass.ASdig));
		// 電話番号2
		sMap.put(ParamKey.phone2, new InputRule(20, CharClass.ASdig));
		// 電話番号3
		sMap.put(ParamKey.phone3, new InputRule(20, CharClass.ASdig));
		// FAX番号
		sMap.put(ParamKey.fax, new InputRule(20, CharClass.ASdig));
		// 郵便番号
		sMap.put(ParamKey.postalcode, new InputRule(10, CharClass.ASdig));
		// 都道府県
		sMap.put(ParamKey.state, new InputRule(10, CharClass.ANY));
		// 市区町村
		sMap.put(ParamKey.city, new InputRule(40, CharClass.ANY));
		// 丁目番地
		sMap.put(ParamKey.street, new InputRule(100, CharClass.ANY));
		// メールアドレス１
		sMap.put(ParamKey.email1, new InputRule(100, CharClass.ASCII));
		// メールアドレス２
		sMap.put(ParamKey.email2, new InputRule(100, CharClass.ASCII));
		// メールアドレス３
		sMap.put(ParamKey.email3, new InputRule(100, CharClass.ASCII));
		// URL
		sMap.put(ParamKey.url, new InputRule(100, CharClass.ASCII));
		// その他
		sMap.put(ParamKey.about, new InputRule(100, CharClass.ANY));
		// IMアドレス
		sMap.put(ParamKey.imID, new InputRule(64, CharClass.ASCII));
		// 予定件名
		sMap.put(ParamKey.scheduleSubject, new InputRule(100, CharClass.ANY));
		// 場所
		sMap.put(ParamKey.schedulePlace, new InputRule(100, CharClass.ANY));
		// 内容
		sMap.put(ParamKey.scheduleMemo, new InputRule(1000, CharClass.ANY));
		// WEBページ登録数
		sMap.put(ParamKey.svgtPageMax, new InputRule(100, CharClass.ANY));
		// アドレス帳グループ名
		sMap.put(ParamKey.address_groupName, new InputRule(40, CharClass.ANY));
		// アドレス検索 会社/姓/名/フリガナ/部署
		sMap.put(ParamKey.addrsearch_any, new InputRule(100, CharClass.ANY));
		// アドレス検索 姓/名
		sMap.put(ParamKey.addrsearch_name, new InputRule(100, CharClass.ANY));
		// アドレス検索 フリガナ
		sMap.put(ParamKey.addrsearch_kana, new InputRule(100, CharClass.ANY));
		// アドレス検索 部署
		sMap.put(ParamKey.addrsearch_department, new InputRule(100, CharClass.ANY));
		// アドレス検索 電話番号 上位3桁(市外局番)
		sMap.put(ParamKey.addrsearch_tel_prefix, new InputRule(20, CharClass.ASdig));
		// アドレス検索 電話番号 下位4桁(末尾)
		sMap.put(ParamKey.addrsearch_tel_suffix, new InputRule(4, CharClass.ASdig));
		// サービスアイテム(数値)
		sMap.put(ParamKey.servItemNumber, new InputRule(100, CharClass.Digit));

		  // サービスアイテム(パスワード)
		  sMap.put(ParamKey.servItemPassword, new InputRule(100, CharClass.ASCII));

		  // サービスアイテム(備考)
		    sMap.put(ParamKey.crmAnnotationSubject, new InputRule(500, CharClass.ANY));
		    // サービスアイテム(本文)
		    sMap.put(ParamKey.crmAnnotationNoteText, new InputRule(10000, CharClass.ANY));

		    // BM名
		    sMap.put(ParamKey.bookmarkName, new InputRule(1024, CharClass.ANY));
		    // BM URL
		    sMap.put(ParamKey.bookmarkUrl, new InputRule(2048, CharClass.ANY));

		    // サービスアイテム(検索キーワード)
		    sMap.put(ParamKey.inputValidation, new InputRule(100, CharClass.ANY));
		
		// チェックなし
		sMap.put(ParamKey.notCheck, new InputRule(-1, CharClass.ANY));
	}

	/**
	 * バイト数チェック.
	 * 
	 * @param key
	 * @param string
	 * @param encoding
	 * @return true:OK false:NG
	 */
	public static boolean checkLength(Context ctx, ParamKey key, String string, String encoding) {

		// A key with no rule has no limit, so its input passes.
		InputRule rule = sMap.get(key);
		if (rule == null) {
			return true;
		}
		// -1の場合はチェックしない
		if (rule.getMaxLength() < 0) {
			return true;
		}

		// null・空の場合はOK
		if (StringUtils.isEmpty(string)) {
			return true;
		}

		// The limit is compared with the encoded byte count, not the char count: in UTF-8, "あい" is
		// 2 chars but 6 bytes.
		int maxlen = rule.getMaxLength();
		int curlen = 0;
		try {
			curlen = string.getBytes(encoding).length;
		} catch (UnsupportedEncodingException e) {
			// An encoding name the platform does not support is reported as an unchecked
			// IllegalArgumentException.
			throw new IllegalArgumentException(String.format("Unknown encoding [%s]", encoding));
		}

		// Equal counts pass; with the 32-byte userName rule, 32 bytes is OK and 33 is NG.
		return (curlen <= maxlen);
	}

	/**
	 * バイト数でカットした文字列を取得する.
	 * 
	 * @param string
	 * @param key
	 * @param encoding
	 * @return
	 */
	public static String doCutStringByte(String string, ParamKey key, String encoding) {
		// Builds the longest prefix of string whose encoded size fits the key's maximum, appending
		// whole chars only.
		StringBuffer buf = new StringBuffer();

		// Unlike checkLength, this method needs a key with a rule and a non-null string.
		Integer maxbyte = sMap.get(key).getMaxLength();

		int curbyte = 0;

		for (int i = 0; i < string.length(); ++i) {
			// Each UTF-16 char is encoded on its own and its byte size is added to curbyte, so the
			// total is the sum of the per-char sizes.
			String chr = string.substring(i, i + 1);
			try {
				// If the encoding is unsupported, every char throws, is skipped by the empty
				// catch, and the result is an empty string.
				byte[] bytes = chr.getBytes(encoding);

				// Stops at the first char that would overflow. With the 5-byte draft_max rule and
				// UTF-8, "abあい" keeps a and b (2 bytes) and あ (5 bytes), then stops at い (8
				// bytes), giving "abあ". A negative maximum never stops the loop, so the whole
				// string is copied.
				if (maxbyte >= 0 && curbyte + bytes.length > maxbyte) {
					break;
				}
				buf.append(chr);
				curbyte += bytes.length;
			} catch (Exception e) {}
		}

		// 未使用のオーバーヘッド分のメモリを解放
		buf.trimToSize();
		return buf.toString();
	}

	/**
	 * 入力タイプを取得する.
	 * 
	 * @param key
	 * @return
	 */
	public static CharClass getInputType(ParamKey key) {
		// A key with no rule reports ANY.
		InputRule rule = sMap.get(key);
		if (rule == null) {
			return CharClass.ANY;
		}
		return rule.getInputType();
	}

	/**
	 * lengthチェックエラーメッセージを取得する.
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getLengthErrorMessage(Context ctx, ParamKey key) {
		InputRule rule = sMap.get(key);
		if (rule == null) {
			throw new IllegalArgumentException(String.format("cannot find property [%s]", key.toString()));
		}
		// The rule's maximum is put into the localized OverMaxLength text through String.format,
		// for example 100 for the to key.
		String msg = String.format(ctx.getString(StringRes2.LimitProperties_OverMaxLength), rule.getMaxLength());

		return msg;
	}

	/**
	 * Length errors and character-class errors share the same title string.
	 */
	public static String getLengthErrorTitle(Context ctx) {
		return getStringErrorTitle(ctx);
	}

	/**
	 * 最大バイト数を取得する.
	 * 
	 * @param key
	 * @return
	 */
	public static int getMaxLength(ParamKey key) {
		InputRule rule = sMap.get(key);
		if (rule == null) {
			// A key with no rule reports 0, although checkLength lets such input through with no
			// limit; a negative result such as notCheck's -1 means no limit.
			return 0;
		}
		return rule.getMaxLength();
	}

	/**
	 * 文字種エラーメッセージを取得する.
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getStringErrorMessage(Context ctx, ParamKey key) {
		InputRule rule = sMap.get(key);
		if (rule == null) {
			throw new IllegalArgumentException(String.format("cannot find property [%s]", key.toString()));
		}
		int resId;
		// ASCII and ASdig share the ASCII message, just as checkString tests both with isAscii.
		switch (rule.getInputType()) {
			case Alpha:
				resId = StringRes2.LimitProperties_NeedAlpha;
				break;
			case ASCII:
			case ASdig:
				resId = StringRes2.LimitProperties_NeedASCII;
				break;
			case Digit:
				resId = StringRes2.LimitProperties_NeedNumeric;
				break;
			case Alnum:
				resId = StringRes2.LimitProperties_NeedAlphaNumeric;
				break;
			default:
				// ANY, and any other class without a message, gives null instead of a string, so
				// callers must handle null.
				return null;
		}

		return ctx.getString(resId);
	}

	/**
	 * 文字種エラータイトルを取得する.
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getStringErrorTitle(Context ctx) {
		return ctx.getString(StringRes2.LimitProperties_Title);
	}

	/**
	 * 文字種チェック.
	 * 
	 * @param key
	 * @param string
	 * @return true:OK false:NG
	 */
	public static boolean checkString(Context ctx, ParamKey key, String string) {
		InputRule rule = sMap.get(key);
		// An ANY rule accepts everything, including null, before the empty test. The key must have
		// a rule, because rule is used directly.
		if (rule.getInputType() == CharClass.ANY) {
			return true;
		}
		// null・空の場合はOK
		if (StringUtils.isEmpty(string)) {
			return true;
		}

		// ASdig is tested exactly like ASCII, so any char below 127 passes for it.
		switch (rule.getInputType()) {
			case ASdig:		// fall through
			case ASCII :
				return isAscii(string);
			case Alpha:
				return isAlpha(string);
			case Digit:
				return isNumeric(string);
			case Alnum:
				return isAlphaNumeric(string);
		}
		// Classes not listed in the switch are accepted.
		return true;
	}

	private static boolean isAlpha(String str) {
		// Each regex helper looks for one char outside the allowed set and passes only when none
		// is found: "abc1" fails isAlpha at '1' but passes isAlphaNumeric. The pattern is compiled
		// again on every call.
		Pattern p = Pattern.compile("[^a-zA-Z]", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);
		return !m.find();
	}

	private static boolean isAlphaNumeric(String str) {
		Pattern p = Pattern.compile("[^a-zA-Z0-9]", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);
		return !m.find();
	}

	/**
	 * Only ASCII digits 0 to 9 pass, so a sign, a decimal point or a full-width digit fails; "-5"
	 * is rejected.
	 */
	private static boolean isNumeric(String str) {
		Pattern p = Pattern.compile("[^0-9]", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);
		return !m.find();
	}

	/**
	 * Passes a string only if every char is below 127: all chars from 0 through 126, control chars
	 * included, pass, while DEL (127) and any non-ASCII char such as 'é' (233) fail.
	 */
	private static boolean isAscii(String str) {
		final int length = str.length();

		for (int i = 0; i < length; ++i) {
			final char c = str.charAt(i);
			if (c < 0) {
				return false;
			}
			if (127 <= c) {
				return false;
			}
		}
		return true;
	}

}
