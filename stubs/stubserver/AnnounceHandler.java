package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server: Announce.do, the announcement service, as
 * common.data.announce.AnnounceServiceImpl calls it.
 * <ul>
 * <li>getServiceAction (sessionID, providerNo, actionId, messageId) — serviceAction (providerNo of
 * the service that runs it) with param (name) children, from {@link Store#serviceActions}; an
 * unknown actionId ends with status 209</li>
 * <li>getRecvMail, getMails, getMail — the announcements are the mails of the caller's mailbox, as
 * the mail service answers them</li>
 * </ul>
 */
public class AnnounceHandler implements ActionHandler {

    public static final String ACTION_FILE = "Announce.do";

    /** What a service action of an announcement runs: a service of the portal with its parameters. */
    public static final class Action {
        public final int providerNo;
        public final Map<String, String> params = new LinkedHashMap<String, String>();

        public Action(int providerNo) {
            this.providerNo = providerNo;
        }

        public Action param(String name, String value) {
            params.put(name, value);
            return this;
        }
    }

    private final MailHandler mail = new MailHandler();

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getRecvMail".equals(action) || "getMails".equals(action) || "getMail".equals(action)) {
            return mail.handle(action, req);
        } else if (!"getServiceAction".equals(action)) {
            return null;
        }
        Session session = req.session();
        Action found;
        synchronized (req.store()) {
            found = req.store().serviceActions.get(req.param("actionId"));
        }
        if (found == null) {
            throw new ActionFailure(ActionReply.UNAVAILABLE_SERVICE, "The action is not available.");
        }
        ActionReply reply = req.successFor(session);
        XmlNode node = reply.add("serviceAction").attr("providerNo", found.providerNo);
        for (Map.Entry<String, String> p : found.params.entrySet()) {
            node.add("param").attr("name", p.getKey()).text(p.getValue());
        }
        return reply;
    }
}
