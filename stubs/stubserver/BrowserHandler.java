package stubserver;

import java.util.List;

/**
 * Part of the stand-in server: WebBrowser.do, as common.data.bookmark.BookmarkClient calls it.
 * <ul>
 * <li>getBookmarkList (sessionID, providerNo) — browserbookmarklist (group shared / personal;
 * text = the tree's name) holding browserbookmarkfolder (id, parentId, displayNo; name; nested
 * items) and browserbookmark (id, parentId, displayNo; title, url)</li>
 * <li>addBookmark (title, url, parentId), addBookmarkFolder (name, parentId), updateBookmark (id,
 * title, url, parentId), updateBookmarkFolder (id, name, parentId), deleteBookMark (id),
 * deleteBookMarkFolder (id; with its contents), updateBookmarkOrder (targetId, positionType
 * first / after, positionId) — change the user's personal tree (the shared one is read only) and
 * answer the lists as getBookmarkList</li>
 * <li>queryWebLinkAction (sessionID, homeUrl) — webLinkActionInfo (webLinkAction, providerNo):
 * how the client opens the link ({@link BrowserData#linkRules})</li>
 * </ul>
 */
public class BrowserHandler implements ActionHandler {

    public static final String ACTION_FILE = "WebBrowser.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("queryWebLinkAction".equals(action)) {
            return queryWebLinkAction(req);
        }
        if (!"getBookmarkList".equals(action) && !"addBookmark".equals(action)
                && !"addBookmarkFolder".equals(action) && !"updateBookmark".equals(action)
                && !"updateBookmarkFolder".equals(action) && !"deleteBookMark".equals(action)
                && !"deleteBookMarkFolder".equals(action) && !"updateBookmarkOrder".equals(action)) {
            return null;
        }
        Session session = req.session();
        BrowserData data = req.store().browser;
        synchronized (data) {
            List<BrowserData.Bookmark> tree = data.personal(session.getUser());
            if ("addBookmark".equals(action)) {
                data.add(tree, parent(tree, req), req.param("title", ""), req.param("url", ""));
            } else if ("addBookmarkFolder".equals(action)) {
                data.add(tree, parent(tree, req), req.param("name", ""), null);
            } else if ("updateBookmark".equals(action) || "updateBookmarkFolder".equals(action)) {
                boolean folder = "updateBookmarkFolder".equals(action);
                BrowserData.Bookmark b = item(tree, req.param("id"), folder);
                int parentId = parent(tree, req);
                if (BrowserData.isWithin(tree, parentId, b)) {
                    throw new ActionFailure(400, "A folder cannot be moved into itself.");
                }
                if (parentId != b.parentId) {
                    // a move into another folder puts the item last there
                    tree.remove(b);
                    tree.add(b);
                    b.parentId = parentId;
                }
                if (folder) {
                    b.title = req.param("name", b.title);
                } else {
                    b.title = req.param("title", b.title);
                    b.url = req.param("url", b.url);
                }
            } else if ("deleteBookMark".equals(action) || "deleteBookMarkFolder".equals(action)) {
                BrowserData.remove(tree, item(tree, req.param("id"), "deleteBookMarkFolder".equals(action)));
            } else if ("updateBookmarkOrder".equals(action)) {
                move(tree, req);
            }
            ActionReply reply = req.successFor(session);
            for (XmlNode list : lists(data, tree)) {
                reply.add(list);
            }
            return reply;
        }
    }

    private static ActionReply queryWebLinkAction(ActionRequest req) {
        Session session = req.session();
        BrowserData data = req.store().browser;
        String url = req.param("homeUrl", "");
        BrowserData.LinkRule rule = data.linkRule(url);
        ActionReply reply = req.successFor(session);
        XmlNode info = reply.add("webLinkActionInfo");
        synchronized (data) {
            info.addText("webLinkAction", rule != null ? rule.action : data.defaultLinkAction);
        }
        if (rule != null && rule.providerNo >= 0) {
            info.addText("providerNo", String.valueOf(rule.providerNo));
        }
        return reply;
    }

    /** updateBookmarkOrder: first in its folder, or after the item positionId (in that item's folder). */
    private static void move(List<BrowserData.Bookmark> tree, ActionRequest req) {
        BrowserData.Bookmark target = item(tree, req.param("targetId"), null);
        if ("first".equals(req.param("positionType"))) {
            tree.remove(target);
            tree.add(0, target);
            return;
        }
        BrowserData.Bookmark position = item(tree, req.param("positionId"), null);
        if (position == target) {
            return;
        }
        if (BrowserData.isWithin(tree, position.parentId, target)) {
            throw new ActionFailure(400, "A folder cannot be moved into itself.");
        }
        tree.remove(target);
        target.parentId = position.parentId;
        tree.add(tree.indexOf(position) + 1, target);
    }

    /** The parentId field: the root (0) or a folder of the personal tree. */
    private static int parent(List<BrowserData.Bookmark> tree, ActionRequest req) {
        int parentId = ServiceHandler.parseInt(req.param("parentId"), BrowserData.ROOT);
        if (parentId <= BrowserData.ROOT) {
            return BrowserData.ROOT;
        }
        item(tree, String.valueOf(parentId), true);
        return parentId;
    }

    /** The personal item of that id (a folder, a bookmark, or either for null); else 404. */
    private static BrowserData.Bookmark item(List<BrowserData.Bookmark> tree, String id, Boolean folder) {
        BrowserData.Bookmark b = BrowserData.find(tree, ServiceHandler.parseInt(id, -1));
        if (b == null || (folder != null && b.isFolder() != folder)) {
            throw new ActionFailure(404, "The bookmark was not found.");
        }
        return b;
    }

    /** Both browserbookmarklist elements (shared first). Call with the data locked. */
    private static XmlNode[] lists(BrowserData data, List<BrowserData.Bookmark> personal) {
        XmlNode shared = new XmlNode("browserbookmarklist").attr("group", "shared").text(data.sharedName);
        addItems(shared, data.shared, BrowserData.ROOT);
        XmlNode own = new XmlNode("browserbookmarklist").attr("group", "personal").text(data.personalName);
        addItems(own, personal, BrowserData.ROOT);
        return new XmlNode[] {shared, own};
    }

    private static void addItems(XmlNode parent, List<BrowserData.Bookmark> tree, int parentId) {
        int displayNo = 1;
        for (BrowserData.Bookmark b : BrowserData.children(tree, parentId)) {
            XmlNode e = parent.add(b.isFolder() ? "browserbookmarkfolder" : "browserbookmark")
                    .attr("id", b.id)
                    .attr("parentId", b.parentId)
                    .attr("displayNo", displayNo++);
            if (b.isFolder()) {
                e.addText("name", b.title);
                addItems(e, tree, b.id);
            } else {
                e.addText("title", b.title).addText("url", b.url);
            }
        }
    }
}
