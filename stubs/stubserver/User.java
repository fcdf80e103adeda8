package stubserver;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the groupware server: one user account — credentials, login method, terminals,
 * login-reply settings and the data the user saves (service accounts, signature, user settings).
 * Fields are plain so tests can set them up; the Store serialises access.
 */
public final class User {

    /** Company auth key and user ID together name the user. */
    public final String authKey;
    public final String userId;
    public String password;
    /** Login method as the client's AuthMethod values: Standard, PassLogic, SECUREMATRIX, NSAS, WEB ... */
    public String authMethod;
    public String displayName;
    public String mailAddress;

    /** With the terminal check on, getUser answers status "T" for a mobile ID not registered yet. */
    public boolean terminalCheck = true;
    public final Set<String> terminals = new LinkedHashSet<String>();

    public int storageLevel = 3;
    public boolean autoEnd;
    /** Minutes (the client multiplies by 60). */
    public int autoEndTime;
    public boolean pwdExpired;
    /** 0 = list top screen, 1 = icon top screen (client pref UserInterface). */
    public int displayFormatType = 1;
    public boolean sharedTerminal;
    /**
     * VPN single sign-on (method VPNSSO): the user's VPN tunnel is up, so the gateway has signed them in; the login screen of
     * that method sends a dummy user ID and password, which stand for this user.
     */
    public boolean vpnConnected;
    /** An administrator may register terminals on the admin screen (Admin.do). */
    public boolean admin;
    /** The login replies tell the app to switch to the corporate APN (status changeapn) before its network access. */
    public boolean changeApn;
    /** The push device token (snsDeviceToken) the app sent with its last login: where the server's pushes go. */
    public String deviceToken;
    /**
     * The app passcode settings of the login replies, sent as the attributes of a pincode element (appliLock, simpleLogin,
     * touchID, touchIDRetry, touchIDUsedStandard, maxLen, logoutMax); empty: no pincode element, the passcode is off.
     */
    public final Map<String, Object> pincode = new LinkedHashMap<String, Object>();

    /**
     * PassLogic / SecureMatrix secret: cells {row, column} of the 4 x 12 random-number table; the
     * one-time password is the digits found there, in this order.
     */
    public int[][] pattern;
    /** NSAS IC-card PIN. */
    public String icCardPin;

    /**
     * The server's recipient check: a send of this user that asks for it (New.do preventMistransmissionSeq=1) to an address
     * outside the user's domain is held and answered with check results.
     */
    public boolean recipientCheck;

    /** The login status's enableAddressImport / enableAddressExport: device contacts may be imported into, address lists exported to, the device. */
    public boolean addressImport;
    public boolean addressExport;

    /** Mail signature (Config.do savaSignatureData). */
    public boolean signatureEnabled;
    public int signatureInsertPosition;
    public String signature = "";
    /** Config.do updateUserSettings, name to value (e.g. defaultMailProviderNo). */
    public final Map<String, String> userSettings = new LinkedHashMap<String, String>();
    /** This user's copy of each service's account settings, by provider number. */
    public final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();

    public User(String authKey, String userId, String password, String authMethod) {
        this.authKey = authKey;
        this.userId = userId;
        this.password = password;
        this.authMethod = authMethod;
        this.displayName = userId;
    }

    /** Terminal status of the login replies: D = no check, V = known terminal, T = new terminal. */
    public synchronized String terminalStatus(String mobileId) {
        if (!terminalCheck) {
            return "D";
        }
        if (mobileId == null || mobileId.isEmpty() || terminals.contains(mobileId)) {
            return "V";
        }
        return "T";
    }

    public synchronized void addTerminal(String mobileId) {
        terminals.add(mobileId);
    }
}
