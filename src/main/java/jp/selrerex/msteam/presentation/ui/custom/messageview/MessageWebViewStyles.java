/*
 * Builds the HTML head that is placed before a message body. It holds a viewport tag, a script
 * that wires taps to a JavaScript interface, and CSS for mentions, code, tables, quotes and
 * images.
 */
package jp.selrerex.msteam.presentation.ui.custom.messageview;

import android.text.TextUtils;

import jp.selrerex.businesschat.utils.UserSession;

public class MessageWebViewStyles {
    /**
     * Name of the global object that the script calls into; the interface registered on the
     * WebView needs this same name.
     */
    public static final String ANDROID_FUNCTION = "AndroidFunction";

    /**
     * Same head with no background rule.
     */
    public static String getStyle() {
        return getStyle(null);
    }

    /**
     * A null or empty colour leaves the body without a background rule; any other value is
     * inserted verbatim into the CSS. The current user's id is read on each call, so mentions with
     * id "<userId>-user" are coloured red and all others blue. On load, each at and a element
     * reports its click through clickMention or clickLinkWebView and sets isLinkClick. clickBody
     * then skips one call, so the same tap is not also reported as a body click.
     */
    public static String getStyle(String backgroundColor) {
        return "<head> \n" +
                "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />\n" +
                "<script type=\"text/javascript\">\n" +
                "var isLinkClick = false;\n" +
                "window.onload = function () {" +
                "var ats = document.getElementsByTagName(\"at\");   \n" +
                "for (var i = 0; i < ats.length; i++) { \n" +
                "    ats[i].addEventListener(\"click\", function () {\n" +
                "    isLinkClick = true;\n" +
                "    AndroidFunction.clickMention(this.id);\n" +
                "    });\n" +
                "};\n" +
                "var a = document.getElementsByTagName(\"a\");\n" +
                "for (i = 0; i < a.length; i++) {\n" +
                "   a[i].addEventListener(\"click\", function () {\n" +
                "       isLinkClick = true;\n" +
                "        AndroidFunction.clickLinkWebView(this.href);\n" +
                "   });\n" +
                "}" +
                "}\n" +
                "function clickBody(position){\n" +
                "if(isLinkClick){\n" +
                "isLinkClick = false;\n" +
                "return;\n" +
                "}\n" +
                " AndroidFunction.clickBodyWebView(position);\n" +
                "}\n" +
                "</script>" +
                "<style>\n" +
                "body {\n" +
                (TextUtils.isEmpty(backgroundColor) ? "" : "background-color:" + backgroundColor + ";") +
                "margin: 0 !important;\n" +
                "padding: 0 !important;" +
                "word-wrap:break-word;\n" +
                "}" +
                "at{\n" +
                "color:#4BA4DF;\n" +
                "}\n" +
                "pre{\n" +
                "background:#e1dfdd;\n" +
                "padding:5px;\n" +
                "display: flex;\n" +
                "white-space: normal;\n" +
                "word-break: break-word;" +
                "}\n" +
                "code{\n" +
                "background:#e1dfdd;\n" +
                "padding:5px;\n" +
                "}" +
                "at[id='"+ UserSession.getUserId()+"-user']{" +
                "color:#ff0000}" +
                "table {\n" +
                "  border-collapse: collapse;\n" +
                "  width:100%;" +
                "  table-layout: fixed;" +
                "}" +
                "blockquote{\n" +
                "color:#484644;\n" +
                "background:rgba(37,36,35,.05);\n" +
                "padding: 5px;" +
                "border-left: .4rem solid #e1dfdd;\n" +
                "margin-left:0px;" +
                "} " +
                "img {\n" +
                "height: auto !important;\n" +
                "max-width: 100%;\n" +
                "}" +
                "</style>";
    }
}
