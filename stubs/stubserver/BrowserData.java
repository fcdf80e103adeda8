package stubserver;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: the data of the secure browser — bookmarks (the shared tree, read
 * only, and each user's personal tree), the URL access control rules of UrlAccessControl.do and
 * the link rules of WebBrowser.do queryWebLinkAction. Guard every access with synchronized (this).
 */
public final class BrowserData {

    /** Id of the root of both bookmark trees (the client's root items have id 0). */
    public static final int ROOT = 0;

    /** A bookmark or a bookmark folder (url null). */
    public static final class Bookmark {
        public final int id;
        public int parentId;
        public String title;
        public String url;

        Bookmark(int id, int parentId, String title, String url) {
            this.id = id;
            this.parentId = parentId;
            this.title = title;
            this.url = url;
        }

        public boolean isFolder() {
            return url == null;
        }
    }

    /** One URL access control rule (matchingType ExactMatch, ForwardMatch, BackwardMatch, IntermediateMatch, RegexMatch). */
    public static final class UrlRule {
        public final int priority;
        public final String matchingType;
        public final boolean ignoreCase;
        public final String urlPattern;

        public UrlRule(int priority, String matchingType, boolean ignoreCase, String urlPattern) {
            this.priority = priority;
            this.matchingType = matchingType;
            this.ignoreCase = ignoreCase;
            this.urlPattern = urlPattern;
        }
    }

    /** How links starting with a prefix open: inAppBrowserViaService (with providerNo), inAppBrowserDirect, standardBrowser. */
    public static final class LinkRule {
        public final String urlPrefix;
        public final String action;
        public final int providerNo;

        public LinkRule(String urlPrefix, String action, int providerNo) {
            this.urlPrefix = urlPrefix;
            this.action = action;
            this.providerNo = providerNo;
        }
    }

    /** Display names of the two trees. */
    public String sharedName = "Shared";
    public String personalName = "Personal";
    /** Control type of the rules: 0 deny the listed URLs, 1 allow only them. */
    public int urlControlType = 0;
    public final List<UrlRule> urlRules = new ArrayList<UrlRule>();
    public final List<LinkRule> linkRules = new ArrayList<LinkRule>();
    /** Action for a link no rule matches. */
    public String defaultLinkAction = "inAppBrowserDirect";

    /** Shared bookmarks, in display order. */
    public final List<Bookmark> shared = new ArrayList<Bookmark>();
    private final Map<User, List<Bookmark>> personal = new IdentityHashMap<User, List<Bookmark>>();
    private int nextId = 1;

    /** The user's personal bookmarks in display order (made empty on first use). */
    public synchronized List<Bookmark> personal(User user) {
        List<Bookmark> list = personal.get(user);
        if (list == null) {
            list = new ArrayList<Bookmark>();
            personal.put(user, list);
        }
        return list;
    }

    public synchronized Bookmark add(List<Bookmark> tree, int parentId, String title, String url) {
        Bookmark b = new Bookmark(nextId++, parentId, title, url);
        tree.add(b);
        return b;
    }

    public static Bookmark find(List<Bookmark> tree, int id) {
        for (Bookmark b : tree) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    /** The children of a folder, in display order. */
    public static List<Bookmark> children(List<Bookmark> tree, int parentId) {
        List<Bookmark> list = new ArrayList<Bookmark>();
        for (Bookmark b : tree) {
            if (b.parentId == parentId) {
                list.add(b);
            }
        }
        return list;
    }

    /** Removes an item and, for a folder, everything below it. */
    public static void remove(List<Bookmark> tree, Bookmark item) {
        for (Bookmark child : children(tree, item.id)) {
            remove(tree, child);
        }
        tree.remove(item);
    }

    /** True when the folder is the item itself or lies below it. */
    public static boolean isWithin(List<Bookmark> tree, int folderId, Bookmark item) {
        for (Bookmark f = find(tree, folderId); f != null; f = find(tree, f.parentId)) {
            if (f == item) {
                return true;
            }
        }
        return false;
    }

    /** The rule of the first link rule whose prefix starts the URL, or null. */
    public synchronized LinkRule linkRule(String url) {
        for (LinkRule r : linkRules) {
            if (url != null && url.startsWith(r.urlPrefix)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Seeds shared bookmarks (a folder with two links and one link), two personal bookmarks of
     * user1, a deny rule for http://blocked.example/ and a link rule opening
     * https://intranet.example/ through the web browser service (provider 7).
     */
    public synchronized void seed(Store store) {
        Bookmark folder = add(shared, ROOT, "Company", null);
        add(shared, folder.id, "Portal", "https://intranet.example/portal");
        add(shared, folder.id, "Handbook", "https://intranet.example/handbook");
        add(shared, ROOT, "Groupware help", "https://groupware.example/help");
        User user1 = store.findUser("company", "user1");
        if (user1 != null) {
            List<Bookmark> own = personal(user1);
            Bookmark news = add(own, ROOT, "News", null);
            add(own, news.id, "Example news", "https://news.example/");
            add(own, ROOT, "Search", "https://search.example/");
        }
        urlRules.add(new UrlRule(1, "ForwardMatch", true, "http://blocked.example/"));
        linkRules.add(new LinkRule("https://intranet.example/", "inAppBrowserViaService", 7));
    }
}
