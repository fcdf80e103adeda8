package stubserver;

/**
 * Part of the stand-in server: HomeUI.do, the home screen service, as
 * common.data.badge.BadgeCountServiceImpl calls it. Its mail is the mailbox of the mail service
 * the home service names (Service.mailProviderNo).
 * <ul>
 * <li>getBadgeCount (sessionID, providerNo, folderID) — one badge (type inbox, unreadcnt) for the
 * inbox and, with folderID, one (type normal, unreadcnt) for that folder</li>
 * <li>getMenuTree, getFolderList — the folders of that mailbox, as the mail service answers
 * them, with the mail service's availableFunctions</li>
 * </ul>
 */
public class HomeUiHandler implements ActionHandler {

    public static final String ACTION_FILE = "HomeUI.do";

    private final MailHandler mail = new MailHandler();

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getMenuTree".equals(action) || "getFolderList".equals(action)) {
            ActionReply reply = mail.handle(action, req);
            Service home = req.store().service(ServiceHandler.parseInt(req.param("providerNo"), -1));
            if (home != null) {
                reply.root().getChildren().removeIf(e -> "availableFunctions".equals(e.getName()));
                MailHandler.addFunctions(req, reply, req.store().service(home.mailProviderNo));
            }
            return reply;
        } else if (!"getBadgeCount".equals(action)) {
            return null;
        }
        Session session = req.session();
        Service home = req.store().service(ServiceHandler.parseInt(req.param("providerNo"), -1));
        if (home == null) {
            throw new ActionFailure(ActionReply.UNAVAILABLE_SERVICE, "The service is not available.");
        }
        ActionReply reply = req.successFor(session);
        if (req.store().service(home.mailProviderNo) == null && !MailHandler.ACTION_FILE.equals(home.uri)) {
            return reply;
        }
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            reply.add("badge").attr("type", "inbox").attr("unreadcnt", box.unreadCount(MailData.INBOX));
            String folderId = req.param("folderID");
            if (folderId != null && box.folder(folderId) != null) {
                reply.add("badge").attr("type", "normal").attr("unreadcnt", box.unreadCount(folderId));
            }
        }
        return reply;
    }
}
