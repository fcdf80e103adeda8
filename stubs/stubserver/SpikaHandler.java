package stubserver;

/**
 * Part of the stand-in server: Spika.do, the groupware side of the chat, as
 * businesschat.xml.XmlResponseParser calls it.
 * <ul>
 * <li>getUserServiceList (sessionID) — services/service (providerNo, userID): the session user's
 * chat user ID in each chat service (BusinessChat.do), kept by the client for incoming calls</li>
 * <li>getDepartmentTree (sessionID, providerNo) — menus/folder (folderid, name, numberuserofdepart):
 * the departments of the chat users, one level, the department's name as its folder id (the
 * departmentCode of /search/list)</li>
 * </ul>
 */
public class SpikaHandler implements ActionHandler {

    public static final String ACTION_FILE = "Spika.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getUserServiceList".equals(action)) {
            Session session = req.session();
            ChatData.ChatUser chatUser = req.store().chat.userByName(session.getUser().userId);
            ActionReply reply = req.successFor(session);
            XmlNode services = reply.add("services");
            if (chatUser != null) {
                for (Service s : req.store().services()) {
                    if ("BusinessChat.do".equals(s.uri)) {
                        services.add("service").attr("providerNo", s.providerNo).attr("userID", chatUser.id);
                    }
                }
            }
            return reply;
        }
        if ("getDepartmentTree".equals(action)) {
            java.util.Map<String, Integer> counts = new java.util.TreeMap<String, Integer>();
            for (ChatData.ChatUser u : req.store().chat.users()) {
                if (u.department != null && !u.department.isEmpty()) {
                    counts.merge(u.department, 1, Integer::sum);
                }
            }
            ActionReply reply = req.successFor(req.session());
            XmlNode menus = reply.add("menus");
            for (java.util.Map.Entry<String, Integer> e : counts.entrySet()) {
                menus.add("folder").attr("folderid", e.getKey()).attr("name", e.getKey()).attr("numberuserofdepart", e.getValue());
            }
            return reply;
        }
        return null;
    }
}
