/*
 * Text helpers for showing and quoting mail. They build a From/To/Cc header block, escape a body
 * for HTML and turn its newlines into breaks, wrap text in a fixed HTML page, and find tag
 * contents with a regex.
 */
package jp.selrerex.android.renew.mail.composition;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.StringUtils;

public class MailTextUtil {
    /**
     * Appends each part only when it is non-empty. The name "Ann" with "a@x" gives " Ann <a@x>",
     * and an address alone gives " <a@x>". The leading space separates the part from the label or
     * comma before it.
     */
    public static void addMailAddressString(StringBuilder stringBuilder, MailAddress address) {
        String name = address.getName();
        if (!StringUtils.isEmpty(name)) {
            stringBuilder.append(" ");
            stringBuilder.append(name);
        }
        String mailAddress = address.getAddress();
        if (!StringUtils.isEmpty(mailAddress)) {
            stringBuilder.append(" <");
            stringBuilder.append(mailAddress);
            stringBuilder.append(">");
        }
    }

    /**
     * メール本文をHTMLにコンバートする
     */
    public static String convertHTMLBody(String text) {
        // The text goes between pre tags without escaping, so any markup in it renders. A hidden
        // div with id moco_next, holding a loading image from the app assets, follows the body.
        return "<html><head><meta name=\"viewport\" id=\"viewport\" content=\"initial-scale=1\"><style type=\"text/css\">body {font-family: Helvetica Neue;font-size: 17px;word-wrap: break-word;-webkit-text-size-adjust:none;-webkit-nbsp-mode: space;} pre {font-family: Helvetica Neue;white-space: pre-wrap;}</style></head><body><pre>"
                + text
                + "</pre><div id='moco_next' style='width:100%;height:40px;background-color: #fbfbff;display:none;text-align:center;'><img style='margin-top:10px;' src='file:///android_asset/Loading.gif'/></div></body></html>";
    }

    /**
     * アドレス欄のテキストを生成
     */
    public static String createAddressString(MailItem mailItem) {
        StringBuilder stringBuilder = new StringBuilder();

        MailAddress fromAddress = mailItem.getFromAddress();
        List<MailAddress> toAddressList = mailItem.getToAddressList();
        List<MailAddress> ccAddressList = mailItem.getCcAddressList();

        // The From line is always written. To and Cc lines appear only for non-empty lists, with a
        // comma before each address after the first, for example "To: A <a@x>, <b@y>".
        stringBuilder.append("From:");
        addMailAddressString(stringBuilder, fromAddress);
        stringBuilder.append("\n");

        if (toAddressList != null && toAddressList.size() > 0) {
            stringBuilder.append("To:");
            addMailAddressString(stringBuilder, toAddressList.get(0));
            for (int i = 1; i < toAddressList.size(); i++) {
                stringBuilder.append(",");
                addMailAddressString(stringBuilder, toAddressList.get(i));
            }
            stringBuilder.append("\n");
        }

        if (ccAddressList != null && ccAddressList.size() > 0) {
            stringBuilder.append("Cc:");
            addMailAddressString(stringBuilder, ccAddressList.get(0));
            for (int i = 1; i < ccAddressList.size(); i++) {
                stringBuilder.append(",");
                addMailAddressString(stringBuilder, ccAddressList.get(i));
            }
            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }

    public static String getReplacedBody(String originalBody) {
        String body = originalBody == null ? "" : originalBody;
        // & must be escaped first. Escaping it later would turn the &lt; and similar entities
        // produced below into &amp;lt;.
        body = body.replaceAll("&", "&amp;");
        // The remaining replacements can run in any order, because none of them produces ', <, >
        // or ".
        body = body.replaceAll("'", "&#39;");
        body = body.replaceAll("<", "&lt;");
        body = body.replaceAll(">", "&gt;");
        body = body.replaceAll("\"", "&quot;");

        // Only \n becomes a break. For example, "a<b\nc" gives "a&lt;b<br />c".
        final Pattern pattern = Pattern.compile("\n");
        final Matcher matcher = pattern.matcher(body);
        body = matcher.replaceAll("<br />");

        return body;
    }

    /**
     * The tag is inserted into the regex unescaped, and the lazy groups stop at the first closing
     * tag. For tag "b", "<b class='x'>hi</b>" gives group 1 "hi". Without DOTALL, a match cannot
     * span a newline. The caller must call find() on the returned Matcher.
     */
    public static Matcher matchesInString(String body, String tag) {
        String regex = "<" + tag + ".*?>(.*?)</" + tag + ">";
        Pattern pattern = java.util.regex.Pattern.compile(regex);
        return pattern.matcher(body);
    }
}
