package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in server: the mail of every user — the folders of the mail service
 * (Exchange.do), the mails in them and the drafts kept by Draft.do. A user's mailbox is made on
 * first use with the standard folders. Guard every access with synchronized (this).
 * <p>
 * A sent mail is filed in the sender's sent folder and delivered to the inbox of every store user
 * whose address is among its recipients ({@link #addressOf}).
 */
public final class MailData {

    /** Date format of the mails (the client reads "yyyy-MM-dd HH:mm:ss"). */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String INBOX = "inbox";
    public static final String PROJECTS = "inbox-projects";
    public static final String SENT = "sent";
    public static final String DRAFTS = "drafts";
    public static final String TRASH = "trash";
    public static final String CALENDAR = "calendar";

    /** Drafts a user may keep before saveMail answers 221 (saveMailForce saves anyway). */
    public int maxDrafts = 50;

    /** A mail address with its display name. */
    public static final class Address {
        public final String addr;
        public final String name;

        public Address(String addr, String name) {
            this.addr = addr;
            this.name = name;
        }

        /** Reads "Name <addr>", "<addr>" or a bare address, as the client's recipient fields hold them. */
        public static Address parse(String text) {
            String s = text.trim();
            int lt = s.lastIndexOf('<');
            int gt = s.lastIndexOf('>');
            if (lt >= 0 && gt > lt) {
                String name = s.substring(0, lt).trim();
                if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
                    name = name.substring(1, name.length() - 1);
                }
                return new Address(s.substring(lt + 1, gt).trim(), name);
            }
            return new Address(s, "");
        }
    }

    /** An attached file. */
    public static final class Attachment {
        public final String name;
        public final byte[] data;
        /** The password of a protected ZIP, or null. */
        public final String password;

        public Attachment(String name, byte[] data) {
            this(name, data, null);
        }

        public Attachment(String name, byte[] data, String password) {
            this.name = name;
            this.data = data;
            this.password = password;
        }
    }

    /** A folder of a mailbox; menuId is the client's FolderType name (MAIL, SENT, DRAFT, TRASH, CALENDAR). */
    public static final class Folder {
        public final String folderId;
        public final String menuId;
        public final String name;
        /** Id of the parent folder, or null at the top. */
        public final String parentId;

        Folder(String folderId, String menuId, String name, String parentId) {
            this.folderId = folderId;
            this.menuId = menuId;
            this.name = name;
            this.parentId = parentId;
        }

        /** Folders holding mails (not the calendar). */
        public boolean isMailFolder() {
            return !"CALENDAR".equals(menuId);
        }
    }

    /** A mail in one folder of one mailbox. */
    public static final class Mail {
        public final String messageId;
        public String folderId;
        public Address from;
        public final List<Address> to = new ArrayList<Address>();
        public final List<Address> cc = new ArrayList<Address>();
        public final List<Address> bcc = new ArrayList<Address>();
        public final List<Address> replyTo = new ArrayList<Address>();
        public String date;
        public String subject = "";
        public String body = "";
        /** "text" or "html". */
        public String format = "text";
        public boolean read;
        public boolean readReceiptRequested;
        public final List<Attachment> attachments = new ArrayList<Attachment>();
        /** A meeting request (isMeetingRequest), and the type of the response New.do sendMeetingResponse gave to it. */
        public boolean meetingRequest;
        public String meetingResponse;

        Mail(String messageId, String folderId) {
            this.messageId = messageId;
            this.folderId = folderId;
        }
    }

    /** A draft of Draft.do, named by its sequence number. */
    public static final class Draft {
        public final int seqNo;
        public int providerNo;
        public final List<Address> to = new ArrayList<Address>();
        public final List<Address> cc = new ArrayList<Address>();
        public final List<Address> bcc = new ArrayList<Address>();
        public String date;
        public String subject = "";
        public String body = "";
        public String format = "text";
        public final List<Attachment> attachments = new ArrayList<Attachment>();

        Draft(int seqNo) {
            this.seqNo = seqNo;
        }
    }

    /** The folders, mails (newest first) and drafts of one user. */
    public static final class Mailbox {
        public final User user;
        public final List<Folder> folders = new ArrayList<Folder>();
        public final List<Mail> mails = new ArrayList<Mail>();
        public final List<Draft> drafts = new ArrayList<Draft>();

        Mailbox(User user) {
            this.user = user;
            folders.add(new Folder(INBOX, "MAIL", "Inbox", null));
            folders.add(new Folder(PROJECTS, "MAIL", "Projects", INBOX));
            folders.add(new Folder(SENT, "SENT", "Sent Items", null));
            folders.add(new Folder(DRAFTS, "DRAFT", "Drafts", null));
            folders.add(new Folder(TRASH, "TRASH", "Deleted Items", null));
            folders.add(new Folder(CALENDAR, "CALENDAR", "Calendar", null));
        }

        public Folder folder(String folderId) {
            for (Folder f : folders) {
                if (f.folderId.equals(folderId)) {
                    return f;
                }
            }
            return null;
        }

        /** The first folder of this kind (menu ID), or null. */
        public Folder folderOfMenu(String menuId) {
            for (Folder f : folders) {
                if (f.menuId.equals(menuId)) {
                    return f;
                }
            }
            return null;
        }

        /** The folder named by the ID, else the first of the menu ID, else the inbox. */
        public Folder resolve(String folderId, String menuId) {
            Folder f = folderId == null ? null : folder(folderId);
            if (f == null && menuId != null) {
                f = folderOfMenu(menuId);
            }
            return f != null && f.isMailFolder() ? f : folder(INBOX);
        }

        public List<Folder> children(String parentId) {
            List<Folder> list = new ArrayList<Folder>();
            for (Folder f : folders) {
                if (parentId == null ? f.parentId == null : parentId.equals(f.parentId)) {
                    list.add(f);
                }
            }
            return list;
        }

        /** The mails of a folder, newest first. */
        public List<Mail> mailsIn(String folderId) {
            List<Mail> list = new ArrayList<Mail>();
            for (Mail m : mails) {
                if (m.folderId.equals(folderId)) {
                    list.add(m);
                }
            }
            return list;
        }

        public int unreadCount(String folderId) {
            int n = 0;
            for (Mail m : mails) {
                if (m.folderId.equals(folderId) && !m.read) {
                    n++;
                }
            }
            return n;
        }

        public Mail mail(String messageId) {
            for (Mail m : mails) {
                if (m.messageId.equals(messageId)) {
                    return m;
                }
            }
            return null;
        }

        public Draft draft(int seqNo) {
            for (Draft d : drafts) {
                if (d.seqNo == seqNo) {
                    return d;
                }
            }
            return null;
        }

        /** Files a mail in the list, keeping it newest first. */
        void file(Mail mail) {
            int i = 0;
            while (i < mails.size() && mails.get(i).date.compareTo(mail.date) > 0) {
                i++;
            }
            mails.add(i, mail);
        }
    }

    private final Map<User, Mailbox> boxes = new IdentityHashMap<User, Mailbox>();
    private int nextMessage = 1;
    private int nextSeq = 1;

    /** The user's mailbox, made with the standard folders on first use. */
    public synchronized Mailbox box(User user) {
        Mailbox box = boxes.get(user);
        if (box == null) {
            box = new Mailbox(user);
            boxes.put(user, box);
        }
        return box;
    }

    /** The mail address of a store user: the one set on the user, else userId@groupware.example. */
    public static String addressOf(User user) {
        return user.mailAddress != null ? user.mailAddress : user.userId + "@groupware.example";
    }

    public static String now() {
        return format(new Date());
    }

    public static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /** A new, empty mail in the folder of the mailbox. */
    public synchronized Mail newMail(Mailbox box, String folderId, String date) {
        Mail m = new Mail("MSG" + (nextMessage++), folderId);
        m.date = date;
        return m;
    }

    public synchronized Draft newDraft(Mailbox box) {
        Draft d = new Draft(nextSeq++);
        box.drafts.add(0, d);
        return d;
    }

    public synchronized void file(Mailbox box, Mail mail) {
        box.file(mail);
    }

    /**
     * Sends a mail: a copy goes to the sender's sent folder and one to the inbox of each store user
     * among the recipients (blind copies are not shown to them); with ownBcc also to the sender's
     * inbox.
     *
     * @return the copy in the sent folder
     */
    public synchronized Mail send(Store store, User sender, Mail draft, boolean ownBcc) {
        Mailbox own = box(sender);
        String date = now();
        Mail sent = copy(draft, newMail(own, SENT, date), true);
        sent.bcc.addAll(draft.bcc);
        sent.read = true;
        own.file(sent);

        List<User> targets = new ArrayList<User>();
        List<Address> all = new ArrayList<Address>(draft.to);
        all.addAll(draft.cc);
        all.addAll(draft.bcc);
        for (Address a : all) {
            for (User u : store.users()) {
                if (addressOf(u).equalsIgnoreCase(a.addr) && !targets.contains(u)) {
                    targets.add(u);
                }
            }
        }
        if (ownBcc && !targets.contains(sender)) {
            targets.add(sender);
        }
        for (User u : targets) {
            Mailbox box = box(u);
            Mail in = copy(draft, newMail(box, INBOX, date), false);
            box.file(in);
        }
        return sent;
    }

    private static Mail copy(Mail from, Mail to, boolean withBcc) {
        to.from = from.from;
        to.to.addAll(from.to);
        to.cc.addAll(from.cc);
        to.replyTo.addAll(from.replyTo);
        to.subject = from.subject;
        to.body = from.body;
        to.format = from.format;
        to.readReceiptRequested = from.readReceiptRequested;
        to.attachments.addAll(from.attachments);
        return to;
    }

    /**
     * Seeds mail for the sample users user1 and user2: a few inbox mails (one in Projects, one
     * from outside with an attachment and a second outside address in Cc), a sent mail, a mail in the trash, one in the drafts folder and one
     * Draft.do draft each.
     */
    public synchronized void seed(Store store) {
        User user1 = store.findUser("company", "user1");
        User user2 = store.findUser("company", "user2");
        if (user1 == null || user2 == null) {
            return;
        }
        Address a1 = new Address(addressOf(user1), user1.displayName);
        Address a2 = new Address(addressOf(user2), user2.displayName);
        Address ext = new Address("info@partner.example", "Partner Inc.");
        long day = 24L * 60L * 60L * 1000L;
        long t = System.currentTimeMillis();

        for (User u : new User[] {user1, user2}) {
            Mailbox box = box(u);
            Address me = u == user1 ? a1 : a2;
            Address other = u == user1 ? a2 : a1;

            seedMail(box, INBOX, other, me, "Weekly report", "Hello,\n\nthe weekly report is ready.\n\nRegards", t - 2 * 3600L * 1000L, false);
            Mail m = seedMail(box, INBOX, ext, me, "Quotation", "Please find our quotation attached.", t - day, false);
            m.attachments.add(new Attachment("quotation.txt", "Item A: 100\nItem B: 250\n".getBytes()));
            m.cc.add(new Address("sales@partner.example", "Partner Sales"));
            seedMail(box, INBOX, other, me, "Lunch on Friday?", "Shall we have lunch together on Friday?", t - 2 * day, true);
            seedMail(box, INBOX, ext, me, "Newsletter", "News of this month.", t - 5 * day, true);
            seedMail(box, PROJECTS, other, me, "Project plan", "The project plan draft is attached to the wiki.", t - 3 * day, true);
            seedMail(box, SENT, me, other, "Re: Lunch on Friday?", "Yes, gladly.", t - 2 * day + 3600L * 1000L, true);
            seedMail(box, DRAFTS, me, other, "Meeting notes", "Notes of the meeting (unfinished).", t - 4 * day, true);
            seedMail(box, TRASH, ext, me, "Old offer", "This offer has expired.", t - 10 * day, true);

            Draft d = newDraft(box);
            d.providerNo = 1;
            d.to.add(other);
            d.subject = "Holiday plans";
            d.body = "I will be on holiday next month.";
            d.date = format(new Date(t - day));
        }
    }

    private Mail seedMail(Mailbox box, String folderId, Address from, Address to, String subject, String body,
            long time, boolean read) {
        Mail m = newMail(box, folderId, format(new Date(time)));
        m.from = from;
        m.to.add(to);
        m.subject = subject;
        m.body = body;
        m.read = read;
        box.file(m);
        return m;
    }
}
