/*
 * Imitates the chat server by answering each proxied POST from the shared ChatData of the Store,
 * after first checking the groupware session and the provider number. It reads the API path and
 * the GET query from the X-SpikaReqUrlPath header and takes POST parameters from a form or
 * multipart body. It then dispatches on the path to a handler, and a ChatError thrown there
 * becomes a JSON reply carrying its code. Its own small writer builds every JSON reply, while
 * sticker GETs and the information page bypass that dispatch entirely.
 */
package stubserver;

import com.sun.net.httpserver.Headers;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in server: the chat (Spika) server behind the groupware's service proxy, as
 * common.data.businesschat.BusinessChatApiImpl calls it.
 * <p>
 * Wire: POST {contextUri}/ServiceProxy/Spika with headers X-SpikaReqMethod (GET or POST),
 * X-SpikaReqUrlPath (/Server/wwwroot/v1{path}, GET parameters appended raw as a query),
 * X-selrerexProviderNo (the chat service), X-selrerexSession (the groupware session) and token
 * (the chat login token, empty before /user/login). POST parameters come as a form body (a
 * multipart body for /file/upload). An unknown or expired groupware session or provider is
 * answered in groupware XML (203/202/209); everything else in JSON {"code":2000,...} (other codes
 * are chat errors, e.g. 1000 invalid token, 1003 invalid login, 1005 not a member), and
 * /file/download with the raw bytes.
 * <p>
 * Paths: /user/prelogin, /user/login, /user/logout, /user/password/update|change|forgot,
 * /user/information, /user/profile, /user/chat/start, /groups/chat/start, /lobby/list, /message/paging,
 * /message/new, /message/child/list, /message/send, /message/delete, /message/push,
 * /message/seenby, /message/stickers, /member/list, /chat/member/add, /chat/member/remove, /chat/update, /chat/leave,
 * /file/upload, /file/download, and for the Teams-like chat /search/room, /search/list and
 * /file/list. GET {contextUri}/chat/sticker/{id}.gif serves a sticker picture and
 * GET {contextUri}/chat/information the information page.
 */
public final class ChatProxy {

    public static final String PATH = "ServiceProxy/Spika";
    public static final String STICKER_PATH = "chat/sticker/";
    public static final String INFORMATION_PATH = "chat/information";
    static final String API_PREFIX = "/Server/wwwroot/v1";
    private static final String JSON_TYPE = "application/json; charset=UTF-8";
    private static final String XML_TYPE = "text/xml; charset=UTF-8";
    /** Messages per page of /message/paging and rows per page of the lists. */
    static final int PAGE_SIZE = 30;

    static final int OK = 2000;
    static final int E_INVALID_TOKEN = 1000;
    static final int E_INVALID_LOGIN = 1003;
    static final int E_NOT_CHAT_MEMBER = 1005;
    static final int E_CHAT_INACTIVE = 1006;
    static final int E_CHAT_DELETED = 1007;
    static final int E_PAGE_NOT_FOUND = 1008;
    static final int E_NOT_GROUP_ADMIN = 1009;
    static final int E_USERNAME_NOT_EXIST = 1013;
    static final int E_FAILED = 999;

    /** One HTTP reply. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A chat error: ends a call with a JSON reply of this code. */
    private static final class ChatError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ChatError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Store store;
    private final String baseUrl;

    public ChatProxy(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    /** Whether a path below {contextUri}/ belongs to the chat server. */
    public static boolean handles(String rest) {
        return rest.equals(PATH) || rest.startsWith(STICKER_PATH) || rest.equals(INFORMATION_PATH);
    }

    public Reply serve(String rest, String method, Headers headers, byte[] body) {
        ChatData data = store.chat;
        if (rest.startsWith(STICKER_PATH) && "GET".equals(method)) {
            String name = rest.substring(STICKER_PATH.length());
            int dot = name.indexOf('.');
            ChatData.Sticker s = data.sticker(ServiceHandler.parseInt(dot < 0 ? name : name.substring(0, dot), -1));
            return s == null ? plain(404, "Not found") : new Reply(200, "image/gif", s.data);
        }
        if (rest.equals(INFORMATION_PATH) && "GET".equals(method)) {
            String html = "<html><body><h1>" + data.organization().name + "</h1><p>Chat information</p></body></html>";
            return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
        if (!rest.equals(PATH) || !"POST".equals(method)) {
            return plain(405, "POST only");
        }
        try {
            store.touchSession(headers.getFirst("X-selrerexSession"));
            Service service = store.service(ServiceHandler.parseInt(headers.getFirst("X-selrerexProviderNo"), -1));
            if (service == null || !"BusinessChat.do".equals(service.uri)) {
                throw new ActionFailure(ActionReply.UNAVAILABLE_SERVICE, "The service is not available.");
            }
        } catch (ActionFailure failure) {
            return new Reply(200, XML_TYPE, failure.toReply().toXml().getBytes(StandardCharsets.UTF_8));
        }
        String spikaMethod = headers.getFirst("X-SpikaReqMethod");
        String urlPath = headers.getFirst("X-SpikaReqUrlPath");
        if (urlPath == null || !urlPath.startsWith(API_PREFIX)) {
            return json(error(E_FAILED, "Unknown API."));
        }
        String path = urlPath.substring(API_PREFIX.length());
        Map<String, List<String>> params;
        int q = path.indexOf('?');
        if ("GET".equals(spikaMethod)) {
            params = GroupwareServer.parseForm(q < 0 ? null : path.substring(q + 1), StandardCharsets.UTF_8);
        } else {
            params = new LinkedHashMap<String, List<String>>();
        }
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String contentType = headers.getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            params.putAll(MultipartForm.parse(body, contentType));
        } else if (!"GET".equals(spikaMethod)) {
            params.putAll(GroupwareServer.parseForm(new String(body, StandardCharsets.ISO_8859_1), charsetOf(contentType)));
        }
        String token = headers.getFirst("token");
        Call call = new Call(path, params, data, token, data.userByToken(token));
        try {
            if ("/file/download".equals(path)) {
                return download(call);
            }
            Map<String, Object> reply = dispatch(call);
            if (reply == null) {
                return json(error(E_FAILED, "Unknown API."));
            }
            return json(reply);
        } catch (ChatError e) {
            return json(error(e.code, e.getMessage()));
        }
    }

    /** The parameters and caller of one chat call. */
    private static final class Call {
        final String path;
        final Map<String, List<String>> params;
        final ChatData data;
        final String token;
        final ChatData.ChatUser user;

        Call(String path, Map<String, List<String>> params, ChatData data, String token, ChatData.ChatUser user) {
            this.path = path;
            this.params = params;
            this.data = data;
            this.token = token;
            this.user = user;
        }

        String param(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String param(String name, String fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        int intParam(String name, int fallback) {
            return ServiceHandler.parseInt(param(name), fallback);
        }

        /**
         * A search term. The client URL-encodes it itself and GET parameters travel raw in the
         * path, so the one decoding of the query gives it back.
         */
        String term(String name) {
            String v = param(name);
            return v == null || v.isEmpty() ? null : v;
        }

        ChatData.ChatUser me() {
            if (user == null) {
                throw new ChatError(E_INVALID_TOKEN, "Invalid token.");
            }
            return user;
        }

        /** The room of the chat_id parameter, which the caller must be a member of. */
        ChatData.Room room(String name) {
            ChatData.Room r = data.room(intParam(name, -1));
            if (r == null || r.deleted) {
                throw new ChatError(E_CHAT_DELETED, "The chat has been deleted.");
            }
            if (!r.members.contains(me().id)) {
                throw new ChatError(E_NOT_CHAT_MEMBER, "You are not a member of this chat.");
            }
            return r;
        }
    }

    private Map<String, Object> dispatch(Call c) {
        String p = c.path;
        if ("/user/prelogin".equals(p)) {
            return ok().put("organizations", organizations(c.data, checkLogin(c))).map;
        } else if ("/user/login".equals(p)) {
            ChatData.ChatUser u = checkLogin(c);
            ChatData.Organization organization = null;
            for (ChatData.Organization o : c.data.organizations(u)) {
                if (o.id.equals(c.param("organization_id"))) {
                    organization = o;
                }
            }
            if (organization == null) {
                throw new ChatError(E_INVALID_LOGIN, "Invalid organization.");
            }
            return ok().put("token", c.data.newToken(u, organization)).put("user", user(u, c.data))
                    .put("organizations", organizations(c.data, u)).map;
        } else if ("/user/logout".equals(p)) {
            c.me();
            c.data.dropToken(c.token);
            return ok().map;
        } else if ("/user/password/update".equals(p)) {
            ChatData.ChatUser u = c.me();
            synchronized (c.data) {
                u.passwordHash = c.param("new_password", u.passwordHash);
            }
            return ok().put("user", user(u, c.data)).put("organizations", organizations(c.data, u)).map;
        } else if ("/user/password/change".equals(p)) {
            ChatData.ChatUser u = c.me();
            synchronized (c.data) {
                if (!u.passwordHash.equals(c.param("temp_password"))) {
                    throw new ChatError(1014, "Invalid temporary password.");
                }
                u.passwordHash = c.param("new_password", u.passwordHash);
            }
            return ok().put("user", user(u, c.data)).put("organizations", organizations(c.data, u)).map;
        } else if ("/user/password/forgot".equals(p)) {
            if (c.data.userByName(c.param("username", "")) == null) {
                throw new ChatError(E_USERNAME_NOT_EXIST, "The user name does not exist.");
            }
            return ok().map;
        } else if ("/user/information".equals(p)) {
            c.me();
            return ok().put("url", baseUrl + "/" + INFORMATION_PATH).map;
        } else if ("/user/chat/start".equals(p)) {
            ChatData.ChatUser other = c.data.user(c.intParam("user_id", -1));
            if (other == null) {
                throw new ChatError(E_FAILED, "No such user.");
            }
            ChatData.Room r = c.data.privateChat(c.me(), other);
            return chatReply(c, r, page(c, r, null, null, false, false));
        } else if ("/groups/chat/start".equals(p)) {
            ChatData.Group g = c.data.group(c.intParam("group_id", -1));
            if (g == null || !g.members.contains(c.me().id)) {
                throw new ChatError(E_NOT_CHAT_MEMBER, "You are not a member of this group.");
            }
            ChatData.Room r = c.data.groupChat(g, c.me());
            return chatReply(c, r, page(c, r, null, null, false, false));
        } else if ("/lobby/list".equals(p)) {
            return lobby(c);
        } else if ("/message/paging".equals(p) || "/message/new".equals(p)) {
            ChatData.Room r = c.room("chat_id");
            boolean newer;
            String from;
            if ("/message/new".equals(p)) {
                newer = true;
                from = c.param("first_msg_id");
            } else {
                newer = "1".equals(c.param("new"));
                from = c.param("last_msg_id");
            }
            // Channel posts are threaded: replies come with their post (child_list, child_latest)
            // unless the timeline (chat_mode 1) asks for every message.
            boolean rootsOnly = r.isChannel() && !"1".equals(c.param("chat_mode"));
            String search = c.term("search");
            ChatData.Message at = c.data.message(ServiceHandler.parseInt(from, -1));
            if (newer && rootsOnly && at != null && at.rootId != 0) {
                // a channel's thread polls from its newest reply: that reply and the later ones, newest first
                List<ChatData.Message> replies = new ArrayList<ChatData.Message>();
                for (ChatData.Message m : c.data.children(c.data.message(at.rootId))) {
                    if (m.id >= at.id) {
                        replies.add(0, m);
                    }
                }
                return chatReply(c, r, replies);
            }
            Map<String, Object> reply = newer && !"/message/new".equals(p) && ServiceHandler.parseInt(from, -1) >= 0
                    ? chatReply(c, r, pageAt(c, r, ServiceHandler.parseInt(from, -1), search, rootsOnly))
                    : chatReply(c, r, page(c, r, from, search, newer, rootsOnly));
            if (search != null) {
                // a search counts the messages found
                reply.put("total_count", matching(c, r, search, rootsOnly).size());
            }
            return reply;
        } else if ("/message/child/list".equals(p)) {
            ChatData.Message root = c.data.message(c.intParam("root_id", -1));
            if (root == null || root.deleted) {
                throw new ChatError(E_PAGE_NOT_FOUND, "No such message.");
            }
            ChatData.Room r = c.data.room(root.room.id);
            if (!r.members.contains(c.me().id)) {
                throw new ChatError(E_NOT_CHAT_MEMBER, "You are not a member of this chat.");
            }
            List<ChatData.Message> children = c.data.children(root);
            Collections.reverse(children);
            return chatReply(c, r, children);
        } else if ("/message/send".equals(p)) {
            return send(c);
        } else if ("/message/delete".equals(p)) {
            ChatData.Message m = c.data.message(c.intParam("message_id", -1));
            if (m == null || m.deleted) {
                throw new ChatError(E_PAGE_NOT_FOUND, "No such message.");
            }
            if (m.user != c.me()) {
                throw new ChatError(E_FAILED, "Only the sender can delete a message.");
            }
            synchronized (c.data) {
                m.deleted = true;
                m.modified = now();
            }
            return ok().map;
        } else if ("/message/push".equals(p)) {
            ChatData.Room r = c.room("chat_id");
            ChatData.Message m = c.data.message(c.intParam("message_id", -1));
            if (m == null || m.deleted || m.room != r) {
                throw new ChatError(E_PAGE_NOT_FOUND, "No such message.");
            }
            return ok().put("chat", room(r, c.me(), c.data)).put("user", user(m.user, c.data))
                    .put("messages", Collections.singletonList(message(m, c.data))).put("total_count", 1).map;
        } else if ("/message/seenby".equals(p)) {
            ChatData.Message m = c.data.message(c.intParam("message_id", -1));
            if (m == null || !m.room.members.contains(c.me().id)) {
                throw new ChatError(E_PAGE_NOT_FOUND, "No such message.");
            }
            List<Object> seen = new ArrayList<Object>();
            synchronized (c.data) {
                for (int id : m.seenBy) {
                    ChatData.ChatUser u = c.data.user(id);
                    if (u != null && u != m.user) {
                        seen.add(obj("type", 1, "user", user(u, c.data)));
                    }
                }
            }
            return ok().put("members_result", seen).map;
        } else if ("/message/stickers".equals(p)) {
            c.me();
            List<Object> list = new ArrayList<Object>();
            for (ChatData.Sticker s : c.data.stickers()) {
                list.add(obj("id", s.id, "filename", s.filename, "url", stickerUrl(s), "is_deleted", 0,
                        "created", s.created, "organization_id", ServiceHandler.parseInt(c.data.organization().id, 0),
                        "usedTimes", 0));
            }
            return ok().put("stickers", list).put("items_per_page", PAGE_SIZE).map;
        } else if ("/chat/member/add".equals(p)) {
            return addMembers(c);
        } else if ("/chat/member/remove".equals(p)) {
            ChatData.Room r = c.room("chat_id");
            requireAdmin(c, r);
            synchronized (c.data) {
                for (int id : ids(c.param("user_ids"))) {
                    if (id != r.adminId) {
                        r.members.remove(id);
                    }
                }
                for (int id : ids(c.param("group_ids"))) {
                    ChatData.Group g = c.data.group(id);
                    if (g != null) {
                        for (int member : g.members) {
                            if (member != r.adminId) {
                                r.members.remove(member);
                            }
                        }
                    }
                }
                for (int id : ids(c.param("room_ids"))) {
                    ChatData.Room other = c.data.room(id);
                    if (other != null) {
                        for (int member : other.members) {
                            if (member != r.adminId) {
                                r.members.remove(member);
                            }
                        }
                    }
                }
                r.modified = now();
            }
            return chatReply(c, r, Collections.<ChatData.Message>emptyList());
        } else if ("/chat/update".equals(p)) {
            ChatData.Room r = c.room("chat_id");
            requireAdmin(c, r);
            synchronized (c.data) {
                if ("1".equals(c.param("is_deleted"))) {
                    r.deleted = true;
                }
                if (c.param("is_active") != null) {
                    r.active = "1".equals(c.param("is_active"));
                }
                if (c.param("name") != null) {
                    r.name = c.param("name");
                }
                if (c.param("image") != null) {
                    r.image = c.param("image");
                    r.imageThumb = c.param("image_thumb", r.image);
                }
                r.modified = now();
            }
            return ok().map;
        } else if ("/chat/leave".equals(p)) {
            ChatData.Room r = c.room("chat_id");
            synchronized (c.data) {
                r.members.remove(c.me().id);
                r.modified = now();
            }
            return ok().map;
        } else if ("/file/upload".equals(p)) {
            c.me();
            byte[] fileData = MultipartForm.bytes(c.param("file"));
            if (fileData == null) {
                throw new ChatError(E_FAILED, "No file.");
            }
            String ext = c.param("file_extension", "");
            ChatData.StoredFile f = c.data.addFile("file." + ext, mimeType(ext), fileData, c.me());
            return ok().put("file_id", f.id).map;
        } else if ("/search/room".equals(p)) {
            return searchRoom(c);
        } else if ("/search/list".equals(p)) {
            return searchUsers(c);
        } else if ("/member/list".equals(p)) {
            return members(c);
        } else if ("/user/profile".equals(p)) {
            return profile(c);
        } else if ("/file/list".equals(p)) {
            return fileList(c);
        }
        return null;
    }

    // ---- calls

    private static ChatData.ChatUser checkLogin(Call c) {
        ChatData.ChatUser u = c.data.userByName(c.param("username", ""));
        if (u == null || !u.passwordHash.equalsIgnoreCase(c.param("password", ""))) {
            throw new ChatError(E_INVALID_LOGIN, "Invalid user name or password.");
        }
        return u;
    }

    private Map<String, Object> lobby(Call c) {
        ChatData.ChatUser me = c.me();
        String search = c.term("search");
        List<ChatData.Room> list = new ArrayList<ChatData.Room>();
        for (ChatData.Room r : c.data.rooms()) {
            if (!r.deleted && !r.team && !r.isChannel() && r.members.contains(me.id)
                    && (search == null || contains(displayName(r, me, c.data), search) || !matching(c, r, search, false).isEmpty())) {
                list.add(r);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.modified, a.modified));
        int page = Math.max(1, c.intParam("page", 1));
        List<Object> chats = new ArrayList<Object>();
        for (int i = (page - 1) * PAGE_SIZE; i < list.size() && i < page * PAGE_SIZE; i++) {
            Map<String, Object> chat = room(list.get(i), me, c.data);
            if (search != null) {
                // a search lists the chats whose name or messages hold the term, each with the count of messages found
                chat.put("total_count", matching(c, list.get(i), search, false).size());
            }
            chats.add(chat);
        }
        return ok().put("page", page).put("all_chats", obj("chats", chats, "total_count", list.size())).map;
    }

    /**
     * A room's messages (only the posts when rootsOnly), oldest first, whose text as stored holds the search text (all of them
     * when search is null); a text the client encrypted is stored as sent.
     */
    private static List<ChatData.Message> matching(Call c, ChatData.Room r, String search, boolean rootsOnly) {
        List<ChatData.Message> all = new ArrayList<ChatData.Message>();
        for (ChatData.Message m : c.data.messages(r)) {
            if ((!rootsOnly || m.rootId == 0)
                    && (search == null || (m.text != null && contains(m.text, search)))) {
                all.add(m);
            }
        }
        return all;
    }

    /**
     * One page of a room's messages, newest first: the newest page, the page older than
     * {@code from}, or (newer) the messages after {@code from}. The page counts as seen by the
     * caller.
     */
    private static List<ChatData.Message> page(Call c, ChatData.Room r, String from, String search, boolean newer,
            boolean rootsOnly) {
        List<ChatData.Message> all = matching(c, r, search, rootsOnly);
        int fromId = ServiceHandler.parseInt(from, -1);
        List<ChatData.Message> page = new ArrayList<ChatData.Message>();
        if (newer && fromId >= 0) {
            for (ChatData.Message m : all) {
                if (m.id > fromId && page.size() < PAGE_SIZE) {
                    page.add(m);
                }
            }
            Collections.reverse(page);
        } else {
            for (int i = all.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
                if (fromId < 0 || all.get(i).id < fromId) {
                    page.add(all.get(i));
                }
            }
        }
        c.data.markSeen(r, c.me(), page);
        return page;
    }

    /**
     * The first page of a chat opened at a message (/message/paging with new=1 and last_msg_id: a
     * notification, a search hit): that message and the ones after it, filled up with older ones
     * to a page, newest first. The page counts as seen by the caller.
     */
    private static List<ChatData.Message> pageAt(Call c, ChatData.Room r, int fromId, String search, boolean rootsOnly) {
        List<ChatData.Message> all = matching(c, r, search, rootsOnly);
        int start = all.size();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).id >= fromId) {
                start = i;
                break;
            }
        }
        start = Math.max(0, Math.min(start, all.size() - PAGE_SIZE));
        List<ChatData.Message> page = new ArrayList<ChatData.Message>(all.subList(start, Math.min(all.size(), start + PAGE_SIZE)));
        Collections.reverse(page);
        c.data.markSeen(r, c.me(), page);
        return page;
    }

    /** Reply of the message and start calls: the room, its fields, the messages and their count. */
    private static Map<String, Object> chatReply(Call c, ChatData.Room r, List<ChatData.Message> messages) {
        ChatData.ChatUser me = c.me();
        List<Object> list = new ArrayList<Object>();
        for (ChatData.Message m : messages) {
            list.add(message(m, c.data));
        }
        Obj reply = ok().put("chat", room(r, me, c.data))
                .put("chat_id", r.id)
                .put("chat_name", displayName(r, me, c.data))
                .put("image", r.image)
                .put("image_thumb", r.imageThumb)
                .put("messages", list)
                .put("total_count", c.data.messages(r).size());
        ChatData.ChatUser partner = partner(r, me, c.data);
        if (partner != null) {
            reply.put("user", user(partner, c.data));
        }
        return reply.map;
    }

    private static Map<String, Object> send(Call c) {
        ChatData.Room r = c.room("chat_id");
        if (!r.active) {
            throw new ChatError(E_CHAT_INACTIVE, "The chat is not active.");
        }
        ChatData.Message m = c.data.addMessage(r, c.me(), c.intParam("type", 1), null, now());
        synchronized (c.data) {
            m.text = c.param("text");
            m.fileId = c.param("file_id");
            m.thumbId = c.param("thumb_id");
            m.longitude = c.param("longitude");
            m.latitude = c.param("latitude");
            m.attributes = c.param("attributes");
            m.rootId = c.intParam("root_id", 0);
            m.parentId = c.intParam("parent_id", 0);
            m.callIncomingUserId = c.param("call_incomming_userid");
            m.callCallingUserId = c.param("call_calling_userid");
            m.callStatus = c.intParam("call_status", 0);
            m.callTimeText = c.param("call_time_text");
            List<String> ids = split(c.param("mention_ids"));
            List<String> types = split(c.param("mention_types"));
            List<String> names = split(c.param("mention_display_names"));
            for (int i = 0; i < ids.size(); i++) {
                m.mentions.add(new String[] {ids.get(i), i < types.size() ? types.get(i) : "",
                        i < names.size() ? names.get(i) : ""});
            }
        }
        return ok().put("message_model", message(m, c.data)).map;
    }

    private static Map<String, Object> addMembers(Call c) {
        ChatData.Room r = c.room("chat_id");
        ChatData.ChatUser me = c.me();
        List<Integer> add = new ArrayList<Integer>(ids(c.param("user_ids")));
        synchronized (c.data) {
            for (String key : new String[] {"group_ids", "group_all_ids"}) {
                for (int id : ids(c.param(key))) {
                    ChatData.Group g = c.data.group(id);
                    if (g != null) {
                        add.addAll(g.members);
                    }
                }
            }
            for (String key : new String[] {"room_ids", "room_all_ids"}) {
                for (int id : ids(c.param(key))) {
                    ChatData.Room other = c.data.room(id);
                    if (other != null && other.members.contains(me.id)) {
                        add.addAll(other.members);
                    }
                }
            }
            for (int id : new ArrayList<Integer>(add)) {
                if (c.data.user(id) == null) {
                    add.remove(Integer.valueOf(id));
                }
            }
        }
        ChatData.Room target = r;
        if (r.type == ChatData.TYPE_PRIVATE) {
            // A one-to-one chat stays as it is; inviting more people opens a room with all of them.
            ChatData.ChatUser other = partner(r, me, c.data);
            String name = c.param("name", c.param("chat_name", ""));
            if (name.isEmpty()) {
                name = me.firstname + (other == null ? "" : ", " + other.firstname);
            }
            target = c.data.createRoom(ChatData.TYPE_ROOM, name, me, now());
            synchronized (c.data) {
                target.members.addAll(r.members);
            }
        }
        synchronized (c.data) {
            target.members.addAll(add);
            target.modified = now();
        }
        return chatReply(c, target, Collections.<ChatData.Message>emptyList());
    }

    private Map<String, Object> searchRoom(Call c) {
        ChatData.ChatUser me = c.me();
        int type = c.intParam("type", 3);
        String chatId = c.param("chat_id");
        List<Object> result = new ArrayList<Object>();
        if (chatId == null) {
            for (ChatData.Room r : c.data.rooms()) {
                if (r.team && !r.deleted && r.members.contains(me.id)) {
                    result.add(obj("type", type, "chat", obj("chat_id", r.id, "chat_name", r.name,
                            "image", r.image, "image_thumb", r.imageThumb)));
                }
            }
        } else {
            ChatData.Room team = c.room("chat_id");
            if (type == 4) {
                synchronized (c.data) {
                    // a channel shows the add-ons of its team
                    for (ChatData.AddOn a : (team.isChannel() ? team.parentTeam : team).addOns) {
                        result.add(obj("type", type, "tab", obj("display_name", a.displayName,
                                "image_thumb", "", "web_url", a.webUrl)));
                    }
                }
            } else {
                for (ChatData.Room ch : c.data.channels(team)) {
                    if (ch.members.contains(me.id)) {
                        result.add(obj("type", type, "chat", obj("chat_id", ch.id, "id", String.valueOf(ch.id),
                                "chat_name", ch.name, "image", ch.image, "image_thumb", ch.imageThumb,
                                "is_active", ch.active ? "1" : "0")));
                    }
                }
            }
        }
        return ok().put("page", 1).put("total_count", result.size()).put("search_result", result).map;
    }

    private static Map<String, Object> searchUsers(Call c) {
        c.me();
        int type = c.intParam("type", 1);
        List<ChatData.ChatUser> list = new ArrayList<ChatData.ChatUser>();
        if (type == 1) {
            ChatData.Room r = c.param("chat_id") == null || "0".equals(c.param("chat_id")) ? null : c.room("chat_id");
            String search = c.term("search");
            int only = c.intParam("user_id", -1);
            String department = c.param("departmentCode");
            for (ChatData.ChatUser u : c.data.users()) {
                if ((r == null || r.members.contains(u.id)) && (only < 0 || u.id == only)
                        && (department == null || department.equals(u.department))
                        && (search == null || contains(u.firstname + " " + u.lastname, search))) {
                    list.add(u);
                }
            }
        }
        List<Object> found = new ArrayList<Object>();
        for (ChatData.ChatUser u : list) {
            found.add(obj("type", 1, "user", user(u, c.data)));
        }
        if (type == 2) {
            String search = c.term("search");
            for (ChatData.Group g : c.data.groups()) {
                if (search == null || contains(g.name, search)) {
                    found.add(obj("type", 2, "group", obj("id", g.id, "groupname", g.name, "description", g.description,
                            "image", "", "image_thumb", "", "is_member", g.members.contains(c.me().id) ? 1 : 0)));
                }
            }
        }
        int page = Math.max(1, c.intParam("page", 1));
        List<Object> result = new ArrayList<Object>();
        for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
            result.add(found.get(i));
        }
        return ok().put("page", page).put("total_count", found.size()).put("search_result", result).map;
    }

    /** A user (user_id) and, with get_detail_values, the entries of the user's profile. */
    private static Map<String, Object> profile(Call c) {
        c.me();
        ChatData.ChatUser u = c.data.user(c.intParam("user_id", -1));
        if (u == null) {
            throw new ChatError(E_FAILED, "No such user.");
        }
        List<Object> details = new ArrayList<Object>();
        if ("1".equals(c.param("get_detail_values"))) {
            String[][] entries = {{"department", "Department", u.department}, {"job", "Job", u.job},
                {"email", "Email", u.email}, {"phone", "Phone", u.phone}};
            for (int i = 0; i < entries.length; i++) {
                details.add(obj("key", entries[i][0], "label", entries[i][1], "value", entries[i][2] == null ? "" : entries[i][2],
                        "position", i + 1, "public_value", true));
            }
        }
        return ok().put("user", user(u, c.data)).put("details", details).map;
    }

    /** One page of the members (users) of the chat_id room or of the group_id group whose name holds the search term. */
    private static Map<String, Object> members(Call c) {
        c.me();
        List<Integer> ids;
        if (c.param("group_id") != null) {
            ChatData.Group g = c.data.group(c.intParam("group_id", -1));
            if (g == null) {
                throw new ChatError(E_PAGE_NOT_FOUND, "No such group.");
            }
            ids = new ArrayList<Integer>(g.members);
        } else {
            ids = new ArrayList<Integer>(c.room("chat_id").members);
        }
        String search = c.term("search");
        List<ChatData.ChatUser> list = new ArrayList<ChatData.ChatUser>();
        for (int id : ids) {
            ChatData.ChatUser u = c.data.user(id);
            if (u != null && (search == null || contains(u.firstname + " " + u.lastname, search))) {
                list.add(u);
            }
        }
        int page = Math.max(1, c.intParam("page", 1));
        List<Object> result = new ArrayList<Object>();
        for (int i = (page - 1) * PAGE_SIZE; i < list.size() && i < page * PAGE_SIZE; i++) {
            result.add(obj("type", 1, "user", user(list.get(i), c.data)));
        }
        return ok().put("page", page).put("total_count", list.size()).put("members_result", result).map;
    }

    private static Map<String, Object> fileList(Call c) {
        ChatData.Room r = c.room("chat_id");
        ChatData.StoredFile folder = c.data.file(c.param("folder_id"));
        if (folder != null && (!folder.folder || folder.room != r)) {
            throw new ChatError(E_PAGE_NOT_FOUND, "No such folder.");
        }
        List<Object> files = new ArrayList<Object>();
        for (ChatData.StoredFile f : c.data.files(r, folder)) {
            String owner = f.owner == null ? "" : f.owner.firstname;
            String time = String.valueOf(f.created * 1000L);
            files.add(obj("file_id", f.id, "file_name", f.name, "file_type", f.folder ? "folder" : "file",
                    "mime_type", f.folder ? "" : f.mimeType, "size", f.data == null ? 0 : f.data.length,
                    "created_by", owner, "created_time", time, "modified_by", owner, "modified_time", time));
        }
        Map<String, Object> resultFolder = obj("folder_id", folder == null ? "" : folder.id,
                "parent_id", folder == null || folder.parent == null ? "" : folder.parent.id, "files", files);
        List<Object> result = new ArrayList<Object>();
        result.add(obj("type", "folder", "searchResultFolder", resultFolder));
        return ok().put("page", Math.max(1, c.intParam("page", 1))).put("total_count", files.size())
                .put("search_result", result).map;
    }

    private Reply download(Call c) {
        c.me();
        String id = c.param("file_id", "");
        byte[] bytes = null;
        String type = "application/octet-stream";
        if (id.startsWith("http")) {
            for (ChatData.Sticker s : c.data.stickers()) {
                if (stickerUrl(s).equals(id)) {
                    bytes = s.data;
                    type = "image/gif";
                }
            }
        } else {
            ChatData.StoredFile f = c.data.file(id);
            if (f != null && !f.folder) {
                bytes = f.data;
            }
        }
        return bytes == null ? plain(404, "Not found") : new Reply(200, type, bytes);
    }

    // ---- JSON models

    private static List<Object> organizations(ChatData data, ChatData.ChatUser u) {
        List<Object> list = new ArrayList<Object>();
        for (ChatData.Organization o : data.organizations(u)) {
            list.add(obj("id", o.id, "name", o.name));
        }
        return list;
    }

    /** A user as ActiveUser and the Teams-like MSTUser2 read it. */
    static Map<String, Object> user(ChatData.ChatUser u, ChatData data) {
        synchronized (data) {
            return obj("id", u.id, "user_id", u.id, "firstname", u.firstname, "lastname", u.lastname,
                    "image", u.image, "image_thumb", u.imageThumb, "department_name", u.department,
                    "job", u.job, "email", u.email, "phone", u.phone, "is_member", 1, "is_group", 0,
                    "organization", obj("id", data.organization().id, "name", data.organization().name));
        }
    }

    /** A room as the client's Chat reads it, seen by the given user. */
    static Map<String, Object> room(ChatData.Room r, ChatData.ChatUser me, ChatData data) {
        ChatData.Message last = data.lastMessage(r);
        ChatData.ChatUser partner = partner(r, me, data);
        synchronized (data) {
            Map<String, Object> m = obj("id", r.id, "chat_id", r.id, "name", displayName(r, me, data),
                    "chat_name", displayName(r, me, data), "type", r.type, "image", r.image, "image_thumb", r.imageThumb,
                    "admin_id", String.valueOf(r.adminId), "is_active", r.active ? 1 : 0, "is_private", r.isPrivate ? 1 : 0,
                    "password", r.password, "unread", String.valueOf(data.unread(r, me)),
                    "is_member", r.members.contains(me.id) ? 1 : 0, "modified", r.modified);
            if (r.category != null) {
                m.put("category", obj("id", r.category.id, "name", r.category.name));
            }
            if (partner != null) {
                m.put("user", user(partner, data));
            }
            if (last != null) {
                m.put("last_message", message(last, data));
            }
            return m;
        }
    }

    /**
     * A message as Message (classic chat) and ChatMessage (Teams-like chat) read it. Times are
     * Unix seconds, except in channels, whose reader takes milliseconds.
     */
    static Map<String, Object> message(ChatData.Message m, ChatData data) {
        List<ChatData.Message> children = m.rootId == 0 ? data.children(m) : Collections.<ChatData.Message>emptyList();
        synchronized (data) {
            long scale = m.room.isChannel() ? 1000L : 1L;
            StringBuilder childList = new StringBuilder();
            for (ChatData.Message child : children) {
                childList.append(childList.length() == 0 ? "" : ",").append(child.id);
            }
            Map<String, Object> o = obj("id", String.valueOf(m.id), "chat_id", String.valueOf(m.room.id),
                    "user_id", String.valueOf(m.user.id), "firstname", m.user.firstname, "lastname", m.user.lastname,
                    "image", m.user.image, "image_thumb", m.user.imageThumb, "user", user(m.user, data),
                    "text", m.text, "file_id", m.fileId, "thumb_id", m.thumbId, "longitude", m.longitude,
                    "latitude", m.latitude, "created", m.created * scale, "modified", m.modified * scale,
                    "type", m.type, "root_id", m.rootId, "parent_id", m.parentId, "attributes", m.attributes,
                    "read_count", Math.max(0, m.seenBy.size() - 1), "is_deleted", m.deleted ? 1 : 0,
                    "child_list", childList.toString());
            if (m.type == 10) {
                o.put("call_incomming_userid", m.callIncomingUserId);
                o.put("call_calling_userid", m.callCallingUserId);
                o.put("call_status", m.callStatus);
                o.put("call_time_text", m.callTimeText);
            }
            if (!children.isEmpty()) {
                ChatData.Message latest = children.get(children.size() - 1);
                o.put("child_latest", message(latest, data));
            }
            if (!m.mentions.isEmpty()) {
                List<Object> mentions = new ArrayList<Object>();
                for (String[] mention : m.mentions) {
                    mentions.add(obj("mentionId", mention[0], "mentionType", mention[1], "mentionDisplayName", mention[2]));
                }
                o.put("mention_res", mentions);
            }
            return o;
        }
    }

    private String stickerUrl(ChatData.Sticker s) {
        return baseUrl + "/" + STICKER_PATH + s.id + ".gif";
    }

    // ---- helpers

    private static ChatData.ChatUser partner(ChatData.Room r, ChatData.ChatUser me, ChatData data) {
        if (r.type != ChatData.TYPE_PRIVATE) {
            return null;
        }
        synchronized (data) {
            for (int id : r.members) {
                if (id != me.id) {
                    return data.user(id);
                }
            }
        }
        return me;
    }

    private static String displayName(ChatData.Room r, ChatData.ChatUser me, ChatData data) {
        ChatData.ChatUser partner = partner(r, me, data);
        if (partner != null) {
            return (partner.firstname + " " + partner.lastname).trim();
        }
        return r.name;
    }

    private static void requireAdmin(Call c, ChatData.Room r) {
        if (r.type != ChatData.TYPE_PRIVATE && r.adminId != c.me().id) {
            throw new ChatError(E_NOT_GROUP_ADMIN, "You are not the administrator of this chat.");
        }
    }

    private static List<Integer> ids(String csv) {
        List<Integer> list = new ArrayList<Integer>();
        for (String s : split(csv)) {
            int id = ServiceHandler.parseInt(s, -1);
            if (id >= 0) {
                list.add(id);
            }
        }
        return list;
    }

    private static List<String> split(String csv) {
        List<String> list = new ArrayList<String>();
        if (csv != null && !csv.isEmpty()) {
            for (String s : csv.split(",")) {
                list.add(s.trim());
            }
        }
        return list;
    }

    private static boolean contains(String text, String term) {
        return text.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static String mimeType(String ext) {
        switch (ext.toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "mp4":
                return "video/mp4";
            case "m4a":
            case "mp3":
                return "audio/" + ext.toLowerCase(Locale.ROOT);
            case "pdf":
                return "application/pdf";
            case "txt":
                return "text/plain";
            default:
                return "application/octet-stream";
        }
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring("charset=".length()).trim().replace("\"", ""));
                    } catch (RuntimeException e) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    /** A JSON object under construction. */
    private static final class Obj {
        final Map<String, Object> map = new LinkedHashMap<String, Object>();

        Obj put(String key, Object value) {
            map.put(key, value);
            return this;
        }
    }

    private static Obj ok() {
        return new Obj().put("code", OK);
    }

    private static Map<String, Object> error(int code, String message) {
        return obj("code", code, "message", message);
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Reply json(Map<String, Object> reply) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, reply);
        return new Reply(200, JSON_TYPE, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply plain(int status, String text) {
        return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void writeJson(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object o : (List<?>) value) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeJson(sb, o);
            }
            sb.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            String s = value.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                switch (ch) {
                    case '"':
                        sb.append("\\\"");
                        break;
                    case '\\':
                        sb.append("\\\\");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                    case '\t':
                        sb.append("\\t");
                        break;
                    default:
                        if (ch < 0x20) {
                            sb.append(String.format("\\u%04x", (int) ch));
                        } else {
                            sb.append(ch);
                        }
                }
            }
            sb.append('"');
        }
    }
}
