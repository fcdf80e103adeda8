package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the groupware server: the web login page of WEB users ({contextUri}/weblogin).
 * Auth.do getAuthMethod hands its URL to the client as webLoginUrl; the client opens it in a
 * browser. GET shows a password form for the pending login; POST checks the password, marks the
 * login done and redirects to the redirectUrl the client sent to getAuthMethod
 * ({customscheme}://oauthredirect...), adding authSessionID. The client then logs in through
 * Account.do with that authSessionID, which stands in for the password.
 */
final class WebLoginPage {

    static final String PATH = "weblogin";

    /** What the page answers: an HTTP status, a content type and a body, or a redirect. */
    static final class Page {
        final int status;
        final String location;
        final String html;

        Page(int status, String location, String html) {
            this.status = status;
            this.location = location;
            this.html = html;
        }
    }

    private WebLoginPage() {
    }

    static String url(String baseUrl, String authSessionId) {
        return baseUrl + "/" + PATH + "?authSessionID=" + encode(authSessionId);
    }

    static Page handle(String method, Map<String, List<String>> params, Store store) {
        Store.WebLogin web = store.webLogin(first(params, "authSessionID"));
        if (web == null) {
            return new Page(404, null, page("The login has expired. Start again from the app.", null));
        }
        if ("POST".equals(method)) {
            if (web.user.password.equals(first(params, "password"))) {
                synchronized (store) {
                    web.authenticated = true;
                }
                String target = web.redirectUrl;
                if (target == null || target.isEmpty()) {
                    return new Page(200, null, page("Login complete. Return to the app.", null));
                }
                String sep = target.indexOf('?') < 0 ? "?" : "&";
                return new Page(302, target + sep + "authSessionID=" + encode(web.authSessionId), null);
            }
            return new Page(200, null, page("The password is incorrect.", web));
        }
        return new Page(200, null, page(null, web));
    }

    private static String page(String message, Store.WebLogin web) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<title>Login</title></head><body>");
        if (message != null) {
            sb.append("<p>").append(XmlNode.escape(message)).append("</p>");
        }
        if (web != null) {
            sb.append("<form method=\"post\" action=\"").append(PATH).append("\">")
                    .append("<p>User ID: ").append(XmlNode.escape(web.user.userId)).append("</p>")
                    .append("<input type=\"hidden\" name=\"authSessionID\" value=\"")
                    .append(XmlNode.escape(web.authSessionId)).append("\">")
                    .append("<p><input type=\"password\" name=\"password\"></p>")
                    .append("<p><input type=\"submit\" value=\"Login\"></p></form>");
        }
        return sb.append("</body></html>").toString();
    }

    private static String first(Map<String, List<String>> params, String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
