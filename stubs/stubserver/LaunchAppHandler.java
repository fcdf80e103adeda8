package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Part of the stand-in server: LaunchApp.do, as common.data.launchapp.LaunchUrlClient calls it.
 * getLaunchUrl (sessionID, providerNo, os, isuniversallinksupported, callbackurl) — launchapp
 * (isuniversallink) with launchurl, downloadurl and registurl: the URL that starts the external
 * app of the service with a new one-time token and the caller's callback URL (the app's universal
 * link when the caller supports those and the app has one, else its URL scheme).
 */
public class LaunchAppHandler implements ActionHandler {

    public static final String ACTION_FILE = "LaunchApp.do";

    /** The external app a LaunchApp.do service starts. */
    public static final class App {
        public final String scheme;
        public final String universalLink;
        public final String downloadUrl;
        public final String registUrl;

        public App(String scheme, String universalLink, String downloadUrl, String registUrl) {
            this.scheme = scheme;
            this.universalLink = universalLink;
            this.downloadUrl = downloadUrl;
            this.registUrl = registUrl;
        }
    }

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if (!"getLaunchUrl".equals(action)) {
            return null;
        }
        Session session = req.session();
        App app;
        synchronized (req.store()) {
            app = req.store().launchApps.get(ServiceHandler.parseInt(req.param("providerNo"), -1));
        }
        if (app == null) {
            throw new ActionFailure(ActionReply.UNAVAILABLE_SERVICE, "The service is not available.");
        }
        boolean universal = "true".equals(req.param("isuniversallinksupported")) && app.universalLink != null;
        String base = universal ? app.universalLink : app.scheme;
        StringBuilder url = new StringBuilder(base).append(base.contains("?") ? '&' : '?')
                .append("token=").append(UUID.randomUUID().toString().replace("-", ""));
        String callback = req.param("callbackurl");
        if (callback != null && !callback.isEmpty()) {
            url.append("&callback=").append(encode(callback));
        }
        ActionReply reply = req.successFor(session);
        reply.add("launchapp").attr("isuniversallink", universal)
                .addText("launchurl", url.toString())
                .addText("downloadurl", app.downloadUrl)
                .addText("registurl", app.registUrl);
        return reply;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
