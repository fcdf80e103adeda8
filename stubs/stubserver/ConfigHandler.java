package stubserver;

import java.util.Map;

/**
 * Stand-in for the groupware server: Config.do, as common.data.config.ConfigServiceImpl calls it.
 * <ul>
 * <li>getMailLinkActionFlag (sessionID) — the config element: actionflg (tel, mail, url,
 * folderFile, connectWithFileManagementService), signature (enableFlag, insertPosition,
 * signature), browser (maxitemnum, maxdepth, enableTab), depressionflg (screenCaptureFlg,
 * copyAndPasteFlg), attachment (localFileEnable, maxCount, maxSize), businessChatConfig (callInAnyWhere 0/1), fileOperationControl (cameraEnable, copiable,
 * deletable, maxSize KB, movable, uploadable), attachFileUpload (upload, uploadMaxCount,
 * uploadMaxSize KB, serviceID = the services with the UplodaFile function), userSettings (empty
 * until one is set) and appControl (the company's app-control lists of the store)</li>
 * <li>savaSignatureData (sessionID, enableFlag, insertPosition, signature) — stores the user's
 * signature (the action name is spelled so by the client)</li>
 * <li>updateUserSettings (sessionID, userSettingName, userSettingValue) — stores one user setting,
 * read back as an attribute of userSettings (defaultMailProviderNo; "none" reads back as -1)</li>
 * </ul>
 */
public class ConfigHandler implements ActionHandler {

    public static final String ACTION_FILE = "Config.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getMailLinkActionFlag".equals(action)) {
            Session session = req.session();
            return req.successFor(session).add(configElement(req.store(), session.getUser()));
        } else if ("savaSignatureData".equals(action)) {
            Session session = req.session();
            User user = session.getUser();
            synchronized (req.store()) {
                user.signatureEnabled = Boolean.parseBoolean(req.param("enableFlag"));
                user.signatureInsertPosition = ServiceHandler.parseInt(req.param("insertPosition"),
                        user.signatureInsertPosition);
                user.signature = req.param("signature", "");
            }
            return req.successFor(session);
        } else if ("updateUserSettings".equals(action)) {
            Session session = req.session();
            String name = req.param("userSettingName");
            if (name != null && !name.isEmpty()) {
                synchronized (req.store()) {
                    session.getUser().userSettings.put(name, req.param("userSettingValue", ""));
                }
            }
            return req.successFor(session);
        }
        return null;
    }

    /** The config element of getMailLinkActionFlag and the bulk logins. */
    static XmlNode configElement(Store store, User user) {
        XmlNode config = new XmlNode("config");
        synchronized (store) {
            config.add("actionflg")
                    .attr("tel", store.telLinkAction)
                    .attr("mail", store.mailLinkAction)
                    .attr("url", store.urlLinkAction)
                    .attr("folderFile", store.folderFileLinkAction)
                    .attr("connectWithFileManagementService", store.browserFolderFileLinkAction);
            config.add("signature")
                    .attr("enableFlag", user.signatureEnabled)
                    .attr("insertPosition", user.signatureInsertPosition)
                    .attr("signature", user.signature);
            config.add("browser")
                    .attr("maxitemnum", store.bookmarkMaxItems)
                    .attr("maxdepth", store.bookmarkMaxDepth)
                    .attr("enableTab", store.browserTabs);
            config.add("depressionflg")
                    .attr("screenCaptureFlg", store.screenCaptureForbidden)
                    .attr("copyAndPasteFlg", store.copyAndPasteForbidden);
            config.add("attachment")
                    .attr("localFileEnable", store.localFileEnable)
                    .attr("maxCount", 10).attr("maxSize", 10240); // mail attachments: up to 10 files, 10240 KB in all
            config.add("businessChatConfig").attr("callInAnyWhere", store.chatCallInAnyWhere ? 1 : 0);
            // file manager limits: every operation allowed, uploads up to maxSize KB
            config.add("fileOperationControl").attr("cameraEnable", 1).attr("copiable", 1).attr("deletable", 1)
                    .attr("maxSize", 10240).attr("movable", 1).attr("uploadable", 1);
            // mail attachments may be saved into the services that take uploads
            StringBuilder uploadable = new StringBuilder();
            for (Service s : store.services()) {
                if (s.availableFunctions.contains("UplodaFile")) {
                    uploadable.append(uploadable.length() == 0 ? "" : ",").append(s.providerNo);
                }
            }
            config.add("attachFileUpload").attr("upload", 1).attr("uploadMaxCount", 10).attr("uploadMaxSize", 10240)
                    .attr("serviceID", uploadable.toString());
            // always sent (the client reads the user settings without a null check), empty until one is set
            XmlNode settings = config.add("userSettings");
            for (Map.Entry<String, String> e : user.userSettings.entrySet()) {
                settings.attr(e.getKey(), e.getValue());
            }
            XmlNode appControl = config.add("appControl");
            for (Map.Entry<String, java.util.List<Store.ControlledApp>> list : store.appControl.entrySet()) {
                XmlNode element = appControl.add(list.getKey());
                for (Store.ControlledApp app : list.getValue()) {
                    element.add("application").attr("packageName", app.packageName).attr("appName", app.appName)
                            .attr("confirmAppRunning", app.confirmAppRunning);
                }
            }
            XmlNode functions = config.add("availableFunctions");
            for (String name : store.serverFunctions) {
                functions.add("function").addText("name", name);
            }
        }
        return config;
    }
}
