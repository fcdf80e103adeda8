package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in server: FileManager.do mailAttachmentUpload, as
 * common.data.filemanager.FileManagerClient calls it — saves attachments of a mail (repeated
 * fileNo + uploadFileName) and files inside its ZIP attachments (repeated inZipfileNo +
 * inZipUploadFileName + zipPassword) in the file-manager folder destinationFolderID (sessionID,
 * providerNo, folderID, fromProviderNo, messageID, overwrite 1|0). A name already taken without
 * overwrite answers 639 with errorList name/size/date of that file, as fileUpload does; status only
 * otherwise.
 */
public class MailAttachUploadHandler implements ActionHandler {

    @Override
    public String actionFile() {
        return FileManagerHandler.ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if (!"mailAttachmentUpload".equals(action)) {
            return null;
        }
        Session session = req.session();
        boolean overwrite = "1".equals(req.param("overwrite"));
        List<AttachData.File> files = new ArrayList<AttachData.File>();
        List<String> names = new ArrayList<String>();
        MailData mail = req.store().mail;
        synchronized (mail) {
            MailData.Mail m = mail.box(session.getUser()).mail(req.param("messageID", ""));
            if (m == null) {
                throw new ActionFailure(AddressHandler.NOT_FOUND, "The mail was not found.");
            }
            collect(m, req.params("fileNo"), req.params("uploadFileName"), files, names);
            collect(m, req.params("inZipfileNo"), req.params("inZipUploadFileName"), files, names);
        }
        OfficeData data = req.store().office;
        synchronized (data) {
            String folderId = req.param("destinationFolderID", FileManagerHandler.ROOT);
            if (!folderId.endsWith(FileManagerHandler.ROOT)) {
                folderId += FileManagerHandler.ROOT;
            }
            OfficeData.FileNode folder = data.file(folderId);
            if (folder == null || !folder.folder) {
                throw new ActionFailure(AddressHandler.NOT_FOUND, "The folder does not exist.");
            }
            if (!overwrite) {
                for (String name : names) {
                    OfficeData.FileNode taken = data.file(folderId + name);
                    if (taken != null) {
                        ActionReply reply = new ActionReply(FileManagerHandler.UPLOAD_CONFLICT,
                                "The file already exists.").sessionId(session.getId());
                        reply.add("errorList").attr("count", 1)
                                .addText("name", taken.name)
                                .addText("size", taken.folder ? "" : String.valueOf(taken.data.length))
                                .addText("date", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT)
                                        .format(new Date(taken.modified)));
                        return reply;
                    }
                }
            }
            for (int i = 0; i < files.size(); i++) {
                String id = folderId + names.get(i);
                OfficeData.FileNode f = data.file(id);
                if (f != null && f.folder) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "A folder has this name.");
                }
                if (f == null) {
                    f = new OfficeData.FileNode(id, names.get(i), false, files.get(i).data);
                    data.files.add(f);
                }
                f.data = files.get(i).data;
                f.modified = System.currentTimeMillis();
            }
        }
        return req.successFor(session);
    }

    /** The files named by the numbers, each with its upload name (or its own name, without folders). */
    private static void collect(MailData.Mail m, List<String> numbers, List<String> uploadNames,
            List<AttachData.File> files, List<String> names) {
        for (int i = 0; i < numbers.size(); i++) {
            AttachData.File f = AttachData.file(m, ServiceHandler.parseInt(numbers.get(i), -1));
            if (f == null) {
                throw new ActionFailure(AddressHandler.NOT_FOUND, "The attachment was not found.");
            }
            String name = i < uploadNames.size() && !uploadNames.get(i).isEmpty() ? uploadNames.get(i) : f.name;
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            if (name.isEmpty()) {
                throw new ActionFailure(400, "The file name is empty.");
            }
            files.add(f);
            names.add(name);
        }
    }
}
