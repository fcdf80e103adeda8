package stubserver;

/**
 * Part of the stand-in server: Rabbit.do, a schedule service of its own (not part of a mail
 * service), as common.data.calendar.RabbitDataAccess and ScheduleServiceClient call it.
 * <ul>
 * <li>getMenuTree, getFolderList (providerNo) — menus/folder: the one calendar folder of the
 * caller (folderID calendar, menuID CALENDAR)</li>
 * <li>getScheduleGroupList, getSchedule, saveSchedule, deleteSchedule — the caller's schedules,
 * as the mail service's schedule actions ({@link ScheduleHandler}) answer them</li>
 * </ul>
 */
public class RabbitHandler implements ActionHandler {

    public static final String ACTION_FILE = "Rabbit.do";

    private final ScheduleHandler schedule = new ScheduleHandler();

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if (!"getMenuTree".equals(action) && !"getFolderList".equals(action)) {
            return schedule.handle(action, req);
        }
        Session session = req.session();
        ActionReply reply = req.successFor(session);
        reply.add("menus").add("folder")
                .attr("folderID", MailData.CALENDAR)
                .attr("menuID", "CALENDAR")
                .attr("name", "Calendar")
                .attr("hasChild", false);
        return reply;
    }
}
