package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;

/** TOP: the portal after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TopJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** TOP-1: the portal shows the services of the server's list as icons, with the unread count of the mail service. */
    @Test
    public void portalShowsTheServices() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        String screen = app.screenText();
        for (String name : new String[] {"Mail", "Address book", "Files", "Web browser", "Business chat", "Expense app"}) {
            assertTrue(name + " on:\n" + screen, screen.contains("text #IconTopNodeServiceName: " + name + "\n"));
        }
        assertTrue(screen, screen.contains("text #IconTopNodeBadgeCount: 2\n"));
    }

    /** TOP-2/TOP-3: a touch on a service icon opens that service: the mail service its folder tree, whose folder opens the list. */
    @Test
    public void touchingAServiceOpensIt() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("Mail");
        app.require(() -> app.screenText().contains("button #TreeViewItem_ItemText: Notes\n"), "folder tree of the mail service");
        app.tapText("Inbox");
        app.require(() -> app.onScreen("MailListUxActivity"), "mail list");
    }

    /** TOP-2: a service with its own screen opens that screen (business cards). */
    @Test
    public void touchingCardsOpensTheCardList() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("Business cards");
        app.require(() -> app.onScreen("CardListActivity"), "card list");
    }

    /**
     * TOP-4: a launch-app service asks the server for the launch URL and hands it to the external app; without that app the user is
     * offered its download page.
     */
    @Test
    public void launchAppServiceStartsTheExternalApp() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        app.touchText("Expense app");
        app.require(() -> app.screenText().contains("Could not start Expense app. Download it?"), "download offer");
        app.tap("YesNo_YesBtn");
        assertEquals("https://apps.example/expense/download", app.handedOver.get(app.handedOver.size() - 1).getDataString());

        android.content.ComponentName expense = new android.content.ComponentName("com.example.expense", "com.example.expense.Open");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.current.getPackageManager());
        pm.addActivityIfNotPresent(expense);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        filter.addDataScheme("expenseapp");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(expense, filter);
        app.handedOver.clear();
        app.touchText("Expense app");
        app.require(() -> !app.handedOver.isEmpty(), "external app started");
        String url = app.handedOver.get(0).getDataString();
        assertTrue(url, url.startsWith("expenseapp://open") || url.startsWith("https://apps.example/expense/open"));
    }

    /** TOP-7: Back on the portal logs out: the server ends the session and the login screen comes back. */
    @Test
    public void backLogsOut() throws Exception {
        app = new AppDriver();
        app.signIn("user1", "password1");
        assertEquals(1, app.store.sessionCount());
        app.pressBack();
        app.require(() -> app.onScreen("LoginUxActivity"), "login screen after logout");
        assertEquals(0, app.store.sessionCount());
    }

    /** TOP-8: where the server forbids screen captures, the screens are secured (FLAG_SECURE) after sign-in. */
    @Test
    public void screenCaptureLimitSecuresTheScreens() throws Exception {
        app = new AppDriver();
        app.store.screenCaptureForbidden = true;
        app.signIn("user1", "password1");
        assertTrue((app.current.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
