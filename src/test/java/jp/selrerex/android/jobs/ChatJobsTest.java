package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.start.AppDriver;
import jp.selrerex.businesschat.webrtc.socket.SocketService;
import stubserver.ChatData;

/** CHAT: the business chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in to the groupware and opens the chat service from the portal, ending on the chat home. */
    private void openChat() throws Exception {
        app = new AppDriver();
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

    /** CHAT-1, CHAT-3: the chat service signs in to the chat server and the home shows the user's recent chats. */
    @Test
    public void chatSignsInAndShowsRecentChats() throws Exception {
        openChat();
        app.require(() -> app.screenText().contains("General"), "recent chats");
        String screen = app.screenText();
        for (String chat : new String[] {"Sales", "user2", "General"}) {
            assertTrue(chat + " on:\n" + screen, screen.contains("text #text1: " + chat + "\n"));
        }
        // a search term in the field keeps the chats whose name holds it
        app.typeField(0, "Sal");
        app.require(() -> !app.screenText().contains("text #text1: General"), "search result");
        assertTrue(app.screenText().contains("text #text1: Sales\n"));
    }

    /** CHAT-4, CHAT-5: a chat opens with its messages; a text typed and sent reaches the server and shows in the chat. */
    @Test
    public void openChatReadAndSendText() throws Exception {
        openChat();
        app.require(() -> app.screenText().contains("General"), "recent chats");
        app.tapText("General");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("The meeting starts at 10:00."), "messages");
        assertTrue(app.screenText().contains("Welcome to the chat."));
        app.typeField(0, "See you there.");
        app.tapText(">");
        app.require(() -> app.screenText().contains("See you there."), "sent message");
        app.require(() -> app.store.chat.messages(room("General")).size() == 4, "message on the server");
        List<ChatData.Message> messages = app.store.chat.messages(room("General"));
        ChatData.Message last = messages.get(messages.size() - 1);
        assertEquals("See you there.", last.text);
        assertEquals("user1", last.user.username);
    }

    /** CHAT-7: a tap on one's own message offers its actions; Delete removes it on the server and from the chat. */
    @Test
    public void deleteOwnMessage() throws Exception {
        openChat();
        app.require(() -> app.screenText().contains("General"), "recent chats");
        app.tapText("General");
        app.require(() -> app.screenText().contains("The meeting starts at 10:00."), "messages");
        app.tapText("The meeting starts at 10:00.");
        app.require(() -> app.screenText().contains("[dialog]\ntext: Copy\ntext: Delete\n"), "message options");
        app.tapText("Delete");
        app.require(() -> !app.screenText().contains("The meeting starts at 10:00."), "message gone");
        app.require(() -> app.store.chat.messages(room("General")).size() == 2, "deleted on the server");
        for (ChatData.Message m : app.store.chat.messages(room("General"))) {
            assertTrue(m.text, !m.text.equals("The meeting starts at 10:00."));
        }
    }
}
