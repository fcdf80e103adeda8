package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in server: Task.do, as common.data.task.TaskDataAccessImpl calls it.
 * <ul>
 * <li>getMenuTree (providerNo) — menus/folder tree of the task folders</li>
 * <li>getListTask (folderID, baseTaskID, isAfter) — Tasks (total) / task, newest first: a page
 * after the base task (isAfter=true; an empty page ends the client's paging) or the tasks before
 * it (isAfter=false)</li>
 * <li>getTaskDetail (taskID), insertTask (folderID + task fields), updateTask (taskID + task
 * fields), markCompleteTask (taskID, isComplete) — task; deleteTask (repeated taskID) — Tasks /
 * task / TaskId of the removed tasks</li>
 * </ul>
 * A task's attachments go as in a mail (attachs/attach: fileNo, size, conv, page, status, zipExpand;
 * text = file name). Task fields: subject, body, isComplete, dueDate, isReminder, reminderDate, repetitionFrom,
 * repeatType, interval, daysOfWeek; dates are kept as the client sends them (yyyy-MM-dd HH:mm:ss)
 * and sent back as yyyy/MM/dd HH:mm:ss.
 */
public class TaskHandler implements ActionHandler {

    public static final String ACTION_FILE = "Task.do";
    static final int PAGE_SIZE = 20;

    /** Element name of the reply : form field of the request. */
    private static final String[][] FIELDS = {{"Subject", "subject"}, {"Body", "body"},
        {"DueDate", "dueDate"}, {"ReminderDate", "reminderDate"}, {"RepetitionFrom", "repetitionFrom"},
        {"RepeatType", "repeatType"}, {"Interval", "interval"}, {"DaysOfWeek", "daysOfWeek"}};

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        OfficeData data = req.store().office;
        if ("getMenuTree".equals(action)) {
            Session session = req.session();
            ActionReply reply = req.successFor(session);
            synchronized (data) {
                OfficeData.addTree(reply.add("menus"), data.taskFolders, null);
            }
            return reply;
        } else if ("getListTask".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                String folderId = MemoHandler.known(data.taskFolders, req.param("folderID", null));
                List<OfficeData.Row> rows = MemoHandler.newestFirst(MemoHandler.rowsIn(data.tasks, folderId));
                String base = req.param("baseTaskID", null);
                int start;
                int end;
                if (base != null && "false".equalsIgnoreCase(req.param("isAfter"))) {
                    // the tasks newer than the base task (none when it is gone)
                    OfficeData.Row baseRow = OfficeData.row(rows, base);
                    end = baseRow == null ? 0 : rows.indexOf(baseRow);
                    start = Math.max(0, end - PAGE_SIZE);
                } else {
                    start = MemoHandler.startAfter(rows, base);
                    end = Math.min(rows.size(), start + PAGE_SIZE);
                }
                ActionReply reply = req.successFor(session);
                XmlNode tasks = reply.add("Tasks").attr("total", rows.size());
                for (int i = start; i < end; i++) {
                    tasks.add(taskElement(rows.get(i)));
                }
                return reply;
            }
        } else if ("getTaskDetail".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                return req.successFor(session).add(taskElement(find(data, req.param("taskID"))));
            }
        } else if ("insertTask".equals(action) || "updateTask".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                OfficeData.Row task;
                if ("insertTask".equals(action)) {
                    String folderId = MemoHandler.known(data.taskFolders, req.param("folderID", null));
                    task = new OfficeData.Row(data.newId("task"), folderId);
                    data.tasks.add(task);
                } else {
                    task = find(data, req.param("taskID"));
                }
                for (String[] f : FIELDS) {
                    // fields left out of the form are cleared (the client sends only set dates and repeats)
                    task.put(f[0], req.param(f[1], ""));
                }
                task.put("IsComplete", String.valueOf(Boolean.parseBoolean(req.param("isComplete"))));
                task.put("IsReminder", String.valueOf(Boolean.parseBoolean(req.param("isReminder"))));
                return req.successFor(session).add(taskElement(task));
            }
        } else if ("markCompleteTask".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                OfficeData.Row task = find(data, req.param("taskID"));
                task.put("IsComplete", String.valueOf(Boolean.parseBoolean(req.param("isComplete"))));
                return req.successFor(session).add(taskElement(task));
            }
        } else if ("deleteTask".equals(action)) {
            Session session = req.session();
            ActionReply reply = req.successFor(session);
            XmlNode deleted = reply.add("Tasks");
            synchronized (data) {
                for (String id : req.params("taskID")) {
                    OfficeData.Row task = OfficeData.row(data.tasks, id);
                    if (task != null) {
                        data.tasks.remove(task);
                        deleted.add("task").addText("TaskId", id);
                    }
                }
            }
            return reply;
        }
        return null;
    }

    private static OfficeData.Row find(OfficeData data, String id) {
        OfficeData.Row task = OfficeData.row(data.tasks, id);
        if (task == null) {
            throw new ActionFailure(AddressHandler.NOT_FOUND, "The task does not exist.");
        }
        return task;
    }

    private static XmlNode taskElement(OfficeData.Row task) {
        XmlNode e = new XmlNode("task")
                .addText("TaskId", task.id)
                .addText("Subject", task.get("Subject"))
                .addText("Body", task.get("Body"))
                .addText("DateTimeCreated", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT)
                        .format(new Date(task.created)));
        for (String name : new String[] {"DueDate", "ReminderDate", "RepetitionFrom"}) {
            if (!task.get(name).isEmpty()) {
                // the client tries yyyy/MM/dd first (and logs a warning for the other form)
                e.addText(name, task.get(name).replaceFirst("^(\\d{4})-(\\d{2})-(\\d{2})", "$1/$2/$3"));
            }
        }
        e.addText("IsComplete", task.get("IsComplete").isEmpty() ? "false" : task.get("IsComplete"))
                .addText("IsReminder", task.get("IsReminder").isEmpty() ? "false" : task.get("IsReminder"))
                .addText("IsRecurring", String.valueOf(!task.get("RepeatType").isEmpty()))
                .addText("IsAllProperties", "true");
        if (!task.get("RepeatType").isEmpty()) {
            e.addText("RepeatType", task.get("RepeatType"))
                    .addText("Interval", task.get("Interval").isEmpty() ? "1" : task.get("Interval"));
            if (!task.get("DaysOfWeek").isEmpty()) {
                e.addText("DaysOfWeek", task.get("DaysOfWeek"));
            }
        }
        if (!task.attachments.isEmpty()) {
            // as in a mail: the position in the list is the file number
            XmlNode attachs = e.add("attachs");
            for (int i = 0; i < task.attachments.size(); i++) {
                MailData.Attachment a = task.attachments.get(i);
                attachs.add("attach").attr("fileNo", i).attr("size", a.data.length)
                        .attr("conv", AttachData.isConvertible(a.name)).attr("page", 0).attr("status", AttachData.NONE)
                        .attr("zipExpand", AttachData.isZip(a.name)).text(a.name);
            }
        }
        return e;
    }
}
