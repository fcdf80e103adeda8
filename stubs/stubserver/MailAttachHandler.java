package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in server: the attachment actions of the mail service's action file
 * (Exchange.do), as common.data.mail.MailApiClient sends them (sessionID, providerNo, menuID,
 * folderID, mailType, messageID, repeated fileNo) and parses the replies. A fileNo is the position
 * in the mail's attachment list, or index * 10000 + fileNo of a ZIP attachment for its entries
 * ({@link AttachData}).
 * <ul>
 * <li>getAttachList — the mail (action, mails/mail) with attachs/attach (fileNo, size, conv, page,
 * status, zipExpand; text = file name)</li>
 * <li>getAttach, getZipAttach (+ password; 491 when an entry of a protected ZIP comes without its
 * password) — converts the files asked for and answers the mail
 * with only their attach elements (status success, page = page count; failure when the file
 * does not convert)</li>
 * <li>convAttach — converts the files asked for; status only</li>
 * <li>viewAttach (fileNo, pageNo) — one SVG-Tiny page, raw, with the page count in the
 * x-page_max header</li>
 * <li>downloadAttach, downloadZipAttach (+ password) — the file's bytes, raw</li>
 * <li>getZipAttachList — zipentries (messageId, mailType, fileNo) / zipentry (size, time, index,
 * encrypted, isDir, conv; text = the name's bytes percent-encoded as ISO-8859-1)</li>
 * </ul>
 * Raw replies carry the status in the X-Selrerex-Status header; an error goes as an XML reply.
 */
public class MailAttachHandler implements ActionHandler {

    @Override
    public String actionFile() {
        return MailHandler.ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getAttachList".equals(action)) {
            return getAttachList(req);
        } else if ("getAttach".equals(action) || "getZipAttach".equals(action)) {
            return getAttach(req);
        } else if ("convAttach".equals(action)) {
            return convAttach(req);
        } else if ("viewAttach".equals(action)) {
            return viewAttach(req);
        } else if ("downloadAttach".equals(action) || "downloadZipAttach".equals(action)) {
            return download(req);
        } else if ("getZipAttachList".equals(action)) {
            return getZipAttachList(req);
        }
        return null;
    }

    private ActionReply getAttachList(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            MailData.Mail m = mail(box, req);
            XmlNode mail = MailHandler.mailElement(req, m, false);
            XmlNode attachs = mail.child("attachs");
            if (attachs != null) {
                synchronized (req.store().attach) {
                    for (XmlNode attach : attachs.getChildren()) {
                        AttachData.Conversion c = req.store().attach.conversion(m,
                                Integer.parseInt(attach.getAttribute("fileNo")));
                        if (c != null) {
                            attach.attr("status", c.status).attr("page", c.pages.size());
                        }
                    }
                }
            }
            ActionReply reply = req.successFor(session);
            reply.add(MailHandler.actionElement(req, box.folder(m.folderId)));
            reply.add("mails").add(mail);
            return reply;
        }
    }

    private ActionReply getAttach(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(session.getUser());
            MailData.Mail m = mail(box, req);
            XmlNode mail = MailHandler.mailElement(req, m, false);
            XmlNode old = mail.child("attachs");
            if (old != null) {
                mail.getChildren().remove(old);
            }
            XmlNode attachs = mail.add("attachs");
            for (AttachData.File f : files(m, req)) {
                AttachData.Conversion c = req.store().attach.convert(m, f);
                attachs.add(attachElement(f, c));
            }
            ActionReply reply = req.successFor(session);
            reply.add(MailHandler.actionElement(req, box.folder(m.folderId)));
            reply.add("mails").add(mail);
            return reply;
        }
    }

    private ActionReply convAttach(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mail m = mail(data.box(session.getUser()), req);
            for (AttachData.File f : files(m, req)) {
                req.store().attach.convert(m, f);
            }
        }
        return req.successFor(session);
    }

    private ActionReply viewAttach(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mail m = mail(data.box(session.getUser()), req);
            AttachData.File f = file(m, ServiceHandler.parseInt(req.param("fileNo"), -1));
            AttachData.Conversion c = req.store().attach.convert(m, f);
            if (c.pages.isEmpty()) {
                throw new ActionFailure(404, "The attachment cannot be shown.");
            }
            int pageNo = ServiceHandler.parseInt(req.param("pageNo"), 1);
            if (pageNo < 1 || pageNo > c.pages.size()) {
                throw new ActionFailure(404, "The page does not exist.");
            }
            return ActionReply.raw(c.pages.get(pageNo - 1), "image/svg+xml")
                    .header("x-page_max", String.valueOf(c.pages.size()));
        }
    }

    private ActionReply download(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mail m = mail(data.box(session.getUser()), req);
            List<AttachData.File> files = files(m, req);
            if (files.isEmpty()) {
                throw new ActionFailure(404, "The attachment was not found.");
            }
            AttachData.File f = files.get(0);
            return ActionReply.raw(f.data, AttachData.contentType(f.name));
        }
    }

    private ActionReply getZipAttachList(ActionRequest req) {
        Session session = req.session();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mail m = mail(data.box(session.getUser()), req);
            AttachData.File zip = file(m, ServiceHandler.parseInt(req.param("fileNo"), -1));
            if (zip.fileNo >= AttachData.ZIP_ENTRY_BASE || !AttachData.isZip(zip.name)) {
                throw new ActionFailure(404, "The attachment is not a ZIP file.");
            }
            ActionReply reply = req.successFor(session);
            XmlNode entries = reply.add("zipentries")
                    .attr("messageId", m.messageId)
                    .attr("mailType", "N")
                    .attr("fileNo", zip.fileNo);
            for (AttachData.Entry e : AttachData.entries(zip.data)) {
                entries.add("zipentry")
                        .attr("size", e.data.length)
                        .attr("time", e.time)
                        .attr("index", e.index)
                        .attr("encrypted", m.attachments.get(zip.fileNo).password != null)
                        .attr("isDir", e.dir)
                        .attr("conv", !e.dir && AttachData.isConvertible(e.name))
                        .text(encodeName(e.name));
            }
            return reply;
        }
    }

    // ---- helpers

    private static MailData.Mail mail(MailData.Mailbox box, ActionRequest req) {
        MailData.Mail m = box.mail(req.param("messageID", ""));
        if (m == null) {
            throw new ActionFailure(404, "The mail was not found.");
        }
        return m;
    }

    private static AttachData.File file(MailData.Mail m, int fileNo) {
        AttachData.File f = AttachData.file(m, fileNo);
        if (f == null) {
            throw new ActionFailure(404, "The attachment was not found.");
        }
        return f;
    }

    /** The files named by the repeated fileNo fields. */
    private static List<AttachData.File> files(MailData.Mail m, ActionRequest req) {
        List<AttachData.File> list = new ArrayList<AttachData.File>();
        for (String no : req.params("fileNo")) {
            AttachData.File f = file(m, ServiceHandler.parseInt(no, -1));
            String password = f.fileNo < AttachData.ZIP_ENTRY_BASE ? null
                    : m.attachments.get(f.fileNo % AttachData.ZIP_ENTRY_BASE).password;
            if (password != null && !password.equals(req.param("password"))) {
                throw new ActionFailure(491, "The ZIP password is wrong.");
            }
            list.add(f);
        }
        return list;
    }

    static XmlNode attachElement(AttachData.File f, AttachData.Conversion c) {
        return new XmlNode("attach")
                .attr("fileNo", f.fileNo)
                .attr("size", f.data.length)
                .attr("conv", AttachData.isConvertible(f.name))
                .attr("page", c == null ? 0 : c.pages.size())
                .attr("status", c == null ? AttachData.NONE : c.status)
                .attr("zipExpand", f.fileNo < AttachData.ZIP_ENTRY_BASE && AttachData.isZip(f.name))
                .text(f.name);
    }

    /** The entry name's UTF-8 bytes, percent-encoded as ISO-8859-1 characters (the client decodes them so). */
    static String encodeName(String name) {
        try {
            return URLEncoder.encode(new String(name.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1),
                    "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
