package jp.selrerex.android.jobs;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;
import jp.selrerex.businesschat.webrtc.socket.SocketService;
import stubserver.ChatData;

/** CHAT-9: a room's settings from the chat's menu. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in to the groupware and opens the chat service from the portal, ending on the chat home (a driver made before is kept). */
    private void openChat() throws Exception {
        if (app == null) {
            app = new AppDriver();
        }
        app.bindsOwnService(SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Business chat");
        app.require(() -> app.onScreen("MainActivity"), "chat home");
    }

    /** The server's room of this name. */
    private ChatData.Room room(String name) {
        for (ChatData.Room r : app.store.chat.rooms()) {
            if (name.equals(r.name)) {
                return r;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The admin of a room renames it: the server holds the new name and the recent chats show it. */
    @Test
    public void renameRoom() throws Exception {
        openChat();
        app.require(() -> app.screenText().contains("General"), "recent chats");
        ChatData.Room general = room("General");
        app.tapText("General");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("The meeting starts at 10:00."), "messages");
        app.tapOptionsMenuTitle("Rename");
        app.typeDialogField(0, "All hands");
        app.tapText("OK");
        app.require(() -> "All hands".equals(general.name), "new name on the server");
        app.require(() -> app.screenText().contains("Complete"), "done");
        app.tapText("Ok");
        app.require(() -> app.onScreen("MainActivity"), "chat home");
        app.typeField(0, "All");
        app.require(() -> app.screenText().contains("text #text1: All hands\n"), "renamed room in the recent chats");
        assertTrue(!app.screenText().contains("text #text1: General\n"));
    }

    /** A member of a room (not its admin) leaves it: the server no longer has the user among its members. */
    @Test
    public void leaveRoom() throws Exception {
        app = new AppDriver();
        ChatData.ChatUser user1 = app.store.chat.userByName("user1");
        ChatData.ChatUser user2 = app.store.chat.userByName("user2");
        long now = System.currentTimeMillis() / 1000L;
        ChatData.Room board = app.store.chat.createRoom(ChatData.TYPE_ROOM, "Board", user2, now);
        board.members.add(user1.id);
        app.store.chat.addMessage(board, user2, 1, "Agenda for Monday.", now);
        openChat();
        app.typeField(0, "Boa");
        app.require(() -> app.screenText().contains("text #text1: Board\n"), "room in the recent chats");
        app.tapText("Board");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("Agenda for Monday."), "messages");
        app.tapOptionsMenuTitle("Leave");
        app.require(() -> !board.members.contains(user1.id), "user1 left the room on the server");
        app.require(() -> app.screenText().contains("Complete"), "done");
        app.tapText("Ok");
        app.require(() -> app.onScreen("MainActivity"), "chat home");
        app.typeField(0, "Board");
        app.require(() -> !app.screenText().contains("text #text1: Board\n"), "room gone from the recent chats");
    }

    /** The admin of a room deletes it after confirming: the server marks it deleted and the recent chats drop it. */
    @Test
    public void deleteRoom() throws Exception {
        openChat();
        app.require(() -> app.screenText().contains("General"), "recent chats");
        ChatData.Room general = room("General");
        app.tapText("General");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("The meeting starts at 10:00."), "messages");
        app.tapOptionsMenuTitle("Delete");
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "delete confirmation");
        app.tap("YesNo_YesBtn");
        app.require(() -> general.deleted, "room deleted on the server");
        app.require(() -> app.screenText().contains("Complete"), "done");
        app.tapText("Ok");
        app.require(() -> app.onScreen("MainActivity"), "chat home");
        app.typeField(0, "General");
        app.require(() -> !app.screenText().contains("text #text1: General\n"), "room gone from the recent chats");
    }

    /** A group chat's Profile shows the group's name and its members (ProfileGroupActivity). */
    @Test
    public void groupProfile() throws Exception {
        openChat();
        ChatData.ChatUser user2 = app.store.chat.userByName("user2");
        app.require(() -> app.screenText().contains("text #text1: Sales\n"), "recent chats");
        app.tapText("Sales");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("Sales figures are in."), "messages");
        app.tapOptionsMenuTitle("Profile");
        app.require(() -> app.onScreen("ProfileGroupActivity") && app.screenText().contains("text #profileName: Sales\n")
                && app.screenText().contains(user2.firstname + " " + user2.lastname), "group profile with its members");
    }
}
