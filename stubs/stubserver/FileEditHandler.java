package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in server: FileEdit.do, the online office editor, as
 * common.data.fileedit.FileEditClient calls it (every call sends sessionID and editMethod).
 * <ul>
 * <li>startEdit (providerNo, folderID, messageID = the file's id, fileNo, inZipFile, zipPassword)
 * — response/loleaflet (url = the editor page on this server, file_path = the working copy)</li>
 * <li>newFile (extension) — the same for a new empty file "untitled.{extension}"</li>
 * <li>saveFile (providerNo, folderID ending "\", messageID = the file name, fileID = the
 * file_path of startEdit/newFile, overwrite 1) — stores the working copy in that file-manager
 * folder; 639 with errorList name/size/date when the name is taken and overwrite is not sent</li>
 * <li>getUploadFileServices — response/uploadFileServices/service (providerNo, serviceName): the
 * file-manager services an edited file can be saved to</li>
 * </ul>
 * The editor itself (a web page) is not served: the client only shows its URL in a web view.
 */
public class FileEditHandler implements ActionHandler {

    public static final String ACTION_FILE = "FileEdit.do";
    /** The editor page, under the server's base URL. */
    public static final String EDITOR_PATH = "/loleaflet/dist/loleaflet.html";

    /** Working copies by file_path (guarded by the OfficeData lock). */
    private final Map<String, byte[]> copies = new HashMap<String, byte[]>();
    private int nextCopy = 1;

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("startEdit".equals(action) || "newFile".equals(action)) {
            Session session = req.session();
            OfficeData data = req.store().office;
            synchronized (data) {
                String name;
                byte[] bytes;
                if ("startEdit".equals(action)) {
                    OfficeData.FileNode f = data.file(req.param("messageID", ""));
                    if (f == null || f.folder) {
                        throw new ActionFailure(AddressHandler.NOT_FOUND, "The file does not exist.");
                    }
                    name = f.name;
                    bytes = f.data.clone();
                } else {
                    name = "untitled." + req.param("extension", "docx");
                    bytes = new byte[0];
                }
                String path = "/edit/" + (nextCopy++) + "/" + name;
                copies.put(path, bytes);
                ActionReply reply = req.successFor(session);
                reply.add("loleaflet").attr("url", req.baseUrl() + EDITOR_PATH).attr("file_path", path);
                return reply;
            }
        }
        if ("saveFile".equals(action)) {
            Session session = req.session();
            OfficeData data = req.store().office;
            synchronized (data) {
                byte[] bytes = copies.get(req.param("fileID", ""));
                String folderId = req.param("folderID", "\\");
                String name = req.param("messageID", "");
                if (bytes == null || name.isEmpty()) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "The edited file does not exist.");
                }
                OfficeData.FileNode folder = data.file(folderId);
                if (folder == null || !folder.folder) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "The folder does not exist.");
                }
                OfficeData.FileNode f = data.file(folderId + name);
                if (f != null && !"1".equals(req.param("overwrite"))) {
                    ActionReply reply = new ActionReply(FileManagerHandler.UPLOAD_CONFLICT, "The file already exists.")
                            .sessionId(session.getId());
                    reply.add("errorList").attr("count", 1)
                            .addText("name", f.name)
                            .addText("size", f.folder ? "" : String.valueOf(f.data.length))
                            .addText("date", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT).format(new Date(f.modified)));
                    return reply;
                }
                if (f == null) {
                    f = new OfficeData.FileNode(folderId + name, name, false, bytes.clone());
                    data.files.add(f);
                }
                f.data = bytes.clone();
                f.modified = System.currentTimeMillis();
            }
            return req.successFor(session);
        }
        if ("getUploadFileServices".equals(action)) {
            Session session = req.session();
            ActionReply reply = req.successFor(session);
            XmlNode services = reply.add("uploadFileServices");
            for (Service s : req.store().services()) {
                if (FileManagerHandler.ACTION_FILE.equals(s.uri)) {
                    services.add("service").attr("providerNo", s.providerNo).attr("serviceName", s.name);
                }
            }
            return reply;
        }
        return null;
    }
}
