package stubserver;

/**
 * Part of the stand-in server: UrlAccessControl.do, as common.data.bookmark.UrlAccessControlClient
 * calls it. getUrlAccessControl (sessionID, providerNo) — ruleset (controlType 0 deny / 1 allow)
 * with rule elements (priority, matchingType, ignoreCase, urlPattern); without rules the ruleset
 * is left out (no access control).
 */
public class UrlAccessControlHandler implements ActionHandler {

    public static final String ACTION_FILE = "UrlAccessControl.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if (!"getUrlAccessControl".equals(action)) {
            return null;
        }
        Session session = req.session();
        BrowserData data = req.store().browser;
        ActionReply reply = req.successFor(session);
        synchronized (data) {
            if (!data.urlRules.isEmpty()) {
                XmlNode ruleset = reply.add("ruleset").attr("controlType", data.urlControlType);
                for (BrowserData.UrlRule r : data.urlRules) {
                    ruleset.add("rule")
                            .attr("priority", r.priority)
                            .attr("matchingType", r.matchingType)
                            .attr("ignoreCase", r.ignoreCase)
                            .attr("urlPattern", r.urlPattern);
                }
            }
        }
        return reply;
    }
}
