package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in server: Mss.do (MSS directory), as common.data.mss.MssDataAccessImpl calls
 * it.
 * <ul>
 * <li>getMenuTree — menus/menu (menuID ORGANIZATION|SHARED|PERSONAL|GROUPHOLDER, folderID, name,
 * canNew, canSearch, canEditGroup, visible, hasChild; groups as nested folder); saveGroup (folderID
 * of a group = rename, none = new group; name) — the groups as menus/menu</li>
 * <li>getMssList (folderID, offset, count) — mssList (nextOffset, asyncSupport, overOffset) / mss
 * (contactID, readOnly, canDelete, kana = index row; field elements; groups/group); saveMss (folderID, contactID
 * empty = new, fields, repeated group) and deleteMss (contactID) answer with the folder's list</li>
 * <li>getMss (contactID) — mss; makePhoneCall (contactID, phone) — message</li>
 * </ul>
 */
public class MssHandler implements ActionHandler {

    public static final String ACTION_FILE = "Mss.do";
    static final int PAGE_SIZE = 50;

    static final String[] FIELDS = {"lastName", "firstName", "lastNameKana", "firstNameKana", "displayName",
        "companyName", "companyNameKana", "department", "position", "phone1", "phone2", "phone3", "fax", "email1",
        "email2", "email3", "postalCode", "state", "city", "street", "url", "about"};

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        OfficeData data = req.store().office;
        if ("getMenuTree".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                return menus(req.successFor(session), data);
            }
        } else if ("saveGroup".equals(action)) {
            Session session = req.session();
            String name = req.param("name", "");
            if (name.trim().isEmpty()) {
                throw new ActionFailure(AddressHandler.NOT_FOUND, "The group name is empty.");
            }
            synchronized (data) {
                OfficeData.Folder group = OfficeData.folder(data.mssFolders, req.param("folderID", null));
                if (group != null && group.parentId != null) {
                    group.name = name;
                } else {
                    OfficeData.Folder holder = holder(data);
                    OfficeData.Folder added = new OfficeData.Folder(data.newId("mssgrp"), name, null, holder.id);
                    added.canEditGroup = true;
                    data.mssFolders.add(added);
                }
                return groups(req.successFor(session), data);
            }
        } else if ("getMssList".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                int count = ServiceHandler.parseInt(req.param("count"), PAGE_SIZE);
                return list(req.successFor(session), data, req.param("folderID", null),
                        Math.max(0, ServiceHandler.parseInt(req.param("offset"), 0)), count > 0 ? count : PAGE_SIZE);
            }
        } else if ("getMss".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                return req.successFor(session).add(mssElement(find(data, req.param("contactID"))));
            }
        } else if ("saveMss".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                String folderId = req.param("folderID", null);
                String id = req.param("contactID", null);
                OfficeData.Row row;
                if (id == null) {
                    OfficeData.Folder folder = OfficeData.folder(data.mssFolders, folderId);
                    if (folder == null || !folder.canNew) {
                        throw new ActionFailure(AddressHandler.NOT_FOUND, "The folder does not take new entries.");
                    }
                    row = new OfficeData.Row(data.newId("mss"), folder.parentId == null ? folder.id : "mss-personal");
                    data.mss.add(row);
                } else {
                    row = find(data, id);
                }
                for (String f : FIELDS) {
                    if (req.param(f) != null) {
                        row.put(f, req.param(f));
                    }
                }
                row.groups.clear();
                row.groups.addAll(req.params("group"));
                return list(req.successFor(session), data, folderId, 0, PAGE_SIZE);
            }
        } else if ("deleteMss".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                data.mss.remove(find(data, req.param("contactID")));
                return list(req.successFor(session), data, req.param("folderID", null), 0, PAGE_SIZE);
            }
        } else if ("makePhoneCall".equals(action)) {
            Session session = req.session();
            String phone = req.param("phone", "");
            synchronized (data) {
                find(data, req.param("contactID"));
            }
            ActionReply reply = req.successFor(session);
            reply.add("message").text("Calling " + phone + ".");
            return reply;
        }
        return null;
    }

    private static OfficeData.Row find(OfficeData data, String id) {
        OfficeData.Row row = OfficeData.row(data.mss, id);
        if (row == null) {
            throw new ActionFailure(AddressHandler.NOT_FOUND, "The entry does not exist.");
        }
        return row;
    }

    private static OfficeData.Folder holder(OfficeData data) {
        for (OfficeData.Folder f : data.mssFolders) {
            if ("GROUPHOLDER".equals(f.menuId)) {
                return f;
            }
        }
        return data.mssFolders.get(0);
    }

    static ActionReply menus(ActionReply reply, OfficeData data) {
        XmlNode menus = reply.add("menus");
        for (OfficeData.Folder m : data.mssFolders) {
            if (m.parentId != null) {
                continue;
            }
            XmlNode e = folderElement(menus.add("menu"), m).attr("menuID", m.menuId);
            boolean hasChild = false;
            for (OfficeData.Folder g : data.mssFolders) {
                if (m.id.equals(g.parentId)) {
                    folderElement(e.add("folder"), g);
                    hasChild = true;
                }
            }
            e.attr("hasChild", hasChild);
        }
        return reply;
    }

    /** The groups (the group holder's folders) as menus/menu, the list the client takes saved names from. */
    static ActionReply groups(ActionReply reply, OfficeData data) {
        XmlNode menus = reply.add("menus");
        String holderId = holder(data).id;
        for (OfficeData.Folder g : data.mssFolders) {
            if (holderId.equals(g.parentId)) {
                folderElement(menus.add("menu"), g);
            }
        }
        return reply;
    }

    private static XmlNode folderElement(XmlNode e, OfficeData.Folder f) {
        return e.attr("folderID", f.id).attr("name", f.name).attr("canNew", f.canNew).attr("canSearch", true)
                .attr("canEditGroup", f.canEditGroup).attr("visible", true);
    }

    private static ActionReply list(ActionReply reply, OfficeData data, String folderId, int offset, int count) {
        OfficeData.Folder folder = OfficeData.folder(data.mssFolders, folderId);
        List<OfficeData.Row> rows = new ArrayList<OfficeData.Row>();
        for (OfficeData.Row r : data.mss) {
            if (folder == null || folder.id.equals(r.folderId) || r.groups.contains(folder.id)
                    || (folder.parentId != null && r.groups.contains(folder.name))) {
                rows.add(r);
            }
        }
        int end = Math.min(rows.size(), offset + count);
        XmlNode list = reply.add("mssList")
                .attr("nextOffset", Math.max(offset, end))
                .attr("asyncSupport", false)
                .attr("overOffset", offset >= rows.size() && offset > 0);
        for (int i = offset; i < end; i++) {
            list.add(mssElement(rows.get(i)));
        }
        return reply;
    }

    private static XmlNode mssElement(OfficeData.Row r) {
        XmlNode e = new XmlNode("mss").attr("contactID", r.id).attr("readOnly", false).attr("canDelete", true)
                .attr("kana", CardHandler.indexKey(r.get("lastNameKana")));
        for (String f : FIELDS) {
            e.addText(f, r.get(f));
        }
        XmlNode groups = e.add("groups");
        for (String g : r.groups) {
            groups.addText("group", g);
        }
        return e;
    }
}
