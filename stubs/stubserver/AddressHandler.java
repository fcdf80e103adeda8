package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in server: Address.do, as common.data.address.AddressClient calls it.
 * <ul>
 * <li>getMenuTree (providerNo, folderID = root or empty) — action (providerNo of the address book
 * service the tree belongs to), menus/folder (folderID, menuID, name, canNew, canEditGroup,
 * hasChild; nested folder = groups)</li>
 * <li>getAddressList (folderID, offset or nextPageToken; offset counts pages in the classic list,
 * uiAddressType 1, rows in the modern one) — addresses (over, readonly) / address
 * (id, canDelete, readonly, format, kana) / item (id, type TEXT|SELECT|IMG, value, dispNo,
 * dispName, editable, mean, action, add* flags; SELECT with select/option)</li>
 * <li>searchAddress (folderID, target, keyword, offset), searchFieldAddress (field, keyword)</li>
 * <li>getAddress (addressID, folderID; no addressID = a blank entry to fill in), getImage (raw
 * bytes), uploadImage (multipart imageData), saveAddress (addressID empty = new; one field per
 * item id, group repeated), deleteAddress, saveGroup (folderID renamed to groupName)</li>
 * </ul>
 * Replies of address actions always hold an addresses element (the client reads it on code 200).
 */
public class AddressHandler implements ActionHandler {

    public static final String ACTION_FILE = "Address.do";
    static final int PAGE_SIZE = 50;
    static final int NOT_FOUND = 404;

    /** The items of every entry: id, label, type, mean (device contact key), action. */
    static final String[][] ITEMS = {
        {"imageId", "Photo", "IMG", null, null},
        {"lastname", "Last name", "TEXT", "lastname", null},
        {"firstname", "First name", "TEXT", "firstname", null},
        {"lastnameKana", "Last name (reading)", "TEXT", "lastnameKana", null},
        {"firstnameKana", "First name (reading)", "TEXT", "firstnameKana", null},
        {"group", "Group", "SELECT", null, null},
        {"phone1", "Work phone", "TEXT", "phone.2", "phone"},
        {"phone2", "Mobile phone", "TEXT", "phone.3", "phone"},
        {"phone3", "Home phone", "TEXT", "phone.1", "phone"},
        {"email1", "Work mail", "TEXT", "email.2", "email"},
        {"email2", "Mobile mail", "TEXT", "email.3", "email"},
        {"email3", "Home mail", "TEXT", "email.1", "email"},
        {"company", "Company", "TEXT", "company", null},
        {"companyKana", "Company (reading)", "TEXT", "companyKana", null},
        {"department", "Department", "TEXT", "department", null},
        {"position", "Position", "TEXT", "position", null},
        {"postalcode", "Postal code", "TEXT", "postalcode", null},
        {"state", "State", "TEXT", "state", null},
        {"city", "City", "TEXT", "city", null},
        {"street", "Street", "TEXT", "street", null},
        {"fax", "Fax", "TEXT", "fax", null},
        {"url", "URL", "TEXT", "url", "url"},
        {"about", "Note", "TEXT", "note", null},
    };

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        OfficeData data = req.store().office;
        if ("getMenuTree".equals(action)) {
            Session session = req.session();
            ActionReply reply = req.successFor(session);
            // the service of the tree: the asked one when it is an address book, else the first address book
            int providerNo = ServiceHandler.parseInt(req.param("providerNo"), 0);
            Service asked = req.store().service(providerNo);
            for (Service s : req.store().services()) {
                if ((asked == null || !ACTION_FILE.equals(asked.uri)) && ACTION_FILE.equals(s.uri)) {
                    providerNo = s.providerNo;
                    break;
                }
            }
            reply.add("action").attr("providerNo", providerNo).attr("url", ACTION_FILE);
            XmlNode menus = reply.add("menus");
            synchronized (data) {
                String root = req.param("folderID", null);
                OfficeData.addTree(menus, data.addressFolders, root);
            }
            return reply;
        } else if ("getAddressList".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                String folderId = req.param("folderID", null);
                List<OfficeData.Row> rows = rowsOf(data, folderId);
                return page(req.successFor(session), req.store(), rows, offset(req));
            }
        } else if ("searchAddress".equals(action) || "searchFieldAddress".equals(action)) {
            Session session = req.session();
            boolean byField = "searchFieldAddress".equals(action);
            String target = byField ? req.param("field", "any") : req.param("target", "any");
            String keyword = req.param("keyword", "");
            synchronized (data) {
                String folderId = byField ? null : req.param("folderID", null);
                List<OfficeData.Row> rows = byField || folderId == null ? new ArrayList<OfficeData.Row>(data.addresses)
                        : rowsOf(data, folderId);
                List<OfficeData.Row> hits = new ArrayList<OfficeData.Row>();
                for (OfficeData.Row r : rows) {
                    if (matches(r, target, keyword)) {
                        hits.add(r);
                    }
                }
                return page(req.successFor(session), req.store(), hits, byField ? 0 : offset(req));
            }
        } else if ("getAddress".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                String id = req.param("addressID", null);
                OfficeData.Row row;
                if (id == null) {
                    // a blank entry: the fields the edit screen fills in for a new address
                    String folderId = req.param("folderID", null);
                    OfficeData.Folder book = bookOf(data, folderId);
                    row = new OfficeData.Row("", book == null ? null : book.id);
                    if (book != null && !book.id.equals(folderId) && folderId != null) {
                        row.groups.add(folderId);
                    }
                } else {
                    row = OfficeData.row(data.addresses, id);
                    if (row == null) {
                        throw new ActionFailure(NOT_FOUND, "The address does not exist.");
                    }
                }
                ActionReply reply = req.successFor(session);
                XmlNode addresses = addressesElement(reply);
                addresses.add(addressElement(req.store(), row));
                return reply;
            }
        } else if ("getImage".equals(action)) {
            req.session();
            synchronized (data) {
                OfficeData.Row row = OfficeData.row(data.addresses, req.param("addressID"));
                if (row == null || row.image == null) {
                    throw new ActionFailure(NOT_FOUND, "The image does not exist.");
                }
                return ActionReply.raw(row.image, imageType(row.image));
            }
        } else if ("uploadImage".equals(action)) {
            Session session = req.session();
            byte[] image = MultipartForm.bytes(req.param("imageData"));
            synchronized (data) {
                OfficeData.Row row = OfficeData.row(data.addresses, req.param("addressID"));
                if (row == null) {
                    throw new ActionFailure(NOT_FOUND, "The address does not exist.");
                }
                row.image = image == null || image.length == 0 ? null : image;
                ActionReply reply = req.successFor(session);
                addressesElement(reply).add(addressElement(req.store(), row));
                return reply;
            }
        } else if ("saveAddress".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                String id = req.param("addressID", null);
                String folderId = req.param("folderID", null);
                OfficeData.Row row;
                if (id == null) {
                    OfficeData.Folder book = bookOf(data, folderId);
                    if (book == null) {
                        throw new ActionFailure(NOT_FOUND, "The folder does not exist.");
                    }
                    row = new OfficeData.Row(data.newId("adr"), book.id);
                    data.addresses.add(row);
                } else {
                    row = OfficeData.row(data.addresses, id);
                    if (row == null) {
                        throw new ActionFailure(NOT_FOUND, "The address does not exist.");
                    }
                }
                for (String[] item : ITEMS) {
                    if ("IMG".equals(item[2])) {
                        continue;
                    }
                    if ("SELECT".equals(item[2])) {
                        if (req.allParams().containsKey(item[0])) {
                            row.groups.clear();
                            for (String g : req.params(item[0])) {
                                OfficeData.Folder f = OfficeData.folder(data.addressFolders, g);
                                if (f != null && f.parentId != null && !row.groups.contains(g)) {
                                    row.groups.add(g);
                                }
                            }
                        }
                    } else if (req.param(item[0]) != null) {
                        row.put(item[0], req.param(item[0]));
                    }
                }
                ActionReply reply = req.successFor(session);
                addressesElement(reply).add(addressElement(req.store(), row));
                return reply;
            }
        } else if ("deleteAddress".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                OfficeData.Row row = OfficeData.row(data.addresses, req.param("addressID"));
                if (row == null) {
                    throw new ActionFailure(NOT_FOUND, "The address does not exist.");
                }
                data.addresses.remove(row);
                ActionReply reply = req.successFor(session);
                addressesElement(reply);
                return reply;
            }
        } else if ("saveGroup".equals(action)) {
            Session session = req.session();
            String name = req.param("groupName", "");
            if (name.trim().isEmpty()) {
                throw new ActionFailure(NOT_FOUND, "The group name is empty.");
            }
            synchronized (data) {
                OfficeData.Folder folder = OfficeData.folder(data.addressFolders, req.param("folderID"));
                if (folder == null) {
                    throw new ActionFailure(NOT_FOUND, "The folder does not exist.");
                }
                folder.name = name;
                ActionReply reply = req.successFor(session);
                addressesElement(reply);
                return reply;
            }
        }
        return null;
    }

    // ---- folders

    /** The top-level book of a folder (the first book for an unknown or empty id). */
    private static OfficeData.Folder bookOf(OfficeData data, String folderId) {
        OfficeData.Folder f = OfficeData.folder(data.addressFolders, folderId);
        while (f != null && f.parentId != null) {
            f = OfficeData.folder(data.addressFolders, f.parentId);
        }
        if (f == null) {
            for (OfficeData.Folder top : data.addressFolders) {
                if (top.parentId == null) {
                    return top;
                }
            }
        }
        return f;
    }

    /** The entries of a book, or of a group; sorted by reading, then name. */
    private static List<OfficeData.Row> rowsOf(OfficeData data, String folderId) {
        OfficeData.Folder folder = OfficeData.folder(data.addressFolders, folderId);
        if (folder == null) {
            folder = bookOf(data, null);
        }
        List<OfficeData.Row> rows = new ArrayList<OfficeData.Row>();
        for (OfficeData.Row r : data.addresses) {
            if (folder == null || (folder.parentId == null ? folder.id.equals(r.folderId) : r.groups.contains(folder.id))) {
                rows.add(r);
            }
        }
        Collections.sort(rows, new Comparator<OfficeData.Row>() {
            @Override
            public int compare(OfficeData.Row a, OfficeData.Row b) {
                return sortKey(a).compareTo(sortKey(b));
            }
        });
        return rows;
    }

    private static String sortKey(OfficeData.Row r) {
        return (r.get("lastnameKana") + " " + r.get("firstnameKana") + " " + r.get("lastname") + " "
                + r.get("firstname")).toLowerCase(Locale.ROOT);
    }

    private static boolean matches(OfficeData.Row r, String target, String keyword) {
        String key = keyword.toLowerCase(Locale.ROOT);
        for (String[] item : ITEMS) {
            if ("IMG".equals(item[2]) || "SELECT".equals(item[2])) {
                continue;
            }
            boolean wanted = "any".equalsIgnoreCase(target) || target.equals(item[0]) || target.equals(item[4])
                    || target.equals(item[3]);
            if (wanted && r.get(item[0]).toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static int offset(ActionRequest req) {
        String token = req.param("nextPageToken", null);
        int offset = Math.max(0, ServiceHandler.parseInt(token != null ? token : req.param("offset"), 0));
        // the classic list (uiAddressType 1) counts its "more" requests (1, 2, ...); the modern list sends the next row
        return token == null && "1".equals(req.param("uiAddressType", "1")) ? offset * PAGE_SIZE : offset;
    }

    // ---- replies

    private static ActionReply page(ActionReply reply, Store store, List<OfficeData.Row> rows, int offset) {
        XmlNode addresses = addressesElement(reply);
        int end = Math.min(rows.size(), offset + PAGE_SIZE);
        for (int i = offset; i < end; i++) {
            addresses.add(addressElement(store, rows.get(i)));
        }
        addresses.attr("over", end < rows.size());
        return reply;
    }

    static XmlNode addressesElement(ActionReply reply) {
        return reply.add("addresses").attr("over", false).attr("readonly", false);
    }

    /** An entry; one whose work mail is a groupware user's names that user's schedule (scheduleFederationId). */
    static XmlNode addressElement(Store store, OfficeData.Row r) {
        OfficeData data = store.office;
        XmlNode e = new XmlNode("address")
                .attr("id", r.id)
                .attr("canDelete", true)
                .attr("readonly", false)
                .attr("format", "${lastname} ${firstname}")
                .attr("kana", "lastnameKana");
        for (User u : store.users()) {
            if (u.mailAddress != null && u.mailAddress.equalsIgnoreCase(r.get("email1"))) {
                e.attr("scheduleFederationId", u.userId);
            }
        }
        int dispNo = 1;
        for (String[] item : ITEMS) {
            XmlNode i = e.add("item")
                    .attr("id", item[0])
                    .attr("type", item[2])
                    .attr("dispNo", dispNo++)
                    .attr("dispName", item[1])
                    .attr("editable", !"IMG".equals(item[2]))
                    .attr("mean", item[3])
                    .attr("action", item[4]);
            if ("IMG".equals(item[2])) {
                i.attr("value", r.image != null ? r.id : "");
            } else if ("SELECT".equals(item[2])) {
                OfficeData.Folder book = bookOf(data, r.folderId);
                StringBuilder names = new StringBuilder();
                XmlNode select = i.add("select");
                for (OfficeData.Folder g : data.addressFolders) {
                    if (g.parentId == null || book == null || !book.id.equals(g.parentId)) {
                        continue;
                    }
                    boolean selected = r.groups.contains(g.id);
                    XmlNode option = select.add("option").attr("id", g.id).attr("dispName", g.name);
                    if (selected) {
                        // the client takes any non-empty selected attribute as selected
                        option.attr("selected", "true");
                        names.append(names.length() == 0 ? "" : ",").append(g.name);
                    }
                }
                i.attr("value", names.toString());
            } else {
                i.attr("value", r.get(item[0]));
                i.attr("addLastName", "lastname".equals(item[0]) ? true : null);
                i.attr("addFirstName", "firstname".equals(item[0]) ? true : null);
                i.attr("addEmailAddress", "email1".equals(item[0]) ? true : null);
                i.attr("addPhoneNumber", "phone1".equals(item[0]) ? true : null);
            }
        }
        return e;
    }

    /** PNG, JPEG or GIF by the first bytes. */
    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        return "image/png";
    }
}
