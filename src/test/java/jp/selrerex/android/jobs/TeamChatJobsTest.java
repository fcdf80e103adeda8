package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;
import jp.selrerex.businesschat.webrtc.socket.SocketService;
import stubserver.ChatData;

/** TEAM: the Teams-like chat. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in, opens the team chat service from the portal and the channel General of team Project. */
    private void openChannel() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Team chat");
        app.require(() -> app.onScreen("MSTMainActivity") && app.screenText().contains("Project"), "teams");
        app.tapText("Project");
        app.require(() -> app.screenText().contains("text #team_child_name: Design"), "channels");
        app.tapText("General");
        app.require(() -> app.onScreen("MSTChatActivity"), "channel");
    }

    /** TEAM-1, TEAM-2: the teams list the team's channels; a channel shows its posts with their replies. */
    @Test
    public void teamChannelShowsPosts() throws Exception {
        openChannel();
        app.require(() -> app.webText().contains("Kick-off on Monday."), "post");
        assertTrue(app.webText(), app.webText().contains("I will be there."));
        assertTrue(app.screenText().contains("text #tv_general: General"));
    }

    /** TEAM-3: a post typed in the channel reaches the server and shows in the channel. */
    @Test
    public void postInChannel() throws Exception {
        openChannel();
        app.require(() -> app.webText().contains("Kick-off on Monday."), "post");
        app.type("edit_content", "Agenda is out.");
        app.tapTag("send");
        app.require(() -> app.webText().contains("Agenda is out."), "new post");
        app.require(() -> reply("Agenda is out.") != null, "post on the server");
        assertEquals("Project/General", reply("Agenda is out.").room.name);
        assertEquals(0, reply("Agenda is out.").rootId);
    }

    /** TEAM-4: the Files tab lists the channel's files; a folder opens to its files. */
    @Test
    public void browseChannelFiles() throws Exception {
        openChannel();
        app.tapText("Files");
        app.require(() -> app.screenText().contains("text #tvFileName: Documents"), "channel files");
        app.tapText("Documents");
        app.require(() -> app.screenText().contains("text #tvFileName: plan.txt"), "folder files");
        assertTrue(app.screenText().contains("12 bytes"));
    }

    /** TEAM-3: a reply typed in a post's thread reaches the server under that post and shows in the thread. */
    @Test
    public void replyInThread() throws Exception {
        openChannel();
        app.require(() -> app.webText().contains("Kick-off on Monday."), "post");
        app.tapText("Reply");
        app.require(() -> app.onScreen("MSTThreadReplyChatActivity") && app.webText().contains("I will be there."), "thread");
        app.type("edit_content", "Me too.");
        app.tapTag("send");
        app.require(() -> app.webText().contains("Me too."), "reply in the thread");
        app.require(() -> reply("Me too.") != null, "reply on the server");
        assertEquals(reply("Kick-off on Monday.").id, reply("Me too.").rootId);
    }

    /** The server's message with this text, if any. */
    private ChatData.Message reply(String text) {
        for (ChatData.Room r : app.store.chat.rooms()) {
            for (ChatData.Message m : app.store.chat.messages(r)) {
                if (text.equals(m.text)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Lets the screen's polling run until a message with this text shows. */
    private void polled(String text, String what) {
        app.require(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return app.webText().contains(text);
        }, what);
    }

    /** TEAM-5: the More tab lists the add-ons of the channel's team. */
    @Test
    public void channelAddOns() throws Exception {
        openChannel();
        app.tapText("More");
        app.require(() -> app.screenText().contains("Wiki"), "add-ons");
    }

    /** TEAM-6: the People tab lists the chat's users; a user opens to the profile. */
    @Test
    public void peopleAndProfile() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Team chat");
        app.require(() -> app.onScreen("MSTMainActivity") && app.screenText().contains("Project"), "teams");
        app.tap("rlPeople");
        app.require(() -> app.screenText().contains("text #user_name: user2 \n"), "people");
        assertTrue(app.screenText().contains("text #user_name: User One \n"));
        app.tapText("user2 ");
        app.require(() -> app.onScreen("MSTUserProfileActivity") && app.screenText().contains("03-0000-0002"), "profile");
        assertTrue(app.screenText().contains("Staff"));
    }

    /** TEAM-2: a post made at half past noon shows 12:30 PM. */
    @Test
    public void postAtNoonShowsTwelve() throws Exception {
        openChannel();
        app.require(() -> app.webText().contains("Kick-off on Monday."), "post");
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        noon.set(java.util.Calendar.MINUTE, 30);
        app.store.chat.addMessage(reply("Kick-off on Monday.").room, app.store.chat.userByName("user2"), 1, "Lunch is served.",
                noon.getTimeInMillis() / 1000L);
        polled("Lunch is served.", "new post");
        assertTrue(app.screenText(), app.screenText().contains(", 12:30 PM"));
    }

    /** TEAM-2: copying a phone link with an international prefix from a post copies the number with its plus sign. */
    @Test
    public void copyPhoneLinkKeepsPlus() throws Exception {
        openChannel();
        app.require(() -> app.webText().contains("Kick-off on Monday."), "post");
        Object bridge = org.robolectric.Shadows.shadowOf((android.webkit.WebView) app.view("wv_message"))
                .getJavascriptInterface("AndroidFunction");
        java.lang.reflect.Method clickLink = bridge.getClass().getMethod("clickLinkWebView", String.class);
        clickLink.setAccessible(true);
        clickLink.invoke(bridge, "tel:+81312345678");
        app.require(() -> app.screenText().contains("[dialog]"), "link options");
        // the option rows show no text here: the copy-link row is the seventh of the holder
        android.view.ViewGroup options = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(
                app.current.getResources().getIdentifier("linearHolder", "id", app.current.getPackageName()));
        app.tapView(options.getChildAt(6));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.current
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("+81312345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** TEAM-4: back from an empty folder, the channel's files show without the folder's no-items label. */
    @Test
    public void backFromEmptyFolderHidesNoItems() throws Exception {
        openChannel();
        for (ChatData.Room r : app.store.chat.rooms()) {
            if ("Project/General".equals(r.name)) {
                app.store.chat.addFolder(r, null, "Archive", app.store.chat.userByName("user1"));
            }
        }
        app.tapText("Files");
        app.tapText("Archive");
        app.require(() -> app.view("tv_no_items").getVisibility() == android.view.View.VISIBLE, "empty folder");
        app.pressBack();
        app.require(() -> app.screenText().contains("text #tvFileName: Documents"), "channel files");
        assertEquals(android.view.View.GONE, app.view("tv_no_items").getVisibility());
    }

    /** TEAM-3: a reply that another member posts while the thread is open shows there, and no channel post joins it. */
    @Test
    public void openThreadShowsAnotherMembersNewReply() throws Exception {
        openChannel();
        app.require(() -> app.webText().contains("Kick-off on Monday."), "post");
        app.tapText("Reply");
        app.require(() -> app.onScreen("MSTThreadReplyChatActivity") && app.webText().contains("I will be there."), "thread");
        ChatData.Message post = reply("Kick-off on Monday.");
        ChatData.Message later = app.store.chat.addMessage(post.room, app.store.chat.userByName("user2"), 1, "See you there.",
                System.currentTimeMillis() / 1000L);
        later.rootId = post.id;
        later.parentId = post.id;
        polled("See you there.", "new reply");
        assertEquals(app.webText(), 1, app.webText().split("Kick-off on Monday[.]", -1).length - 1);
    }

    /** TEAM-1: channels that arrive for a team no longer in the list (the list shrank meanwhile) leave the teams shown. */
    @Test
    public void channelsForATeamNoLongerListedLeaveTheTeams() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Team chat");
        app.require(() -> app.onScreen("MSTMainActivity") && app.screenText().contains("Project"), "teams");
        java.util.ArrayDeque<android.support.v4.app.Fragment> all = new java.util.ArrayDeque<>(
                ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().getFragments());
        android.support.v4.app.Fragment f = all.poll();
        while (!(f instanceof jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment)) {
            all.addAll(f.getChildFragmentManager().getFragments());
            f = all.poll();
        }
        int teams = ((android.widget.ExpandableListView) app.view("expandable_list_view")).getExpandableListAdapter().getGroupCount();
        ((jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment) f).onGetChannelInsideTeamSuccess(new java.util.ArrayList<>(), teams);
        app.settle();
        assertTrue(app.screenText(), app.screenText().contains("text #team_parent_name: Project"));
    }

    /** TEAM-3: the mention dialog, rebuilt by a rotation while it shows, still lists the users and hands the picked one to the post. */
    @Test
    public void mentionPickedAfterRotationReachesThePost() throws Exception {
        openChannel();
        app.require(() -> app.webText().contains("Kick-off on Monday."), "post");
        app.tap("img_add_message");
        app.tapView(app.view("mst_input_view").findViewById(app.current.getResources().getIdentifier("img_mention", "id",
                app.current.getPackageName())));
        app.require(() -> app.screenText().contains("[dialog]"), "mention dialog");
        java.util.List<org.robolectric.android.controller.ActivityController<?>> stack = org.robolectric.util.ReflectionHelpers.getField(app, "stack");
        app.current = stack.get(stack.size() - 1).recreate().get();
        app.settle();
        android.support.v7.widget.RecyclerView users = (android.support.v7.widget.RecyclerView) app.view("rv_mention");
        app.require(() -> users.getChildCount() > 0, "users after the rotation");
        android.view.View row = users.getChildAt(0);
        String name = ((android.widget.TextView) row.findViewById(app.current.getResources().getIdentifier("tv_user_name", "id",
                app.current.getPackageName()))).getText().toString();
        app.tapView(row.findViewById(app.current.getResources().getIdentifier("btn_add", "id", app.current.getPackageName())));
        app.tap("layout_done");
        android.widget.EditText content = (android.widget.EditText) app.view("mst_input_view").findViewById(
                app.current.getResources().getIdentifier("edit_content", "id", app.current.getPackageName()));
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("@" + name));
    }
}
