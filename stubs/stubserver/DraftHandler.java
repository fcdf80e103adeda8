package stubserver;

/**
 * Part of the stand-in server: Draft.do, as common.data.mail.DraftMailService calls it.
 * <ul>
 * <li>getMailList (sessionID) — mails (new, paging, total, unreadcnt, prev, next) with
 * mail (seqNo, attach) elements: from (providerNo), to/cc/bcc, date, subject, body</li>
 * <li>deleteMail (seqNo) — removes the draft and answers with the list</li>
 * </ul>
 */
public class DraftHandler implements ActionHandler {

    public static final String ACTION_FILE = "Draft.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getMailList".equals(action)) {
            Session session = req.session();
            MailData data = req.store().mail;
            synchronized (data) {
                return draftList(req, session, data.box(session.getUser()));
            }
        } else if ("deleteMail".equals(action)) {
            Session session = req.session();
            MailData data = req.store().mail;
            synchronized (data) {
                MailData.Mailbox box = data.box(session.getUser());
                MailData.Draft draft = box.draft(ServiceHandler.parseInt(req.param("seqNo"), -1));
                if (draft != null) {
                    box.drafts.remove(draft);
                }
                return draftList(req, session, box);
            }
        }
        return null;
    }

    /** The reply listing all drafts of the mailbox. Call with the data locked. */
    static ActionReply draftList(ActionRequest req, Session session, MailData.Mailbox box) {
        ActionReply reply = req.successFor(session);
        int n = box.drafts.size();
        XmlNode mails = reply.add("mails")
                .attr("new", 0)
                .attr("prev", 0)
                .attr("next", 0)
                .attr("paging", Math.max(n, 1))
                .attr("total", n)
                .attr("unreadcnt", 0);
        for (MailData.Draft d : box.drafts) {
            XmlNode e = mails.add("mail")
                    .attr("seqNo", d.seqNo)
                    .attr("attach", d.attachments.size());
            e.add("from").attr("providerNo", d.providerNo);
            MailHandler.addAddresses(e, "to", d.to);
            MailHandler.addAddresses(e, "cc", d.cc);
            MailHandler.addAddresses(e, "bcc", d.bcc);
            e.addText("date", d.date);
            e.addText("subject", d.subject);
            XmlNode body = e.add("body").text(d.body).attr("prev", 0).attr("next", 0).attr("total", 1);
            if ("html".equals(d.format)) {
                body.attr("format", "html");
            }
        }
        return reply;
    }
}
