package jp.selrerex.android.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;

/** FILE: the file manager (FileManager.do) and the attachment lists of mails, with the SVG-T viewer they open (VIEW-4). */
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

    /** FILE-5, FILE-6, VIEW-4: a mail's ZIP attachment lists its entries; one entry opens in the viewer. */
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
    }
    /** FILE-4: in bulk mode a selected file is deleted after the confirmation; the server no longer holds it. */
    @Test
    public void deletesASelectedFile() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Files");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Files\nbutton #TreeViewItem_ItemText: Files"), "files tree");
        app.tapText("Files", 2);
        app.require(() -> app.onScreen("FileListUxActivity") && app.screenText().contains("Documents"), "top folder list");
        app.tapText("Documents");
        app.require(() -> app.screenText().contains("minutes.txt"), "Documents list");
        app.tapToolbar("Bulk");
        app.tapText("minutes.txt");
        app.tapToolbar("Delete");
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "delete confirmation");
        app.tap("YesNo_YesBtn");
        app.require(() -> !app.screenText().contains("minutes.txt"), "list without the file");
        assertTrue(app.screenText(), app.screenText().contains("readme.txt"));
        synchronized (app.store.office) {
            assertNull(app.store.office.file("\\Documents\\minutes.txt"));
            assertNotNull(app.store.office.file("\\Documents\\readme.txt"));
        }
    }
}
