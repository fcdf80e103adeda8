package stubserver;

/**
 * Stand-in for the groupware server: what the login replies share — the credential check and the
 * user settings on the status element that the client reads into UiDefaults
 * (DataAccessImpl.convert2User, PassLogicClient / PassLogicEnterpriseClient /
 * SecureMatrixAuthClient convertTo).
 */
final class LoginReplies {

    static final String BAD_CREDENTIALS = "The user ID or password is incorrect.";

    private LoginReplies() {
    }

    /**
     * The user named by username and authKey whose password matches, or whose web login
     * (authSessionID) has been completed on the login page.
     *
     * @throws ActionFailure 201 for an unknown user or a wrong password; 219 when the authMethod
     *         sent is not the user's method
     */
    static User checkCredentials(ActionRequest req) {
        Store store = req.store();
        User user = store.findUser(req.param("authKey", ""), req.param("username", ""));
        if (user == null) {
            throw new ActionFailure(ActionReply.PASSWORD_UNMATCH, BAD_CREDENTIALS);
        }
        Store.WebLogin web = store.webLogin(req.param("authSessionID"));
        boolean webOk = web != null && web.authenticated && web.user == user;
        if (!webOk && !user.password.equals(req.param("password", ""))) {
            throw new ActionFailure(ActionReply.PASSWORD_UNMATCH, BAD_CREDENTIALS);
        }
        String method = req.param("authMethod");
        if (method != null && !method.isEmpty() && !method.equalsIgnoreCase(user.authMethod)) {
            throw new ActionFailure(ActionReply.AUTH_METHOD_CHANGED,
                    "The login method of this user is " + user.authMethod + ".");
        }
        return user;
    }

    /** Puts the user's login settings on the status element of a reply. */
    static void putUserStatus(ActionReply reply, Store store, User user, String mobileId) {
        reply.statusAttr("status", user.terminalStatus(mobileId))
                .statusAttr("server_version", store.serverVersion)
                .statusAttr("license_version", store.licenseVersion)
                .statusAttr("storageLevel", user.storageLevel)
                .statusAttr("autoend", user.autoEnd)
                .statusAttr("autoendtime", user.autoEndTime)
                .statusAttr("pwdExpired", user.pwdExpired)
                .statusAttr("displayFormatType", user.displayFormatType)
                .statusAttr("sharedTerminal", user.sharedTerminal);
    }

    /** Registers the terminal when the request names one. */
    static void registerTerminal(User user, String mobileId) {
        if (mobileId != null && !mobileId.isEmpty()) {
            user.addTerminal(mobileId);
        }
    }
}
