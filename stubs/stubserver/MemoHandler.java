package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Part of the stand-in server: Memo.do, as common.data.memo.MemoServiceImpl calls it.
 * <ul>
 * <li>getFolderList / getMenuTree (providerNo) — menus/folder tree of the note folders</li>
 * <li>getListNote (folderID, baseMemoID = last memo already shown, or empty) — Memos (total) /
 * memo (MemoId, Content, DateTimeCreated, IsAllProperties), newest first, a page after the base
 * memo; an empty page ends the client's paging</li>
 * <li>getNoteDetail (folderID, MemoId), insertNote (folderID, Content, DateTimeCreated),
 * updateNote (MemoId, Content) — memo; deleteNote (repeated MemoId) — status only</li>
 * </ul>
 */
public class MemoHandler implements ActionHandler {

    public static final String ACTION_FILE = "Memo.do";
    static final int PAGE_SIZE = 20;

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        OfficeData data = req.store().office;
        if ("getFolderList".equals(action) || "getMenuTree".equals(action)) {
            Session session = req.session();
            ActionReply reply = req.successFor(session);
            synchronized (data) {
                OfficeData.addTree(reply.add("menus"), data.noteFolders, null);
            }
            return reply;
        } else if ("getListNote".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                List<OfficeData.Row> rows = newestFirst(
                        rowsIn(data.memos, known(data.noteFolders, req.param("folderID", null))));
                int start = startAfter(rows, req.param("baseMemoID", null));
                ActionReply reply = req.successFor(session);
                XmlNode memos = reply.add("Memos").attr("total", rows.size());
                for (int i = start; i < Math.min(rows.size(), start + PAGE_SIZE); i++) {
                    memos.add(memoElement(rows.get(i)));
                }
                return reply;
            }
        } else if ("getNoteDetail".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                return req.successFor(session).add(memoElement(find(data, req.param("MemoId"))));
            }
        } else if ("insertNote".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                String folderId = known(data.noteFolders, req.param("folderID", null));
                OfficeData.Row memo = new OfficeData.Row(data.newId("memo"), folderId);
                memo.put("Content", req.param("Content", ""));
                String created = req.param("DateTimeCreated", null);
                if (created != null) {
                    memo.put("DateTimeCreated", created);
                }
                data.memos.add(memo);
                return req.successFor(session).add(memoElement(memo));
            }
        } else if ("updateNote".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                OfficeData.Row memo = find(data, req.param("MemoId"));
                memo.put("Content", req.param("Content", ""));
                return req.successFor(session).add(memoElement(memo));
            }
        } else if ("deleteNote".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                for (String id : req.params("MemoId")) {
                    OfficeData.Row memo = OfficeData.row(data.memos, id);
                    if (memo != null) {
                        data.memos.remove(memo);
                    }
                }
            }
            return req.successFor(session);
        }
        return null;
    }

    private static OfficeData.Row find(OfficeData data, String id) {
        OfficeData.Row memo = OfficeData.row(data.memos, id);
        if (memo == null) {
            throw new ActionFailure(AddressHandler.NOT_FOUND, "The memo does not exist.");
        }
        return memo;
    }

    private static XmlNode memoElement(OfficeData.Row memo) {
        String created = memo.fields.get("DateTimeCreated");
        return new XmlNode("memo")
                .addText("MemoId", memo.id)
                .addText("Content", memo.get("Content"))
                .addText("DateTimeCreated", created != null ? created : utc(memo.created))
                .addText("IsAllProperties", "true");
    }

    /** The folder id when it names one of the folders, else the first (default) folder. */
    static String known(List<OfficeData.Folder> folders, String folderId) {
        return OfficeData.folder(folders, folderId) != null || folders.isEmpty() ? folderId : folders.get(0).id;
    }

    /** The rows of a folder (all rows for a null id). */
    static List<OfficeData.Row> rowsIn(List<OfficeData.Row> all, String folderId) {
        List<OfficeData.Row> rows = new ArrayList<OfficeData.Row>();
        for (OfficeData.Row r : all) {
            if (folderId == null || folderId.equals(r.folderId)) {
                rows.add(r);
            }
        }
        return rows;
    }

    static List<OfficeData.Row> newestFirst(List<OfficeData.Row> rows) {
        List<OfficeData.Row> sorted = new ArrayList<OfficeData.Row>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            sorted.add(rows.get(i));
        }
        return sorted;
    }

    /** The index after the row with baseId (0 for none; the end when it is gone). */
    static int startAfter(List<OfficeData.Row> rows, String baseId) {
        if (baseId == null) {
            return 0;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).id.equals(baseId)) {
                return i + 1;
            }
        }
        return rows.size();
    }

    /** yyyy-MM-dd HH:mm:ss in UTC, as the client reads memo and task dates. */
    static String utc(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }
}
