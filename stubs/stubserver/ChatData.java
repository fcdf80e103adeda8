package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in server: the data of the chat server that the groupware proxies at
 * {contextUri}/ServiceProxy/Spika (see {@link ChatProxy}) — chat users, their organization, user
 * groups, rooms, messages, uploaded files, stickers and login tokens. The store's users become
 * chat users (chat user name = groupware user ID). All access is serialised on this object.
 */
public final class ChatData {

    /** Provider number of the business chat service (Store seeds it). */
    public static final int CHAT_PROVIDER_NO = 8;
    /** Provider number of the Teams-like chat service (account property isGroupChat checked). */
    public static final int TEAM_PROVIDER_NO = 28;

    /** Room types as the client reads Chat.type: 1 one-to-one, 2 user-group chat, 3 room. */
    public static final int TYPE_PRIVATE = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_ROOM = 3;

    public static final class Organization {
        public final String id;
        public String name;
        /** Ids of the chat users who may sign in to it. */
        public final Set<Integer> members = new LinkedHashSet<Integer>();

        Organization(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class ChatUser {
        public final int id;
        /** Login name (the groupware user ID). */
        public final String username;
        /** MD5 hex of the password, as the client sends it. */
        public String passwordHash;
        public String firstname;
        public String lastname = "";
        public String image = "";
        public String imageThumb = "";
        public String department = "";
        public String job = "";
        public String email = "";
        public String phone = "";

        ChatUser(int id, String username, String passwordHash) {
            this.id = id;
            this.username = username;
            this.passwordHash = passwordHash;
            this.firstname = username;
        }
    }

    public static final class Group {
        public final int id;
        public String name;
        public String description = "";
        public final Set<Integer> members = new LinkedHashSet<Integer>();

        Group(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class Category {
        public final long id;
        public final String name;

        Category(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One add-on tab of a team. */
    public static final class AddOn {
        public final String displayName;
        public final String webUrl;

        AddOn(String displayName, String webUrl) {
            this.displayName = displayName;
            this.webUrl = webUrl;
        }
    }

    public static final class Room {
        public final int id;
        public int type;
        public String name;
        public String image = "";
        public String imageThumb = "";
        public int adminId;
        public boolean active = true;
        public boolean deleted;
        public boolean isPrivate;
        public String password = "";
        public Category category;
        /** The user group of a group chat (type 2). */
        public Group group;
        /** A team of the Teams-like chat (its channels point to it). */
        public boolean team;
        /** For a channel: its team; null otherwise. */
        public Room parentTeam;
        public final List<AddOn> addOns = new ArrayList<AddOn>();
        /** Unix seconds of the last change (new message, rename). */
        public long modified;
        public final Set<Integer> members = new LinkedHashSet<Integer>();
        /** Highest message ID each member has seen. */
        public final Map<Integer, Integer> lastSeen = new LinkedHashMap<Integer, Integer>();

        Room(int id, int type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }

        public boolean isChannel() {
            return parentTeam != null;
        }
    }

    public static final class Message {
        public final int id;
        public final Room room;
        public final ChatUser user;
        public int type;
        public String text;
        public String fileId;
        public String thumbId;
        public String longitude;
        public String latitude;
        public String attributes;
        public int rootId;
        public int parentId;
        /** Unix seconds. */
        public long created;
        public long modified;
        public boolean deleted;
        public String callIncomingUserId;
        public String callCallingUserId;
        public int callStatus;
        public String callTimeText;
        /** Mentions of a channel post: ID, type and display name each. */
        public final List<String[]> mentions = new ArrayList<String[]>();
        public final Set<Integer> seenBy = new LinkedHashSet<Integer>();

        Message(int id, Room room, ChatUser user, int type, long created) {
            this.id = id;
            this.room = room;
            this.user = user;
            this.type = type;
            this.created = created;
            this.modified = created;
        }
    }

    /** An uploaded file (kept as sent: the client encrypts chat files itself) or a channel folder. */
    public static final class StoredFile {
        public final String id;
        public String name;
        public String mimeType;
        public byte[] data;
        public boolean folder;
        /** Channel that lists the file, or null. */
        public Room room;
        /** Folder that holds it in the channel's file list, or null for the top. */
        public StoredFile parent;
        public ChatUser owner;
        public long created;

        StoredFile(String id) {
            this.id = id;
        }
    }

    public static final class Sticker {
        public final long id;
        public final String filename;
        public final byte[] data;
        public long created;

        Sticker(long id, String filename, byte[] data) {
            this.id = id;
            this.filename = filename;
            this.data = data;
        }
    }

    /** A 1 x 1 PNG, the picture file user2 has sent user1. */
    static final byte[] TINY_PNG = {
        -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, -112, 119, 83,
        -34, 0, 0, 0, 12, 73, 68, 65, 84, 120, -100, 99, -112, -21, 120, 10, 0, 2, 83, 1, -116, -46, -14, -83, -18, 0, 0, 0, 0,
        73, 69, 78, 68, -82, 66, 96, -126};

    /** A 1 x 1 GIF, the picture of the seeded stickers. */
    static final byte[] TINY_GIF = {
        'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, (byte) 0xCC, 0x00, 0, 0, 0,
        '!', (byte) 0xF9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};

    private final SecureRandom random = new SecureRandom();
    private final Organization organization = new Organization("1", "Company");
    /** Further organizations that /user/prelogin lists (a user of several organizations chooses one). */
    private final List<Organization> otherOrganizations = new ArrayList<Organization>();
    private final List<ChatUser> users = new ArrayList<ChatUser>();
    private final List<Group> groups = new ArrayList<Group>();
    private final List<Category> categories = new ArrayList<Category>();
    private final List<Room> rooms = new ArrayList<Room>();
    private final List<Message> messages = new ArrayList<Message>();
    private final Map<String, StoredFile> files = new LinkedHashMap<String, StoredFile>();
    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private final Map<String, ChatUser> tokens = new LinkedHashMap<String, ChatUser>();
    /** The organization each token was signed in to. */
    private final Map<String, Organization> tokenOrganizations = new LinkedHashMap<String, Organization>();
    private int nextId = 1;
    private int nextMessageId = 1;
    private int nextFileId = 1;

    /**
     * Makes every store user a chat user with the password "chat" + groupware password, adds the
     * chat services' account settings (connectServer, rtcServer, spikaUserName,
     * spikaUserPassword, isGroupChat) and seeds: group "Sales" (user1, user2) with its group chat,
     * a room "General" with a few messages, a one-to-one chat user1/user2, categories, two
     * stickers, and for the Teams-like service a team "Project" with channels "General" and
     * "Design", a file, a folder and an add-on; last a room "Payroll" of user1 with the password
     * "pay2026".
     */
    public synchronized void seed(Store store, String connectServer, String rtcServer) {
        Service chat = store.service(CHAT_PROVIDER_NO);
        Service team = store.service(TEAM_PROVIDER_NO);
        if (team == null) {
            team = store.addService(new Service(TEAM_PROVIDER_NO, "BusinessChat.do", "Team chat", "icon_team", 0x5C6BC0));
        }
        for (Service s : new Service[] {chat, team}) {
            if (s == null) {
                continue;
            }
            int base = s.providerNo * 100;
            addProperty(s, new Account.Property(base + 1, "connectServer", "Chat server", "TEXT"), connectServer);
            addProperty(s, new Account.Property(base + 2, "rtcServer", "Call server", "TEXT"), rtcServer);
            addProperty(s, new Account.Property(base + 3, "spikaUserName", "Chat user name", "TEXT"), null);
            addProperty(s, new Account.Property(base + 4, "spikaUserPassword", "Chat password", "PASSWORD"), null);
            Account.Property groupChat = new Account.Property(base + 5, "isGroupChat", "Team view", "CHECKBOX");
            groupChat.checked = s == team;
            groupChat.readonly = true;
            s.accountTemplate.add(groupChat);
        }
        for (User u : store.users()) {
            String password = "chat" + u.password;
            ChatUser cu = addUser(u.userId, password);
            cu.firstname = u.displayName;
            cu.email = u.mailAddress == null ? "" : u.mailAddress;
            for (Service s : new Service[] {chat, team}) {
                if (s == null) {
                    continue;
                }
                Account a = store.account(u, s.providerNo);
                a.property(s.providerNo * 100 + 3).value = u.userId;
                a.property(s.providerNo * 100 + 4).value = password;
            }
        }
        ChatUser u1 = userByName("user1");
        ChatUser u2 = userByName("user2");
        if (u1 == null || u2 == null) {
            return;
        }
        u1.department = "Sales";
        u1.job = "Manager";
        u1.phone = "03-0000-0001";
        u2.department = "Sales";
        u2.job = "Staff";
        u2.phone = "03-0000-0002";

        Category general = new Category(1, "General");
        categories.add(general);
        categories.add(new Category(2, "Projects"));

        long now = System.currentTimeMillis() / 1000L;
        Group sales = new Group(nextId++, "Sales");
        sales.description = "Sales department";
        sales.members.add(u1.id);
        sales.members.add(u2.id);
        groups.add(sales);
        Room salesChat = groupChat(sales, u1);

        Room room = createRoom(TYPE_ROOM, "General", u1, now - 7200);
        room.category = general;
        room.members.add(u2.id);
        addMessage(room, u1, 1, "Welcome to the chat.", now - 7000);
        addMessage(room, u2, 1, "Thank you.", now - 6900);
        addMessage(room, u1, 1, "The meeting starts at 10:00.", now - 3600);

        Room direct = privateChat(u1, u2);
        addMessage(direct, u2, 1, "Hello, do you have a minute?", now - 1800);
        addMessage(direct, u2, 6, "scan.png", now - 1700).fileId = addFile("scan.png", "image/png", TINY_PNG, u2).id;
        addMessage(salesChat, u1, 1, "Sales figures are in.", now - 900);

        for (String name : new String[] {"smile.gif", "thanks.gif"}) {
            Sticker s = new Sticker(stickers.size() + 1, name, TINY_GIF);
            s.created = now - 86400;
            stickers.add(s);
        }

        Room project = createRoom(TYPE_ROOM, "Project", u1, now - 86400);
        project.team = true;
        project.members.add(u2.id);
        project.addOns.add(new AddOn("Wiki", "https://groupware.example/wiki"));
        Room channelGeneral = channel(project, "General", u1);
        Room channelDesign = channel(project, "Design", u1);
        Message post = addMessage(channelGeneral, u1, 1, "Kick-off on Monday.", now - 5000);
        Message reply = addMessage(channelGeneral, u2, 1, "I will be there.", now - 4000);
        reply.rootId = post.id;
        reply.parentId = post.id;
        addMessage(channelDesign, u2, 1, "First drafts are ready.", now - 3000);
        StoredFile folder = addFolder(channelGeneral, null, "Documents", u1);
        StoredFile plan = addFile("plan.txt", "text/plain", "Project plan".getBytes(StandardCharsets.UTF_8), u1);
        plan.room = channelGeneral;
        plan.parent = folder;

        Room payroll = createRoom(TYPE_ROOM, "Payroll", u1, now - 10800);
        payroll.isPrivate = true;
        payroll.password = "pay2026";
        addMessage(payroll, u1, 1, "Salaries are paid on the 25th.", now - 10000);
    }

    private static void addProperty(Service s, Account.Property p, String value) {
        p.value = value;
        s.accountTemplate.add(p);
    }

    // ---- users and tokens

    public synchronized ChatUser addUser(String username, String password) {
        ChatUser u = new ChatUser(nextId++, username, md5Hex(password));
        users.add(u);
        organization.members.add(u.id);
        return u;
    }

    public synchronized List<ChatUser> users() {
        return new ArrayList<ChatUser>(users);
    }

    public synchronized ChatUser userByName(String username) {
        for (ChatUser u : users) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    public synchronized ChatUser user(int id) {
        for (ChatUser u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public Organization organization() {
        return organization;
    }

    /** Adds an organization besides the chat's own one, with the users who belong to it (the login lists it to them). */
    public synchronized Organization addOrganization(String id, String name, ChatUser... members) {
        Organization o = new Organization(id, name);
        for (ChatUser u : members) {
            o.members.add(u.id);
        }
        otherOrganizations.add(o);
        return o;
    }

    /** The organizations the user belongs to, the chat's own one first. */
    public synchronized List<Organization> organizations(ChatUser user) {
        List<Organization> list = new ArrayList<Organization>();
        list.add(organization);
        list.addAll(otherOrganizations);
        list.removeIf(o -> !o.members.contains(user.id));
        return list;
    }

    /** The organization a token was signed in to, or null. */
    public synchronized Organization organizationOf(String token) {
        return token == null ? null : tokenOrganizations.get(token);
    }

    public synchronized List<Organization> otherOrganizations() {
        return new ArrayList<Organization>(otherOrganizations);
    }

    public synchronized String newToken(ChatUser user, Organization organization) {
        String token = Store.token(random, 20);
        tokens.put(token, user);
        tokenOrganizations.put(token, organization);
        return token;
    }

    public synchronized ChatUser userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    // ---- groups and categories

    public synchronized List<Group> groups() {
        return new ArrayList<Group>(groups);
    }

    public synchronized Group group(int id) {
        for (Group g : groups) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    public synchronized List<Category> categories() {
        return new ArrayList<Category>(categories);
    }

    // ---- rooms

    public synchronized Room createRoom(int type, String name, ChatUser admin, long now) {
        Room r = new Room(nextId++, type, name);
        r.adminId = admin.id;
        r.members.add(admin.id);
        r.modified = now;
        rooms.add(r);
        return r;
    }

    public synchronized Room room(int id) {
        for (Room r : rooms) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    public synchronized List<Room> rooms() {
        return new ArrayList<Room>(rooms);
    }

    /** The one-to-one chat of two users, made on first use. */
    public synchronized Room privateChat(ChatUser a, ChatUser b) {
        for (Room r : rooms) {
            if (r.type == TYPE_PRIVATE && r.members.contains(a.id) && r.members.contains(b.id)
                    && r.members.size() == (a.id == b.id ? 1 : 2)) {
                return r;
            }
        }
        Room r = createRoom(TYPE_PRIVATE, "", a, System.currentTimeMillis() / 1000L);
        r.members.add(b.id);
        return r;
    }

    /** The chat of a user group, made on first use; its members are the group's members. */
    public synchronized Room groupChat(Group group, ChatUser opener) {
        for (Room r : rooms) {
            if (r.type == TYPE_GROUP && r.group == group) {
                r.members.addAll(group.members);
                return r;
            }
        }
        Room r = createRoom(TYPE_GROUP, group.name, opener, System.currentTimeMillis() / 1000L);
        r.group = group;
        r.members.addAll(group.members);
        return r;
    }

    public synchronized Room channel(Room team, String name, ChatUser admin) {
        Room c = createRoom(TYPE_ROOM, team.name + "/" + name, admin, team.modified);
        c.parentTeam = team;
        c.members.addAll(team.members);
        return c;
    }

    /** The channels of a team. */
    public synchronized List<Room> channels(Room team) {
        List<Room> list = new ArrayList<Room>();
        for (Room r : rooms) {
            if (r.parentTeam == team && !r.deleted) {
                list.add(r);
            }
        }
        return list;
    }

    // ---- messages

    public synchronized Message addMessage(Room room, ChatUser user, int type, String text, long now) {
        Message m = new Message(nextMessageId++, room, user, type, now);
        m.text = text;
        m.attributes = text == null ? null : "{\"encrypted\":\"0\"}";
        m.seenBy.add(user.id);
        messages.add(m);
        room.modified = Math.max(room.modified, now);
        room.lastSeen.put(user.id, m.id);
        return m;
    }

    public synchronized Message message(int id) {
        for (Message m : messages) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** The room's messages that are not deleted, oldest first. */
    public synchronized List<Message> messages(Room room) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : messages) {
            if (m.room == room && !m.deleted) {
                list.add(m);
            }
        }
        return list;
    }

    /** The replies to a message, oldest first. */
    public synchronized List<Message> children(Message root) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : messages) {
            if (m.rootId == root.id && !m.deleted) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized Message lastMessage(Room room) {
        Message last = null;
        for (Message m : messages) {
            if (m.room == room && !m.deleted) {
                last = m;
            }
        }
        return last;
    }

    /** Number of messages of the room newer than what the user has seen. */
    public synchronized int unread(Room room, ChatUser user) {
        Integer seen = room.lastSeen.get(user.id);
        int count = 0;
        for (Message m : messages) {
            if (m.room == room && !m.deleted && m.user != user && (seen == null || m.id > seen)) {
                count++;
            }
        }
        return count;
    }

    /** Marks the messages up to the newest one as seen by the user. */
    public synchronized void markSeen(Room room, ChatUser user, List<Message> shown) {
        int max = room.lastSeen.containsKey(user.id) ? room.lastSeen.get(user.id) : 0;
        for (Message m : shown) {
            m.seenBy.add(user.id);
            max = Math.max(max, m.id);
        }
        room.lastSeen.put(user.id, max);
    }

    // ---- files and stickers

    public synchronized StoredFile addFile(String name, String mimeType, byte[] data, ChatUser owner) {
        // a file's id carries its name's extension, as the client reads the file's format from it (folders: a bare number)
        int dot = mimeType == null ? -1 : name.lastIndexOf('.');
        StoredFile f = new StoredFile(nextFileId++ + (dot < 0 ? "" : name.substring(dot)));
        f.name = name;
        f.mimeType = mimeType;
        f.data = data;
        f.owner = owner;
        f.created = System.currentTimeMillis() / 1000L;
        files.put(f.id, f);
        return f;
    }

    public synchronized StoredFile addFolder(Room room, StoredFile parent, String name, ChatUser owner) {
        StoredFile f = addFile(name, null, null, owner);
        f.folder = true;
        f.room = room;
        f.parent = parent;
        return f;
    }

    public synchronized StoredFile file(String id) {
        return id == null ? null : files.get(id);
    }

    /** The files and folders of a channel folder (null = top). */
    public synchronized List<StoredFile> files(Room room, StoredFile folder) {
        List<StoredFile> list = new ArrayList<StoredFile>();
        for (StoredFile f : files.values()) {
            if (f.room == room && f.parent == folder) {
                list.add(f);
            }
        }
        return list;
    }

    public synchronized List<Sticker> stickers() {
        return new ArrayList<Sticker>(stickers);
    }

    public synchronized Sticker sticker(long id) {
        for (Sticker s : stickers) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
