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
     * (authSessionID) has been completed on the login page; for an unknown username, the VPNSSO
     * user of the auth key whose VPN tunnel is up (the VPN login screen sends dummy credentials).
     *
     * @throws ActionFailure 201 for an unknown user or a wrong password; 219 when the authMethod
     *         sent is not the user's method
     */
    static User checkCredentials(ActionRequest req) {
        Store store = req.store();
        User user = store.findUser(req.param("authKey", ""), req.param("username", ""));
        User vpnUser = user == null ? vpnUser(store, req.param("authKey", "")) : null;
        if (vpnUser != null) {
            user = vpnUser;
        } else if (user == null) {
            throw new ActionFailure(ActionReply.PASSWORD_UNMATCH, BAD_CREDENTIALS);
        }
        Store.WebLogin web = store.webLogin(req.param("authSessionID"));
        boolean webOk = web != null && web.authenticated && web.user == user;
        if (vpnUser == null && !webOk && !user.password.equals(req.param("password", ""))) {
            throw new ActionFailure(ActionReply.PASSWORD_UNMATCH, BAD_CREDENTIALS);
        }
        String method = req.param("authMethod");
        if (method != null && !method.isEmpty() && !method.equalsIgnoreCase(user.authMethod)) {
            throw new ActionFailure(ActionReply.AUTH_METHOD_CHANGED,
                    "The login method of this user is " + user.authMethod + ".");
        }
        return user;
    }

    /** The VPNSSO user of this auth key whose VPN tunnel is up (signed in by the gateway), or null. */
    private static User vpnUser(Store store, String authKey) {
        for (User u : store.users()) {
            if (u.vpnConnected && "VPNSSO".equalsIgnoreCase(u.authMethod) && u.authKey.equals(authKey)) {
                return u;
            }
        }
        return null;
    }

    /** Puts the user's login settings on the status element of a reply. */
    static void putUserStatus(ActionReply reply, Store store, User user, String mobileId) {
        reply.statusAttr("status", user.terminalStatus(mobileId))
                .statusAttr("server_version", store.serverVersion)
                .statusAttr("license_version", store.licenseVersion)
                .statusAttr("version", store.minAppVersion)
                .statusAttr("storageLevel", user.storageLevel)
                .statusAttr("autoend", user.autoEnd)
                .statusAttr("autoendtime", user.autoEndTime)
                .statusAttr("pwdExpired", user.pwdExpired)
                .statusAttr("displayFormatType", user.displayFormatType)
                .statusAttr("sharedTerminal", user.sharedTerminal)
                .statusAttr("changeapn", user.changeApn)
                .statusAttr("enableAddressImport", user.addressImport)
                .statusAttr("enableAddressExport", user.addressExport);
        putPincode(reply, user);
    }

    /** Adds the user's app passcode settings (a pincode element) to a reply, when the user has any. */
    static void putPincode(ActionReply reply, User user) {
        if (!user.pincode.isEmpty()) {
            XmlNode pincode = reply.add("pincode");
            for (java.util.Map.Entry<String, Object> e : user.pincode.entrySet()) {
                pincode.attr(e.getKey(), e.getValue());
            }
        }
    }

    /** Registers the terminal when the request names one. */
    static void registerTerminal(User user, String mobileId) {
        if (mobileId != null && !mobileId.isEmpty()) {
            user.addTerminal(mobileId);
        }
    }
}
