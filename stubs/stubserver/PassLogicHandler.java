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
 * <p>
 * Pattern change, signed in (sessionID): passlogicchgpass1 issues a table; passlogicchgpass2 and 3 take the digits of the
 * new pattern on the latest table (passlogic_pass, passlogic_pl_cookie) and issue the next one; passlogicchgpass4 takes
 * them on the third table, works out the cells of the new pattern and keeps it. Codes: 21030301 done, 21030311 digits not
 * of one pattern, 21030399 no change under way or no single pattern (start again).
 */
public class PassLogicHandler implements ActionHandler {

    public static final String ACTION_FILE = "PassLogic.do";
    public static final String ENTERPRISE_ACTION_FILE = "PassLogicEnterprise.do";

    static final String CODE_REQKEY_OK = "21030101";
    static final String CODE_REQKEY_NO_USER = "21030111";
    static final String CODE_GETUSER_OK = "21040101";
    static final String CODE_GETUSER_BAD_PASSWORD = "21040112";
    static final String CODE_GETUSER_NO_TABLE = "21040114";
    static final String CODE_CHGPASS_OK = "21030301";
    static final String CODE_CHGPASS_BAD_INPUT = "21030311";
    static final String CODE_CHGPASS_FAILED = "21030399";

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
        } else if ("passlogicchgpass1".equals(action)) {
            return startChange(req);
        } else if ("passlogicchgpass2".equals(action) || "passlogicchgpass3".equals(action)
                || "passlogicchgpass4".equals(action)) {
            return continueChange(req, "passlogicchgpass4".equals(action));
        }
        return null;
    }

    /** A pattern change under way: the tables issued for it and the digits typed on each. */
    private static final class Change {
        final java.util.List<GridChallenge> tables = new java.util.ArrayList<GridChallenge>();
        final java.util.List<String> typed = new java.util.ArrayList<String>();
    }

    private final java.util.Map<User, Change> changes = new java.util.HashMap<User, Change>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    /** passlogicchgpass1 (username, sessionID): starts a pattern change of the signed-in user with a first table. */
    private ActionReply startChange(ActionRequest req) {
        User user = req.session().getUser();
        if (user != findUser(req)) {
            return result(CODE_CHGPASS_BAD_INPUT, "The user cannot change the password here.");
        }
        Store store = req.store();
        synchronized (store) {
            Change change = new Change();
            changes.put(user, change);
            return changeTable(store, user, change, "Enter the numbers of your new pattern.");
        }
    }

    /**
     * passlogicchgpass2..4 (username, passlogic_pass, passlogic_pl_cookie, sessionID): the digits of the new pattern on the
     * latest table. Step 2 and 3 issue the next table; step 4 works out the cells of the new pattern from the digits typed on
     * the three tables and keeps it.
     */
    private ActionReply continueChange(ActionRequest req, boolean last) {
        User user = req.session().getUser();
        Store store = req.store();
        synchronized (store) {
            Change change = changes.get(user);
            if (user != findUser(req) || change == null || change.tables.isEmpty()
                    || !change.tables.get(change.tables.size() - 1).cookie.equals(req.param("passlogic_pl_cookie"))) {
                return result(CODE_CHGPASS_FAILED, "No password change is under way. Start again.");
            }
            String digits = req.param("passlogic_pass", "");
            if (!digits.matches("[0-9]{4,12}") || (!change.typed.isEmpty() && digits.length() != change.typed.get(0).length())) {
                return result(CODE_CHGPASS_BAD_INPUT, "Enter the numbers of the same pattern on each table.");
            }
            change.typed.add(digits);
            if (!last) {
                return changeTable(store, user, change, "Enter the numbers of your new pattern again.");
            }
            changes.remove(user);
            store.dropChallenge(actionFile(), user);
            int[][] pattern = new int[digits.length()][];
            for (int i = 0; i < digits.length(); i++) {
                java.util.List<int[]> cells = new java.util.ArrayList<int[]>();
                for (int row = 0; row < GridChallenge.ROWS; row++) {
                    for (int column = 0; column < GridChallenge.COLUMNS; column++) {
                        boolean all = true;
                        for (int t = 0; t < change.tables.size(); t++) {
                            all &= change.tables.get(t).cell(row, column) == change.typed.get(t).charAt(i);
                        }
                        if (all) {
                            cells.add(new int[] {row, column});
                        }
                    }
                }
                if (cells.size() != 1) {
                    return result(CODE_CHGPASS_FAILED, "The numbers do not make one pattern. Start again.");
                }
                pattern[i] = cells.get(0);
            }
            user.pattern = pattern;
            return result(CODE_CHGPASS_OK, "The password has been changed.");
        }
    }

    /**
     * Issues the next table of a change: cells that the earlier tables cannot tell apart (the same digits on each) get
     * different digits, so that three tables fix every cell of the new pattern.
     */
    private ActionReply changeTable(Store store, User user, Change change, String comment) {
        GridChallenge table = store.newChallenge(actionFile(), user, 3);
        java.util.Map<String, java.util.List<int[]>> alike = new java.util.LinkedHashMap<String, java.util.List<int[]>>();
        for (int row = 0; row < GridChallenge.ROWS; row++) {
            for (int column = 0; column < GridChallenge.COLUMNS; column++) {
                StringBuilder key = new StringBuilder();
                for (GridChallenge earlier : change.tables) {
                    key.append(earlier.cell(row, column));
                }
                java.util.List<int[]> cells = alike.get(key.toString());
                if (cells == null) {
                    cells = new java.util.ArrayList<int[]>();
                    alike.put(key.toString(), cells);
                }
                cells.add(new int[] {row, column});
            }
        }
        for (java.util.List<int[]> cells : alike.values()) {
            java.util.Collections.shuffle(cells, random);
            int first = random.nextInt(10);
            for (int k = 0; k < cells.size(); k++) {
                int[] rc = cells.get(k);
                table.setCell(rc[0], rc[1], (char) ('0' + (first + k) % 10));
            }
        }
        change.tables.add(table);
        ActionReply reply = result(CODE_CHGPASS_OK, comment);
        reply.root().child("passlogic").addText("rand1", table.rands[0])
                .addText("rand2", table.rands[1])
                .addText("rand3", table.rands[2])
                .addText("pl_cookie", table.cookie);
        return reply;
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
