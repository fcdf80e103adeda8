package stubserver;

/**
 * Stand-in for the groupware server: Svgt.do, the action file of the client's MailActionConfig
 * (common.data.mail.SvgtMailClient). So far only getAttachConfig (sessionID): attachConfig
 * (prohibitFileConvert, prohibitFileEdit, attachConvert, attachDirect, attachZipExpand,
 * attachListMax, attachZipListMax, attachZipSizeMax) plus zipmimetypes/mimetype and
 * zipextensions/extension, as MailApiClient.convertAttachConfigResponse reads them; with
 * Store.pdfViewerArchitectures also an empty availableFileConvertMethods and
 * androidPdfViewerServiceAppliSupportedArchitectures/architecture (pdfViewerServiceAppliDownloadUrl).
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
            if (store.onlineFileEdit) {
                XmlNode convert = reply.add("availableFileConvertMethods").add("fileConvertMethod");
                convert.add("method").attr("name_ja", "SVG-T").attr("name_en", "SVG-T").text("svgt");
                convert.add("targetExtensions").addText("extension", "txt");
                XmlNode edit = reply.add("availableFileEditMethods").add("fileEditMethod");
                edit.add("method").attr("key", "fileEdit.online.0.name").text("online");
                XmlNode targets = edit.add("targetExtensions");
                for (String ext : new String[] {"txt", "docx", "xlsx", "pptx"}) {
                    targets.add("extension").attr("name", ext).attr("canNew", true).text(ext);
                }
            }
        }
        if (store.pdfViewerArchitectures != null) {
            reply.add("availableFileConvertMethods");
            XmlNode architectures = reply.add("androidPdfViewerServiceAppliSupportedArchitectures");
            for (String architecture : store.pdfViewerArchitectures) {
                architectures.add("architecture").attr("pdfViewerServiceAppliDownloadUrl",
                        "https://apps.example/pdfviewer/" + architecture.toLowerCase() + ".apk").text(architecture);
            }
        }
        reply.add("zipmimetypes").addText("mimetype", "application/zip");
        reply.add("zipextensions").addText("extension", "zip");
    }
}
