/*
 * Decides whether a requested URL may be opened under one of three control types, and builds the
 * HTML page shown when it may not. isAvailableWebPage tries each rule in list order against the
 * URL until one matches, then reads that result by control type: ALLOW needs a match, DENY forbids
 * one, and NONE skips the rules. The control type and rule list are set once in the constructor
 * and only read afterwards. getPermissionErrorHtml does not use the rules and fills an asset
 * template with localized strings.
 */
package jp.selrerex.common.data.bookmark;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
 * URLアクセス制御情報クラス.<br>
 */
public class UrlAccessControl {
	public static final String MIME_TYPE = "text/html";
	public static final String ENCODHING = "utf-8";

	/**
	 * These defaults are replaced by the constructor, which stores both arguments as given, null
	 * included.
	 */
	private ControlType controlType = ControlType.NONE;
	private List<UrlAccessControlRule> controlRuleList = null;

	/**
	 * コンストラクタ.
	 * @param controlType ControlType(access control type) access control type
	 * @param controlRuleList URLアクセス制御ルールのリスト
	 */
	public UrlAccessControl(ControlType controlType,
			List<UrlAccessControlRule> controlRuleList) {
		super();
		this.controlType = controlType;
		this.controlRuleList = controlRuleList;
	}

	/**
	 * コントロールルールリスト取得.
	 * @return the controlRuleList
	 */
	public List<UrlAccessControlRule> getControlRuleList() {
		return controlRuleList;
	}

	/**
	 * コントロールタイプ取得.
	 * @return the controlType
	 */
	public ControlType getControlType() {
		return controlType;
	}
	/**
	 * 制限区分に従ったアクセス拒否発生時に表示するWeb画面を取得する.
	 * @param context Context
	 * @return テンプレートに文言を差し込んだHTML電文(取得失敗時は空文字)
	 */
	public String getPermissionErrorHtml(Context context) {
		
		// The try-with-resources closes the reader and the stream, and any failure here falls
		// through to the empty-string return.
		try (InputStream in = context.getAssets().open("urlAccessControl_permissionerr.html");
				BufferedReader bufReader = new BufferedReader(new InputStreamReader(in));) {
			StringBuilder builder = new StringBuilder();
			String temp = null;
			while ((temp = bufReader.readLine()) != null) {
				builder.append(temp);
				// readLine strips line terminators, so a newline is added back, and the result
				// always ends with one.
				builder.append("\n");
			}
			
			String template = builder.toString();
			String title = context.getString(StringRes2.UrlAccessControl_permissionerr_title);
			String message1 = context.getString(StringRes2.UrlAccessControl_permissionerr_message1);
			String message2 = context.getString(StringRes2.UrlAccessControl_permissionerr_message2);
			
			// Each replace changes every occurrence of its placeholder, and a placeholder missing
			// from the template is simply left out.
			String errorHtml = template
					.replace("{{TITLE}}", title)
					.replace("{{MESSAGE1}}", message1)
					.replace("{{MESSAGE2}}", message2);
			
			return errorHtml;
		} catch (Exception e) {
		}
		return "";
	}
	/**
	 * アクセス制御有無に応じたアクセスの可否判断を行う.<br>
	 * [アクセス制御区分:ALLOW]<br>
	 * リクエストされたURLが許可ルールに該当した場合のみ、trueを戻す<br>
	 * [アクセス制御区分:DENY]<br>
	 * リクエストされたURLが禁止ルールに該当した場合は、falseを戻す<br>
	 * [アクセス制御区分:NONE]<br>
	 * 常にtrue<br>
	 * @param url request URL
	 * @return アクセス許可判定結果
	 */
	public boolean isAvailableWebPage(String url) {
		
		// Every exception in this block is caught and turned into false, including argument errors
		// and bad regex syntax, so callers see a refusal instead of an exception.
		try {
			
			// This check comes before the NONE shortcut, so an empty URL is refused even when no
			// control applies.
			if (StringUtils.isEmpty(url)) {
				throw new IllegalArgumentException("request url is null or empty");
			}
			
			// アクセス制御しない場合は常に許可されるため、ルール判定しない
			if (this.controlType == ControlType.NONE) {
				return true;
			}
			
			// Under ALLOW or DENY, a null or empty rule list refuses every URL.
			if (this.controlRuleList == null || this.controlRuleList.size() < 1) {
				throw new ResponseException("controlRuleList is null or empty");
			}
			
			// URLの可否判断
			boolean allowed = false;
			
			// allowed holds the latest rule's result, and the loop stops at the first match so a
			// later rule cannot clear it.
			for (UrlAccessControlRule rule : this.controlRuleList) {
				
				// ignoreCase:false(大文字小文字区別しない), true(大文字小文字区別する)
				boolean ignoreCase = rule.ignoreCase;
				
				// URLアクセス制御ルールのマッチング条件取得
				String pattern = rule.urlPattern;
				
				// 必ず取得できる前提だが、念のため
				if (StringUtils.isEmpty(pattern)) {
					throw new IllegalArgumentException("invalid url pattern");
				}
				
				// In all five types, ignoreCase true compares case-sensitively and false compares
				// case-insensitively.
				switch (rule.matchingType) {
				case EXACT_MATCH: {
					// 文字列全体が一致する場合 ※正規表現の^と$を付けた場合と同等
					if (ignoreCase) {
						allowed = url.equals(pattern);
					} else {
						allowed = url.equalsIgnoreCase(pattern);
					}
					break;
				}
				case FORWARD_MATCH: {
					// 前方一致の場合 ※正規表現の^を付けた場合と同等
					// ignoreCase:true(大文字小文字を区別する)
					if (ignoreCase) {
						allowed = url.startsWith(pattern);
					} else {
						// For example, pattern "/Docs/" matches url "/docs/index" because both are
						// lowercased first.
						allowed = url.toLowerCase().startsWith(pattern.toLowerCase());
					}
					break;
				}
				case BACKWARD_MATCH: {
					// 後方一致の場合 ※正規表現の$を付けた場合と同等
					// ignoreCase:true(大文字小文字を区別する)
					if (ignoreCase) {
						allowed = url.endsWith(pattern);
					} else {
						allowed = url.toLowerCase().endsWith(pattern.toLowerCase());
					}
					break;
				}
				case INTERMEDIATE_MATCH: {
					// 部分一致の場合
					// ignoreCase:true(大文字小文字を区別する)
					if (ignoreCase) {
						allowed = url.contains(pattern);
					} else {
						allowed = url.toLowerCase().contains(pattern.toLowerCase());
					}
					break;
				}
				case REGEX_MATCH: {
					// 正規表現の場合
					Pattern pt = null;
					if (ignoreCase) {
						// Flags引数なし
						pt = Pattern.compile(pattern);
					} else {
						// 大文字小文字を区別しない
						pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
					}
					Matcher m = pt.matcher(url);
					// find matches anywhere in the URL, so pattern "abc" matches "xabcx"; a
					// whole-string match needs anchors in the pattern.
					allowed = (m.find());
					break;
				}
				default:
					// An unknown matching type aborts the check, and the catch then returns false.
					throw new IllegalArgumentException("invalid matching type.");
				}

				// URL制御ルールに一致した場合は、それ以降の制御ルールのチェックは不要
				if (allowed) {
					break;
				}
			}

			// URL制御ルールが一つ以上ある場合
			if (this.controlRuleList != null && this.controlRuleList.size() > 0) {
				// URL許可のみ ※指定したurl以外は許可しない
				if (this.controlType == ControlType.ALLOW && allowed == false) {
					// Under ALLOW, a URL matched by no rule is refused.
					return false;
				}
				// URL禁止のみ ※指定したURLを禁止
				if (this.controlType == ControlType.DENY && allowed == true) {
					// Under DENY, a URL matched by any rule is refused.
					return false;
				}
			}
			
		} catch (Exception e) {
			return false;
		}

		// Reached under ALLOW with a match, or under DENY without one.
		return true;
	}
}
