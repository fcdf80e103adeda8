package stubserver;

/**
 * Stand-in for the groupware server: the login actions of common.data.access.DataAccessImpl
 * (action file DataAccess.ACTION_FILE, "Account.do"). They are called before login, so the
 * credentials come as form fields: username, password, authKey (+ authMethod, mobileID,
 * authSessionID, device details).
 * <ul>
 * <li>getUser — checks the password; the user's settings and terminal status (V / T / D)</li>
 * <li>getLicense — the licence text and version, with the user status of getUser</li>
 * <li>validUser — registers the mobile ID, then logs in (status sessionID)</li>
 * <li>loginUser — logs in; validUser and loginUser keep the push device token (snsDeviceToken)</li>
 * <li>validUserBulk / loginUserBulk — the same plus services, accounts, config, attachConfig, card groups, cards and
 * directory menus</li>
 * </ul>
 */
public class AccountHandler implements ActionHandler {

    public static final String ACTION_FILE = "Account.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getUser".equals(action)) {
            return getUser(req);
        } else if ("getLicense".equals(action)) {
            return getLicense(req);
        } else if ("validUser".equals(action)) {
            return login(req, true, false);
        } else if ("validUserBulk".equals(action)) {
            return login(req, true, true);
        } else if ("loginUser".equals(action)) {
            return login(req, false, false);
        } else if ("loginUserBulk".equals(action)) {
            return login(req, false, true);
        }
        return null;
    }

    private ActionReply getUser(ActionRequest req) {
        User user = LoginReplies.checkCredentials(req);
        ActionReply reply = ActionReply.success();
        LoginReplies.putUserStatus(reply, req.store(), user, req.param("mobileID"));
        reply.statusAttr("authSessionID", req.param("authSessionID"));
        return reply;
    }

    private ActionReply getLicense(ActionRequest req) {
        User user = LoginReplies.checkCredentials(req);
        Store store = req.store();
        String text;
        String version;
        synchronized (store) {
            text = store.licenseText;
            version = store.licenseVersion;
        }
        // the client reads this reply as getUser's (DataAccessImpl.convert2User) and, after the licence screen, goes on with it
        // (LoginActivity.doPostNetGetUser: server version, auto logout...): the same user status, but no terminal status (the
        // client then keeps getUser's)
        ActionReply reply = new ActionReply(ActionReply.SUCCESS, version == null ? "" : text);
        LoginReplies.putUserStatus(reply, store, user, null);
        return reply.statusAttr("status", null).statusAttr("license_version", version);
    }

    private ActionReply login(ActionRequest req, boolean registerTerminal, boolean bulk) {
        User user = LoginReplies.checkCredentials(req);
        String mobileId = req.param("mobileID");
        if (registerTerminal) {
            LoginReplies.registerTerminal(user, mobileId);
        }
        Store store = req.store();
        user.deviceToken = req.param("snsDeviceToken");
        Session session = store.createSession(user);
        ActionReply reply = ActionReply.success().sessionId(session.getId());
        LoginReplies.putUserStatus(reply, store, user, mobileId);
        if (bulk) {
            reply.add(ServiceHandler.servicesElement(store));
            reply.add(PreferenceHandler.accountsElement(store, user, req.baseUrl()));
            reply.add(ConfigHandler.configElement(store, user));
            SvgtHandler.addAttachConfig(reply, store);
            // card groups, the first page of cards and the directory menus (DataAccessImpl.convert2Bulk)
            synchronized (store.office) {
                CardHandler.groups(reply, store.office);
                CardHandler.page(reply, store.office.cards, 1);
                MssHandler.menus(reply, store.office);
            }
        }
        return reply;
    }
}
