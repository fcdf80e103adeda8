package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in server: FileManager.do, as common.data.filemanager.FileManagerClient calls
 * it. Ids are paths: folders end with a backslash ("\" is the top folder, "\Documents\"), files do
 * not ("\Documents\readme.txt").
 * <ul>
 * <li>getMenuTree (providerNo) — action (providerNo, url), menus/root (folderID, name, folderCount) +
 * menus/favolites + availableFunctions/function/name</li>
 * <li>fileManagerGetFolderTree (folderID, folderCount = depth) — folders (total, page) / folder
 * (folderID, name, folderCount, rights; nested folders)</li>
 * <li>fileManagerGetFileList (folderID, keyword, sorttype, page from 1, includeFolder) — action
 * (folderID, menuID, providerNo, url), files (total = pages, page, folderId) / file (fileid, name,
 * date, size, type 1 = folder, rights, conv = a text file that converts, status none / success
 * once converted) and folderInfo</li>
 * <li>fileManagerConvertFile (fileID) — converts a text file into SVG-Tiny pages; file (fileid,
 * status success / failure)</li>
 * <li>fileManagerGetFile (fileID, page) — the raw bytes, or of a converted file its page (x-page_max
 * header)</li>
 * <li>fileUpload (folderID, repeated uploadFileName/Size/LastModified/Data base64, overwrite 1|0)
 * — 639 with errorList name/size/date for a name already taken when not overwriting</li>
 * <li>fileManagerOperation (operation copy|move|delete, folderID, destinationFolderID, repeated
 * fileID) — 635 with errorList/fileid for the items that failed</li>
 * <li>queryLinkAction (linkPath: a link to a file server path, \\host\share\path, or smb:/file: with
 * slashes) — linkAction (providerNo of the file service, linkType file|folder, normalizedLinkPath =
 * the id of the path in this service) and zipExpand (a ZIP file)</li>
 * </ul>
 */
public class FileManagerHandler implements ActionHandler {

    public static final String ACTION_FILE = "FileManager.do";
    static final int PAGE_SIZE = 20;
    static final String ROOT = "\\";
    static final int UPLOAD_CONFLICT = 639;
    static final int OPERATION_FAILED = 635;
    /** Ids of the files converted by fileManagerConvertFile (guarded by the OfficeData lock). */
    private final java.util.Set<String> converted = new java.util.HashSet<String>();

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
            reply.add("action").attr("providerNo", req.param("providerNo")).attr("url", ACTION_FILE);
            XmlNode menus = reply.add("menus");
            synchronized (data) {
                OfficeData.FileNode root = data.file(ROOT);
                rights(menus.add("root").attr("folderID", ROOT).attr("name", root.name)
                        .attr("folderCount", children(data, ROOT, true, null).size()), ROOT);
            }
            menus.add("favolites");
            XmlNode functions = reply.add("availableFunctions");
            Service service = req.store().service(ServiceHandler.parseInt(req.param("providerNo"), -1));
            if (service != null) {
                synchronized (req.store()) {
                    for (String name : service.availableFunctions) {
                        functions.add("function").addText("name", name);
                    }
                }
            }
            return reply;
        } else if ("fileManagerGetFolderTree".equals(action)) {
            Session session = req.session();
            ActionReply reply = req.successFor(session);
            synchronized (data) {
                String folderId = folderId(req.param("folderID", ROOT));
                int depth = Math.max(1, ServiceHandler.parseInt(req.param("folderCount"), 1));
                folders(reply.add("folders"), data, folderId, depth);
            }
            return reply;
        } else if ("fileManagerGetFileList".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                String folderId = folderId(req.param("folderID", ROOT));
                if (data.file(folderId) == null) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "The folder does not exist.");
                }
                boolean includeFolder = Boolean.parseBoolean(req.param("includeFolder"));
                List<OfficeData.FileNode> items = new ArrayList<OfficeData.FileNode>();
                if (includeFolder) {
                    items.addAll(children(data, folderId, true, req.param("keyword", null)));
                }
                items.addAll(children(data, folderId, false, req.param("keyword", null)));
                int pages = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                int page = Math.min(pages, Math.max(1, ServiceHandler.parseInt(req.param("page"), 1)));
                ActionReply reply = req.successFor(session);
                reply.add("action").attr("folderID", folderId).attr("menuID", "FILEMANAGER_FOLDER")
                        .attr("providerNo", req.param("providerNo")).attr("url", ACTION_FILE);
                XmlNode files = reply.add("files").attr("total", pages).attr("page", page).attr("folderId", folderId);
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
                    OfficeData.FileNode f = items.get(i);
                    rights(files.add("file")
                            .attr("fileid", f.id)
                            .attr("name", f.name)
                            .attr("date", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT).format(new Date(f.modified)))
                            .attr("size", f.folder ? null : f.data.length)
                            .attr("type", f.folder ? 1 : 0)
                            .attr("conv", !f.folder && AttachData.isConvertible(f.name))
                            .attr("status", f.folder ? null : converted.contains(f.id) ? AttachData.SUCCESS
                                    : AttachData.NONE), f.id);
                }
                rights(reply.add("folderInfo"), folderId);
                return reply;
            }
        } else if ("fileManagerConvertFile".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                OfficeData.FileNode f = data.file(req.param("fileID"));
                if (f == null || f.folder) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "The file does not exist.");
                }
                boolean ok = AttachData.isConvertible(f.name);
                if (ok) {
                    converted.add(f.id);
                }
                ActionReply reply = req.successFor(session);
                reply.add("file").attr("fileid", f.id).attr("status", ok ? AttachData.SUCCESS : AttachData.FAILURE);
                return reply;
            }
        } else if ("queryLinkAction".equals(action)) {
            Session session = req.session();
            // host and share name the file server; the path after them is the id in this service
            String[] parts = req.param("linkPath", "").replaceFirst("^(smb|file):", "").replace('/', '\\')
                    .replaceFirst("^\\\\+", "").split("\\\\", 3);
            String path = ROOT + (parts.length > 2 ? parts[2] : "");
            synchronized (data) {
                OfficeData.FileNode f = data.file(path) != null ? data.file(path) : data.file(path + ROOT);
                if (f == null) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "The linked file does not exist.");
                }
                int providerNo = -1;
                for (Service s : req.store().services()) {
                    providerNo = ACTION_FILE.equals(s.uri) && providerNo < 0 ? s.providerNo : providerNo;
                }
                ActionReply reply = req.successFor(session);
                reply.add("linkAction").addText("providerNo", String.valueOf(providerNo))
                        .addText("linkType", f.folder ? "folder" : "file")
                        .addText("normalizedLinkPath", f.id);
                reply.add("zipExpand").text(String.valueOf(!f.folder && AttachData.isZip(f.name)));
                return reply;
            }
        } else if ("fileManagerGetFile".equals(action)) {
            req.session();
            synchronized (data) {
                OfficeData.FileNode f = data.file(req.param("fileID"));
                if (f == null || f.folder) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "The file does not exist.");
                }
                if (!converted.contains(f.id)) {
                    return ActionReply.raw(f.data, "application/octet-stream");
                }
                // a converted file: its SVG-Tiny page (page from 1) with the page count
                List<byte[]> pages = AttachData.render(new AttachData.File(0, f.name, f.data, f.modified));
                int page = ServiceHandler.parseInt(req.param("page"), 1);
                if (page < 1 || page > pages.size()) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "The page does not exist.");
                }
                return ActionReply.raw(pages.get(page - 1), "image/svg+xml")
                        .header("x-page_max", String.valueOf(pages.size()));
            }
        } else if ("fileUpload".equals(action)) {
            Session session = req.session();
            boolean overwrite = "1".equals(req.param("overwrite"));
            List<String> names = req.params("uploadFileName");
            List<String> contents = req.params("uploadFileData");
            List<String> modified = req.params("uploadFileLastModified");
            synchronized (data) {
                String folderId = folderId(req.param("folderID", ROOT));
                if (data.file(folderId) == null) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "The folder does not exist.");
                }
                if (!overwrite) {
                    for (String name : names) {
                        OfficeData.FileNode taken = data.file(folderId + name);
                        if (taken != null) {
                            ActionReply reply = new ActionReply(UPLOAD_CONFLICT, "The file already exists.")
                                    .sessionId(session.getId());
                            reply.add("errorList").attr("count", 1)
                                    .addText("name", taken.name)
                                    .addText("size", taken.folder ? "" : String.valueOf(taken.data.length))
                                    .addText("date", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT)
                                            .format(new Date(taken.modified)));
                            return reply;
                        }
                    }
                }
                for (int i = 0; i < names.size() && i < contents.size(); i++) {
                    byte[] bytes = Base64.getMimeDecoder().decode(contents.get(i));
                    OfficeData.FileNode f = data.file(folderId + names.get(i));
                    if (f == null) {
                        f = new OfficeData.FileNode(folderId + names.get(i), names.get(i), false, bytes);
                        data.files.add(f);
                    }
                    f.data = bytes;
                    long time = i < modified.size() ? parseLong(modified.get(i)) : 0L;
                    f.modified = time > 0 ? time : System.currentTimeMillis();
                }
            }
            return req.successFor(session);
        } else if ("fileManagerOperation".equals(action)) {
            Session session = req.session();
            String operation = req.param("operation", "");
            List<String> failed = new ArrayList<String>();
            synchronized (data) {
                String destination = folderId(req.param("destinationFolderID", ROOT));
                boolean toFolder = data.file(destination) != null;
                for (String id : req.params("fileID")) {
                    OfficeData.FileNode f = data.file(id);
                    boolean ok = f != null && !ROOT.equals(id);
                    if (ok && "delete".equals(operation)) {
                        removeTree(data, f);
                    } else if (ok && ("copy".equals(operation) || "move".equals(operation)) && toFolder
                            && !destination.startsWith(f.id) && data.file(destination + f.name + (f.folder ? ROOT : "")) == null) {
                        copyTree(data, f, destination, "move".equals(operation));
                    } else {
                        failed.add(id);
                    }
                }
            }
            if (failed.isEmpty()) {
                return req.successFor(session);
            }
            ActionReply reply = new ActionReply(OPERATION_FAILED, "Some files could not be processed.")
                    .sessionId(session.getId());
            XmlNode errors = reply.add("errorList");
            for (String id : failed) {
                errors.addText("fileid", id);
            }
            return reply;
        }
        return null;
    }

    /** A folder id with its trailing backslash. */
    private static String folderId(String id) {
        return id.endsWith(ROOT) ? id : id + ROOT;
    }

    private static String parentOf(String id) {
        String trimmed = id.endsWith(ROOT) ? id.substring(0, id.length() - 1) : id;
        int cut = trimmed.lastIndexOf('\\');
        return cut < 0 ? null : trimmed.substring(0, cut + 1);
    }

    /** The folders or files directly in a folder whose name holds the keyword, by name. */
    private static List<OfficeData.FileNode> children(OfficeData data, String folderId, boolean folders,
            String keyword) {
        List<OfficeData.FileNode> list = new ArrayList<OfficeData.FileNode>();
        for (OfficeData.FileNode f : data.files) {
            if (f.folder == folders && !ROOT.equals(f.id) && folderId.equals(parentOf(f.id))
                    && (keyword == null || f.name.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))) {
                list.add(f);
            }
        }
        Collections.sort(list, new Comparator<OfficeData.FileNode>() {
            @Override
            public int compare(OfficeData.FileNode a, OfficeData.FileNode b) {
                return a.name.compareToIgnoreCase(b.name);
            }
        });
        return list;
    }

    private static void folders(XmlNode parent, OfficeData data, String folderId, int depth) {
        List<OfficeData.FileNode> subfolders = children(data, folderId, true, null);
        parent.attr("total", subfolders.size()).attr("page", 1);
        for (OfficeData.FileNode f : subfolders) {
            XmlNode e = rights(parent.add("folder").attr("folderID", f.id).attr("name", f.name)
                    .attr("folderCount", children(data, f.id, true, null).size()), f.id);
            if (depth > 1 && !children(data, f.id, true, null).isEmpty()) {
                folders(e.add("folders"), data, f.id, depth - 1);
            }
        }
    }

    /** Every operation is allowed in every folder. */
    private static XmlNode rights(XmlNode e, String folderId) {
        return e.attr("copyFromEnabled", true).attr("copyToEnabled", true).attr("moveFromEnabled", true)
                .attr("moveToEnabled", true).attr("deleteEnabled", true).attr("uploadEnabled", true)
                .attr("parentFolderID", parentOf(folderId));
    }

    private static void removeTree(OfficeData data, OfficeData.FileNode f) {
        List<OfficeData.FileNode> gone = new ArrayList<OfficeData.FileNode>();
        for (OfficeData.FileNode x : data.files) {
            if (x == f || (f.folder && x.id.startsWith(f.id))) {
                gone.add(x);
            }
        }
        data.files.removeAll(gone);
    }

    private static void copyTree(OfficeData data, OfficeData.FileNode f, String destination, boolean move) {
        String newId = destination + f.name + (f.folder ? ROOT : "");
        List<OfficeData.FileNode> copies = new ArrayList<OfficeData.FileNode>();
        for (OfficeData.FileNode x : data.files) {
            if (x == f || (f.folder && x.id.startsWith(f.id))) {
                OfficeData.FileNode c = new OfficeData.FileNode(newId + x.id.substring(f.id.length()), x.name,
                        x.folder, x.data);
                c.modified = x.modified;
                copies.add(c);
            }
        }
        if (move) {
            removeTree(data, f);
        }
        data.files.addAll(copies);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
