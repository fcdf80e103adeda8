package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;

/** FILE: the file manager (FileManager.do) and the attachment lists of mails, with the SVG-T viewer they open (VIEW-4); BRW: the secure browser, its bookmarks, photos pages ask for and the online editor (FileEdit.do); VIEW-1, VIEW-2: the PDF viewer's password prompt and slide-show pen; VIEW-5: linked text. */
@RunWith(RobolectricTestRunner.class)
public class FilesJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** FILE-1, FILE-2, VIEW-4: the file service's top folder from the portal tree, a subfolder, a search in it, then a text file converted and shown. */
    @Test
    public void browsesFoldersAndOpensATextFile() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Files");
        // the tree shows the service, then its top folder by the same name (the grid label comes first)
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Files\nbutton #TreeViewItem_ItemText: Files"), "files tree");
        app.tapText("Files", 2);
        app.require(() -> app.onScreen("FileListUxActivity") && app.screenText().contains("welcome.txt"), "top folder list");
        assertTrue(app.screenText(), app.screenText().contains("Documents") && app.screenText().contains("Images"));
        app.tapText("Documents");
        app.require(() -> app.screenText().contains("readme.txt") && !app.screenText().contains("welcome.txt"), "Documents list");
        assertTrue(app.screenText(), app.screenText().contains("minutes.txt"));
        // the folder's search by name
        app.type("Search_Input", "read");
        app.tap("Search_Btn");
        app.require(() -> !app.screenText().contains("minutes.txt"), "search result");
        assertTrue(app.screenText(), app.screenText().contains("readme.txt"));
        app.tapText("readme.txt");
        app.require(() -> app.onScreen("SvgtActivity"), "converted file shown");
        assertFalse(app.screenText(), app.screenText().contains("#Alert_Message"));
    }

    /** FILE-5, FILE-6, VIEW-4: a mail's ZIP attachment lists its entries; one entry opens in the viewer, one of a protected ZIP with its password. */
    @Test
    public void mailZipAttachmentListsEntriesAndOpensOne() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("Inbox"), "mail tree");
        app.tapNear("Inbox", "TreeViewItem_ExpandBtn");
        app.tapText("Projects");
        app.require(() -> app.screenText().contains("Project plan"), "mail list");
        app.tapText("Project plan");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.tap("MailDetail_AttachContainer");
        app.require(() -> app.onScreen("ZipAttachListActivity") && app.screenText().contains("plan/schedule.txt"), "ZIP entries");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("plan.zip") && screen.contains("plan/members.csv"));
        app.tapText("plan/schedule.txt");
        app.require(() -> app.onScreen("SvgtActivity"), "entry shown");
        assertFalse(app.screenText(), app.screenText().contains("#Alert_Message"));
        // an entry of a protected ZIP asks for the read password alone; the server refuses a wrong one (the list stays)
        app.pressBack();
        app.require(() -> app.onScreen("ZipAttachListActivity"), "ZIP entries again");
        app.tapText("budget/costs.txt");
        app.require(() -> app.screenText().contains("field #ed_password:"), "password dialog");
        assertFalse(app.screenText(), app.screenText().contains("#ed_password_for_write"));
        app.type("ed_password", "budget2");
        app.tap("tv_ok");
        app.tapText("budget/costs.txt");
        app.require(() -> app.screenText().contains("field #ed_password:"), "password asked again");
        app.type("ed_password", "budget1");
        app.tap("tv_ok");
        app.require(() -> app.onScreen("SvgtActivity"), "protected entry shown");
    }
    /** Selects this file in bulk mode, picks the top folder in the folder tree for the operation (Copy, Move) and confirms; the tree closes on the reply. */
    private void toTopFolder(String file, String operation) {
        app.tapToolbar("Bulk");
        app.tapText(file);
        app.tapToolbar(operation);
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Files\nbutton #TreeViewItem_ItemText: Files"), "folder tree");
        app.tapText("Files", 1);
        app.tap("YesNo_YesBtn");
        app.require(() -> !app.screenText().contains("#TreeViewItem_ItemText"), "folder tree closed");
    }

    /**
     * FILE-4: in bulk mode a file is copied to the top folder through the folder tree, copied again (the name is taken there: the
     * alert names it), another moved there, and the first deleted after the confirmation; the server holds the result.
     */
    @Test
    public void copiesMovesAndDeletesSelectedFiles() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Files");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Files\nbutton #TreeViewItem_ItemText: Files"), "files tree");
        app.tapText("Files", 2);
        app.require(() -> app.onScreen("FileListUxActivity") && app.screenText().contains("Documents"), "top folder list");
        app.tapText("Documents");
        app.require(() -> app.screenText().contains("minutes.txt"), "Documents list");
        toTopFolder("readme.txt", "Copy");
        toTopFolder("readme.txt", "Copy");
        app.require(() -> app.screenText().contains("failed:\nreadme.txt"), "name taken alert");
        app.tap("Alert_ConfirmBtn");
        toTopFolder("minutes.txt", "Move");
        app.require(() -> !app.screenText().contains("minutes.txt"), "list without the moved file");
        app.tapToolbar("Bulk");
        app.tapText("readme.txt");
        app.tapToolbar("Delete");
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "delete confirmation");
        app.tap("YesNo_YesBtn");
        app.require(() -> !app.screenText().contains("readme.txt"), "list without the file");
        synchronized (app.store.office) {
            assertNull(app.store.office.file("\\Documents\\readme.txt"));
            assertNull(app.store.office.file("\\Documents\\minutes.txt"));
            assertNotNull(app.store.office.file("\\readme.txt"));
            assertNotNull(app.store.office.file("\\minutes.txt"));
        }
    }

    /** The web views of the screen, in view order. */
    private java.util.List<android.webkit.WebView> webViews() {
        java.util.List<android.webkit.WebView> out = new java.util.ArrayList<>();
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(app.current.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v instanceof android.webkit.WebView) {
                out.add((android.webkit.WebView) v);
            } else if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return out;
    }

    /** The web view of the screen that was last asked to load a URL (Robolectric loads none), or null. */
    private android.webkit.WebView pageView() {
        android.webkit.WebView found = null;
        for (android.webkit.WebView v : webViews()) {
            if (org.robolectric.Shadows.shadowOf(v).getLastLoadedUrl() != null) {
                found = v;
            }
        }
        return found;
    }

    /** The URL the page's web view was last asked to load, or null. */
    private String pageUrl() {
        android.webkit.WebView v = pageView();
        return v == null ? null : org.robolectric.Shadows.shadowOf(v).getLastLoadedUrl();
    }

    /** BRW-1: the browser service opens its home page through the server's reverse proxy; a link the URL rules deny is not opened. */
    @Test
    public void browserOpensHomeThroughProxyAndBlocksDeniedUrl() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Web browser");
        app.require(() -> pageUrl() != null, "page load");
        android.webkit.WebView web = pageView();
        String url = pageUrl();
        assertTrue(url, url.startsWith(app.server.baseUrl() + "/webproxy/?selrerex="));
        assertTrue(url, url.contains("&path=" + java.net.URLEncoder.encode("https://intranet.example/portal", "UTF-8")) && url.endsWith("&providerNo=7"));
        // a tap on links: the web view asks its client whether the app takes over each URL
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://news.example/today"));
        app.settle();
        assertNull(org.robolectric.Shadows.shadowOf(web).getLastLoadData());
        // the server's rule denies this one: the page shows the access error instead
        assertTrue(client.shouldOverrideUrlLoading(web, "http://blocked.example/page"));
        app.settle();
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadData().data.contains(
                app.current.getString(jp.selrerex.android.res.StringRes2.UrlAccessControl_permissionerr_title)));
    }

    /** Taps the browser's bookmark button (the last toolbar item labelled Menu). */
    private void tapBookmarkButton() {
        jp.selrerex.android.ui.view.ToolbarItem button = null;
        for (jp.selrerex.android.ui.view.ToolbarItem item : ((jp.selrerex.android.ui.TimerBaseActivity) app.current).getToolbarItems()) {
            if (item != null && "Menu".equals(item.getLabel())) {
                button = item;
            }
        }
        assertNotNull("no bookmark button", button);
        button.fireAction();
        app.settle();
    }

    /** BRW-2: a personal bookmark opened from the list loads its page; that page added as a new bookmark is stored on the server. */
    @Test
    public void bookmarkOpensPageAndAddsIt() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Web browser");
        app.require(() -> pageUrl() != null, "page load");
        tapBookmarkButton();
        app.tapText(app.current.getString(jp.selrerex.android.R.string.Bookmark_Actionsheet_List));
        app.require(() -> app.onScreen("BookmarkListActivity"), "bookmark list");
        app.require(() -> app.screenText().contains("Personal"), "bookmark trees");
        app.tapText("Personal");
        app.require(() -> app.screenText().contains("Search"), "personal bookmarks");
        app.tapText("Search");
        app.require(() -> "https://search.example/".equals(pageUrl()), "bookmarked page");
        tapBookmarkButton();
        app.tapText(app.current.getString(jp.selrerex.android.R.string.Bookmark_Actionsheet_New));
        app.require(() -> app.onScreen("BookmarkEditActivity"), "new bookmark");
        app.tap("TitledNavigation_RightBtn");
        app.require(() -> !app.onScreen("BookmarkEditActivity"), "bookmark saved");
        app.require(() -> {
            synchronized (app.store.browser) {
                int n = 0;
                for (stubserver.BrowserData.Bookmark b : app.store.browser.personal(app.store.findUser("company", "user1"))) {
                    n += "https://search.example/".equals(b.url) ? 1 : 0;
                }
                return n == 2;
            }
        }, "second bookmark of the page");
        // edit mode: a finger on the first row's remove trigger, then its delete button, deletes it; the sort handle shows too
        int before = personalBookmarks();
        tapBookmarkButton();
        app.tapText(app.current.getString(jp.selrerex.android.R.string.Bookmark_Actionsheet_List));
        app.require(() -> app.onScreen("BookmarkListActivity") && app.screenText().contains("Personal"), "bookmark trees again");
        app.tapText("Personal");
        app.require(() -> app.screenText().contains("Search"), "personal bookmarks again");
        app.tapToolbar("Edit");
        assertTrue(app.view("Bookmark_SortImage").getWidth() > 0);
        app.touchScreenAt(app.view("Bookmark_RemoveTriggerImage"));
        app.tap("Bookmark_RemoveButton");
        app.require(() -> personalBookmarks() < before, "bookmark deleted on the server");
    }

    private int personalBookmarks() {
        synchronized (app.store.browser) {
            return app.store.browser.personal(app.store.findUser("company", "user1")).size();
        }
    }

    /** A documents provider of another app, as the system's picker hands its files out: one text file (its bytes: registered with the resolver). */
    public static class PickedFiles extends android.content.ContentProvider {
        static final String AUTHORITY = "com.example.documents";
        static final byte[] TEXT = "Agenda for the kick-off meeting\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(
                    new String[] {android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE});
            c.addRow(new Object[] {"agenda.txt", TEXT.length});
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "text/plain";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** FILE-3: a file picked in the system's document picker is uploaded into the open folder and listed there; then a photo from the camera. */
    @Test
    public void uploadsAPickedFile() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        org.robolectric.Robolectric.setupContentProvider(PickedFiles.class, PickedFiles.AUTHORITY);
        app.signIn("user1", "password1");
        app.openService("Files");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Files\nbutton #TreeViewItem_ItemText: Files"), "files tree");
        app.tapText("Files", 2);
        app.require(() -> app.onScreen("FileListUxActivity") && app.screenText().contains("Documents"), "top folder list");
        app.tapText("Documents");
        app.require(() -> app.screenText().contains("minutes.txt"), "Documents list");
        app.tapToolbar("FileUpload");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailEdit_AttachFire));
        android.content.Intent pick = app.lastHandedOver();
        assertNotNull(pick);
        org.junit.Assert.assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // the user picks a file: the picker answers with its content URI
        android.net.Uri document = android.net.Uri.parse("content://" + PickedFiles.AUTHORITY + "/document/42");
        org.robolectric.Shadows.shadowOf(app.current.getContentResolver()).registerInputStreamSupplier(document,
                () -> new java.io.ByteArrayInputStream(PickedFiles.TEXT));
        android.content.Intent picked = new android.content.Intent().setData(document);
        app.deliverResult(jp.selrerex.android.ui.FileListActivity.RESULT_FOR_DOCUMENT, android.app.Activity.RESULT_OK, picked);
        app.require(() -> app.screenText().contains("agenda.txt"), "list with the uploaded file");
        synchronized (app.store.office) {
            stubserver.OfficeData.FileNode f = app.store.office.file("\\Documents\\agenda.txt");
            assertNotNull(f);
            org.junit.Assert.assertArrayEquals(PickedFiles.TEXT, f.data);
        }
        // a photo taken with the camera app (its capture file has no extension) is uploaded as a JPEG file
        android.content.ComponentName camera = new android.content.ComponentName("com.example.camera", "com.example.camera.Capture");
        org.robolectric.shadows.ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(app.current.getPackageManager());
        pm.addActivityIfNotPresent(camera);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camera, filter);
        app.tapToolbar("FileUpload");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailEdit_UseCamera));
        android.net.Uri output = app.lastHandedOver().getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // the camera app writes the photo to the capture URI
        org.robolectric.Shadows.shadowOf(app.current.getContentResolver()).registerInputStreamSupplier(output,
                () -> new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        app.answerHandedOver(android.app.Activity.RESULT_OK, null);
        // the photo as taken, not shrunk
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailEdit_CompressOrg) + " "
                + jp.selrerex.android.data.media.FileUtil.humanReadableByteCount(jpeg.size()) + "B");
        app.require(() -> {
            synchronized (app.store.office) {
                for (stubserver.OfficeData.FileNode f : app.store.office.files) {
                    if (f.id.startsWith("\\Documents\\") && f.name.endsWith(".jpg") && java.util.Arrays.equals(jpeg.toByteArray(), f.data)) {
                        return true;
                    }
                }
                return false;
            }
        }, "photo uploaded as a JPEG file");
    }

    /** Finds today's day cell of the classic month grid (the first child of the frame around the day's number). */
    private android.view.View todayCell(android.view.View v, String day) {
        if (v instanceof android.widget.TextView && day.contentEquals(((android.widget.TextView) v).getText()) && v.getId() > 0
                && "CalendarUX_MonthViewItemDate".equals(v.getResources().getResourceEntryName(v.getId()))) {
            android.view.View p = v;
            while (!(p instanceof android.view.ViewGroup
                    && ((android.view.ViewGroup) p).getChildAt(0) instanceof jp.selrerex.android.ui.view.calendar.CalendarCell)) {
                p = (android.view.View) p.getParent();
            }
            return ((android.view.ViewGroup) p).getChildAt(0);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = todayCell(((android.view.ViewGroup) v).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** VIEW-5: a schedule memo with a phone number, opened as linked text; its tel link hands the number to the phone. */
    @Test
    public void linkedMemoTextCallsItsNumber() throws Exception {
        app = new AppDriver();
        // a phone: numbers are linked only where the device can call
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.ui.CalendarMonthActivity.class, "mData", null);
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), android.content.Context.MODE_PRIVATE).edit()
                .putInt(jp.selrerex.android.ui.SelrerexApplication.SHAREDPREF_KEY_CALENDAR_APP_TYPE, 1).commit();
        // the classic calendar: a mail server without the calendar interface 2.0
        app.store.service(1).availableFunctions.remove("CalendarInterface2.0");
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Calendar"), "mail tree");
        app.tapText("Calendar", 0);
        app.require(() -> app.onScreen("CalendarMonthUxActivity"), "month calendar");
        app.touchView(todayCell(app.current.getWindow().getDecorView(), String.valueOf(java.time.LocalDate.now().getDayOfMonth())));
        app.require(() -> app.onScreen("CalendarDayActivity") && app.screenText().contains("Team meeting"), "day screen");
        app.tapScreenText("Team meeting");
        app.require(() -> app.onScreen("ScheduleEditActivity"), "schedule screen");
        app.view("ScheduleEdit_Memo").findViewById(jp.selrerex.android.R.id.InputTextView_EditBtn).performClick();
        app.settle();
        app.require(() -> app.onScreen("TextBoxModalActivity"), "memo box");
        app.type("TextBoxModal_Edit", "Call 03-5555-0199 before the meeting.");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("ScheduleEditActivity") && app.screenText().contains("03-5555-0199"), "memo set");
        // a double tap on the memo opens it as linked text
        android.view.View memo = app.view("ScheduleEdit_Memo").findViewById(jp.selrerex.android.R.id.InputTextView_Content);
        long t = android.os.SystemClock.uptimeMillis();
        for (long at : new long[] {t, t + 150}) {
            android.view.MotionEvent down = android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0);
            android.view.MotionEvent up = android.view.MotionEvent.obtain(at, at + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0);
            memo.dispatchTouchEvent(down);
            memo.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
        }
        app.settle();
        app.require(() -> app.onScreen("LinkifyTextViewActivity") && linkedText().contains("tel:"), "linked text");
        android.webkit.WebView web = webViews().get(0);
        String link = linkedText().replaceAll("(?s).*href=\"?(tel:[^\"> ]*).*", "$1");
        assertEquals("tel:0355550199", link);
        // the link tapped: the web view asks its client, the app takes it over
        assertTrue(org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        app.require(() -> app.lastHandedOver() != null && android.content.Intent.ACTION_CALL.equals(app.lastHandedOver().getAction()), "call");
        assertEquals("tel:0355550199", String.valueOf(app.lastHandedOver().getData()));
        // the call is logged on the server (UnifiedCom.do callHistorySave)
        app.require(() -> {
            synchronized (app.store.callHistory) {
                for (stubserver.CallHistoryData.Call c : app.store.callHistory.calls(app.store.findUser("company", "user1"))) {
                    if ("0355550199".equals(stubserver.CallHistoryData.digits(c.phoneNumber))) {
                        return true;
                    }
                }
                return false;
            }
        }, "logged call");
        assertFalse(app.screenText(), app.screenText().contains("#Alert_Message"));
    }

    /** BRW-4: a text file opened in the online editor (its page in a web view), then saved under a new name into a folder of the file service. */
    @Test
    public void editsAFileOnlineAndSavesIt() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        synchronized (app.store) {
            app.store.onlineFileEdit = true;
        }
        app.signIn("user1", "password1");
        app.openService("Files");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Files\nbutton #TreeViewItem_ItemText: Files"), "files tree");
        app.tapText("Files", 2);
        app.require(() -> app.onScreen("FileListUxActivity") && app.screenText().contains("Documents"), "top folder list");
        app.tapText("Documents");
        app.require(() -> app.screenText().contains("readme.txt"), "Documents list");
        app.tapText("readme.txt");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.fileedit_online_0_name));
        app.require(() -> app.onScreen("LibreOfficeBrowserActivity") && pageUrl() != null, "editor");
        String url = pageUrl();
        assertTrue(url, url.startsWith(app.server.baseUrl() + stubserver.FileEditHandler.EDITOR_PATH + "?file_path=file:///edit/"));
        assertTrue(url, url.contains("/readme.txt&sessionID="));
        app.tapToolbar("Save");
        app.tapText("Files");
        // the file service's folder tree: its top folder chosen, the file saved there under a new name
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Files\nbutton #TreeViewItem_ItemText: Files"), "folder tree");
        app.tapText("Files", 1);
        app.require(() -> app.screenText().contains("#file_name_text"), "file name question");
        app.type("file_name_text", "readme-edited.txt");
        app.tap("Button_OK");
        app.require(() -> {
            synchronized (app.store.office) {
                return app.store.office.file("\\readme-edited.txt") != null;
            }
        }, "saved file");
        app.require(() -> app.onScreen("FileListUxActivity"), "editor closed");
        synchronized (app.store.office) {
            org.junit.Assert.assertArrayEquals(app.store.office.file("\\Documents\\readme.txt").data,
                    app.store.office.file("\\readme-edited.txt").data);
        }
    }

    /** The HTML the linked-text screen's web view was given (loadDataWithBaseURL), or "". */
    private String linkedText() {
        for (android.webkit.WebView v : webViews()) {
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = org.robolectric.Shadows.shadowOf(v).getLastLoadDataWithBaseURL();
            if (data != null) {
                return data.data;
            }
        }
        return "";
    }

    /**
     * Signs in (the browser with tabs or without) and opens the browser; a page's capture: link opens the camera (its photo goes
     * to a new media-store entry); the photo taken is shrunk to the link's size limits and shown in the preview.
     */
    private void takePhotoFromPage(boolean tabs, String browser) throws Exception {
        app = new AppDriver();
        synchronized (app.store) {
            app.store.browserTabs = tabs;
        }
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        // the device reports its free memory (the resizing checks it)
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.availMem = 512L << 20;
        memory.threshold = 64L << 20;
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        app.signIn("user1", "password1");
        app.touchText("Web browser");
        app.require(() -> app.onScreen(browser) && pageUrl() != null, "page load");
        android.webkit.WebView web = pageView();
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "capture:picture?format=jpg&resize=true&max-width=400&max-height=300"
                + "&send-url=https://intranet.example/photos&contents-param=photo"));
        app.settle();
        android.content.Intent camera = app.lastHandedOver();
        assertNotNull(camera);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        // the camera takes a 1600x1200 photo and answers with its file
        java.io.File photo = new java.io.File(app.current.getCacheDir(), "photo.jpg");
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(1600, 1200, android.graphics.Bitmap.Config.ARGB_8888);
        shot.eraseColor(android.graphics.Color.rgb(0, 128, 0));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        app.answerHandedOver(android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        app.require(() -> app.onScreen("CapturePreviewActivity"), "photo preview");
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) app.view("previewView")).getDrawable();
        assertTrue(String.valueOf(shown), shown instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap preview = ((android.graphics.drawable.BitmapDrawable) shown).getBitmap();
        assertEquals(400, preview.getWidth());
        assertEquals(300, preview.getHeight());
        int pixel = preview.getPixel(200, 150);
        assertTrue(Integer.toHexString(pixel), android.graphics.Color.green(pixel) > 100 && android.graphics.Color.red(pixel) < 30);
    }

    /** BRW-3: a photo requested by a page of the browser without tabs. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void pageLinkTakesAPhotoAndPreviewsItResized() throws Exception {
        takePhotoFromPage(false, "WebBrowserActivity");
    }

    /** BRW-3: a photo requested by a page in a tab of the tab browser. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void tabPageLinkTakesAPhotoAndPreviewsItResized() throws Exception {
        takePhotoFromPage(true, "TabWebBrowserActivity");
    }

    /**
     * Signs in with the PDF rendering app installed and this document as "slides.pdf" on the inbox mail "Weekly report" (the
     * server offers direct viewing of PDFs), and opens that attachment in the viewer.
     */
    private void openPdfAttachment(jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer renderer, byte[] pdf) throws Exception {
        app.store.pdfViewerArchitectures = new String[] {"ARM", "X86", "MIPS"};
        synchronized (app.store.mail) {
            for (stubserver.MailData.Mail m : app.store.mail.box(app.store.findUser("company", "user1")).mails) {
                if ("Weekly report".equals(m.subject)) {
                    m.attachments.add(new stubserver.MailData.Attachment("slides.pdf", pdf));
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
        app.require(() -> app.screenText().contains("slides.pdf"), "attachment list");
        app.tapText("slides.pdf");
        app.require(() -> app.onScreen("PdfViewerActivity"), "PDF viewer");
    }

    /** A two-page encrypted PDF: its trailer names the encryption dictionary. */
    private static byte[] encryptedPdf() {
        String plain = new String(jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer.samplePdf(2), java.nio.charset.StandardCharsets.ISO_8859_1);
        return plain.replace("trailer << ", "9 0 obj << /Filter /Standard /V 1 /R 2 /P -4 >> endobj\ntrailer << /Encrypt 9 0 R ")
                .getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** VIEW-1: a password-protected PDF attachment makes the viewer ask for the password; the right one opens its first page. */
    @Test
    public void protectedPdfOpensWithItsPassword() throws Exception {
        app = new AppDriver();
        jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer renderer = new jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer();
        openPdfAttachment(renderer, encryptedPdf());
        app.require(() -> app.dialogView("ed_password") != null, "password prompt");
        synchronized (renderer.drawn) {
            assertTrue(renderer.drawn.isEmpty());
        }
        ((android.widget.EditText) app.dialogView("ed_password")).setText(jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer.PASSWORD);
        app.tapView(app.dialogView("tv_ok"));
        app.require(() -> { synchronized (renderer.drawn) { return renderer.drawn.contains(0); } }, "first page drawn");
        assertNull(app.dialogView("Alert_Message"));
    }

    /** VIEW-1: a wrong password for a protected PDF is refused with an alert; no page is drawn. */
    @Test
    public void protectedPdfRefusesAWrongPassword() throws Exception {
        app = new AppDriver();
        jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer renderer = new jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer();
        openPdfAttachment(renderer, encryptedPdf());
        app.require(() -> app.dialogView("ed_password") != null, "password prompt");
        ((android.widget.EditText) app.dialogView("ed_password")).setText("guess");
        app.tapView(app.dialogView("tv_ok"));
        app.require(() -> app.dialogView("Alert_Message") != null, "failed password alert");
        assertEquals(app.current.getString(jp.selrerex.android.R.string.PdfViewer_FailedPassword),
                ((android.widget.TextView) app.dialogView("Alert_Message")).getText().toString());
        synchronized (renderer.drawn) {
            assertTrue(renderer.drawn.isEmpty());
        }
    }

    /**
     * The system's side of a SurfaceView as a device has it: once the view is laid out with a size its surface is created (the
     * holder's callbacks hear of it), and the surface's canvas draws into a bitmap, what the screen shows of it.
     */
    @org.robolectric.annotation.Implements(android.view.SurfaceView.class)
    public static class ShadowShownSurfaceView extends org.robolectric.shadows.ShadowSurfaceView {
        @org.robolectric.annotation.RealObject
        private android.view.SurfaceView real;
        private final ShownSurface surface = new ShownSurface();

        @Override
        @org.robolectric.annotation.Implementation
        protected void onAttachedToWindow() {
            real.getViewTreeObserver().addOnPreDrawListener(() -> {
                if (real.isShown()) {
                    surface.create(real.getWidth(), real.getHeight());
                }
                return true;
            });
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected android.view.SurfaceHolder getHolder() {
            return surface;
        }
    }

    /** A surface whose content is a bitmap. */
    public static class ShownSurface extends org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder {
        /** What the surface shows, or null before it is created. */
        public android.graphics.Bitmap shown;

        void create(int width, int height) {
            if (shown != null || width == 0 || height == 0) {
                return;
            }
            shown = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
            for (android.view.SurfaceHolder.Callback c : new java.util.ArrayList<>(getCallbacks())) {
                c.surfaceCreated(this);
                c.surfaceChanged(this, android.graphics.PixelFormat.TRANSPARENT, width, height);
            }
        }

        @Override
        public android.graphics.Canvas lockCanvas() {
            return shown == null ? null : new android.graphics.Canvas(shown);
        }

        @Override
        public android.graphics.Rect getSurfaceFrame() {
            return shown == null ? null : new android.graphics.Rect(0, 0, shown.getWidth(), shown.getHeight());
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
     * VIEW-2: in the slide show the annotate button turns the pointer into the pen; a stroke of the finger is drawn in blue just
     * above it; the button again brings the pointer back and wipes the drawing.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = ShadowShownSurfaceView.class)
    // the drawing is read back in pixels (native graphics)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void slideShowPenDrawsAStroke() throws Exception {
        app = new AppDriver();
        jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer renderer = new jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer();
        openPdfAttachment(renderer, jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer.samplePdf(3));
        app.require(() -> { synchronized (renderer.drawn) { return renderer.drawn.contains(0); } }, "first page drawn");
        app.tapToolbar("SlideShow");
        app.tapToolbar("Annotate");
        jp.co.allatro.android.annotation.AnnotationView pen = find(app.current.getWindow().getDecorView(),
                jp.co.allatro.android.annotation.AnnotationView.class);
        assertTrue(pen.isLineMode);
        ShownSurface surface = (ShownSurface) ((android.view.SurfaceView) pen.getChildAt(0)).getHolder();
        app.require(() -> surface.shown != null, "annotation surface");
        // a slow stroke across the middle, from a quarter to three quarters of the width
        int w = pen.getWidth();
        int y = pen.getHeight() / 2;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + 200 * i, actions[i], w / 4 + Math.min(i, 2) * w / 4, y, 0);
            pen.dispatchTouchEvent(e);
            e.recycle();
        }
        app.settle();
        // the line is drawn 100 pixels above the finger
        assertEquals(android.graphics.Color.BLUE, surface.shown.getPixel(w / 2, y - 100));
        assertEquals(android.graphics.Color.BLUE, surface.shown.getPixel(w * 3 / 4 - 15, y - 100));
        assertEquals(0, surface.shown.getPixel(w / 2, y));
        app.tapToolbar("Annotate");
        assertTrue(pen.isCursorMode && !pen.isLineMode);
        assertEquals(0, surface.shown.getPixel(w / 2, y - 100));
    }

    /** VIEW-2: a pen stroke that the system cancels (a gesture takes the touch) is not joined to the next touch. */
    @Test
    @org.robolectric.annotation.Config(shadows = ShadowShownSurfaceView.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void slideShowPenStrokeEndsWhenCancelled() throws Exception {
        app = new AppDriver();
        jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer renderer = new jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer();
        openPdfAttachment(renderer, jp.co.allatro.android.pdfrenderingservice.StandInPdfRenderer.samplePdf(3));
        app.require(() -> { synchronized (renderer.drawn) { return renderer.drawn.contains(0); } }, "first page drawn");
        app.tapToolbar("SlideShow");
        app.tapToolbar("Annotate");
        jp.co.allatro.android.annotation.AnnotationView pen = find(app.current.getWindow().getDecorView(),
                jp.co.allatro.android.annotation.AnnotationView.class);
        ShownSurface surface = (ShownSurface) ((android.view.SurfaceView) pen.getChildAt(0)).getHolder();
        app.require(() -> surface.shown != null, "annotation surface");
        // a stroke from a quarter to the middle of the width, cancelled there; then a tap 200 pixels lower
        int w = pen.getWidth();
        int y = pen.getHeight() / 2;
        long t = android.os.SystemClock.uptimeMillis();
        int[][] events = {{android.view.MotionEvent.ACTION_DOWN, w / 4, y}, {android.view.MotionEvent.ACTION_MOVE, w / 2, y},
                {android.view.MotionEvent.ACTION_CANCEL, w / 2, y}, {android.view.MotionEvent.ACTION_DOWN, w / 2, y + 200},
                {android.view.MotionEvent.ACTION_UP, w / 2, y + 200}};
        for (int i = 0; i < events.length; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + 200 * i, events[i][0], events[i][1], events[i][2], 0);
            pen.dispatchTouchEvent(e);
            e.recycle();
        }
        app.settle();
        assertEquals(android.graphics.Color.BLUE, surface.shown.getPixel(w * 3 / 8, y - 100));
        assertEquals(0, surface.shown.getPixel(w / 2, y));
    }

    /** VIEW-5, BRW-1: with the gateway on, a 050 call link stays as it is; a web link that only carries the 050 action URI in its query still opens through the secure browser. */
    @Test
    public void gatewayLinkCarryingActionUriGoesThroughSecureBrowser() throws Exception {
        app = new AppDriver();
        jp.selrerex.android.ui.SelrerexApplication a = (jp.selrerex.android.ui.SelrerexApplication) org.robolectric.RuntimeEnvironment.getApplication();
        a.setmMcfgwMode(true);
        a.setZero50plusActionUri("zero50plus://call?");
        assertEquals("zero50plus://call?tel=0355550199",
                jp.selrerex.android.ui.helper.actions.LinkActionHelper.getURL(a, "zero50plus://call?tel=0355550199"));
        assertEquals("content://secure.browserprovider/url/https://www.example.com/?next=zero50plus://call?",
                jp.selrerex.android.ui.helper.actions.LinkActionHelper.getURL(a, "https://www.example.com/?next=zero50plus://call?"));
    }

    /** BRW-1: the server's answer to a link-action query, with its action, can be serialized to be handed on. */
    @Test
    public void linkActionAnswerSerializes() throws Exception {
        app = new AppDriver();
        jp.selrerex.common.data.bookmark.WebLinkActionResponse answer = new jp.selrerex.common.data.bookmark.WebLinkActionResponse();
        answer.setWeblinkactionInfo(new jp.selrerex.common.data.bookmark.WebLinkActionInfo(
                jp.selrerex.common.data.bookmark.WebLinkActionType.INAPPBROWSERDIRECT, 3));
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(answer);
    }

    /** BRW-1: the server's URL access control answer, with a deny rule, can be serialized to be handed on. */
    @Test
    public void urlAccessControlAnswerSerializes() throws Exception {
        app = new AppDriver();
        jp.selrerex.common.data.bookmark.UrlAccessControlResponse answer = new jp.selrerex.common.data.bookmark.UrlAccessControlResponse();
        answer.setControlType(jp.selrerex.common.data.bookmark.ControlType.DENY);
        answer.setControlRuleList(java.util.Collections.singletonList(
                new jp.selrerex.common.data.bookmark.UrlAccessControlRule("1", "ExactMatch", "true", "http://blocked.example/page")));
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(answer);
    }

    /** BRW-3: the tab browser is recreated from its saved state while the camera is in front; the photo still reaches the preview. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void photoTakenWhileTheBrowserWasRecreatedIsPreviewed() throws Exception {
        app = new AppDriver();
        synchronized (app.store) {
            app.store.browserTabs = true;
        }
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.availMem = 512L << 20;
        memory.threshold = 64L << 20;
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        app.signIn("user1", "password1");
        app.touchText("Web browser");
        app.require(() -> app.onScreen("TabWebBrowserActivity") && pageUrl() != null, "page load");
        android.webkit.WebView web = pageView();
        assertTrue(org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "capture:picture?format=jpg&send-url=https://intranet.example/photos&contents-param=photo"));
        app.settle();
        // the system kills the app behind the camera and brings the browser back from its saved state
        java.util.List<org.robolectric.android.controller.ActivityController<?>> stack = org.robolectric.util.ReflectionHelpers.getField(app, "stack");
        app.current = stack.get(stack.size() - 1).recreate().get();
        java.io.File photo = new java.io.File(app.current.getCacheDir(), "photo.jpg");
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(160, 120, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        app.answerHandedOver(android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        app.require(() -> app.onScreen("CapturePreviewActivity"), "photo preview");
    }

    /** FILE-6: the ZIP entry list is recreated (rotation) while the password dialog shows; no dead dialog is left, and the entry opens with its password when asked again. */
    @Test
    public void zipPasswordDialogRebuiltWithTheListIsNotLeftDead() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("Inbox"), "mail tree");
        app.tapNear("Inbox", "TreeViewItem_ExpandBtn");
        app.tapText("Projects");
        app.require(() -> app.screenText().contains("Project plan"), "mail list");
        app.tapText("Project plan");
        app.require(() -> app.onScreen("MailDetailUxActivity"), "mail detail");
        app.tap("MailDetail_AttachContainer");
        app.require(() -> app.onScreen("ZipAttachListActivity") && app.screenText().contains("budget/costs.txt"), "ZIP entries");
        app.tapText("budget/costs.txt");
        app.require(() -> app.screenText().contains("field #ed_password:"), "password dialog");
        java.util.List<org.robolectric.android.controller.ActivityController<?>> stack = org.robolectric.util.ReflectionHelpers.getField(app, "stack");
        app.current = stack.get(stack.size() - 1).recreate().get();
        app.settle();
        assertFalse(app.screenText(), app.screenText().contains("#ed_password"));
        app.tapText("budget/costs.txt");
        app.require(() -> app.screenText().contains("field #ed_password:"), "password asked again");
        app.type("ed_password", "budget1");
        app.tap("tv_ok");
        app.require(() -> app.onScreen("SvgtActivity"), "protected entry shown");
    }
}
