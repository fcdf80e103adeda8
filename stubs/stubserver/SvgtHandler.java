package stubserver;

/**
 * Stand-in for the groupware server: Svgt.do, the action file of the client's MailActionConfig
 * (common.data.mail.SvgtMailClient). So far only getAttachConfig (sessionID): attachConfig
 * (prohibitFileConvert, prohibitFileEdit, attachConvert, attachDirect, attachZipExpand,
 * attachListMax, attachZipListMax, attachZipSizeMax) plus zipmimetypes/mimetype and
 * zipextensions/extension, as MailApiClient.convertAttachConfigResponse reads them.
 */
public class SvgtHandler implements ActionHandler {

    public static final String ACTION_FILE = "Svgt.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getAttachConfig".equals(action)) {
            Session session = req.session();
            ActionReply reply = req.successFor(session);
            addAttachConfig(reply, req.store());
            return reply;
        }
        return null;
    }

    /** The attach-config elements of getAttachConfig and the bulk logins. */
    static void addAttachConfig(ActionReply reply, Store store) {
        synchronized (store) {
            reply.add("attachConfig")
                    .attr("prohibitFileConvert", store.prohibitFileConvert)
                    .attr("prohibitFileEdit", store.prohibitFileEdit)
                    .attr("attachConvert", store.attachConvert)
                    .attr("attachDirect", store.attachDirect)
                    .attr("attachZipExpand", store.attachZipExpand)
                    .attr("attachListMax", store.attachListMax)
                    .attr("attachZipListMax", store.attachZipListMax)
                    .attr("attachZipSizeMax", store.attachZipSizeMax);
        }
        reply.add("zipmimetypes").addText("mimetype", "application/zip");
        reply.add("zipextensions").addText("extension", "zip");
    }
}
