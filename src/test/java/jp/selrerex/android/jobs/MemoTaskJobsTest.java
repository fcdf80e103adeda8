package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;

/** MEMO and TASK: the renew memo and task screens, opened from a note or task folder of the mail service's folder tree. */
@RunWith(RobolectricTestRunner.class)
public class MemoTaskJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in and opens a folder of the mail service's tree (the tree lists the note and task folders). */
    private void openFolder(String folder, String activity) throws Exception {
        app = new AppDriver();
        // the chat module binds its socket service once signed in
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Mail");
        app.require(() -> app.screenText().contains(": " + folder + "\n"), folder + " folder in the mail tree");
        app.tapScreenText(folder);
        app.require(() -> app.onScreen(activity), activity);
    }

    private String memoContent(String start) {
        synchronized (app.store.office) {
            for (stubserver.OfficeData.Row r : app.store.office.memos) {
                if (r.get("Content").startsWith(start)) {
                    return r.get("Content");
                }
            }
        }
        return null;
    }

    /** MEMO-1, MEMO-2: a note folder lists its memos, newest first; a tap on one shows it; a memo's file link opens the file. */
    @Test
    public void memoListAndDetail() throws Exception {
        openFolder("Notes", "MemoActivity");
        app.require(() -> app.screenText().contains("Shopping list"), "memo rows");
        String screen = app.screenText();
        assertTrue(screen, screen.indexOf("Meeting notes") < screen.indexOf("Shopping list"));
        assertTrue(screen, !screen.contains("Try the new dashboard layout."));
        app.tapScreenText("Shopping list\nMilk, bread, coffee");
        app.require(() -> !app.screenText().contains("Meeting notes"), "memo detail");
        assertTrue(app.screenText().contains("Shopping list\nMilk, bread, coffee"));
        // a memo's link to a file server path opens that file of the file service
        app.pressBack();
        String linked = "Project files\nThe readme: \\\\files.example\\share\\Documents\\readme.txt";
        app.require(() -> app.screenText().contains(linked), "memo rows again");
        app.tapScreenText(linked);
        android.widget.TextView content = (android.widget.TextView) app.view("tv_content");
        app.require(() -> content.getText() instanceof android.text.Spanned && ((android.text.Spanned) content.getText())
                .getSpans(0, content.length(), android.text.style.ClickableSpan.class).length > 0, "linked memo text");
        ((android.text.Spanned) content.getText()).getSpans(0, content.length(), android.text.style.ClickableSpan.class)[0].onClick(content);
        app.require(() -> app.onScreen("SvgtActivity"), "the linked file shown");
    }

    /** MEMO-3: a new memo is saved, edited and deleted on the server. */
    @Test
    public void memoCreateEditDelete() throws Exception {
        openFolder("Notes", "MemoActivity");
        app.require(() -> app.screenText().contains("Shopping list"), "memo rows");
        app.tap("fab_add");
        app.type("edit_content", "Call the printer service");
        app.tap("ic_save");
        app.require(() -> memoContent("Call the printer") != null, "new memo on the server");
        app.require(() -> !app.screenText().contains("#edit_content") && app.screenText().contains("Call the printer service"),
                "new memo in the list");
        app.tapScreenText("Call the printer service");
        app.tap("img_edit");
        app.type("edit_content", "Call the printer service at 10");
        app.tap("ic_save");
        app.require(() -> "Call the printer service at 10".equals(memoContent("Call the printer")), "edited memo on the server");
        // the edit screen closes on the server's answer, back on the detail goes to the list
        app.require(() -> !app.screenText().contains("#edit_content"), "edit screen closed");
        app.pressBack();
        app.require(() -> app.screenText().contains("Call the printer service at 10")
                && app.screenText().contains("Meeting notes"), "edited memo in the list");
        app.longPressText("Call the printer service at 10");
        app.tap("lnBottomBar");
        app.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        app.require(() -> memoContent("Call the printer") == null, "memo removed on the server");
        app.require(() -> !app.screenText().contains("Call the printer"), "memo gone from the list");
    }

    private stubserver.OfficeData.Row task(String subject) {
        synchronized (app.store.office) {
            for (stubserver.OfficeData.Row r : app.store.office.tasks) {
                if (r.get("Subject").equals(subject)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** TASK-1, TASK-2: a task folder lists its tasks (one with a file attached), hides the done one and sorts them; a tap on one shows its subject and memo. */
    @Test
    public void taskListAndDetail() throws Exception {
        openFolder("Tasks", "TaskActivity");
        app.require(() -> app.screenText().contains("Submit the expense report") && app.screenText().contains("Book the meeting room"), "task rows");
        app.tap("cb_hide_done");
        app.require(() -> !app.screenText().contains("Book the meeting room"), "done task hidden");
        app.tap("cb_hide_done");
        app.require(() -> app.screenText().contains("Book the meeting room"), "done task shown again");
        app.tap("tv_filter_name");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.sort_by_name));
        app.require(() -> firstOf("Book the meeting room", "Submit the expense report"), "sorted by name");
        // the task with a file attached is marked so
        android.view.ViewGroup rows = (android.view.ViewGroup) app.view("recycler");
        assertEquals(android.view.View.GONE, rows.getChildAt(0).findViewById(jp.selrerex.android.R.id.iv_attached).getVisibility());
        assertEquals(android.view.View.VISIBLE, rows.getChildAt(1).findViewById(jp.selrerex.android.R.id.iv_attached).getVisibility());
        app.tap("iv_reverse_sort");
        app.require(() -> firstOf("Submit the expense report", "Book the meeting room"), "sorted by name, reversed");
        app.tapScreenText("Submit the expense report");
        app.require(() -> app.screenText().contains("Receipts are in the drawer."), "task detail");
    }

    /** Whether both texts show, the first above the second. */
    private boolean firstOf(String first, String second) {
        String screen = app.screenText();
        return screen.contains(first) && screen.indexOf(first) < screen.indexOf(second);
    }

    /** TASK-3, TASK-4: a new task is saved, marked done from the list, and deleted. */
    @Test
    public void taskCreateCompleteDelete() throws Exception {
        openFolder("Tasks", "TaskActivity");
        app.require(() -> app.screenText().contains("Submit the expense report"), "task rows");
        app.tap("fab_add_task");
        app.type("ed_subject_name", "Order new toner");
        app.type("ed_memo", "Two black cartridges.");
        app.tap("iv_save_task");
        app.require(() -> task("Order new toner") != null, "new task on the server");
        assertEquals("Two black cartridges.", task("Order new toner").get("Body"));
        app.require(() -> !app.screenText().contains("#ed_subject_name") && app.screenText().contains("Order new toner"),
                "new task in the list");
        app.tapNear("Order new toner", "cbDelegate");
        app.require(() -> "true".equals(task("Order new toner").get("IsComplete")), "task marked done on the server");
        app.longPressText("Order new toner");
        app.tap("lnBottomBar");
        app.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        app.require(() -> task("Order new toner") == null, "task removed on the server");
        app.require(() -> !app.screenText().contains("Order new toner"), "task gone from the list");
        assertTrue(app.screenText().contains("Submit the expense report"));
    }

    /** TASK-3: a deadline and a reminder picker closed with Cancel leave the new task without a deadline or a reminder. */
    @Test
    public void taskPickersCancelled() throws Exception {
        openFolder("Tasks", "TaskActivity");
        app.require(() -> app.screenText().contains("Submit the expense report"), "task rows");
        app.tap("fab_add_task");
        app.type("ed_subject_name", "Water the plants");
        app.tap("ll_pick_deadline");
        app.tap("ll_select_date_pick_time");
        app.tapDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        app.tap("ll_pick_reminder");
        app.tap("ll_select_date_pick_time");
        app.tapDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        app.tap("iv_save_task");
        app.require(() -> task("Water the plants") != null, "new task on the server");
        assertEquals("", task("Water the plants").get("DueDate"));
        assertEquals("false", task("Water the plants").get("IsReminder"));
    }

    /** TASK-3: a tap that marks a done task not done reaches the task list as the user's own change. */
    @Test
    public void taskMarkedNotDoneByTheUser() throws Exception {
        openFolder("Tasks", "TaskActivity");
        app.require(() -> app.screenText().contains("Book the meeting room"), "done task row");
        jp.selrerex.android.renew.task.presentation.ui.task_list.adapter.SwipeTaskListAdapter adapter =
                (jp.selrerex.android.renew.task.presentation.ui.task_list.adapter.SwipeTaskListAdapter)
                        ((android.support.v7.widget.RecyclerView) app.view("recycler")).getAdapter();
        java.util.List<Boolean> fromUser = new java.util.ArrayList<>();
        jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListCallback host =
                org.robolectric.util.ReflectionHelpers.getField(adapter, "taskListAdapterCallback");
        adapter.setTaskListAdapterCallback(new jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListCallback() {
            @Override public void itemSelectionChanged() { host.itemSelectionChanged(); }
            @Override public void changeTaskItemStatus(boolean user, int position, jp.selrerex.common.data.task.TaskItem item) {
                fromUser.add(user);
                host.changeTaskItemStatus(user, position, item);
            }
            @Override public void showDeleteTaskConfirm(java.util.List<jp.selrerex.common.data.task.TaskItem> items, boolean all) {
                host.showDeleteTaskConfirm(items, all);
            }
        });
        app.tapNear("Book the meeting room", "cbDelegate");
        assertEquals(java.util.Collections.singletonList(true), fromUser);
    }

    /** MEMO-1: a folder of more than twenty memos loads its second page below the first: the list is told of each row once. */
    @Test
    public void memoListLoadsASecondPage() throws Exception {
        app = new AppDriver();
        for (int i = 1; i <= 20; i++) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(app.store.office, "memo",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "notes"),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "Memo " + i));
        }
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Mail");
        app.require(() -> app.screenText().contains(": Notes\n"), "Notes folder in the mail tree");
        int[] inserted = {0};
        // the server holds the memo pages until the list watches its adapter
        synchronized (app.store.office) {
            app.tapScreenText("Notes");
            app.require(() -> app.onScreen("MemoActivity"), "MemoActivity");
            ((android.support.v7.widget.RecyclerView) app.view("recycler")).getAdapter().registerAdapterDataObserver(
                    new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onItemRangeInserted(int positionStart, int itemCount) {
                            inserted[0] += itemCount;
                        }
                    });
        }
        app.require(() -> app.screenText().contains("Memo 20"), "memo rows");
        app.waitFor(() -> inserted[0] >= 23, 3000);
        assertEquals(23, inserted[0]);
    }
}
