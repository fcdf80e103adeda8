package stubserver;

/**
 * Stand-in for the groupware server: SecureMatrixAuth.do, as
 * common.data.securematrix.SecureMatrixAuthClient calls it for SECUREMATRIX users.
 * <ul>
 * <li>getMatrix (username, authKey) — secureMatrix: status, message, matrixSeed, charCheck,
 * confType (1; the client refuses 4), secureMatrixSessionCookie and matrix/rand1..rand4 (16 digits
 * each; the client shows rand1..rand3 as the table of {@link GridChallenge})</li>
 * <li>authenticate (username, authKey, password, matrixSeed, charCheck, confType,
 * secureMatrixSessionCookie, version) — password = digits of the user's pattern cells. On success
 * logs in: status sessionID and the user settings (the client then calls Auth.do
 * validateTerminal). A wrong password answers an error status with a new matrix under the same
 * cookie, which the client shows for the next try.</li>
 * </ul>
 * The HTTP-level status code stays 200; the outcome is in secureMatrix/status: {@link #SMX_SUCCESS},
 * {@link #SMX_PASSWORD_CHANGE_REQUIRED}, or an error (shown by the client with the message). The
 * client's SecureMatrixResponse keeps this text in smxStatus; which value sets its success flag
 * is not in the client code, so these values are this stand-in's.
 */
public class SecureMatrixHandler implements ActionHandler {

    public static final String ACTION_FILE = "SecureMatrixAuth.do";

    public static final String SMX_SUCCESS = "0";
    public static final String SMX_PASSWORD_CHANGE_REQUIRED = "1";
    public static final String SMX_UNKNOWN_USER = "101";
    public static final String SMX_WRONG_PASSWORD = "102";
    public static final String SMX_NO_MATRIX = "103";

    private static final String CONF_TYPE = "1";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getMatrix".equals(action)) {
            User user = findUser(req);
            if (user == null) {
                return result(SMX_UNKNOWN_USER, "The user is not registered for SecureMatrix.").reply;
            }
            GridChallenge table = req.store().newChallenge(ACTION_FILE, user, 4);
            return withMatrix(result(SMX_SUCCESS, "Enter the numbers of your pattern."), table).reply;
        } else if ("authenticate".equals(action)) {
            return authenticate(req);
        }
        return null;
    }

    private static User findUser(ActionRequest req) {
        User user = req.store().findUser(req.param("authKey", ""), req.param("username", ""));
        return user != null && "SECUREMATRIX".equalsIgnoreCase(user.authMethod) ? user : null;
    }

    private ActionReply authenticate(ActionRequest req) {
        User user = findUser(req);
        if (user == null) {
            return result(SMX_UNKNOWN_USER, "The user is not registered for SecureMatrix.").reply;
        }
        Store store = req.store();
        GridChallenge table = store.challenge(ACTION_FILE, user);
        String cookie = req.param("secureMatrixSessionCookie");
        if (table == null || !table.cookie.equals(cookie)) {
            return result(SMX_NO_MATRIX, "The matrix has expired. Start the login again.").reply;
        }
        if (!table.seed.equals(req.param("matrixSeed")) || !table.charCheck.equals(req.param("charCheck"))
                || !table.matches(req.param("password"))) {
            GridChallenge next = store.newChallenge(ACTION_FILE, user, 4, table.cookie);
            return withMatrix(result(SMX_WRONG_PASSWORD, "The password is incorrect."), next).reply;
        }
        store.dropChallenge(ACTION_FILE, user);

        Result ok = result(SMX_SUCCESS, "Authenticated.");
        ok.reply.sessionId(store.createSession(user).getId());
        LoginReplies.putUserStatus(ok.reply, store, user, req.param("mobileID"));
        return ok.reply;
    }

    /** A reply with its secureMatrix element. */
    private static final class Result {
        final ActionReply reply = ActionReply.success();
        final XmlNode smx = reply.add("secureMatrix");
    }

    private static Result result(String status, String message) {
        Result r = new Result();
        r.smx.addText("status", status).addText("message", message);
        return r;
    }

    private static Result withMatrix(Result r, GridChallenge table) {
        r.smx.addText("matrixSeed", table.seed)
                .addText("charCheck", table.charCheck)
                .addText("confType", CONF_TYPE)
                .addText("secureMatrixSessionCookie", table.cookie);
        XmlNode matrix = r.smx.add("matrix");
        for (int i = 0; i < table.rands.length; i++) {
            matrix.addText("rand" + (i + 1), table.rands[i]);
        }
        return r;
    }
}
