package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the groupware server: everything the server holds, in memory — users, sessions,
 * services, server-wide settings, one-time tables of PassLogic/SecureMatrix, web logins and the
 * APKs listed by apkinfo.xml. All access goes through the synchronized methods (handlers run on
 * several threads); {@link #createDefault()} gives the seeded data described on {@link #seed()}.
 */
public class Store {

    /** A web (OAuth) login begun by Auth.do getAuthMethod for a WEB user. */
    public static final class WebLogin {
        public final String authSessionId;
        public final User user;
        public final String redirectUrl;
        public boolean authenticated;

        WebLogin(String authSessionId, User user, String redirectUrl) {
            this.authSessionId = authSessionId;
            this.user = user;
            this.redirectUrl = redirectUrl;
        }
    }

    /** An application of the company's app-control lists (Config.do appControl). */
    public static final class ControlledApp {
        public final String packageName;
        public final String appName;
        /** A white-listed app must also be running. */
        public final boolean confirmAppRunning;

        public ControlledApp(String packageName, String appName, boolean confirmAppRunning) {
            this.packageName = packageName;
            this.appName = appName;
            this.confirmAppRunning = confirmAppRunning;
        }
    }

    /** An application package listed by GET apkinfo.xml and served at its apkurl. */
    public static final class Apk {
        public final String id;
        public final String versionName;
        public final String versionCode;
        public final byte[] data;

        public Apk(String id, String versionName, String versionCode, byte[] data) {
            this.id = id;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.data = data;
        }
    }

    /** Reported as server_version; 1.9.4.5 switches on UTF-8, bulk login, config and attach config in the client. */
    public String serverVersion = "1.9.4.5";
    /** Licence shown before the first login; a null version means no licence. */
    public String licenseVersion = "1";
    /** Reported as version: the lowest app version the server takes (newer than the app's, the login shows a version-up notice); null reports none. */
    public String minAppVersion;
    public String licenseText = "Terms of use of this groupware stand-in.";
    /** Idle time after which a session answers 202. */
    public long sessionTimeoutMillis = 30L * 60L * 1000L;
    /** Admin.do: whether terminals may be registered as shared ones. */
    public boolean sharedTerminalEnabled = true;
    /** Admin.do: the terminals an administrator registered, mobile ID to usage type (PROPRIETARY, SHARED_MANUAL, SHARED_AUTO). */
    public final Map<String, String> adminTerminals = new LinkedHashMap<String, String>();

    // Config.do getMailLinkActionFlag
    public boolean telLinkAction = true;
    public boolean mailLinkAction = true;
    public boolean urlLinkAction = true;
    public boolean folderFileLinkAction = true;
    public boolean browserFolderFileLinkAction = true;
    public int bookmarkMaxItems = 100;
    public int bookmarkMaxDepth = 5;
    public boolean browserTabs = true;
    /** Config.do availableFunctions: the server's optional functions (UrlAccessControl: the browser asks for the URL rules). */
    public final List<String> serverFunctions = new ArrayList<String>(java.util.Arrays.asList("UrlAccessControl"));
    public boolean screenCaptureForbidden;
    public boolean copyAndPasteForbidden;
    public boolean localFileEnable = true;
    /** Config.do businessChatConfig callInAnyWhere: chat calls reach the user while the app is closed or the screen locked. */
    public boolean chatCallInAnyWhere;
    /** Config.do appControl: the company's app-control lists by element name (whiteList, whiteListOr, blackList, blackListAnd). */
    public final Map<String, List<ControlledApp>> appControl = new LinkedHashMap<String, List<ControlledApp>>();

    // Svgt.do getAttachConfig
    public boolean prohibitFileConvert;
    public boolean prohibitFileEdit;
    /**
     * Svgt.do getAttachConfig: when set, the browse methods are sent too (availableFileConvertMethods: text
     * files converted to SVG-T pages; availableFileEditMethods: online editing of text and office files,
     * FileEdit.do). Off by default: without them the client converts every file it opens.
     */
    public boolean onlineFileEdit;
    public boolean attachConvert = true;
    public boolean attachDirect = true;
    public boolean attachZipExpand = true;
    public int attachListMax = 100;
    public int attachZipListMax = 100;
    public int attachZipSizeMax = 10485760;
    /**
     * Device architectures (ARM, X86, MIPS) the PDF viewer service app is offered for; null leaves
     * availableFileConvertMethods and androidPdfViewerServiceAppliSupportedArchitectures out (no multi-browse).
     */
    public String[] pdfViewerArchitectures;

    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<User>();
    private final List<Service> services = new ArrayList<Service>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    /** Latest table per action file and user ("PassLogic.do/pluser"); a new request replaces it. */
    private final Map<String, GridChallenge> challenges = new HashMap<String, GridChallenge>();
    private final Map<String, WebLogin> webLogins = new HashMap<String, WebLogin>();
    private final Map<String, Apk> apks = new LinkedHashMap<String, Apk>();
    /** The chat server behind ServiceProxy/Spika (ChatProxy). */
    public final ChatData chat = new ChatData();
    /** Address book, cards, MSS, contacts, memos, tasks and files (OfficeData; lock it, not the store). */
    public final OfficeData office = new OfficeData();
    /** Mailboxes and drafts of the mail service (MailData; lock it, not the store). */
    public final MailData mail = new MailData();
    /** Conversions of mail attachments (AttachData; lock it, not the store). */
    public final AttachData attach = new AttachData();
    /** Bookmarks, URL access rules and link rules of the browser (BrowserData; lock it, not the store). */
    public final BrowserData browser = new BrowserData();
    /** Call history of UnifiedCom.do (CallHistoryData; lock it, not the store). */
    public final CallHistoryData callHistory = new CallHistoryData();
    /** Service actions of announcements (Announce.do getServiceAction), by action id. */
    public final Map<String, AnnounceHandler.Action> serviceActions = new HashMap<String, AnnounceHandler.Action>();
    /** External apps of the LaunchApp.do services, by provider number. */
    public final Map<Integer, LaunchAppHandler.App> launchApps = new HashMap<Integer, LaunchAppHandler.App>();
    /** Records of the CRM service Crm.do (CrmData; lock it, not the store). */
    public final CrmData crm = new CrmData();
    /** Schedules and calendar groups (CalendarData; lock it, not the store). */
    public final CalendarData calendar = new CalendarData();

    public static Store createDefault() {
        Store store = new Store();
        store.seed();
        return store;
    }

    /**
     * Seeds the default data. Company auth key "company" for every user:
     * <ul>
     * <li>user1 / password1 — Standard, terminal check on (a new mobile ID answers status T), recipient check of sends on</li>
     * <li>user2 / password2 — Standard, no terminal check (status D)</li>
     * <li>pluser / plpass1 — PassLogic, pattern cells (0,0) (1,5) (2,10) (3,3)</li>
     * <li>pleuser / plepass1 — PassLogicEnterprise, same pattern</li>
     * <li>smxuser / smxpass1 — SECUREMATRIX, pattern cells (0,11) (1,0) (2,6) (3,9)</li>
     * <li>nsasuser / nsaspass1 — NSAS, IC-card PIN 1234</li>
     * <li>webuser / webpass1 — WEB (password typed on the server's web login page)</li>
     * </ul>
     * Services 1..8: Exchange.do mail, Calendar.do, Address.do, Memo.do, Task.do (these three hidden: no portal icon),
     * FileManager.do, WebBrowser.do, BusinessChat.do; 11 New.do, 12 Draft.do; 21 Card.do, 22 Mss.do.
     * Mail (MailData) and schedules (CalendarData) of user1 and user2 are seeded as their seed()
     * methods describe.
     * Also 31 UnifiedCom.do (call history, CallHistoryData), 41 LaunchApp.do (an external app started
     * through getLaunchUrl), 51 Crm.do (CrmData), 61 HomeUI.do (home of mail 1 and calendar 2), 71 LocalFile.do (its
     * account: size in MB, number of files, viewing days and offline use of the local files); a ZIP
     * attachment (AttachData) and bookmarks and URL rules (BrowserData) as their seed() methods describe.
     */
    public synchronized void seed() {
        final String company = "company";
        User u = addUser(new User(company, "user1", "password1", "Standard"));
        u.displayName = "User One";
        u.mailAddress = "user1@groupware.example";
        u.recipientCheck = true;
        u = addUser(new User(company, "user2", "password2", "Standard"));
        u.terminalCheck = false;
        u.mailAddress = "user2@groupware.example";
        u = addUser(new User(company, "pluser", "plpass1", "PassLogic"));
        u.pattern = new int[][] {{0, 0}, {1, 5}, {2, 10}, {3, 3}};
        u = addUser(new User(company, "pleuser", "plepass1", "PassLogicEnterprise"));
        u.pattern = new int[][] {{0, 0}, {1, 5}, {2, 10}, {3, 3}};
        u = addUser(new User(company, "smxuser", "smxpass1", "SECUREMATRIX"));
        u.pattern = new int[][] {{0, 11}, {1, 0}, {2, 6}, {3, 9}};
        u = addUser(new User(company, "nsasuser", "nsaspass1", "NSAS"));
        u.icCardPin = "1234";
        addUser(new User(company, "webuser", "webpass1", "WEB"));

        Service mail = addService(new Service(1, "Exchange.do", "Mail", "icon_mail", 0x1E88E5));
        mail.enableBadge = true;
        mail.availableFunctions.add("TrashFolderMailOperation");
        mail.availableFunctions.add("MoveMail");
        mail.availableFunctions.add("DraftsFolder");
        mail.availableFunctions.add("HtmlMailInterface");
        mail.availableFunctions.add("HtmlMailSend");
        mail.availableFunctions.add("RequestReadReceipt");
        mail.availableFunctions.add("CalendarInterface2.0");
        mail.availableFunctions.add("UploadAttachment");
        mail.availableFunctions.add("AttachLocalFile");
        Account.Property receipt = new Account.Property(101, "requestingReadReceipt",
                "Request a read receipt", "CHECKBOX");
        mail.accountTemplate.add(receipt);

        // Calendar.do, Memo.do and Task.do are data services the mail tree's folders use; no portal icon opens them
        Service calendar = addService(new Service(2, "Calendar.do", "Calendar", "icon_calendar", 0x43A047));
        calendar.availableFunctions.add("CalendarTimeZone");
        calendar.visible = false;
        Service address = addService(new Service(3, "Address.do", "Address book", "icon_address", 0xFB8C00));
        Account.Property addAddresses = new Account.Property(301, "canAddMailAddresses",
                "Add addresses from mails", "RADIO");
        addAddresses.choice("Yes", "1", true).choice("No", "0", false);
        address.accountTemplate.add(addAddresses);
        addService(new Service(4, "Memo.do", "Memo", "icon_memo", 0xFDD835)).visible = false;
        addService(new Service(5, "Task.do", "Task", "icon_task", 0x8E24AA)).visible = false;
        Service files = addService(new Service(6, "FileManager.do", "Files", "icon_files", 0x6D4C41));
        files.availableFunctions.add("FileListIncludeFolder");
        files.availableFunctions.add("MoveFile");
        files.availableFunctions.add("UplodaFile");
        Service web = addService(new Service(7, "WebBrowser.do", "Web browser", "icon_browser", 0x00ACC1));
        // the browser's connection (WebAccountSupport ids 1..5): the reverse proxy on this server, the page it opens first
        String[][] webProps = {{"hostUrl", "{contextUri}/webproxy/"}, {"homeUrl", "https://intranet.example/portal"}, {"connectType", "1"}};
        int[] webIds = {1, 2, 5};
        for (int i = 0; i < webIds.length; i++) {
            Account.Property p = new Account.Property(webIds[i], webProps[i][0], webProps[i][0], "TEXT");
            p.value = webProps[i][1];
            p.hide = true;
            web.accountTemplate.add(p);
        }
        addService(new Service(8, "BusinessChat.do", "Business chat", "icon_chat", 0xE53935));
        addService(new Service(11, "New.do", "New mail", "icon_newmail", 0x1565C0));
        addService(new Service(12, "Draft.do", "Drafts", "icon_draft", 0x546E7A));
        chat.seed(this, "http://127.0.0.1:9", "http://127.0.0.1:9");
        addService(new Service(21, "Card.do", "Business cards", "icon_card", 0x5E35B1));
        addService(new Service(22, "Mss.do", "Directory", "icon_directory", 0x3949AB));
        office.seed();
        this.mail.seed(this);
        this.attach.seed(this);
        this.browser.seed(this);
        Service phone = addService(new Service(31, "UnifiedCom.do", "Phone", "icon_phone", 0x2E7D32));
        phone.accountTemplate.add(new Account.Property(3101, "invalidDialingHistory",
                "Do not keep outgoing calls", "CHECKBOX"));
        // the dialer's call sheet: one phone app, the device's telephony (tel URI with the number put in)
        String[][] tel = {{"Launcher_tel_onoff_0", "true"}, {"Launcher_tel_label_0", "Phone"}, {"Launcher_tel_url_0", "tel:#V:telno#"}};
        for (int i = 0; i < tel.length; i++) {
            Account.Property p = new Account.Property(3102 + i, tel[i][0], tel[i][0], "TEXT");
            p.value = tel[i][1];
            p.hide = true;
            phone.accountTemplate.add(p);
        }
        this.callHistory.seed(this, phone.providerNo);
        Service launch = addService(new Service(41, "LaunchApp.do", "Expense app", "icon_launchapp", 0xF4511E));
        Account.Property sso = new Account.Property(4101, "sso_type", "Sign-on", "RADIO");
        sso.choice("Server", "server", true).choice("None", "none", false);
        launch.accountTemplate.add(sso);
        launchApps.put(launch.providerNo, new LaunchAppHandler.App("expenseapp://open",
                "https://apps.example/expense/open", "https://apps.example/expense/download", ""));
        addService(new Service(51, "Crm.do", "CRM", "icon_crm", 0x00897B));
        Service home = addService(new Service(61, "HomeUI.do", "Home", "icon_home", 0x5D4037));
        home.mailProviderNo = mail.providerNo;
        // the home's schedule is the mail service's calendar, which answers getScheduleGroupList (Exchange.do), as the mail tree's
        home.scheduleProviderNo = mail.providerNo;
        // local files (LocalFile.do): the account properties the client reads for them (LocalFileHelper)
        Service local = addService(new Service(71, "LocalFile.do", "Local files", "icon_localfile", 0x795548));
        String[][] limits = {{"totalSizeFile", "10"}, {"numberOfFile", "20"}, {"viewTimeFile", "7"}};
        for (int i = 0; i < limits.length; i++) {
            Account.Property p = new Account.Property(7101 + i, limits[i][0], limits[i][0], "TEXT");
            p.value = limits[i][1];
            local.accountTemplate.add(p);
        }
        local.accountTemplate.add(new Account.Property(7104, "offlineMode", "Offline", "RADIO")
                .choice("On", "true", true).choice("Off", "false", false));
        this.crm.seed();
        this.calendar.seed(this);
    }

    // ---- users

    public synchronized User addUser(User user) {
        users.add(user);
        return user;
    }

    /** The user with this company auth key and user ID, or null. */
    public synchronized User findUser(String authKey, String userId) {
        for (User u : users) {
            if (u.authKey.equals(authKey) && u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this user ID and login method, or null (PassLogic sends no auth key). */
    public synchronized User findUserByMethod(String userId, String authMethod) {
        for (User u : users) {
            if (u.userId.equals(userId) && u.authMethod.equalsIgnoreCase(authMethod)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<User>(users);
    }

    // ---- services and accounts

    public synchronized Service addService(Service service) {
        services.add(service);
        return service;
    }

    public synchronized List<Service> services() {
        return new ArrayList<Service>(services);
    }

    public synchronized Service service(int providerNo) {
        for (Service s : services) {
            if (s.providerNo == providerNo) {
                return s;
            }
        }
        return null;
    }

    /** The user's account settings of every service, made from the service template on first use. */
    public synchronized List<Account> accounts(User user) {
        List<Account> list = new ArrayList<Account>();
        for (Service s : services) {
            list.add(account(user, s.providerNo));
        }
        return list;
    }

    /** The user's account settings of one service, or null for an unknown provider. */
    public synchronized Account account(User user, int providerNo) {
        Account a = user.accounts.get(providerNo);
        if (a == null) {
            Service s = service(providerNo);
            if (s == null) {
                return null;
            }
            a = Account.fromService(s);
            user.accounts.put(providerNo, a);
        }
        return a;
    }

    // ---- sessions

    public synchronized Session createSession(User user) {
        Session s = new Session(token(random, 16), user, System.currentTimeMillis());
        sessions.put(s.getId(), s);
        return s;
    }

    /**
     * The live session with this ID, its idle time restarted.
     *
     * @throws ActionFailure 203 for an unknown ID, 202 for one idle longer than the timeout (then dropped)
     */
    public synchronized Session touchSession(String id) {
        Session s = sessions.get(id);
        if (s == null) {
            throw new ActionFailure(ActionReply.INVALID_SESSION, "The session is invalid.");
        }
        long now = System.currentTimeMillis();
        if (now - s.getLastAccess() > sessionTimeoutMillis) {
            sessions.remove(id);
            throw new ActionFailure(ActionReply.SESSION_TIMEOUT, "The session has timed out.");
        }
        s.touch(now);
        return s;
    }

    public synchronized boolean endSession(String id) {
        return sessions.remove(id) != null;
    }

    public synchronized int sessionCount() {
        return sessions.size();
    }

    // ---- PassLogic / SecureMatrix tables

    /** A new table for the user; it replaces the earlier one of the same action file. */
    public synchronized GridChallenge newChallenge(String actionFile, User user, int randCount) {
        return newChallenge(actionFile, user, randCount, null);
    }

    /** A new table that keeps the given cookie (SecureMatrix keeps its session cookie across tables). */
    public synchronized GridChallenge newChallenge(String actionFile, User user, int randCount, String cookie) {
        GridChallenge c = new GridChallenge(user, randCount, cookie, random, System.currentTimeMillis());
        challenges.put(actionFile + "/" + user.userId, c);
        return c;
    }

    public synchronized GridChallenge challenge(String actionFile, User user) {
        return challenges.get(actionFile + "/" + user.userId);
    }

    public synchronized void dropChallenge(String actionFile, User user) {
        challenges.remove(actionFile + "/" + user.userId);
    }

    // ---- web logins

    public synchronized WebLogin newWebLogin(User user, String redirectUrl) {
        WebLogin w = new WebLogin(token(random, 16), user, redirectUrl);
        webLogins.put(w.authSessionId, w);
        return w;
    }

    public synchronized WebLogin webLogin(String authSessionId) {
        return authSessionId == null ? null : webLogins.get(authSessionId);
    }

    // ---- APKs

    public synchronized void putApk(Apk apk) {
        apks.put(apk.id, apk);
    }

    public synchronized List<Apk> apks() {
        return new ArrayList<Apk>(apks.values());
    }

    public synchronized Apk apk(String id) {
        return apks.get(id);
    }

    /** Random hex text of the given number of bytes. */
    static String token(SecureRandom random, int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(bytes * 2);
        for (byte x : b) {
            sb.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
        }
        return sb.toString().toUpperCase();
    }
}
