package stubserver;

import java.util.Base64;
import java.util.List;

/**
 * Part of the stand-in server: New.do, as common.data.mail.MailOperationsClient sends and saves mails.
 * <ul>
 * <li>sendMail, sendMeetingResponse (meetingRequestID, meetingResponseType: kept on the request mail; to/cc/bcc repeated, subject, body, format, ownBcc,
 * requestingReadReceipt, seqNo of a Draft.do draft, messageID+menuID DRAFT of a drafts-folder
 * mail, attachmentFileName/Size/Data base64 repeated, needMailList with menuID/folderID/pageNo)
 * — the mail goes to the sender's sent folder and the inbox of every recipient who is a store
 * user; the draft it came from is removed. With needMailList the reply holds that folder's
 * list.</li>
 * <li>with preventMistransmissionSeq=1 and the sender's recipient check on (User.recipientCheck), a send to an address outside the sender's domain is not
 * sent: the reply holds results (check results for the client's nudge screen) instead</li>
 * <li>forwardMail (as sendMail, plus the attachments of the mail messageID)</li>
 * <li>saveMail, saveMailV1_1, saveMailForce (seqNo to overwrite a draft; messageID+menuID DRAFT to
 * overwrite a drafts-folder mail) — 221 when the draft limit is reached (not for saveMailForce);
 * with needMailList the reply holds the draft list (Draft.do shape) or the folder's list</li>
 * </ul>
 */
public class NewMailHandler implements ActionHandler {

    public static final String ACTION_FILE = "New.do";
    public static final int TOO_MANY_DRAFTS = 221;

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("sendMail".equals(action) || "sendMeetingResponse".equals(action)) {
            return send(req, false);
        } else if ("forwardMail".equals(action)) {
            return send(req, true);
        } else if ("saveMail".equals(action) || "saveMailV1_1".equals(action)) {
            return save(req, false);
        } else if ("saveMailForce".equals(action)) {
            return save(req, true);
        }
        return null;
    }

    private ActionReply send(ActionRequest req, boolean forward) {
        Session session = req.session();
        User user = session.getUser();
        MailData data = req.store().mail;
        if (user.recipientCheck && "1".equals(req.param("preventMistransmissionSeq"))) {
            ActionReply check = checkRecipients(req, session, user);
            if (check != null) {
                return check;
            }
        }
        synchronized (data) {
            MailData.Mailbox box = data.box(user);
            MailData.Mail mail = data.newMail(box, MailData.SENT, MailData.now());
            mail.from = new MailData.Address(MailData.addressOf(user), user.displayName);
            fill(req, mail.to, mail.cc, mail.bcc);
            mail.subject = req.param("subject", "");
            mail.body = req.param("body", "");
            mail.format = "html".equals(req.param("format")) ? "html" : "text";
            mail.readReceiptRequested = "true".equals(req.param("requestingReadReceipt"));
            if (forward) {
                MailData.Mail source = box.mail(req.param("messageID", ""));
                if (source != null) {
                    mail.attachments.addAll(source.attachments);
                }
            }
            addAttachments(req, mail.attachments);
            data.send(req.store(), user, mail, "true".equals(req.param("ownBcc")));
            // The meeting request answered (sendMeetingResponse) keeps the type of the answer.
            MailData.Mail meeting = box.mail(req.param("meetingRequestID", ""));
            if (meeting != null && req.param("meetingResponseType") != null) {
                meeting.meetingResponse = req.param("meetingResponseType");
            }

            // The draft the mail was written in is used up.
            int seqNo = ServiceHandler.parseInt(req.param("seqNo"), -1);
            MailData.Draft draft = box.draft(seqNo);
            if (draft != null) {
                box.drafts.remove(draft);
            }
            MailData.Mail folderDraft = box.mail(req.param("messageID", ""));
            if (!forward && folderDraft != null && "DRAFT".equals(req.param("menuID"))
                    && MailData.DRAFTS.equals(folderDraft.folderId)) {
                box.mails.remove(folderDraft);
            }

            if (!forward && "true".equals(req.param("needMailList"))) {
                MailData.Folder folder = box.resolve(req.param("folderID"), req.param("menuID"));
                return MailHandler.listReply(req, session, box, folder, box.mailsIn(folder.folderId));
            }
            return req.successFor(session);
        }
    }

    /**
     * The check a send with preventMistransmissionSeq asks for: null when every recipient is of the
     * sender's domain, else results (NudgeScreenMessage, MistransmissionCheck with a checkItem per
     * outside address, and BccCheck with the outside To and Cc addresses when there are two or more
     * of them, which see each other) and the mail is not sent.
     */
    private static ActionReply checkRecipients(ActionRequest req, Session session, User user) {
        String own = MailData.addressOf(user);
        String domain = own.substring(own.indexOf('@') + 1).toLowerCase();
        XmlNode check = new XmlNode("result").attr("checkType", "MistransmissionCheck").attr("checkResult", "CHECK_NG")
                .text("Recipients outside the company");
        XmlNode bcc = new XmlNode("result").attr("checkType", "BccCheck").attr("checkResult", "CHECK_NG")
                .text("Outside recipients can see each other");
        boolean outside = false;
        int shown = 0;
        for (String type : new String[] {"to", "cc", "bcc"}) {
            java.util.List<MailData.Address> list = new java.util.ArrayList<MailData.Address>();
            addAll(req.params(type), list);
            for (MailData.Address a : list) {
                if (!a.addr.toLowerCase().endsWith("@" + domain)) {
                    check.add("checkItem").attr("itemType", type).text(a.addr);
                    outside = true;
                    if (!"bcc".equals(type)) {
                        bcc.add("checkItem").attr("itemType", type).text(a.addr);
                        shown++;
                    }
                }
            }
        }
        if (!outside) {
            return null;
        }
        ActionReply reply = req.successFor(session);
        XmlNode results = reply.add("results");
        results.add("result").attr("checkType", "NudgeScreenMessage").attr("checkResult", "CHECK_NG")
                .text("Please confirm the recipients before sending.");
        results.add(check);
        if (shown > 1) {
            results.add(bcc);
        }
        return reply;
    }

    private ActionReply save(ActionRequest req, boolean force) {
        Session session = req.session();
        User user = session.getUser();
        MailData data = req.store().mail;
        synchronized (data) {
            MailData.Mailbox box = data.box(user);
            String messageId = req.param("messageID");
            boolean inFolder = messageId != null && "DRAFT".equals(req.param("menuID"));
            if (inFolder) {
                // A mail of the drafts folder is saved in place.
                MailData.Mail old = box.mail(messageId);
                if (old != null) {
                    box.mails.remove(old);
                }
                MailData.Mail mail = data.newMail(box, MailData.DRAFTS, MailData.now());
                mail.from = new MailData.Address(MailData.addressOf(user), user.displayName);
                fill(req, mail.to, mail.cc, mail.bcc);
                mail.subject = req.param("subject", "");
                mail.body = req.param("body", "");
                mail.read = true;
                if (old != null && req.params("attachmentFileName").isEmpty()) {
                    mail.attachments.addAll(old.attachments);
                }
                addAttachments(req, mail.attachments);
                data.file(box, mail);
            } else {
                MailData.Draft draft = box.draft(ServiceHandler.parseInt(req.param("seqNo"), -1));
                if (draft == null) {
                    if (!force && box.drafts.size() >= data.maxDrafts) {
                        return new ActionReply(TOO_MANY_DRAFTS, "Too many drafts.").sessionId(session.getId());
                    }
                    draft = data.newDraft(box);
                } else {
                    draft.to.clear();
                    draft.cc.clear();
                    draft.bcc.clear();
                }
                draft.providerNo = ServiceHandler.parseInt(req.param("providerNo"), -1);
                fill(req, draft.to, draft.cc, draft.bcc);
                draft.subject = req.param("subject", "");
                draft.body = req.param("body", "");
                draft.date = MailData.now();
                if ("true".equals(req.param("forward"))) {
                    MailData.Mail source = box.mail(req.param("srcMessageID", ""));
                    if (source != null && draft.attachments.isEmpty()) {
                        draft.attachments.addAll(source.attachments);
                    }
                }
                if (!req.params("attachmentFileName").isEmpty()) {
                    draft.attachments.clear();
                }
                addAttachments(req, draft.attachments);
            }

            if (!"true".equals(req.param("needMailList"))) {
                return req.successFor(session);
            }
            if (inFolder) {
                MailData.Folder folder = box.resolve(req.param("folderID"), req.param("menuID"));
                return MailHandler.listReply(req, session, box, folder, box.mailsIn(folder.folderId));
            }
            return DraftHandler.draftList(req, session, box);
        }
    }

    private static void fill(ActionRequest req, List<MailData.Address> to, List<MailData.Address> cc,
            List<MailData.Address> bcc) {
        addAll(req.params("to"), to);
        addAll(req.params("cc"), cc);
        addAll(req.params("bcc"), bcc);
    }

    private static void addAll(List<String> values, List<MailData.Address> list) {
        for (String v : values) {
            // A field may hold several addresses separated by commas or semicolons.
            for (String one : v.split("[,;]")) {
                if (!one.trim().isEmpty()) {
                    list.add(MailData.Address.parse(one));
                }
            }
        }
    }

    /** The attachmentFileName / attachmentData pairs, in the order sent. */
    private static void addAttachments(ActionRequest req, List<MailData.Attachment> list) {
        List<String> names = req.params("attachmentFileName");
        List<String> datas = req.params("attachmentData");
        for (int i = 0; i < names.size() && i < datas.size(); i++) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(datas.get(i));
            } catch (IllegalArgumentException e) {
                throw new ActionFailure(400, "The attachment data is not base64.");
            }
            list.add(new MailData.Attachment(names.get(i), bytes));
        }
    }
}
