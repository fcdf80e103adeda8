package stubserver;

/**
 * Stand-in for the groupware server: Auth.do, as common.data.auth.AuthApiImpl calls it.
 * <ul>
 * <li>getAuthMethod (username, authKey, zip=false, redirectUrl) — status authMethod of the user;
 * for a WEB user also authSessionID and webLoginUrl (the server's login page, which sends the
 * browser back to redirectUrl). An unknown user or auth key answers 300, which the client takes
 * as "first login, Standard" (FirstLoginActivity.checkResponseCode). The user's app passcode settings
 * (pincode element) come with it.</li>
 * <li>validateTerminal (sessionID, mobileID, device details) — registers the mobile ID as a
 * terminal of the session's user and keeps the push device token (snsDeviceToken), after PassLogic Enterprise and
 * SecureMatrix logins</li>
 * </ul>
 */
public class AuthHandler implements ActionHandler {

    public static final String ACTION_FILE = "Auth.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getAuthMethod".equals(action)) {
            return getAuthMethod(req);
        } else if ("validateTerminal".equals(action)) {
            Session session = req.session();
            User user = session.getUser();
            LoginReplies.registerTerminal(user, req.param("mobileID"));
            user.deviceToken = req.param("snsDeviceToken");
            return req.successFor(session).statusAttr("authMethod", user.authMethod);
        }
        return null;
    }

    private ActionReply getAuthMethod(ActionRequest req) {
        Store store = req.store();
        User user = store.findUser(req.param("authKey", ""), req.param("username", ""));
        if (user == null) {
            return new ActionReply(ActionReply.FIRST_LOGIN, "The login method is not set for this user.");
        }
        ActionReply reply = ActionReply.success().statusAttr("authMethod", user.authMethod);
        LoginReplies.putPincode(reply, user);
        if ("WEB".equalsIgnoreCase(user.authMethod)) {
            Store.WebLogin web = store.newWebLogin(user, req.param("redirectUrl"));
            reply.statusAttr("authSessionID", web.authSessionId)
                    .statusAttr("webLoginUrl", WebLoginPage.url(req.baseUrl(), web.authSessionId));
        }
        return reply;
    }
}
