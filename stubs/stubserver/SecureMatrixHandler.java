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
 * Pattern change, signed in (sessionID; the client keeps the cookie of the first reply throughout):
 * <ul>
 * <li>getMatrixForPasswordChange — a table as getMatrix gives, for the current pattern</li>
 * <li>authenticateForPasswordChange (password, matrixSeed, charCheck, confType,
 * secureMatrixSessionCookie) — the digits of the current pattern; on success two tables for the
 * new pattern, matrix1 and matrix2 (kept as the tables of action files
 * {@link #NEW_PATTERN_TABLE_1} and {@link #NEW_PATTERN_TABLE_2}): no two cells show the same pair
 * of digits on them. A wrong password answers an error with a new matrix.</li>
 * <li>changePassword (newPassword1, newPassword2, secureMatrixSessionCookie) — the digits of the
 * new pattern on matrix1 and on matrix2; works out its cells and answers confirmMatrix1..n (the
 * cells of the pattern numbered in order, one more on each table; other cells blank) and
 * passwordInfo. Digits of no one pattern answer an error with a new matrix1 and matrix2.</li>
 * <li>fixPassword (secureMatrixSessionCookie) — keeps the new pattern; the next login checks it.</li>
 * </ul>
 * A user whose password has expired gets {@link #SMX_PASSWORD_CHANGE_REQUIRED} from getMatrix and
 * changes the pattern before login: authenticateForPasswordChangeBeforeLogin,
 * changePasswordBeforeLogin and fixPasswordBeforeLogin, as above, name the user by username and
 * authKey instead of a session.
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

    public static final String SMX_BAD_NEW_PASSWORD = "104";

    /** The action-file names under which the store keeps the two tables of a new pattern. */
    public static final String NEW_PATTERN_TABLE_1 = ACTION_FILE + " matrix1";
    public static final String NEW_PATTERN_TABLE_2 = ACTION_FILE + " matrix2";

    private static final String CONF_TYPE = "1";

    /** New patterns worked out by changePassword, kept by fixPassword. */
    private final java.util.Map<User, int[][]> newPatterns = new java.util.HashMap<User, int[][]>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();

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
            return withMatrix(user.pwdExpired
                    ? result(SMX_PASSWORD_CHANGE_REQUIRED, "Your pattern has expired. Set a new one.")
                    : result(SMX_SUCCESS, "Enter the numbers of your pattern."), table).reply;
        } else if ("authenticate".equals(action)) {
            return authenticate(req);
        } else if ("getMatrixForPasswordChange".equals(action)) {
            User user = sessionUser(req);
            if (user == null) {
                return result(SMX_UNKNOWN_USER, "The user is not registered for SecureMatrix.").reply;
            }
            GridChallenge table = req.store().newChallenge(ACTION_FILE, user, 4);
            return withMatrix(result(SMX_SUCCESS, "Enter the numbers of your current pattern."), table).reply;
        } else if (action.equals("authenticateForPasswordChange") || action.equals("authenticateForPasswordChangeBeforeLogin")) {
            return authenticateForChange(req, changingUser(action, req));
        } else if (action.equals("changePassword") || action.equals("changePasswordBeforeLogin")) {
            return changePassword(req, changingUser(action, req));
        } else if (action.equals("fixPassword") || action.equals("fixPasswordBeforeLogin")) {
            return fixPassword(req, changingUser(action, req));
        }
        return null;
    }

    /** The user whose pattern changes: the signed-in one, or before login the one of username and authKey. */
    private static User changingUser(String action, ActionRequest req) {
        return action.endsWith("BeforeLogin") ? findUser(req) : sessionUser(req);
    }

    /** The signed-in SecureMatrix user of the request's session, or null. */
    private static User sessionUser(ActionRequest req) {
        User user = req.session().getUser();
        return "SECUREMATRIX".equalsIgnoreCase(user.authMethod) ? user : null;
    }

    private ActionReply authenticateForChange(ActionRequest req, User user) {
        if (user == null) {
            return result(SMX_UNKNOWN_USER, "The user is not registered for SecureMatrix.").reply;
        }
        Store store = req.store();
        synchronized (store) {
            GridChallenge table = store.challenge(ACTION_FILE, user);
            String cookie = req.param("secureMatrixSessionCookie");
            if (table == null || !table.cookie.equals(cookie)) {
                return result(SMX_NO_MATRIX, "The matrix has expired. Start the change again.").reply;
            }
            if (!table.seed.equals(req.param("matrixSeed")) || !table.charCheck.equals(req.param("charCheck"))
                    || !table.matches(req.param("password"))) {
                GridChallenge next = store.newChallenge(ACTION_FILE, user, 4, table.cookie);
                return withMatrix(result(SMX_WRONG_PASSWORD, "The password is incorrect."), next).reply;
            }
            return withNewPatternTables(result(SMX_SUCCESS, "Enter the numbers of your new pattern."), store, user, table);
        }
    }

    /** Issues matrix1 and matrix2 for a new pattern: every cell gets a pair of digits that no other cell has. */
    private ActionReply withNewPatternTables(Result r, Store store, User user, GridChallenge current) {
        GridChallenge t1 = store.newChallenge(NEW_PATTERN_TABLE_1, user, 4, current.cookie);
        GridChallenge t2 = store.newChallenge(NEW_PATTERN_TABLE_2, user, 4, current.cookie);
        java.util.List<Integer> pairs = new java.util.ArrayList<Integer>();
        for (int i = 0; i < 100; i++) {
            pairs.add(i);
        }
        java.util.Collections.shuffle(pairs, random);
        for (int row = 0; row < GridChallenge.ROWS; row++) {
            for (int column = 0; column < GridChallenge.COLUMNS; column++) {
                int pair = pairs.get(row * GridChallenge.COLUMNS + column);
                t1.setCell(row, column, (char) ('0' + pair / 10));
                t2.setCell(row, column, (char) ('0' + pair % 10));
            }
        }
        addMatrixHeader(r, current);
        addMatrix(r, "matrix1", t1);
        addMatrix(r, "matrix2", t2);
        return r.reply;
    }

    private ActionReply changePassword(ActionRequest req, User user) {
        if (user == null) {
            return result(SMX_UNKNOWN_USER, "The user is not registered for SecureMatrix.").reply;
        }
        Store store = req.store();
        synchronized (store) {
            GridChallenge current = store.challenge(ACTION_FILE, user);
            GridChallenge t1 = store.challenge(NEW_PATTERN_TABLE_1, user);
            GridChallenge t2 = store.challenge(NEW_PATTERN_TABLE_2, user);
            if (current == null || t1 == null || t2 == null || !t1.cookie.equals(req.param("secureMatrixSessionCookie"))) {
                return result(SMX_NO_MATRIX, "The matrix has expired. Start the change again.").reply;
            }
            String d1 = req.param("newPassword1", "");
            String d2 = req.param("newPassword2", "");
            int[][] pattern = d1.matches("[0-9]{4,12}") && d1.length() == d2.length() ? new int[d1.length()][] : null;
            for (int i = 0; pattern != null && i < pattern.length; i++) {
                for (int row = 0; row < GridChallenge.ROWS; row++) {
                    for (int column = 0; column < GridChallenge.COLUMNS; column++) {
                        if (t1.cell(row, column) == d1.charAt(i) && t2.cell(row, column) == d2.charAt(i)) {
                            pattern[i] = new int[] {row, column};
                        }
                    }
                }
                if (pattern[i] == null) {
                    pattern = null;
                }
            }
            if (pattern == null) {
                return withNewPatternTables(result(SMX_BAD_NEW_PASSWORD,
                        "The numbers do not make one pattern. Enter the new pattern again."), store, user, current);
            }
            newPatterns.put(user, pattern);
            Result ok = result(SMX_SUCCESS, "Check the new pattern.");
            ok.smx.addText("secureMatrixSessionCookie", current.cookie)
                    .addText("passwordInfo", pattern.length + " cells");
            for (int k = 1; k <= pattern.length; k++) {
                String[][] cells = new String[GridChallenge.ROWS][GridChallenge.COLUMNS];
                for (int i = 0; i < k; i++) {
                    cells[pattern[i][0]][pattern[i][1]] = String.valueOf(i + 1);
                }
                XmlNode matrix = ok.smx.add("confirmMatrix" + k);
                for (int block = 0; block < 4; block++) {
                    StringBuilder rand = new StringBuilder();
                    for (int n = 0; n < 16; n++) {
                        int row = n / 4;
                        int column = block * 4 + n % 4;
                        String cell = column < GridChallenge.COLUMNS ? cells[row][column] : null;
                        rand.append(n == 0 ? "" : ",").append(cell != null ? cell : " ");
                    }
                    matrix.addText("rand" + (block + 1), rand.toString());
                }
            }
            return ok.reply;
        }
    }

    private ActionReply fixPassword(ActionRequest req, User user) {
        if (user == null) {
            return result(SMX_UNKNOWN_USER, "The user is not registered for SecureMatrix.").reply;
        }
        Store store = req.store();
        synchronized (store) {
            GridChallenge current = store.challenge(ACTION_FILE, user);
            int[][] pattern = newPatterns.get(user);
            if (current == null || pattern == null || !current.cookie.equals(req.param("secureMatrixSessionCookie"))) {
                return result(SMX_NO_MATRIX, "No password change is under way. Start the change again.").reply;
            }
            newPatterns.remove(user);
            user.pattern = pattern;
            user.pwdExpired = false;
            store.dropChallenge(ACTION_FILE, user);
            store.dropChallenge(NEW_PATTERN_TABLE_1, user);
            store.dropChallenge(NEW_PATTERN_TABLE_2, user);
            return result(SMX_SUCCESS, "The password has been changed.").reply;
        }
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
        addMatrixHeader(r, table);
        addMatrix(r, "matrix", table);
        return r;
    }

    /** The seed, check characters, confirmation type and session cookie of the table. */
    private static void addMatrixHeader(Result r, GridChallenge table) {
        r.smx.addText("matrixSeed", table.seed)
                .addText("charCheck", table.charCheck)
                .addText("confType", CONF_TYPE)
                .addText("secureMatrixSessionCookie", table.cookie);
    }

    /** The table's digits as an element of that name: rand1..n. */
    private static void addMatrix(Result r, String name, GridChallenge table) {
        XmlNode matrix = r.smx.add(name);
        for (int i = 0; i < table.rands.length; i++) {
            matrix.addText("rand" + (i + 1), table.rands[i]);
        }
    }
}
