package stubserver;

/**
 * Stand-in for the groupware server: PassLogic.do (common.data.passlogic.PassLogicClient) and
 * PassLogicEnterprise.do (PassLogicEnterpriseClient), one instance each.
 * <p>
 * passlogicreqkey (username; Enterprise also authKey) issues a one-time table: passlogic/code
 * 21030101, rand1..rand3 (16 digits each) and pl_cookie. The user types the digits of the cells of
 * a secret pattern (see {@link GridChallenge}).
 * <ul>
 * <li>PassLogic.do passlogicgetuser (username, passlogic_pass, mobileID) — on success code 21040101,
 * the user settings on the status element and moconavipwd / moconaviauthkey, the password and auth
 * key the client then logs in with through Account.do</li>
 * <li>PassLogicEnterprise.do passlogicauth (username, passlogic_pass, mobileID, authKey, version) —
 * on success logs in at once (status sessionID); the client then calls Auth.do validateTerminal</li>
 * </ul>
 * Errors go in passlogic/code with a comment, under status 200, mapped as the client's
 * PassLogicResponse reads them: 21030111 unknown user (key request), 21040114 no table issued
 * (the client asks for a new one), 21040112 wrong one-time password (the table stays valid).
 */
public class PassLogicHandler implements ActionHandler {

    public static final String ACTION_FILE = "PassLogic.do";
    public static final String ENTERPRISE_ACTION_FILE = "PassLogicEnterprise.do";

    static final String CODE_REQKEY_OK = "21030101";
    static final String CODE_REQKEY_NO_USER = "21030111";
    static final String CODE_GETUSER_OK = "21040101";
    static final String CODE_GETUSER_BAD_PASSWORD = "21040112";
    static final String CODE_GETUSER_NO_TABLE = "21040114";

    private final boolean enterprise;

    public PassLogicHandler(boolean enterprise) {
        this.enterprise = enterprise;
    }

    @Override
    public String actionFile() {
        return enterprise ? ENTERPRISE_ACTION_FILE : ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("passlogicreqkey".equals(action)) {
            return requestKey(req);
        } else if (!enterprise && "passlogicgetuser".equals(action)) {
            return authenticate(req);
        } else if (enterprise && "passlogicauth".equals(action)) {
            return authenticate(req);
        }
        return null;
    }

    private User findUser(ActionRequest req) {
        Store store = req.store();
        String userId = req.param("username", "");
        if (enterprise) {
            User user = store.findUser(req.param("authKey", ""), userId);
            return user != null && "PassLogicEnterprise".equalsIgnoreCase(user.authMethod) ? user : null;
        }
        return store.findUserByMethod(userId, "PassLogic");
    }

    private ActionReply requestKey(ActionRequest req) {
        User user = findUser(req);
        if (user == null) {
            return result(CODE_REQKEY_NO_USER, "The user is not registered for PassLogic.");
        }
        GridChallenge table = req.store().newChallenge(actionFile(), user, 3);
        ActionReply reply = result(CODE_REQKEY_OK, "Enter the numbers of your pattern.");
        XmlNode passlogic = reply.root().child("passlogic");
        passlogic.addText("rand1", table.rands[0])
                .addText("rand2", table.rands[1])
                .addText("rand3", table.rands[2])
                .addText("pl_cookie", table.cookie);
        return reply;
    }

    private ActionReply authenticate(ActionRequest req) {
        User user = findUser(req);
        if (user == null) {
            return result(CODE_GETUSER_NO_TABLE, "No number table has been issued.");
        }
        Store store = req.store();
        GridChallenge table = store.challenge(actionFile(), user);
        if (table == null) {
            return result(CODE_GETUSER_NO_TABLE, "No number table has been issued.");
        }
        if (!table.matches(req.param("passlogic_pass"))) {
            return result(CODE_GETUSER_BAD_PASSWORD, "The one-time password is incorrect.");
        }
        store.dropChallenge(actionFile(), user);

        String mobileId = req.param("mobileID");
        ActionReply reply = result(CODE_GETUSER_OK, "Authenticated.");
        LoginReplies.putUserStatus(reply, store, user, mobileId);
        if (enterprise) {
            reply.sessionId(store.createSession(user).getId());
        } else {
            reply.root().child("passlogic")
                    .addText("moconavipwd", user.password)
                    .addText("moconaviauthkey", user.authKey);
        }
        return reply;
    }

    private static ActionReply result(String code, String comment) {
        ActionReply reply = ActionReply.success();
        reply.add("passlogic").addText("code", code).addText("comment", comment);
        return reply;
    }
}
