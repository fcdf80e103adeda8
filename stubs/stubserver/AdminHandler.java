package stubserver;

/**
 * Stand-in for the groupware server: Admin.do, as common.data.terminal.TerminalServiceImpl calls
 * it from the admin screen. Every action takes an administrator's credentials — contractID (the
 * company auth key), userID, password — and the mobileID of the terminal, and answers
 * enabledSharedTerminal and the terminal's terminalInfo (unregistered, status, usageType).
 * <ul>
 * <li>getTerminalInfo — the terminal as registered</li>
 * <li>registerTerminal (terminalUsageType, device details) — registers it with that usage type</li>
 * <li>updateTerminalUsageType (terminalUsageType) — changes the usage type of a registered terminal</li>
 * </ul>
 * Wrong credentials or a user who is no administrator answer 201.
 */
public class AdminHandler implements ActionHandler {

    public static final String ACTION_FILE = "Admin.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if (!"getTerminalInfo".equals(action) && !"registerTerminal".equals(action)
                && !"updateTerminalUsageType".equals(action)) {
            return null;
        }
        Store store = req.store();
        User user = store.findUser(req.param("contractID", ""), req.param("userID", ""));
        if (user == null || !user.admin || !user.password.equals(req.param("password", ""))) {
            throw new ActionFailure(ActionReply.PASSWORD_UNMATCH, LoginReplies.BAD_CREDENTIALS);
        }
        String mobileId = req.param("mobileID", "");
        String usageType = req.param("terminalUsageType", "");
        synchronized (store) {
            if ("registerTerminal".equals(action)) {
                if (store.adminTerminals.containsKey(mobileId)) {
                    throw new ActionFailure(ActionReply.UNAVAILABLE_SERVICE, "The terminal is registered already.");
                }
                checkUsageType(store, usageType);
                store.adminTerminals.put(mobileId, usageType);
            } else if ("updateTerminalUsageType".equals(action)) {
                if (!store.adminTerminals.containsKey(mobileId)) {
                    throw new ActionFailure(ActionReply.UNAVAILABLE_SERVICE, "The terminal is not registered.");
                }
                checkUsageType(store, usageType);
                store.adminTerminals.put(mobileId, usageType);
            }
            ActionReply reply = ActionReply.success();
            reply.add("enabledSharedTerminal").text(String.valueOf(store.sharedTerminalEnabled));
            String registered = store.adminTerminals.get(mobileId);
            XmlNode info = reply.add("terminalInfo").attr("unregistered", registered == null);
            if (registered != null) {
                info.addText("status", "ENABLE");
                info.addText("usageType", registered);
            }
            return reply;
        }
    }

    private static void checkUsageType(Store store, String usageType) {
        boolean shared = "SHARED_MANUAL".equals(usageType) || "SHARED_AUTO".equals(usageType);
        if (!"PROPRIETARY".equals(usageType) && !(shared && store.sharedTerminalEnabled)) {
            throw new ActionFailure(ActionReply.UNAVAILABLE_SERVICE, "This usage type cannot be registered.");
        }
    }
}
