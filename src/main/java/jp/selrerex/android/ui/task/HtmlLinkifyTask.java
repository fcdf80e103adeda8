/*
 * Converts plain text into HTML with links on a background task. doInBackground runs
 * makeStringToHtmlFormat, which first escapes '#', then turns URLs, mail addresses, folder/file
 * paths and phone numbers into anchors built from marker tokens. It then HTML-escapes the text,
 * turns the markers back into real tag characters and finally turns newlines into <br />. The
 * result is stored in the shared RefreshRunner, and onPostExecute posts that runner to the UI
 * thread unless the task was cancelled. Application settings decide which link kinds are active
 * and, in Mcfgw mode, which URLs and phone link forms are allowed.
 */
package jp.selrerex.android.ui.task;

import android.support.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.MailAddrTransform;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.text.RegexReplacer;
import jp.selrerex.common.text.ReplaceCallback;
import jp.selrerex.common.util.StringUtils;

/**
 * 別スレッド文字列をリンク文に置き換える
 */
public class HtmlLinkifyTask extends ProgressDialogTask<String, Object, Object> {

	/**
	 * Receives the converted string in replacingString and is run on the UI thread once conversion
	 * ends.
	 */
	protected final RefreshRunner refrashRunner;
	protected final BaseActivity activity;
	protected final SelrerexApplication application;

	/**
	 * 置き換え文字列のpadding値
	 */
	public static final String QUOT_STR = "#moco_quot#";
	/**
	 * These stand for '<' and '>' while anchors are built, so replaceSpecialCharacter does not
	 * escape them; replaceStrWithRegex maps them back afterwards.
	 */
	public static final String ANCHOR_ST_TAG = "#moco_anchor_st#";
	public static final String ANCHOR_ED_TAG = "#moco_anchor_ed#";

	/** 050対応アプリの有無 */
	final boolean exists050Application;

	public HtmlLinkifyTask(BaseActivity activity, RefreshRunner refrashRunner) {
		super(activity);
		this.refrashRunner = refrashRunner;
		this.activity = activity;
		this.application = (SelrerexApplication) activity.getApplication();
		// Read once here, so a 050 app installed later does not change phone links made by this
		// task.
		this.exists050Application = activity.exists050Application();
	}

	/**
	 * UIスレッドに更新内容を渡す
	 */
	private void updateToUI() {
		// A cancelled task never publishes; otherwise the runner reads replacingString on the UI
		// thread.
		if (isCancelled()) {
			return;
		}
		activity.runOnUiThread(refrashRunner);
	}

	// 別スレッドでHTML変換
	@Override
	protected Object doInBackground(String... params) {
		long startTime = PerfTimer.start();
		try {
			// A null argument is converted as an empty string; only params[0] is read.
			final String str = params[0] != null ? params[0] : "";
			if (!isCancelled()) {
				refrashRunner.replacingString = makeStringToHtmlFormat(str);
			}
		} finally {
			// The progress dialog is dismissed even when conversion throws.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
		PerfTimer.end(startTime);
		return null;
	}

	/**
	 * フォルダ・ファイルリンクの正規表現チェック
	 * @param file String
	 * @return String 表示ファイル
	 */
	protected String folderFileLinkCheck(String file, boolean checkFlag) {
		long startTime = PerfTimer.start();
		String result = RegexReplacer.replaceTarget(RegexReplacer.FILE_LINK, file, folderFileLinkCheckListner, checkFlag);
		PerfTimer.end(startTime);
		return result;
	}

	private final ReplaceCallback folderFileLinkCheckListner = new ReplaceCallback() {

		@Override
		public String getRelaceText(String pattern) {
			long startTime = PerfTimer.start();
			String replaceStr;
			// smb: and file: paths keep their scheme; any other match gets unc: prepended, e.g. a
			// matched \\srv\share links to unc:\\srv\share.
			if(pattern.startsWith("smb:") || pattern.startsWith("file:")){
				replaceStr = ANCHOR_ST_TAG+"a href="+QUOT_STR+pattern+QUOT_STR;
			}else{
				replaceStr = ANCHOR_ST_TAG+"a href="+QUOT_STR+"unc:" +pattern+QUOT_STR;
			}
			replaceStr += ANCHOR_ED_TAG+pattern+ANCHOR_ST_TAG+"/"+"a"+ANCHOR_ED_TAG;
			PerfTimer.end(startTime);
			return replaceStr;
		}

	};

	/**
	 * メールアドレスの正規表現チェック
	 * @param line String
	 * @return String
	 */
	protected String mailAddressCheck(String line, boolean checkFlag) {
		long startTime = PerfTimer.start();
		String result = RegexReplacer.replaceTarget(MailAddrTransform.sMailAddrFilter, line, mailAddressCheckListner, checkFlag);
		PerfTimer.end(startTime);
		return result;
	}

	private final ReplaceCallback mailAddressCheckListner = new ReplaceCallback() {

		@Override
		public String getRelaceText(String pattern) {
			long startTime = PerfTimer.start();
			final String replaceStr = ANCHOR_ST_TAG+"a href="+QUOT_STR+"mailto:"+pattern+QUOT_STR
					+ANCHOR_ED_TAG+pattern+ANCHOR_ST_TAG+"/"+"a"+ANCHOR_ED_TAG;
			PerfTimer.end(startTime);
			return replaceStr;
		}

	};

	/**
	 * phone番号の正規表現チェッック
	 * @param line String
	 * @return String
	 */
	protected String phoneStringCheck(String line, boolean checkFlag) {
		long startTime = PerfTimer.start();
		String result = RegexReplacer.replaceTarget(RegexReplacer.PHONE_NUMBER, line, phoneStringCheckListner, checkFlag);
		PerfTimer.end(startTime);
		return result;
	}

	private final ReplaceCallback phoneStringCheckListner = new ReplaceCallback() {

		@Override
		public String getRelaceText(String pattern) {
			long startTime = PerfTimer.start();
			// On cancellation the matched text is replaced by an empty string, not left as it was.
			if (isCancelled()) {
				PerfTimer.debug("Canceld");
				return "";
			}
			String replaceStr = pattern;
			// Digits are collected by dropping every run of non-digits, e.g. 03-1234-5678 gives
			// 0312345678; only 10 to 25 digits get linked, so 012-3456 (7 digits) is returned
			// unchanged.
			String[] split = pattern.split("[^0-9]+");
			StringBuilder phoneNumber = new StringBuilder();
			for (String num : split) {
				phoneNumber.append(num);
			}

			// 電話番号小さすぎね？→9桁
			if (phoneNumber.length() > 9 && phoneNumber.length() < 26) {
				// In Mcfgw mode with a non-empty action URI, the link uses that URI plus
				// tel=digits if a 050 app exists, or a tel: link if boot mode is on; otherwise the
				// number stays plain text. Without an action URI, or outside Mcfgw mode, a tel:
				// link is made.
				if (application.isMcfgwMode()) {
					final String ACTION_URI = application.getZero50plusActionUri();
					final boolean boot = application.isAppBootMode();
					if (!StringUtils.isEmpty(ACTION_URI)) {
						if(exists050Application){
							final String telUri = ACTION_URI + "tel=" + phoneNumber.toString();
							replaceStr = ANCHOR_ST_TAG + "a href=" + QUOT_STR + telUri
									+ QUOT_STR + ANCHOR_ED_TAG+replaceStr+ANCHOR_ST_TAG+"/"+"a"+ANCHOR_ED_TAG;
						}else if(boot){
							replaceStr = new StringBuilder(ANCHOR_ST_TAG+"a href=").append("tel:").append(phoneNumber.toString())
									.append(ANCHOR_ED_TAG).append(replaceStr).append(ANCHOR_ST_TAG).append("/").append("a")
									.append(ANCHOR_ED_TAG).toString();
						}
					}else{
						replaceStr = new StringBuilder(ANCHOR_ST_TAG+"a href=").append("tel:").append(phoneNumber.toString())
								.append(ANCHOR_ED_TAG).append(replaceStr).append(ANCHOR_ST_TAG).append("/").append("a")
								.append(ANCHOR_ED_TAG).toString();
					}
				} else {
					replaceStr = new StringBuilder(ANCHOR_ST_TAG+"a href=").append("tel:").append(phoneNumber.toString())
								.append(ANCHOR_ED_TAG).append(replaceStr).append(ANCHOR_ST_TAG).append("/").append("a")
								.append(ANCHOR_ED_TAG).toString();
				}
			}
			PerfTimer.debug("replace:",replaceStr);
			PerfTimer.end(startTime);
			return replaceStr;
		}

	};

	/**
	 * URL正規表現チェック
	 * @param line String
	 * @return String
	 */
	protected String urlStringCheck(String line, boolean checkFlag) {
		long startTime = PerfTimer.start();
		String result = RegexReplacer.replaceTarget(RegexReplacer.HTML_LINK, line, urlCheckListner, checkFlag);
		PerfTimer.end(startTime);
		return result;
	}

	private final ReplaceCallback urlCheckListner = new ReplaceCallback() {
		@Override
		public String getRelaceText(String pattern) {
			long startTime = PerfTimer.start();
			if (isCancelled()) {
				PerfTimer.debug("Canceld");
				return "";
			}

			String replaceStr = pattern;

			// Outside Mcfgw mode, or when outside connection is allowed, every URL match is
			// linked.
			if (application.isMcfgwMode()) {
				if(!application.isOutsideConnection()){
					final String[] whiteListArray = application.getWhitelists().split(",");
					for (String string : whiteListArray) {

						if(string.endsWith("/")){
							string = string.substring(0, string.length()-1);
						}
						// 正規表現を比較
						Pattern p = Pattern.compile(string);
						Matcher m = p.matcher(pattern);

						while (m.find()) {
							final String groupString = m.group();
							PerfTimer.debug("groupString [%s] buf [%s]", groupString, pattern);
							if (pattern.equals(groupString)) {
								replaceStr = ANCHOR_ST_TAG + "a href=" + QUOT_STR + pattern
										+ QUOT_STR + ANCHOR_ED_TAG+pattern+ANCHOR_ST_TAG+"/"+"a"+ANCHOR_ED_TAG;
								// This leaves only the find loop; later whitelist entries are
								// still checked.
								break;
							}
						}
					}
				}else{
					replaceStr = new StringBuilder(ANCHOR_ST_TAG+"a href=")
					.append(QUOT_STR).append(pattern).append(QUOT_STR).append(ANCHOR_ED_TAG)
					.append(pattern).append(ANCHOR_ST_TAG).append("/").append("a").append(ANCHOR_ED_TAG)
					.toString();
				}

			} else {
				replaceStr = new StringBuilder(ANCHOR_ST_TAG+"a href=")
				.append(QUOT_STR).append(pattern).append(QUOT_STR).append(ANCHOR_ED_TAG)
				.append(pattern).append(ANCHOR_ST_TAG).append("/").append("a").append(ANCHOR_ED_TAG)
				.toString();
			}
			PerfTimer.debug("replace:",replaceStr);
			PerfTimer.end(startTime);
			return replaceStr;
		}
	};

	/**
	 * 文字列から特殊文字を置き換える &、「"」、「'」、<、>を置換
	 * @param line String
	 * @return String
	 */
	protected String replaceSpecialCharacter(String line) {
		// & must be escaped first, or the entities added below would be escaped again, turning
		// &lt; into &amp;lt;.
		String replaceStr = line;
		// "&"
		replaceStr = replaceStr.replaceAll("&", "&amp;");
		// "\""
		replaceStr = replaceStr.replaceAll("\"", "&quot;");
		// "'"
		replaceStr = replaceStr.replaceAll("'", "&#39;");
		// "<"
		replaceStr = replaceStr.replaceAll("<", "&lt;");
		// ">"
		replaceStr = replaceStr.replaceAll(">", "&gt;");
		return replaceStr;
	}

	/**
	 * Only \n is replaced, so a\r\nb becomes a\r<br />b.
	 */
	protected String replaceNewLine(String line) {

		String replaceStr = line;
		// 正規表現を作成
		Pattern p = Pattern.compile("\n");
		Matcher m = p.matcher(replaceStr);

		// 改行を <br /> に置換
		replaceStr = m.replaceAll("<br />");

		return replaceStr;
	}

	/**
	 * 正規表現による文字列置き換え
	 * @param line String
	 * @return String
	 */
	public String replaceStrWithRegex(@NonNull String line) {
		final boolean mailLinkCheck = application.isMailLinkActionFlag();
		final boolean telLinkCheck = application.isTelLinkActionFlag();
		final boolean urlLinkCheck = application.isUrlLinkActionFlag();
		final boolean folderFileLinkCheck = application.isFolderFileLinkActionFlag();
		// Escapes '#' so that input text resembling a marker, such as #moco_quot#, becomes
		// #Amoco_quot#A and is never turned into a tag; the last replacement below reverses it.
		String replaceStr = line.replaceAll("#", "#A");

		// All four passes run when any flag is set, each receiving its own flag, and each pass
		// sees the markers inserted by the earlier ones.
		if (urlLinkCheck || mailLinkCheck || telLinkCheck || folderFileLinkCheck) {
			replaceStr = urlStringCheck(replaceStr, urlLinkCheck);
			replaceStr = mailAddressCheck(replaceStr, mailLinkCheck);
			replaceStr = folderFileLinkCheck(replaceStr, folderFileLinkCheck);
			// 電話をかけられる端末でのみ電話番号をリンク化する
			if (activity.canCallPhone()) {
				replaceStr = phoneStringCheck(replaceStr, telLinkCheck);
			}
		}

		replaceStr = replaceSpecialCharacter(replaceStr);

		replaceStr = replaceStr.replaceAll(QUOT_STR, "\"");
		replaceStr = replaceStr.replaceAll(ANCHOR_ST_TAG, "<");
		replaceStr = replaceStr.replaceAll(ANCHOR_ED_TAG, ">");
		// These two further marker tokens are removed entirely rather than mapped to characters.
		replaceStr = replaceStr.replaceAll("#moco_replace_st#","");
		replaceStr = replaceStr.replaceAll("#moco_replace_ed#", "");
		replaceStr = replaceStr.replaceAll("#A", "#");

		return replaceStr;
	}

	/**
	 * リンクの置換後、改行コードを置換
	 *
	 * @param str String
	 * @return String
	 */
	public String makeStringToHtmlFormat(@NonNull String str) {
		String replaceStr = str;
		replaceStr = replaceStrWithRegex(replaceStr);
		// Newlines become <br /> only after escaping, so these tags are not escaped.
		replaceStr = replaceNewLine(replaceStr);
		return replaceStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread after doInBackground, so runOnUiThread executes the runner right
		// away.
		updateToUI();
	}
}
