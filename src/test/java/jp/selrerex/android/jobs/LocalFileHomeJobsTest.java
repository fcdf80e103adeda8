package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer;
import jp.selrerex.android.start.AppDriver;

/**
 * LF: the local files of the seeded LocalFile.do service; VIEW-1..3: the PDF viewer with a stand-in for the
 * rendering app; HOME: the home screen module, opened from the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFileHomeJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in and opens the home service. */
    private void openHome() throws Exception {
        app = new AppDriver();
        // home lists today's schedules that have not ended yet: the seed's meeting (10:00-11:00) lasts to the day's end here
        synchronized (app.store.calendar) {
            stubserver.CalendarData.Schedule meeting = app.store.calendar.find("SCH1");
            meeting.end = meeting.begin.toLocalDate().atTime(23, 59, 59);
        }
        // the chat module binds its socket service once signed in
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Home");
        app.require(() -> app.onScreen("SmartBrowserActivity"), "home screen");
    }

    private final StandInPdfRenderer renderer = new StandInPdfRenderer();
    private final byte[] pdf = StandInPdfRenderer.samplePdf(3);

    /**
     * Signs in with the PDF rendering app installed and a three-page "report.pdf" on the inbox mail "Weekly report" (the server
     * offers direct viewing of PDFs), and opens that attachment in the viewer.
     */
    private void viewPdfAttachment() throws Exception {
        app = new AppDriver();
        app.store.pdfViewerArchitectures = new String[] {"ARM", "X86", "MIPS"};
        synchronized (app.store.mail) {
            for (stubserver.MailData.Mail m : app.store.mail.box(app.store.findUser("company", "user1")).mails) {
                if ("Weekly report".equals(m.subject)) {
                    m.attachments.add(new stubserver.MailData.Attachment("report.pdf", pdf));
                }
            }
        }
        app.installsPdfRenderer(renderer);
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("Inbox"), "folder tree");
        app.tapText("Inbox");
        app.require(() -> app.onScreen("MailListUxActivity") && app.screenText().contains("Weekly report"), "mail list");
        app.tapText("Weekly report");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.tap("MailDetail_AttachContainer");
        app.require(() -> app.screenText().contains("report.pdf"), "attachment list");
        app.tapText("report.pdf");
        app.require(() -> app.onScreen("PdfViewerActivity"), "PDF viewer");
        // the viewer lays its pages out and puts its full toolbar (SlideShow, LocalFile...) up only once the rendering app has
        // opened the document on a background thread: wait for the first page it draws, the last step of that
        app.require(() -> { synchronized (renderer.drawn) { return renderer.drawn.contains(0); } }, "first page drawn");
    }

    /** VIEW-1: a PDF attachment opens in the viewer; the rendering app gets the document and draws its first page. */
    @Test
    public void pdfAttachmentIsViewed() throws Exception {
        viewPdfAttachment();
        assertTrue(java.util.Arrays.equals(pdf, renderer.opened));
    }

    /** A flick from right to left across the view, as a finger makes it (down, two moves, up within 60 ms). */
    private static void flickLeft(android.view.View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = 300;
        float[] xs = {500, 350, 200, 100};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + 20 * i, actions[i], xs[i], y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static <T extends android.view.View> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * VIEW-2: the slide show locks the orientation (the screen is upright here) and shows the laser pointer over the page; a cross
     * flick on it turns the page. (The pen: FilesJobsTest.slideShowPenDrawsAStroke.)
     */
    @Test
    public void pdfSlideShow() throws Exception {
        viewPdfAttachment();
        app.tapToolbar("SlideShow");
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.current.getRequestedOrientation());
        jp.co.allatro.android.annotation.AnnotationView pointer = find(app.current.getWindow().getDecorView(),
                jp.co.allatro.android.annotation.AnnotationView.class);
        assertEquals(android.view.View.VISIBLE, pointer.getVisibility());
        assertTrue(pointer.isCursorMode);
        flickLeft(pointer);
        app.require(() -> { synchronized (renderer.drawn) { return renderer.drawn.contains(1); } }, "second page drawn");
    }

    /** Saves the viewed PDF to the local-files service from the viewer's toolbar and returns to the top screen. */
    private void savePdfToLocalFiles() {
        app.tapToolbar("LocalFile");
        app.require(() -> app.screenText().contains("#Alert_Message: Local file complete save message"), "saved alert");
        app.tapText("OK");
        for (int i = 0; i < 6 && !app.onScreen("IconTopActivity"); i++) {
            app.pressBack();
        }
    }

    /** VIEW-3, LF-1: the viewed PDF is saved to the local-files service, which then lists it with its size and date. */
    @Test
    public void viewedPdfIsSavedToLocalFiles() throws Exception {
        viewPdfAttachment();
        savePdfToLocalFiles();
        assertTrue("progress shown while saving", org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d ->
                d instanceof jp.selrerex.android.ui.view.LoggingProgressDialog && ((android.content.ContextWrapper) d.getContext()).getBaseContext() instanceof jp.co.allatro.android.pdfviewer.PdfViewerActivity));
        app.openService("Local files");
        app.require(() -> app.onScreen("LocalFileActivity") && app.screenText().contains("text #tv_name_file: report.pdf\n"), "local files");
        assertTrue(app.screenText(), app.screenText().contains("text #tv_size_file: " + pdf.length + ".00 B\n"));
        assertTrue(app.screenText(), app.screenText().contains("text #tv_time_view: "));
    }

    /** LF-2: a local file opens in the viewer, which renders the bytes that were saved. */
    @Test
    public void localFileOpensInViewer() throws Exception {
        viewPdfAttachment();
        savePdfToLocalFiles();
        renderer.opened = null;
        app.openService("Local files");
        app.require(() -> app.onScreen("LocalFileActivity") && app.screenText().contains("report"), "local files");
        app.tapScreenText("report.pdf");
        app.require(() -> app.onScreen("PdfViewerActivity"), "PDF viewer");
        app.require(() -> renderer.opened != null, "document handed to the renderer");
        assertTrue(java.util.Arrays.equals(pdf, renderer.opened));
    }

    /** LF-3: a local file is renamed in edit mode, then selected by a long press and deleted. */
    @Test
    public void localFileRenamedAndDeleted() throws Exception {
        viewPdfAttachment();
        savePdfToLocalFiles();
        app.openService("Local files");
        app.require(() -> app.onScreen("LocalFileActivity") && app.screenText().contains("report.pdf"), "local files");
        app.tap("iv_edit_file");
        app.require(() -> app.screenText().contains("field #ed_name_file: report\n"), "name field");
        app.view("ed_name_file").requestFocus();
        app.type("ed_name_file", "weekly");
        app.tap("tv_save_file");
        app.require(() -> app.screenText().contains("text #tv_name_file: weekly.pdf\n"), "renamed file");
        app.longPressText("weekly.pdf");
        app.tap("lnBottomBar");
        app.require(() -> app.screenText().contains("Confirm delete files"), "delete confirmation");
        app.tapText("Yes no yes btn label");
        app.require(() -> !app.screenText().contains("#tv_name_file"), "file deleted");
        String[] left = new java.io.File(app.current.getFilesDir(), "local_files/71").list();
        assertTrue(left == null || left.length == 0);
    }

    /**
     * Signs in with the local-file service (its account has these extra properties, name and value) and returns its files.
     * The users keep local files only with an app passcode (the login clears them otherwise): the server asks for one.
     */
    private jp.selrerex.android.app.localfile.presentation.LocalFileController signInWithLocalFiles(String[]... extra) throws Exception {
        app = new AppDriver();
        for (int i = 0; i < extra.length; i++) {
            stubserver.Account.Property p = new stubserver.Account.Property(7111 + i, extra[i][0], extra[i][0], "TEXT");
            p.value = extra[i][1];
            app.store.service(71).accountTemplate.add(p);
        }
        app.store.findUser("company", "user1").pincode.put("maxLen", 4);
        app.store.findUser("company", "user2").pincode.put("maxLen", 4);
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.launch();
        app.require(() -> app.onScreen("FirstLoginUxActivity"), "login screen");
        app.type("Login_Id", "user1");
        app.type("Login_AuthKey", "company");
        app.tap("Login_LoginImageBtn");
        app.require(() -> app.onScreen("FirstPasswordInputUxActivity"), "password screen");
        app.type("PasswordInput_Password", "password1");
        app.tap("Navigation_DoneBtn");
        reachTop();
        return jp.selrerex.android.app.localfile.service.LocalFileServiceManager.getInstance().getLocalFileServiceProvider(71)
                .getLocalFileController();
    }

    /** The screens after a login (licence, mobile ID question, a new passcode) up to the top screen. */
    private void reachTop() {
        app.require(() -> app.onScreen("IconTopActivity") || app.onScreen("PincodeActivity") || app.onScreen("LicenseViewActivity")
                || app.screenText().contains("#YesNo_YesBtn"), "screen after login");
        if (app.onScreen("LicenseViewActivity")) {
            app.tap("License_AgreeBtn");
            app.require(() -> app.onScreen("IconTopActivity") || app.onScreen("PincodeActivity")
                    || app.screenText().contains("#YesNo_YesBtn"), "screen after licence");
        }
        if (app.screenText().contains("#YesNo_YesBtn")) {
            app.tap("YesNo_YesBtn");
        }
        app.require(() -> app.onScreen("IconTopActivity") || app.onScreen("PincodeActivity"), "top or passcode screen");
        app.waitFor(() -> app.onScreen("PincodeActivity"), 1000);
        if (app.onScreen("PincodeActivity")) {
            for (char d : "13571357".toCharArray()) {
                app.tap("btn" + d);
            }
        }
        app.require(() -> app.onScreen("IconTopActivity"), "top screen");
    }

    /** The files kept on the device for the local-file service. */
    private String[] localFiles() {
        String[] names = new java.io.File(app.current.getFilesDir(), "local_files/71").list();
        return names == null ? new String[0] : names;
    }

    /** Keeps a PDF in the local-file service, as the PDF viewer saves one (the viewer needs the PDF rendering app). */
    private void keepFile(jp.selrerex.android.app.localfile.presentation.LocalFileController files, String name) {
        int before = localFiles().length;
        files.writeFile(71, name, new byte[] {'%', 'P', 'D', 'F'});
        app.require(() -> localFiles().length == before + 1, "file kept");
    }

    /** Logs out with the back key on the top screen and signs in again on the login screen, up to the top screen. */
    private void signInAgain(String userId, String password, String authKey) {
        app.logOutByBack();
        app.require(() -> app.onScreen("LoginUxActivity"), "login screen after the logout");
        app.type("Login_Id", userId);
        app.type("Login_Password", password);
        app.type("Login_AuthKey", authKey);
        app.tap("Login_LoginImageBtn");
        reachTop();
    }

    /** LF-3: once the server's viewing period of the service has passed, the file list removes the files as it starts. */
    @Test
    public void expiredLocalFilesAreRemovedWhenTheListStarts() throws Exception {
        jp.selrerex.android.app.localfile.presentation.LocalFileController files = signInWithLocalFiles(
                new String[] {"viewDueDate", "20991231"}, new String[] {"timeZone", "UTC"});
        keepFile(files, "Report.pdf");
        // the administrator ends the viewing period of the service's files
        stubserver.User user1 = app.store.findUser("company", "user1");
        for (stubserver.Account.Property p : app.store.account(user1, 71).properties) {
            if ("viewDueDate".equals(p.key)) {
                p.value = "20200101";
            }
        }
        signInAgain("user1", "password1", "company");
        assertEquals(1, localFiles().length);
        app.openService("Local files");
        app.require(() -> app.onScreen("LocalFileActivity") && localFiles().length == 0, "expired file removed");
        // (the list read at the same time may still show the file once, as expired: the next list has it no more)
        app.pressBack();
        app.require(() -> app.onScreen("IconTopActivity"), "top screen");
        app.openService("Local files");
        app.require(() -> app.onScreen("LocalFileActivity") && app.screenText().contains("#tv_folder_name: Local files"), "local files");
        app.require(() -> !app.screenText().contains("Report.pdf"), "list without the expired file");
    }

    /** LF-3: the local files of one user and auth key are wiped when another user, or the same user of another auth key, signs in. */
    @Test
    public void localFilesAreWipedAfterAUserOrAuthKeyChange() throws Exception {
        jp.selrerex.android.app.localfile.presentation.LocalFileController files = signInWithLocalFiles();
        keepFile(files, "Report.pdf");
        // (the same user's next login keeps them: expiredLocalFilesAreRemovedWhenTheListStarts)
        signInAgain("user2", "password2", "company");
        app.require(() -> localFiles().length == 0, "files wiped after the user change");
        keepFile(files, "Minutes.pdf");
        stubserver.User other = app.store.addUser(new stubserver.User("company2", "user2", "password2", "Standard"));
        other.terminalCheck = false;
        other.pincode.put("maxLen", 4);
        signInAgain("user2", "password2", "company2");
        app.require(() -> localFiles().length == 0, "files wiped after the auth key change");
    }

    /** HOME-1: the home service shows today's schedule of its calendar service and the unread count of its mail service. */
    @Test
    public void homeDashboard() throws Exception {
        openHome();
        int unread;
        synchronized (app.store.mail) {
            unread = app.store.mail.box(app.store.findUser("company", "user1")).unreadCount(stubserver.MailData.INBOX);
        }
        String badge = "text #badge_count_mail_total: " + unread + "\n";
        app.require(() -> app.screenText().contains(badge) && app.screenText().contains("text #tv_event_title: Team meeting\n"),
                "mail badge and today's schedule");
        assertTrue(app.screenText().contains("text #tv_event_location: Room A\n"));
    }

    /** HOME-2: from home, the mail panel opens the folders of the home's mail service; a long press empties its trash, a folder opens its mail list. */
    @Test
    public void homeOpensMailFolder() throws Exception {
        openHome();
        app.require(() -> app.screenText().contains("Team meeting"), "home panels");
        app.tap("mail_panel_container");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Inbox\n"), "home mail folders");
        app.longPressText("Deleted Items");
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "empty-trash question");
        app.tap("YesNo_YesBtn");
        stubserver.User user1 = app.store.findUser("company", "user1");
        app.require(() -> { synchronized (app.store.mail) { return app.store.mail.box(user1).mailsIn(stubserver.MailData.TRASH).isEmpty(); } },
                "trash emptied");
        app.tapScreenText("Inbox");
        app.require(() -> app.onScreen("MailListUxActivity"), "mail list");
        app.require(() -> app.screenText().contains("text: Weekly report\n"), "inbox mails");
        assertTrue(app.screenText().contains("text: Lunch on Friday?\n"));
    }

    /** HOME-2: the schedule panel of home opens the month of its schedule service, the mail service (calendar interface 2.0), with its groups. */
    @Test
    public void homeOpensSchedule() throws Exception {
        openHome();
        app.require(() -> app.screenText().contains("Team meeting"), "home panels");
        app.tap("schedule_panel");
        app.require(() -> app.onScreen("CalendarActivity"), "calendar");
        assertEquals(1, app.current.getIntent().getIntExtra("KEY_PROVIDER_NO", -1));
        app.require(() -> ((jp.selrerex.android.ui.SelrerexApplication) app.current.getApplication()).getGlobalObject("ScheduleGroupList") != null,
                "the server's schedule groups");
    }

    /** HOME-3: the settings panel of home offers the service list and the app settings; after the settings home answers RESULT_OK. */
    @Test
    public void homeSettings() throws Exception {
        app = new AppDriver();
        stubserver.Service preference = app.store.addService(new stubserver.Service(91, "Preference.do", "Settings", "icon_settings", 0x757575));
        preference.visible = false;
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Home");
        app.require(() -> app.onScreen("SmartBrowserActivity"), "home screen");
        android.app.Activity home = app.current;
        app.tap("setting_panel");
        app.tapText("Main action sheet service list");
        app.require(() -> app.onScreen("ServiceListActivity") && app.screenText().contains("#ServiceListRow_Text: Mail\n"), "service list");
        app.pressBack();
        app.require(() -> app.onScreen("SmartBrowserActivity"), "home again");
        app.tap("setting_panel");
        app.tapText("Main action sheet app setting");
        app.require(() -> app.onScreen("AppSetting2Activity"), "app settings");
        app.pressBack();
        app.require(() -> app.onScreen("SmartBrowserActivity"), "home after settings");
        app.tap("top_screen_panel");
        app.require(() -> app.onScreen("IconTopActivity"), "top screen");
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(home).getResultCode());
    }

    /** VIEW-2: on a device held sideways the slide show locks the orientation to landscape. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void pdfSlideShowLocksLandscape() throws Exception {
        viewPdfAttachment();
        app.tapToolbar("SlideShow");
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.current.getRequestedOrientation());
    }

    /** LF-1: a service whose total size limit is 4096 MB keeps a file. */
    @Test
    public void fileIsKeptUnderALargeSizeLimit() throws Exception {
        jp.selrerex.android.app.localfile.presentation.LocalFileController files = signInWithLocalFiles();
        for (stubserver.Account.Property p : app.store.account(app.store.findUser("company", "user1"), 71).properties) {
            if ("totalSizeFile".equals(p.key)) {
                p.value = "4096";
            }
        }
        signInAgain("user1", "password1", "company");
        keepFile(files, "Report.pdf");
    }

    /** LF-1: the list gives a file's viewing deadline with its weekday, here a Tuesday. */
    @Test
    public void deadlineOnATuesdayShowsTuesday() throws Exception {
        int days = (java.time.DayOfWeek.TUESDAY.getValue() - java.time.LocalDate.now().getDayOfWeek().getValue() + 7) % 7;
        jp.selrerex.android.app.localfile.presentation.LocalFileController files = signInWithLocalFiles();
        for (stubserver.Account.Property p : app.store.account(app.store.findUser("company", "user1"), 71).properties) {
            if ("viewTimeFile".equals(p.key)) {
                p.value = String.valueOf(days == 0 ? 7 : days);
            }
        }
        signInAgain("user1", "password1", "company");
        keepFile(files, "Report.pdf");
        app.openService("Local files");
        app.require(() -> app.onScreen("LocalFileActivity") && app.screenText().contains("text #tv_name_file: Report.pdf\n"), "local files");
        assertTrue(app.screenText(), app.screenText().contains(" (Time tuesday) "));
    }

    /** VIEW-3: a save to the local files tells the screen that it started on the main thread, where the screen shows its progress. */
    @Test
    public void fileSaveStartReachesTheScreenOnTheMainThread() throws Exception {
        jp.selrerex.android.app.localfile.presentation.LocalFileController files = signInWithLocalFiles();
        java.util.List<Thread> starts = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        jp.selrerex.android.localfile.callback.LocalFileListView screen = (jp.selrerex.android.localfile.callback.LocalFileListView)
                java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {jp.selrerex.android.localfile.callback.LocalFileListView.class}, (proxy, method, args) -> {
                            if ("start".equals(method.getName())) {
                                starts.add(Thread.currentThread());
                            }
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        });
        jp.selrerex.android.app.localfile.service.LocalFileServiceManager.getInstance().getLocalFileServiceProvider(71)
                .getLocalFilePresenter().attachView(screen);
        keepFile(files, "Report.pdf");
        assertEquals(java.util.Collections.singletonList(android.os.Looper.getMainLooper().getThread()), starts);
    }
}
