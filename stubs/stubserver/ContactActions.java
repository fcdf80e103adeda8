/*
 * Answers the contact and global-address actions from the shared office data, holding a lock on
 * that data while rows are read, and returns null for an unknown action. The contact list, lookup
 * and search branches collect the matching rows and pass them to page. Page writes the action
 * element and a contacts element holding one 100-row slice, and treats a page number below 1 as 1.
 * Keyword searches compare lower-cased substrings. A directory contact search turns each matching
 * address into a contact row. Address searches need every given key to appear in some allowed
 * field, write their hits directly and always set over to false.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in server: the contact and global-address actions of the mail service's
 * action file ({Exchange,Notes}.do), as common.data.mail.ContactClient calls them. The mail
 * handler of that file hands these actions here: {@code handle} answers null for any other
 * action.
 * <ul>
 * <li>getContactMenu (providerNo, searchRoot) — menus/folder tree of the contact folders</li>
 * <li>getContactList (folderID, menuID, pageNo from 1), getContact (contactID), searchContact
 * (folderID, keyword, target), searchFieldContact (field, keyword), searchGALContact
 * (displayNameKey, departmentKey) — action (providerNo, url, folderID and menuID as asked) and contacts (next = following page or 0, prev, paging, total, count and over of the page) /
 * contact (contactID, kana; card field elements)</li>
 * <li>searchGlobalAddress (keyword), searchFieldGlobalAddress (field, key1..key3) — addresses
 * (count, over) / address (name, mail, department)</li>
 * </ul>
 */
public final class ContactActions {

    static final int PAGE_SIZE = 100;

    private ContactActions() {
    }

    public static ActionReply handle(String action, ActionRequest req) {
        OfficeData data = req.store().office;
        if ("getContactMenu".equals(action)) {
            Session session = req.session();
            ActionReply reply = req.successFor(session);
            synchronized (data) {
                OfficeData.addTree(reply.add("menus"), data.contactFolders, req.param("searchRoot", null));
            }
            return reply;
        } else if ("getContactList".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                List<OfficeData.Row> rows = MemoHandler.rowsIn(data.contacts, req.param("folderID", null));
                return page(req, req.successFor(session), rows, ServiceHandler.parseInt(req.param("pageNo"), 1));
            }
        } else if ("getContact".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                OfficeData.Row row = OfficeData.row(data.contacts, req.param("contactID"));
                if (row == null) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "The contact does not exist.");
                }
                List<OfficeData.Row> rows = new ArrayList<OfficeData.Row>();
                rows.add(row);
                return page(req, req.successFor(session), rows, 1);
            }
        } else if ("searchContact".equals(action) || "searchFieldContact".equals(action)) {
            Session session = req.session();
            boolean byField = "searchFieldContact".equals(action);
            String target = req.param(byField ? "field" : "target", "any");
            String keyword = req.param("keyword", "").toLowerCase(Locale.ROOT);
            synchronized (data) {
                List<OfficeData.Row> hits = new ArrayList<OfficeData.Row>();
                for (OfficeData.Row r : MemoHandler.rowsIn(data.contacts, byField ? null : req.param("folderID", null))) {
                    if (CardHandler.matches(r, target, keyword)) {
                        hits.add(r);
                    }
                }
                return page(req, req.successFor(session), hits, 1);
            }
        } else if ("searchGALContact".equals(action)) {
            Session session = req.session();
            String name = req.param("displayNameKey", "").toLowerCase(Locale.ROOT);
            String department = req.param("departmentKey", "").toLowerCase(Locale.ROOT);
            synchronized (data) {
                List<OfficeData.Row> hits = new ArrayList<OfficeData.Row>();
                for (OfficeData.Row g : data.globalAddresses) {
                    if (g.get("name").toLowerCase(Locale.ROOT).contains(name)
                            && g.get("department").toLowerCase(Locale.ROOT).contains(department)) {
                        OfficeData.Row c = new OfficeData.Row(g.id, null);
                        c.put("displayName", g.get("name")).put("email1", g.get("mail"))
                                .put("department", g.get("department"));
                        hits.add(c);
                    }
                }
                return page(req, req.successFor(session), hits, 1);
            }
        } else if ("searchGlobalAddress".equals(action) || "searchFieldGlobalAddress".equals(action)) {
            Session session = req.session();
            List<String> keys = new ArrayList<String>();
            String field = "any";
            if ("searchGlobalAddress".equals(action)) {
                keys.add(req.param("keyword", ""));
            } else {
                field = req.param("field", "any");
                for (String k : new String[] {"key1", "key2", "key3"}) {
                    if (req.param(k, null) != null) {
                        keys.add(req.param(k));
                    }
                }
            }
            ActionReply reply = req.successFor(session);
            XmlNode addresses = reply.add("addresses");
            int count = 0;
            synchronized (data) {
                for (OfficeData.Row g : data.globalAddresses) {
                    if (galMatches(g, field, keys)) {
                        addresses.add("address").attr("name", g.get("name")).attr("mail", g.get("mail"))
                                .attr("department", g.get("department"));
                        count++;
                    }
                }
            }
            addresses.attr("count", count).attr("over", false);
            return reply;
        }
        return null;
    }

    private static boolean galMatches(OfficeData.Row g, String field, List<String> keys) {
        for (String key : keys) {
            String k = key.toLowerCase(Locale.ROOT);
            boolean hit = false;
            for (String f : new String[] {"name", "mail", "department"}) {
                if (("any".equalsIgnoreCase(field) || f.equalsIgnoreCase(field))
                        && g.get(f).toLowerCase(Locale.ROOT).contains(k)) {
                    hit = true;
                }
            }
            if (!hit) {
                return false;
            }
        }
        return true;
    }

    private static ActionReply page(ActionRequest req, ActionReply reply, List<OfficeData.Row> all, int pageNo) {
        int page = Math.max(1, pageNo);
        reply.add("action").attr("providerNo", req.param("providerNo")).attr("url", req.getActionFile())
                .attr("folderID", req.param("folderID", null)).attr("menuID", req.param("menuID", null));
        int start = (page - 1) * PAGE_SIZE;
        int end = Math.min(all.size(), start + PAGE_SIZE);
        XmlNode contacts = reply.add("contacts")
                .attr("next", end < all.size() ? page + 1 : 0)
                .attr("prev", page - 1)
                .attr("paging", PAGE_SIZE)
                .attr("total", all.size())
                .attr("count", end - start)
                .attr("over", end < all.size());
        for (int i = start; i < end; i++) {
            contacts.add(CardHandler.cardElement(all.get(i), "contact", false));
        }
        return reply;
    }
}
