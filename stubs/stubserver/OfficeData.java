package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: the data of the address book (Address.do), business cards
 * (Card.do), the MSS directory (Mss.do), the mail server's personal contacts and global address
 * list ({Exchange}.do contact actions), memos (Memo.do), tasks (Task.do) and the file server
 * (FileManager.do). One set for the whole company; guard every access with synchronized (this).
 */
public final class OfficeData {

    /** A folder of a tree (address book, group, contact folder, note or task folder). */
    public static final class Folder {
        public final String id;
        public String name;
        public final String menuId;
        /** Id of the parent folder, or null at the top. */
        public final String parentId;
        public boolean canEditGroup;
        public boolean canNew = true;

        Folder(String id, String name, String menuId, String parentId) {
            this.id = id;
            this.name = name;
            this.menuId = menuId;
            this.parentId = parentId;
        }
    }

    /** One row of a list: an id and named text fields (address items, card fields, memo, task). */
    public static final class Row {
        public final String id;
        public String folderId;
        public final Map<String, String> fields = new LinkedHashMap<String, String>();
        /** Group folder ids (address entries), group names (MSS). */
        public final List<String> groups = new ArrayList<String>();
        public byte[] image;
        /** Attached files (tasks). */
        public final List<MailData.Attachment> attachments = new ArrayList<MailData.Attachment>();
        public long created = System.currentTimeMillis();

        Row(String id, String folderId) {
            this.id = id;
            this.folderId = folderId;
        }

        public String get(String field) {
            String v = fields.get(field);
            return v == null ? "" : v;
        }

        public Row put(String field, String value) {
            fields.put(field, value);
            return this;
        }
    }

    /** A file or folder of the file server; the id is its path ("\docs\a.txt", folders end with "\"). */
    public static final class FileNode {
        public String id;
        public String name;
        public final boolean folder;
        public byte[] data;
        public long modified = System.currentTimeMillis();

        FileNode(String id, String name, boolean folder, byte[] data) {
            this.id = id;
            this.name = name;
            this.folder = folder;
            this.data = data;
        }
    }

    private int nextId = 1000;

    // Address.do
    public final List<Folder> addressFolders = new ArrayList<Folder>();
    public final List<Row> addresses = new ArrayList<Row>();
    // Card.do (fields by the client's form names; groupNo in folderId)
    public final List<Folder> cardGroups = new ArrayList<Folder>();
    public final List<Row> cards = new ArrayList<Row>();
    // Mss.do
    public final List<Folder> mssFolders = new ArrayList<Folder>();
    public final List<Row> mss = new ArrayList<Row>();
    // {Exchange}.do contacts and global address list
    public final List<Folder> contactFolders = new ArrayList<Folder>();
    public final List<Row> contacts = new ArrayList<Row>();
    public final List<Row> globalAddresses = new ArrayList<Row>();
    // Memo.do
    public final List<Folder> noteFolders = new ArrayList<Folder>();
    public final List<Row> memos = new ArrayList<Row>();
    // Task.do
    public final List<Folder> taskFolders = new ArrayList<Folder>();
    public final List<Row> tasks = new ArrayList<Row>();
    // FileManager.do
    public final List<FileNode> files = new ArrayList<FileNode>();

    /** A new id, unique within this data. */
    public synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    public synchronized int newNumber() {
        return nextId++;
    }

    public static Folder folder(List<Folder> list, String id) {
        if (id == null) {
            return null;
        }
        for (Folder f : list) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        return null;
    }

    public static Row row(List<Row> list, String id) {
        if (id == null) {
            return null;
        }
        for (Row r : list) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Adds the folders whose parent is parentId (top level for null) as folder elements (folderID,
     * menuID, name, canNew, canEditGroup, hasChild, defaultFlag for the first top folder), each
     * with its subfolders nested.
     */
    public static void addTree(XmlNode parent, List<Folder> list, String parentId) {
        boolean first = true;
        for (Folder f : list) {
            if (parentId == null ? f.parentId != null : !parentId.equals(f.parentId)) {
                continue;
            }
            boolean hasChild = false;
            for (Folder c : list) {
                hasChild |= f.id.equals(c.parentId);
            }
            XmlNode e = parent.add("folder")
                    .attr("folderID", f.id)
                    .attr("menuID", f.menuId)
                    .attr("name", f.name)
                    .attr("canNew", f.canNew)
                    .attr("canEditGroup", f.canEditGroup)
                    .attr("hasChild", hasChild)
                    .attr("defaultFlag", parentId == null && first);
            first = false;
            addTree(e, list, f.id);
        }
    }

    public FileNode file(String id) {
        if (id == null) {
            return null;
        }
        for (FileNode f : files) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        return null;
    }

    /** Seeds a few rows per list. */
    public synchronized void seed() {
        // Address book: two books, a group in the first
        Folder company = add(addressFolders, new Folder("ab-CompanyContacts", "Company address book", "ADDRESS_ADDRESS_MENU", null));
        company.canEditGroup = true;
        add(addressFolders, new Folder("ab-personal", "Personal address book", "ADDRESS_ADDRESS_MENU", null)).canEditGroup = true;
        Folder sales = add(addressFolders, new Folder("ab-sales", "Sales team", "ADDRESS_FOLDER_MENU", "ab-CompanyContacts"));
        address("ab-CompanyContacts", "Sato", "Hanako", "SATO", "HANAKO", "Example Corp.", "Sales", "03-1234-5678",
                "hanako.sato@groupware.example", sales.id);
        address("ab-CompanyContacts", "Suzuki", "Ichiro", "SUZUKI", "ICHIRO", "Example Corp.", "Development", "03-1234-5679",
                "ichiro.suzuki@groupware.example", null);
        address("ab-CompanyContacts", "Tanaka", "Yuki", "TANAKA", "YUKI", "Example Corp.", "Sales", "03-1234-5680",
                "yuki.tanaka@groupware.example", sales.id);
        address("ab-CompanyContacts", "One", "User", "ONE", "USER", "Example Corp.", "Development", "03-1234-5681",
                "user1@groupware.example", null);
        address("ab-personal", "Kato", "Ken", "KATO", "KEN", "Partner Ltd.", "Support", "06-5555-0101",
                "ken.kato@partner.example", null);

        // Business cards
        add(cardGroups, new Folder("1", "Customers", null, null));
        add(cardGroups, new Folder("2", "Partners", null, null));
        card("1", "Yamada", "Taro", "YAMADA", "TARO", "Customer Inc.", "Purchasing", "045-111-2222", "taro.yamada@customer.example");
        card("1", "Ito", "Mai", "ITO", "MAI", "Customer Inc.", "Sales", "045-111-3333", "mai.ito@customer.example");
        card("2", "Kobayashi", "Jun", "KOBAYASHI", "JUN", "Partner Ltd.", "Support", "06-5555-0102", "jun.kobayashi@partner.example");

        // MSS directory
        add(mssFolders, new Folder("mss-org", "Organization", "ORGANIZATION", null)).canNew = false;
        add(mssFolders, new Folder("mss-shared", "Shared", "SHARED", null));
        add(mssFolders, new Folder("mss-personal", "Personal", "PERSONAL", null));
        add(mssFolders, new Folder("mss-groups", "Groups", "GROUPHOLDER", null)).canEditGroup = true;
        add(mssFolders, new Folder("mss-team", "Project team", null, "mss-groups")).canEditGroup = true;
        mss("mss-org", "Watanabe", "Akira", "Example Corp.", "General Affairs", "03-1234-5000", "akira.watanabe@groupware.example");
        mss("mss-org", "Nakamura", "Emi", "Example Corp.", "Sales", "03-1234-5001", "emi.nakamura@groupware.example");
        mss("mss-shared", "Reception", "", "Example Corp.", "", "03-1234-0000", "reception@groupware.example");

        // Personal contacts of the mail server and its global address list
        add(contactFolders, new Folder("contacts", "Contacts", "CONTACT", null));
        add(contactFolders, new Folder("contacts-private", "Private", "CONTACT", "contacts"));
        contact("contacts", "Yoshida", "Saki", "Client Co.", "03-2222-1111", "saki.yoshida@client.example");
        contact("contacts", "Yamamoto", "Daichi", "Client Co.", "03-2222-1112", "daichi.yamamoto@client.example");
        contact("contacts-private", "Matsumoto", "Rin", "", "090-0000-1111", "rin.matsumoto@mail.example");
        gal("User One", "user1@groupware.example", "Development");
        gal("Sato Hanako", "hanako.sato@groupware.example", "Sales");
        gal("Suzuki Ichiro", "ichiro.suzuki@groupware.example", "Development");
        gal("Tanaka Yuki", "yuki.tanaka@groupware.example", "Sales");

        // Memos
        add(noteFolders, new Folder("notes", "Notes", "NOTE_DEFAULT", null));
        add(noteFolders, new Folder("notes-ideas", "Ideas", "NOTE", "notes"));
        memo("notes", "Shopping list\nMilk, bread, coffee");
        memo("notes", "Meeting notes\nRelease planning on Friday.");
        memo("notes-ideas", "Try the new dashboard layout.");
        memo("notes", "Project files\nThe readme: \\\\files.example\\share\\Documents\\readme.txt");

        // Tasks
        add(taskFolders, new Folder("tasks", "Tasks", "TASK_DEFAULT", null));
        add(taskFolders, new Folder("tasks-project", "Project", "TASK", "tasks"));
        task("tasks", "Submit the expense report", "Receipts are in the drawer.", false).attachments.add(
                new MailData.Attachment("expenses.csv", "date,amount\n2026-12-01,1200\n".getBytes(StandardCharsets.UTF_8)));
        task("tasks", "Book the meeting room", "", true);
        task("tasks-project", "Review the specification", "Chapter 3 and 4.", false);

        // Files
        files.add(new FileNode("\\", "Files", true, null));
        files.add(new FileNode("\\Documents\\", "Documents", true, null));
        files.add(new FileNode("\\Images\\", "Images", true, null));
        files.add(new FileNode("\\Documents\\readme.txt", "readme.txt", false,
                "Files of the groupware stand-in.\n".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        files.add(new FileNode("\\Documents\\minutes.txt", "minutes.txt", false,
                "Minutes of the weekly meeting.\n".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        files.add(new FileNode("\\welcome.txt", "welcome.txt", false,
                "Welcome.\n".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    private static Folder add(List<Folder> list, Folder f) {
        list.add(f);
        return f;
    }

    public void address(String book, String last, String first, String lastKana, String firstKana,
            String company, String department, String phone, String mail, String group) {
        Row r = new Row(newId("adr"), book);
        r.put("lastname", last).put("firstname", first).put("lastnameKana", lastKana).put("firstnameKana", firstKana)
                .put("company", company).put("department", department).put("phone1", phone).put("email1", mail);
        if (group != null) {
            r.groups.add(group);
        }
        addresses.add(r);
    }

    private void card(String group, String last, String first, String lastKana, String firstKana,
            String company, String department, String phone, String mail) {
        Row r = new Row(String.valueOf(newNumber()), group);
        r.put("lastname", last).put("firstname", first).put("lastnameKana", lastKana).put("firstnameKana", firstKana)
                .put("company", company).put("department", department).put("phone1", phone).put("email1", mail);
        cards.add(r);
    }

    private void mss(String folder, String last, String first, String company, String department, String phone,
            String mail) {
        Row r = new Row(newId("mss"), folder);
        r.put("lastName", last).put("firstName", first).put("companyName", company).put("department", department)
                .put("phone1", phone).put("email1", mail);
        mss.add(r);
    }

    private void contact(String folder, String last, String first, String company, String phone, String mail) {
        Row r = new Row(newId("con"), folder);
        r.put("lastname", last).put("firstname", first).put("company", company).put("phone1", phone)
                .put("email1", mail);
        contacts.add(r);
    }

    private void gal(String name, String mail, String department) {
        Row r = new Row(newId("gal"), null);
        r.put("name", name).put("mail", mail).put("department", department);
        globalAddresses.add(r);
    }

    private void memo(String folder, String content) {
        Row r = new Row(newId("memo"), folder);
        r.put("Content", content);
        memos.add(r);
    }

    private Row task(String folder, String subject, String body, boolean complete) {
        Row r = new Row(newId("task"), folder);
        r.put("Subject", subject).put("Body", body).put("IsComplete", String.valueOf(complete));
        tasks.add(r);
        return r;
    }
}
