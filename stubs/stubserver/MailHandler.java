package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in server: the mail actions of the mail service's action file (Exchange.do),
 * as common.data.mail.MailApiClient calls them and parses the replies.
 * <ul>
 * <li>getMenuTree (providerNo, isRecursive, isIncludeFolderTask, isIncludeFolderMemo) — action (providerNo, url), menus/folder
 * (folderID, menuID, name, unreadcnt, readUnreadEnabled, defaultFlag, moveFromEnabled, moveToEnabled,
 * hasChild, nested folder); the calendar folder starts the calendar screens; the task and note
 * folders follow when asked for</li>
 * <li>getFolderList (searchRoot, nestLevel) — folders/folder below searchRoot (and menus, which
 * the call without searchRoot reads)</li>
 * <li>getRecvMail (menuID, folderID, pageNo, count, getFolderInfo), getMails (baseMessageId,
 * direction after/before/includeafter, count), getMailMulti (messageID "a,b" or offset+count),
 * searchMail (fromAddr, toAddr, subject, body, begin, end as yyyy-MM-dd) — action (folderID,
 * menuID, providerNo, url) and mails (prev, next, paging, total, unreadcnt, new) with
 * mail elements and, on request, the folder; meetingResponseTypes (type, displayName)</li>
 * <li>getMail (messageID) — mails/mail with the whole body (prev/next/total of its pages)</li>
 * <li>setReadUnread (messageID..., read), deleteMail (messageID..., needMailList; into the trash,
 * from the trash for good), moveMail (messageID..., destinationFolderID; 439 with
 * moveErrorList/messageID for mails not found), clearTrush (trush count/total/timeout)</li>
 * </ul>
 * The contact actions of the same file go to {@link ContactActions}; the menu tree also lists
 * its contact folders and the global address list.
 */
public class MailHandler implements ActionHandler {

    public static final String ACTION_FILE = "Exchange.do";
    /** Folder ID of the global address list in the menu tree. */
    static final String GAL_FOLDER = "gal";
    /** Page size when the client sends no count. */
    static final int DEFAULT_PAGE_SIZE = 20;

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getMenuTree".equals(action)) {
            return getMenuTree(req);
        } else if ("getFolderList".equals(action)) {
            return getFolderList(req);
        } else if ("getRecvMail".equals(action)) {
            return getRecvMail(req);
        } else if ("getMails".equals(action)) {
            return getMails(req);
        } else if ("getMailMulti".equals(action)) {
            return getMailMulti(req);
        } else if ("getMail".equals(action)) {
            return getMail(req);
        } else if ("searchMail".equals(action)) {
            return searchMail(req);
        } else if ("setReadUnread".equals(action)) {
            return setReadUnread(req);
        } else if ("deleteMail".equals(action)) {
            return deleteMail(req);
        } else if ("moveMail".equals(action)) {
            return moveMail(req);
        } else if ("clearTrush".equals(action)) {
            return clearTrash(req);
        }
        return ContactActions.handle(action, req);
    }

    // ---- folders

    private ActionReply getMenuTree(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        ActionReply reply = req.successFor(session);
        // the provider whose tree this is (the move screens reuse a cached tree of the same provider only)
        reply.add("action").attr("providerNo", req.param("providerNo")).attr("url", req.getActionFile());
        boolean recursive = !"false".equals(req.param("isRecursive"));
        XmlNode menus;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            menus = folderTree(box, "menus", null, recursive ? -1 : 1);
        }
        // The contact folders (ContactActions) and the global address list come after the mail.
        OfficeData office = req.store().office;
        synchronized (office) {
            OfficeData.addTree(menus, office.contactFolders, null);
            // the task and note folders (Task.do, Memo.do) when the client asks for them
            if ("true".equals(req.param("isIncludeFolderTask"))) {
                OfficeData.addTree(menus, office.taskFolders, null);
            }
            if ("true".equals(req.param("isIncludeFolderMemo"))) {
                OfficeData.addTree(menus, office.noteFolders, null);
            }
        }
        menus.add("folder").attr("folderID", GAL_FOLDER).attr("menuID", "GALCONTACT").attr("name", "Global address list");
        reply.add(menus);
        // the service's optional functions (e.g. CalendarInterface2.0 opens the renew calendar from the Calendar folder)
        addFunctions(req, reply, req.store().service(ServiceHandler.parseInt(req.param("providerNo"), -1)));
        return reply;
    }

    /** The availableFunctions element of a folder reply: the optional functions of the service (none without one). */
    static void addFunctions(ActionRequest req, ActionReply reply, Service service) {
        if (service != null) {
            XmlNode functions = reply.add("availableFunctions");
            synchronized (req.store()) {
                for (String name : service.availableFunctions) {
                    functions.add("function").addText("name", name);
                }
            }
        }
    }

    private ActionReply getFolderList(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        ActionReply reply = req.successFor(session);
        String root = req.param("searchRoot");
        int nestLevel = ServiceHandler.parseInt(req.param("nestLevel"), 1);
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            String parent = root == null || root.isEmpty() || box.folder(root) == null ? null : root;
            XmlNode folders = folderTree(box, "folders", parent, nestLevel <= 0 ? 1 : nestLevel);
            folders.getChildren().removeIf(f -> !isMailFolder(box, f));
            reply.add(folders);
            reply.add(folderTree(box, "menus", null, -1));
        }
        return reply;
    }

    private static boolean isMailFolder(MailData.Mailbox box, XmlNode folder) {
        MailData.Folder f = box.folder(folder.getAttribute("folderID"));
        return f != null && f.isMailFolder();
    }

    /** The folders below parentId, to the given depth (-1 = all), in an element of that name. */
    static XmlNode folderTree(MailData.Mailbox box, String elementName, String parentId, int depth) {
        XmlNode e = new XmlNode(elementName);
        addFolders(box, e, parentId, depth);
        return e;
    }

    private static void addFolders(MailData.Mailbox box, XmlNode parent, String parentId, int depth) {
        for (MailData.Folder f : box.children(parentId)) {
            XmlNode e = folderElement(box, f);
            boolean hasChild = !box.children(f.folderId).isEmpty();
            e.attr("hasChild", hasChild);
            if (hasChild && depth != 1) {
                addFolders(box, e, f.folderId, depth < 0 ? -1 : depth - 1);
            }
            parent.add(e);
        }
    }

    static XmlNode folderElement(MailData.Mailbox box, MailData.Folder f) {
        XmlNode e = new XmlNode("folder")
                .attr("folderID", f.folderId)
                .attr("menuID", f.menuId)
                .attr("name", f.name);
        if (f.isMailFolder()) {
            e.attr("unreadcnt", box.unreadCount(f.folderId))
                    .attr("readUnreadEnabled", true)
                    .attr("defaultFlag", MailData.INBOX.equals(f.folderId))
                    .attr("moveFromEnabled", true)
                    .attr("moveToEnabled", !"DRAFT".equals(f.menuId));
        }
        return e;
    }

    // ---- lists

    private ActionReply getRecvMail(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            MailData.Folder folder = box.resolve(req.param("folderID"), req.param("menuID"));
            return listReply(req, session, box, folder, box.mailsIn(folder.folderId));
        }
    }

    private ActionReply getMails(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            MailData.Folder folder = box.resolve(req.param("folderID"), req.param("menuID"));
            List<MailData.Mail> all = box.mailsIn(folder.folderId);
            int count = ServiceHandler.parseInt(req.param("count"), DEFAULT_PAGE_SIZE);
            if (count <= 0) {
                count = DEFAULT_PAGE_SIZE;
            }
            String base = req.param("baseMessageId");
            String direction = req.param("direction", "after");
            int index = -1;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).messageId.equals(base)) {
                    index = i;
                }
            }
            int from;
            int to;
            if (index < 0) {
                from = 0;
                to = Math.min(all.size(), count);
            } else if ("before".equals(direction)) {
                to = index;
                from = Math.max(0, to - count);
            } else {
                from = "includeafter".equals(direction) ? index : index + 1;
                to = Math.min(all.size(), from + count);
            }
            ActionReply reply = req.successFor(session);
            reply.add(actionElement(req, folder));
            XmlNode mails = reply.add("mails")
                    .attr("prev", from > 0 ? 1 : 0)
                    .attr("next", to < all.size() ? 1 : 0)
                    .attr("paging", count)
                    .attr("total", all.size())
                    .attr("unreadcnt", box.unreadCount(folder.folderId))
                    .attr("new", box.unreadCount(folder.folderId));
            for (MailData.Mail m : all.subList(from, to)) {
                mails.add(mailElement(req, m, true));
            }
            if ("true".equals(req.param("getFolderInfo"))) {
                mails.add(folderElement(box, folder));
            }
            return reply;
        }
    }

    private ActionReply getMailMulti(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            MailData.Folder folder = box.resolve(req.param("folderID"), req.param("menuID"));
            List<MailData.Mail> all = box.mailsIn(folder.folderId);
            List<MailData.Mail> picked = new ArrayList<MailData.Mail>();
            String ids = req.param("messageID");
            if (ids != null) {
                for (String id : ids.split(",")) {
                    MailData.Mail m = box.mail(id.trim());
                    if (m != null) {
                        picked.add(m);
                    }
                }
            } else {
                int offset = Math.max(0, ServiceHandler.parseInt(req.param("offset"), 0));
                int count = ServiceHandler.parseInt(req.param("count"), DEFAULT_PAGE_SIZE);
                for (int i = offset; i < all.size() && i < offset + count; i++) {
                    picked.add(all.get(i));
                }
            }
            ActionReply reply = req.successFor(session);
            reply.add(actionElement(req, folder));
            XmlNode mails = reply.add("mails")
                    .attr("prev", 0)
                    .attr("next", 0)
                    .attr("paging", picked.size())
                    .attr("total", all.size())
                    .attr("unreadcnt", box.unreadCount(folder.folderId));
            for (MailData.Mail m : picked) {
                mails.add(mailElement(req, m, true));
            }
            return reply;
        }
    }

    private ActionReply searchMail(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            MailData.Folder folder = box.resolve(req.param("folderID"), req.param("menuID"));
            String from = lower(req.param("fromAddr"));
            String to = lower(req.param("toAddr"));
            String subject = lower(req.param("subject"));
            String body = lower(req.param("body"));
            String begin = req.param("begin");
            String end = req.param("end");
            List<MailData.Mail> hits = new ArrayList<MailData.Mail>();
            for (MailData.Mail m : box.mailsIn(folder.folderId)) {
                if (!contains(from, m.from == null ? null : java.util.Collections.singletonList(m.from))
                        || !contains(to, m.to)
                        || (subject != null && !m.subject.toLowerCase().contains(subject))
                        || (body != null && !m.body.toLowerCase().contains(body))
                        || (begin != null && !begin.isEmpty() && m.date.substring(0, 10).compareTo(begin) < 0)
                        || (end != null && !end.isEmpty() && m.date.substring(0, 10).compareTo(end) > 0)) {
                    continue;
                }
                hits.add(m);
            }
            return listReply(req, session, box, folder, hits);
        }
    }

    private static String lower(String s) {
        return s == null || s.isEmpty() ? null : s.toLowerCase();
    }

    /** True when no word is given or an address or name of the list contains it. */
    private static boolean contains(String word, List<MailData.Address> list) {
        if (word == null) {
            return true;
        }
        if (list != null) {
            for (MailData.Address a : list) {
                if (a.addr.toLowerCase().contains(word) || (a.name != null && a.name.toLowerCase().contains(word))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One page (pageNo, count) of the given mails of the folder, empty past the last. Call with the data locked. */
    static ActionReply listReply(ActionRequest req, Session session, MailData.Mailbox box, MailData.Folder folder,
            List<MailData.Mail> list) {
        int pageSize = ServiceHandler.parseInt(req.param("count"), DEFAULT_PAGE_SIZE);
        if (pageSize <= 0) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        int pages = Math.max(1, (list.size() + pageSize - 1) / pageSize);
        int page = Math.max(1, ServiceHandler.parseInt(req.param("pageNo"), 1));
        ActionReply reply = req.successFor(session);
        reply.add(actionElement(req, folder));
        int unread = box.unreadCount(folder.folderId);
        XmlNode mails = reply.add("mails")
                .attr("prev", page - 1)
                .attr("next", page < pages ? page + 1 : 0)
                .attr("paging", pageSize)
                .attr("total", list.size())
                .attr("unreadcnt", unread)
                .attr("new", unread);
        for (int i = (page - 1) * pageSize; i < list.size() && i < page * pageSize; i++) {
            mails.add(mailElement(req, list.get(i), true));
        }
        if ("true".equals(req.param("getFolderInfo"))) {
            mails.add(folderElement(box, folder));
        }
        reply.add(meetingResponseTypes());
        return reply;
    }

    /** The answers a meeting request may get (New.do sendMeetingResponse meetingResponseType). */
    static XmlNode meetingResponseTypes() {
        XmlNode types = new XmlNode("meetingResponseTypes");
        types.add("meetingResponseType").attr("type", "accept").attr("displayName", "Accept");
        types.add("meetingResponseType").attr("type", "tentative").attr("displayName", "Tentative");
        types.add("meetingResponseType").attr("type", "decline").attr("displayName", "Decline");
        return types;
    }

    /** The action element the client takes the folder, menu and provider of a list from. */
    static XmlNode actionElement(ActionRequest req, MailData.Folder folder) {
        return new XmlNode("action")
                .attr("folderID", folder.folderId)
                .attr("menuID", folder.menuId)
                .attr("providerNo", req.param("providerNo"))
                .attr("url", req.getActionFile());
    }

    /** A mail element of the request's mail service; in lists the body carries more="false" and asyncBody="false". */
    static XmlNode mailElement(ActionRequest req, MailData.Mail m, boolean inList) {
        XmlNode e = new XmlNode("mail")
                .attr("messageID", m.messageId)
                .attr("providerNo", req.param("providerNo"))
                .attr("mailType", "N")
                .attr("read", m.read)
                .attr("isMeetingRequest", m.meetingRequest)
                .attr("attach", m.attachments.size())
                .attr("gotAll", true)
                .attr("readReceiptRequested", m.readReceiptRequested)
                .attr("signed", false)
                .attr("secret", false);
        if (m.from != null) {
            e.add("from").attr("addr", m.from.addr).text(m.from.name);
        }
        addAddresses(e, "to", m.to);
        addAddresses(e, "cc", m.cc);
        addAddresses(e, "bcc", m.bcc);
        addAddresses(e, "replyTo", m.replyTo);
        e.addText("date", m.date);
        e.addText("subject", m.subject);
        XmlNode body = e.add("body").text(m.body);
        if ("html".equals(m.format)) {
            body.attr("format", "html");
        }
        if (inList) {
            body.attr("more", false).attr("asyncBody", false);
        } else if (!"html".equals(m.format)) {
            body.attr("prev", 0).attr("next", 0).attr("total", 1);
        }
        if (!m.attachments.isEmpty()) {
            XmlNode attachs = e.add("attachs");
            for (int i = 0; i < m.attachments.size(); i++) {
                MailData.Attachment a = m.attachments.get(i);
                attachs.add("attach")
                        .attr("fileNo", i)
                        .attr("size", a.data.length)
                        .attr("conv", AttachData.isConvertible(a.name))
                        .attr("page", 0)
                        .attr("status", "none")
                        .attr("zipExpand", AttachData.isZip(a.name))
                        .text(a.name);
            }
        }
        return e;
    }

    static void addAddresses(XmlNode parent, String name, List<MailData.Address> list) {
        for (MailData.Address a : list) {
            parent.add(name).attr("addr", a.addr).text(a.name == null ? "" : a.name);
        }
    }

    // ---- one mail

    private ActionReply getMail(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            MailData.Mail m = box.mail(req.param("messageID", ""));
            if (m == null) {
                throw new ActionFailure(404, "The mail was not found.");
            }
            ActionReply reply = req.successFor(session);
            reply.add(actionElement(req, box.folder(m.folderId)));
            reply.add("mails").add(mailElement(req, m, false));
            reply.add(meetingResponseTypes());
            return reply;
        }
    }

    // ---- changes

    private ActionReply setReadUnread(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        boolean read = "true".equals(req.param("read"));
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            for (String id : req.params("messageID")) {
                MailData.Mail m = box.mail(id);
                if (m != null) {
                    m.read = read;
                    if (read) {
                        m.readReceiptRequested = false;
                    }
                }
            }
        }
        return req.successFor(session);
    }

    private ActionReply deleteMail(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            for (String id : req.params("messageID")) {
                MailData.Mail m = box.mail(id);
                if (m == null) {
                    continue;
                }
                if (MailData.TRASH.equals(m.folderId)) {
                    box.mails.remove(m);
                } else {
                    m.folderId = MailData.TRASH;
                }
            }
            if ("false".equals(req.param("needMailList"))) {
                return req.successFor(session);
            }
            MailData.Folder folder = box.resolve(req.param("folderID"), req.param("menuID"));
            return listReply(req, session, box, folder, box.mailsIn(folder.folderId));
        }
    }

    private ActionReply moveMail(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            MailData.Folder target = box.folder(req.param("destinationFolderID", ""));
            List<String> failed = new ArrayList<String>();
            for (String id : req.params("messageID")) {
                MailData.Mail m = box.mail(id);
                if (m == null || target == null || !target.isMailFolder()) {
                    failed.add(id);
                } else {
                    m.folderId = target.folderId;
                }
            }
            if (failed.isEmpty()) {
                return req.successFor(session);
            }
            ActionReply reply = new ActionReply(439, "Some mails could not be moved.").sessionId(session.getId());
            XmlNode list = reply.add("moveErrorList");
            for (String id : failed) {
                list.addText("messageID", id);
            }
            return reply;
        }
    }

    private ActionReply clearTrash(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            List<MailData.Mail> trash = box.mailsIn(MailData.TRASH);
            box.mails.removeAll(trash);
            ActionReply reply = req.successFor(session);
            reply.add("trush")
                    .attr("count", trash.size())
                    .attr("total", trash.size())
                    .attr("timeout", false);
            return reply;
        }
    }
}
