package jp.selrerex.android.ui.util;

import android.text.util.Linkify;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * メールアドレスを変換する Linkify.TransformFilter の実装クラス
 * <p>
 * メールアドレス文字列を addr フィールドに、
 * URL Encode して添付文字列としてセットします。
 *
 * @see {@link android.text.util.Linkify#addLinks(android.text.Spannable, java.util.regex.Pattern, String, Linkify.MatchFilter, Linkify.TransformFilter)}
 */
public class MailAddrTransform implements Linkify.TransformFilter {

    /** 新規メールクエリ文字列パラメータ名定数 */
    public static final String NEW_MAIL_QUERY = "addr";

    /**
     * The lookbehind and lookahead stop a match from starting or ending inside a longer run of
     * word characters, dots or hyphens.
     */
    private static final String TAG = "MailAddrTransformFilter";

    /**
     * メールアドレスパターン文字列定数
     * <ul>
     * <li>ローカル部：英数字・アンダースコア・ドット・ハイフン、64文字まで許可</li>
     * <li>ドメイン部：「ラベル.」を1回から253回まで</li>
     * <li>トップレベル部：2から9文字とする。</li>
     * </ul>
     */
    public static final Pattern sMailAddrFilter = Pattern
            .compile("(?<![\\w\\.\\-])[\\w\\.\\-]{1,64}@(?:[\\w\\-]+\\.){1,253}[\\w\\-]{2,9}(?![\\w\\.\\-])");

    /** singleton instance */
    public static final MailAddrTransform sMailAddrTransform = new MailAddrTransform();

    /** private constructor */
    private MailAddrTransform() {
        super();
    }

    /**
     * 変換対象メールアドレス文字列から、テキストメール作成対応の URL を作成する
     *
     * @see android.text.util.Linkify.TransformFilter#transformUrl(Matcher, String)
     */
    @Override
    public String transformUrl(final Matcher match, final String url) {
        try {
            return String.format("?%s=%s", NEW_MAIL_QUERY, URLEncoder.encode(url, "UTF-8"));
        } catch (final UnsupportedEncodingException e) {
            Log.e(TAG, String.format(" cannot encode addr[%s]", url), e);
            return null;
        }
    }

}
