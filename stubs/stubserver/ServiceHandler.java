package stubserver;

import java.util.Map;

/**
 * Stand-in for the groupware server: Service.do, as common.data.service.ServiceApiClient calls it.
 * <ul>
 * <li>getServiceList (sessionID) — services/service (url, name, providerNo, serviceID, iconID,
 * visibleservice, enableBadge, mailAddress, params/param/key+value)</li>
 * <li>logoutUser (sessionID) — ends the session</li>
 * <li>getAdapterProperties (sessionID, providerNo) — availableFunctions/function/name of the service</li>
 * </ul>
 */
public class ServiceHandler implements ActionHandler {

    public static final String ACTION_FILE = "Service.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getServiceList".equals(action)) {
            Session session;
            try {
                session = req.session();
            } catch (ActionFailure failure) {
                // The client reads the services element before it looks at the code
                // (ServiceApiClient.convertToServiceList), so an error reply carries an empty one.
                ActionReply reply = failure.toReply();
                reply.add("services");
                return reply;
            }
            return req.successFor(session).add(servicesElement(req.store()));
        } else if ("logoutUser".equals(action)) {
            Session session = req.session();
            req.store().endSession(session.getId());
            return ActionReply.success();
        } else if ("getAdapterProperties".equals(action)) {
            Session session = req.session();
            int providerNo = parseInt(req.param("providerNo"), -1);
            Service service = req.store().service(providerNo);
            if (service == null) {
                throw new ActionFailure(ActionReply.UNAVAILABLE_SERVICE, "The service is not available.");
            }
            ActionReply reply = req.successFor(session);
            XmlNode functions = reply.add("availableFunctions");
            synchronized (req.store()) {
                for (String name : service.availableFunctions) {
                    functions.add("function").addText("name", name);
                }
            }
            return reply;
        }
        return null;
    }

    /** The services element of getServiceList and the bulk logins. */
    static XmlNode servicesElement(Store store) {
        XmlNode services = new XmlNode("services");
        synchronized (store) {
            for (Service s : store.services()) {
                XmlNode e = services.add("service")
                        .attr("url", s.uri)
                        .attr("name", s.name)
                        .attr("providerNo", s.providerNo)
                        .attr("serviceID", s.providerNo)
                        .attr("iconID", s.iconId)
                        .attr("visibleservice", s.visible)
                        .attr("enableBadge", s.enableBadge)
                        .attr("mailAddress", s.mailAddress)
                        .attr("mailProviderNo", s.mailProviderNo >= 0 ? s.mailProviderNo : null)
                        .attr("scheduleProviderNo", s.scheduleProviderNo >= 0 ? s.scheduleProviderNo : null)
                        .attr("announceProviderNo", s.announceProviderNo >= 0 ? s.announceProviderNo : null);
                if (!s.params.isEmpty()) {
                    XmlNode params = e.add("params");
                    for (Map.Entry<String, String> p : s.params.entrySet()) {
                        params.add("param").addText("key", p.getKey()).addText("value", p.getValue());
                    }
                }
            }
        }
        return services;
    }

    static int parseInt(String s, int fallback) {
        if (s == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
