package jp.selrerex.android.jobs;

import static org.junit.Assert.assertArrayEquals;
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

    /** The newest message of the server's room. */
    private ChatData.Message lastMessage(ChatData.Room room) {
        List<ChatData.Message> messages = app.store.chat.messages(room);
        return messages.get(messages.size() - 1);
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

    /**
     * CHAT-1, CHAT-3, CHAT-4: the chat service signs in to the chat server and the home shows the user's recent chats; its search
     * finds chats by name and messages, and a message found opens its chat.
     */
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
        // CHAT-4: a word of a message finds its chat with the count of messages found; a tap lists them, a tap on one opens the
        // chat at that message
        app.typeField(0, "meeting");
        app.require(() -> app.screenText().contains("text #text1: General\n"), "chat of the message found");
        assertTrue(app.screenText().contains("Messages found: 1"));
        app.tapText("General");
        app.require(() -> app.onScreen("RecentSearchResultActivity") && app.screenText().contains("The meeting starts at 10:00."), "search hit");
        app.tapText("The meeting starts at 10:00.");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("The meeting starts at 10:00."), "chat at the hit");
        assertEquals(String.valueOf(lastMessage(room("General")).id), app.current.getIntent().getStringExtra("last_message_id"));
    }

    /**
     * CHAT-4, CHAT-5: a room with a password opens with the right one, which is kept; a chat opens with its messages; a text, a
     * sticker, a photo, a video, a file and the location sent reach the server; a refused send shows one error.
     */
    @Test
    public void openChatReadAndSendText() throws Exception {
        openChat();
        app.require(() -> app.screenText().contains("Payroll"), "recent chats");
        // the room's password is asked (an empty field: a new question): a wrong one is asked again, the right one shows the messages
        app.tapText("Payroll");
        app.require(() -> app.screenText().contains("[dialog]\nfield: \nbutton: OK"), "password question");
        app.typeDialogField(0, "pay2025");
        app.tapText("OK");
        app.require(() -> app.screenText().contains("[dialog]\nfield: \nbutton: OK"), "password asked again");
        assertTrue(!app.screenText().contains("Salaries are paid on the 25th."));
        app.typeDialogField(0, "pay2026");
        app.tapText("OK");
        app.require(() -> app.screenText().contains("Salaries are paid on the 25th."), "messages of the room");
        // opened again, the stored password opens it without asking
        app.pressBack();
        app.tapText("Payroll");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("Salaries are paid on the 25th."), "messages at once");
        assertTrue(!app.screenText().contains("[dialog]\nfield:"));
        app.pressBack();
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
        // the attach menu: a photo and a video picked in the gallery app, a file picked in the document picker
        android.content.ComponentName gallery = new android.content.ComponentName("com.example.gallery", "com.example.gallery.Pick");
        org.robolectric.shadows.ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(app.current.getPackageManager());
        android.content.pm.ActivityInfo galleryInfo = pm.addActivityIfNotPresent(gallery);
        galleryInfo.exported = true;
        pm.addOrUpdateActivity(galleryInfo);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_GET_CONTENT);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        filter.addCategory(android.content.Intent.CATEGORY_OPENABLE);
        filter.addDataType("image/*");
        filter.addDataType("video/*");
        pm.addIntentFilterForActivity(gallery, filter);
        for (String[] pick : new String[][] {{"Photo", "beach.png", "2"}, {"Video", "clip.mp4", "3"}, {"File", "report.pdf", "6"}}) {
            android.net.Uri uri = android.net.Uri.parse("content://com.example.gallery/media/" + pick[1]);
            org.robolectric.Shadows.shadowOf(app.current.getContentResolver()).registerInputStreamSupplier(uri,
                    () -> new java.io.ByteArrayInputStream(pick[1].getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            app.tapText("+");
            app.tapText(pick[0]);
            if (!"File".equals(pick[0])) {
                app.tapText("Gallery");
            }
            app.answerHandedOver(android.app.Activity.RESULT_OK, new android.content.Intent().setData(uri));
            app.require(() -> pick[1].equals(lastMessage(room("General")).text), pick[0] + " on the server");
            assertEquals(Integer.parseInt(pick[2]), lastMessage(room("General")).type);
            org.junit.Assert.assertNotNull(app.store.chat.file(lastMessage(room("General")).fileId));
        }
        // a photo taken with the camera app, which writes it to the file it is given
        app.tapText("+");
        app.tapText("Photo");
        app.tapText("Camera");
        android.net.Uri shot = app.lastHandedOver().getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = app.current.getContentResolver().openOutputStream(shot)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        app.answerHandedOver(android.app.Activity.RESULT_OK, null);
        app.require(() -> shot.getLastPathSegment().equals(lastMessage(room("General")).text), "camera photo on the server");
        assertEquals(2, lastMessage(room("General")).type);
        // the device's location
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(35.6812);
        here.setLongitude(139.7671);
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.current.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        app.tapText("+");
        app.tapText("Location");
        app.require(() -> lastMessage(room("General")).type == 4, "location on the server");
        assertEquals("35.6812", lastMessage(room("General")).latitude);
        assertEquals("139.7671", lastMessage(room("General")).longitude);
        // a sticker of the picker: the first tap enlarges it, the second sends it as a sticker message (type 9)
        app.tapText("\u263A");
        app.require(() -> {
            try {
                return app.view("sticker").isShown();
            } catch (IllegalArgumentException e) {
                return false;
            }
        }, "sticker picker");
        app.touchView(app.view("sticker"));
        app.touchView(app.view("sticker"));
        app.require(() -> lastMessage(room("General")).type == 9, "sticker on the server");
        // the room is deactivated meanwhile: the server's refusal shows in one dialog, with the text of its code
        room("General").active = false;
        app.touchView(app.view("sticker"));
        app.touchView(app.view("sticker"));
        app.require(() -> app.screenText().contains("Businesschat chat inactive"), "refusal");
        app.settle();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertTrue("second dialog", !d.isShowing() || !(d instanceof jp.selrerex.businesschat.dialogs.ErrorDialog));
        }
    }

    /** CHAT-7: a tap on a message offers the actions that apply; Reply opens its thread; Delete removes one's own message on the server and from the chat. */
    @Test
    public void deleteOwnMessage() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(SocketService.class);
        app.signIn("user1", "password1");
        // the user waits on the top screen while it signs in to the chat by itself (a later sign-in renews the chat's local store)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        app.require(() -> jp.selrerex.businesschat.BusinessChatManager.INSTANCE.isLoggedIn(), "chat sign-in");
        app.touchText("Business chat");
        app.require(() -> app.onScreen("MainActivity") && app.screenText().contains("General"), "recent chats");
        app.tapText("General");
        app.require(() -> app.screenText().contains("The meeting starts at 10:00."), "messages");
        // another user's message offers no Delete; its Reply opens the message's thread (no reply stored yet)
        app.tapText("Thank you.");
        app.require(() -> app.screenText().contains("[dialog]\ntext: Copy\ntext: Reply\ntext: Seen by\ntext #cancelBtn"), "options of user2's message");
        app.tapText("Reply");
        app.require(() -> app.onScreen("ThreadsActivity") && app.screenText().contains("Thank you."), "thread");
        app.pressBack();
        app.require(() -> app.onScreen("ChatActivity"), "chat again");
        app.tapText("The meeting starts at 10:00.");
        app.require(() -> app.screenText().contains("[dialog]\ntext: Copy\ntext: Delete\ntext: Reply\ntext: Seen by\ntext #cancelBtn"), "message options");
        app.tapText("Delete");
        app.require(() -> !app.screenText().contains("The meeting starts at 10:00."), "message gone");
        app.require(() -> app.store.chat.messages(room("General")).size() == 2, "deleted on the server");
        for (ChatData.Message m : app.store.chat.messages(room("General"))) {
            assertTrue(m.text, !m.text.equals("The meeting starts at 10:00."));
        }
    }
    /** CHAT-1: logging out of the app also signs out of the chat: the chat server forgets the token and the chat is logged out. */
    @Test
    public void appLogoutSignsOutOfChat() throws Exception {
        openChat();
        app.require(() -> app.screenText().contains("General"), "recent chats");
        String token = jp.selrerex.businesschat.extendables.SpikaEnterpriseApp.getSharedPreferences().getToken();
        assertTrue(app.store.chat.userByToken(token) != null);
        app.pressBack();
        app.require(() -> app.onScreen("IconTopActivity"), "top screen");
        app.logOutByBack();
        app.require(() -> app.onScreen("LoginUxActivity"), "login screen after logout");
        app.require(() -> app.store.chat.userByToken(token) == null, "chat token dropped on the server");
        assertTrue(!jp.selrerex.businesschat.BusinessChatManager.INSTANCE.isLoggedIn());
        assertTrue(!jp.selrerex.businesschat.extendables.SpikaEnterpriseApp.isLoggedIn());
    }
    /**
     * CHAT-6: a received location opens on the map screen at its coordinates; a received photo and a received GIF file open in the
     * photo screen; a received PNG file opens in a viewer.
     */
    @Test
    public void openReceivedLocationAndPhoto() throws Exception {
        app = new AppDriver();
        ChatData.Room general = room("General");
        ChatData.ChatUser user2 = app.store.chat.userByName("user2");
        long now = System.currentTimeMillis() / 1000L;
        ChatData.Message location = app.store.chat.addMessage(general, user2, 4, "Tokyo Station", now - 60);
        location.latitude = "35.681";
        location.longitude = "139.767";
        ChatData.StoredFile photo = app.store.chat.addFile("photo.gif", "image/gif", new byte[] {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, (byte) 0xCC, 0x00, 0, 0, 0,
            '!', (byte) 0xF9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'}, user2);
        ChatData.Message picture = app.store.chat.addMessage(general, user2, 2, "photo.gif", now - 30);
        picture.fileId = photo.id;
        ChatData.Message file = app.store.chat.addMessage(general, user2, 6, "minutes.gif", now - 20);
        file.fileId = app.store.chat.addFile("minutes.gif", "image/gif", photo.data, user2).id;
        ChatData.StoredFile scan = app.store.chat.addFile("scan.png", "image/png", "a scanned page".getBytes("UTF-8"), user2);
        app.store.chat.addMessage(general, user2, 6, "scan.png", now - 10).fileId = scan.id;
        openChat();
        app.require(() -> app.screenText().contains("General"), "recent chats");
        app.tapText("General");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("Tokyo Station"), "messages");
        app.tapText("Tokyo Station");
        app.require(() -> app.screenText().contains("View location"), "message options");
        app.tapText("View location");
        app.require(() -> app.onScreen("LocationActivity"), "map screen");
        assertEquals(35.681, app.current.getIntent().getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(139.767, app.current.getIntent().getDoubleExtra("longitude", 0), 1e-9);
        app.pressBack();
        app.require(() -> app.onScreen("ChatActivity"), "chat again");
        // the chat reloads its page on coming back: the photo row is looked for at the list's end once the list has it
        app.require(() -> {
            app.scrollToEnd();
            return app.screenText().contains("text: photo.gif\n");
        }, "photo row");
        app.tapText("photo.gif");
        app.require(() -> app.screenText().contains("View photo"), "photo options");
        app.tapText("View photo");
        app.require(() -> app.onScreen("PhotoActivity"), "photo screen");
        assertEquals(photo.id, app.current.getIntent().getStringExtra("image"));
        // a received file that the app can show offers "View file"
        app.pressBack();
        app.require(() -> {
            app.scrollToEnd();
            return app.onScreen("ChatActivity") && app.screenText().contains("text: minutes.gif\n");
        }, "file row");
        app.tapText("minutes.gif");
        app.require(() -> app.screenText().contains("View file"), "file options");
        app.tapText("View file");
        app.require(() -> app.onScreen("PhotoActivity"), "file shown");
        assertEquals("minutes.gif", app.current.getIntent().getStringExtra("image"));
        // a received picture that is not a GIF is fetched by its file id and handed to a viewer
        app.pressBack();
        app.require(() -> {
            app.scrollToEnd();
            return app.onScreen("ChatActivity") && app.screenText().contains("text: scan.png\n");
        }, "picture file row");
        app.tapText("scan.png");
        app.require(() -> app.screenText().contains("View file"), "picture file options");
        // a new process: the file provider's roots, kept per authority, are those of this test's data folder
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        app.tapText("View file");
        app.require(() -> app.handedOver.stream().anyMatch(i -> android.content.Intent.ACTION_VIEW.equals(i.getAction())), "picture handed to a viewer");
        assertArrayEquals(scan.data, java.nio.file.Files.readAllBytes(new java.io.File(
                jp.selrerex.businesschat.utils.NameUtils.getFilesFolder(app.current), "scan.png").toPath()));
    }
    /**
     * CHAT-11: an FCM data message of a new chat message posts a notification naming the sender; its tap opens that chat
     * with the message.
     */
    @Test
    public void newMessagePushNotifiesAndOpensChat() throws Exception {
        openChat();
        app.require(() -> app.screenText().contains("General"), "recent chats");
        ChatData.Room general = room("General");
        ChatData.ChatUser user2 = app.store.chat.userByName("user2");
        android.app.Notification n = push(general, "Lunch at noon?");
        assertTrue("no notification", n != null);
        String text = String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        assertTrue(text, text.contains(user2.firstname));
        tapNotification(n);
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("Lunch at noon?"), "the chat of the push");
    }
    /**
     * CHAT-2: a chat user of several organizations chooses one of those the pre-login lists; the chat signs in to it, and
     * the chat home then opens at once.
     */
    @Test
    public void chooseOrganizationSignsIn() throws Exception {
        app = new AppDriver();
        app.store.chat.addOrganization("2", "Branch office", app.store.chat.userByName("user1"));
        app.store.chat.addOrganization("3", "Other company", app.store.chat.userByName("user2"));
        app.bindsOwnService(SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Business chat");
        app.require(() -> app.onScreen("ChooseOrganizationActivity") && app.screenText().contains("Branch office"), "organizations");
        assertTrue(app.screenText(), app.screenText().contains("Company") && !app.screenText().contains("Other company"));
        app.tapText("Branch office");
        app.require(() -> app.onScreen("IconTopActivity"), "top screen after the chat sign-in");
        assertTrue(jp.selrerex.businesschat.BusinessChatManager.INSTANCE.isLoggedIn());
        String token = jp.selrerex.businesschat.extendables.SpikaEnterpriseApp.getSharedPreferences().getToken();
        assertEquals("user1", app.store.chat.userByToken(token).username);
        assertEquals("2", app.store.chat.organizationOf(token).id);
        app.touchText("Business chat");
        app.require(() -> app.onScreen("MainActivity") && app.screenText().contains("General"), "chat home");
    }

    /**
     * CHAT-10, CHAT-8: the People tab finds the users and groups whose name holds the search text; a tap shows the user's
     * (group's) popup, whose "Open chat" starts the private (group) chat on the server and opens it.
     */
    @Test
    public void findPersonAndOpenChat() throws Exception {
        openChat();
        ChatData.ChatUser user1 = app.store.chat.userByName("user1");
        ChatData.ChatUser user2 = app.store.chat.userByName("user2");
        // a user's row shows the first and last name
        String name1 = user1.firstname + " " + user1.lastname;
        String name2 = user2.firstname + " " + user2.lastname;
        app.tapText("People");
        app.require(() -> app.screenText().contains("text #text1: " + name2 + "\n"), "people");
        app.typeField(0, user2.firstname);
        app.require(() -> !app.screenText().contains("text #text1: " + name1 + "\n"), "search result");
        app.tapText(name2);
        app.require(() -> app.onScreen("ShowPopUpActivity"), "user popup");
        app.tapText("Open chat");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("do you have a minute?"), "private chat");
        // a group found on the People page shows the group's popup, whose "Open chat" opens the group's chat
        app.pressBack();
        app.require(() -> app.onScreen("MainActivity"), "chat home");
        app.tapText("People");
        app.typeField(0, "Sal");
        app.require(() -> app.screenText().contains("text #text1: Sales\n"), "group");
        app.tapText("Sales");
        app.require(() -> app.onScreen("ShowGroupPopUpActivity") && app.screenText().contains("Sales"), "group popup");
        app.tapText("Open chat");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("Sales figures are in."), "group chat");
    }

    /**
     * CHAT-10: the People page's department tree (Spika.do getDepartmentTree); the department picked lists its users only.
     */
    @Test
    public void findPeopleByDepartment() throws Exception {
        openChat();
        ChatData.ChatUser user1 = app.store.chat.userByName("user1");
        ChatData.ChatUser user2 = app.store.chat.userByName("user2");
        ChatData.ChatUser pluser = app.store.chat.userByName("pluser");
        app.tapText("People");
        app.require(() -> app.screenText().contains("text #text1: " + pluser.firstname + " " + pluser.lastname + "\n"), "people");
        app.tapText("Department");
        app.require(() -> app.screenText().contains("Sales (2)"), "department tree");
        app.tapText("Sales (2)");
        app.require(() -> !app.screenText().contains("text #text1: " + pluser.firstname + " " + pluser.lastname + "\n")
                && app.screenText().contains("text #text1: " + user1.firstname + " " + user1.lastname + "\n")
                && app.screenText().contains("text #text1: " + user2.firstname + " " + user2.lastname + "\n"), "users of the department");
    }

    /**
     * CHAT-9: the admin of a room invites a user from the room's Members screen; the server adds the user to the room and
     * the user moves from the users to invite to the members.
     */
    @Test
    public void inviteUserToRoom() throws Exception {
        openChat();
        ChatData.ChatUser pluser = app.store.chat.userByName("pluser");
        app.require(() -> app.screenText().contains("General"), "recent chats");
        app.tapText("General");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("The meeting starts at 10:00."), "messages");
        app.tapOptionsMenuTitle("Members");
        // the invite page offers the users who are not members
        String name = pluser.firstname + " " + pluser.lastname;
        app.require(() -> app.onScreen("ManageUsersActivity") && app.screenText().contains("text #item_name: " + name + "\n"), "users to invite");
        app.tapNear(name, "chk_name");
        app.tap("confirmBtn");
        app.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        app.require(() -> room("General").members.contains(pluser.id), "user added to the room on the server");
        // the screen's pages: the users to invite, then the members
        app.require(() -> {
            String pages = app.screenText();
            int members = pages.lastIndexOf("field #etSearchUsers");
            return !pages.substring(0, members).contains(name + "\n") && pages.substring(members).contains(name + "\n");
        }, "invited user among the members");
    }

    /**
     * CHAT-10: a user's row in a room's Members screen opens the user's profile with the entries from the server; its
     * chat button opens the private chat with the user.
     */
    @Test
    public void userProfileFromMembers() throws Exception {
        app = new AppDriver();
        ChatData.ChatUser user2 = app.store.chat.userByName("user2");
        room("General").members.remove(user2.id);
        openChat();
        app.require(() -> app.screenText().contains("General"), "recent chats");
        app.tapText("General");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("The meeting starts at 10:00."), "messages");
        app.tapOptionsMenuTitle("Members");
        String name = user2.firstname + " " + user2.lastname;
        app.require(() -> app.onScreen("ManageUsersActivity") && app.screenText().contains("text #item_name: " + name + "\n"), "users to invite");
        app.tapText(name);
        app.require(() -> app.onScreen("ProfileOtherActivity") && app.screenText().contains("text #editDetailValue: " + user2.job + "\n"), "profile");
        app.tapText("Open chat");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("do you have a minute?"), "private chat");
    }

    /** CHAT-10: the Info tab of the chat home shows the chat's information page (the URL from /user/information). */
    @Test
    public void infoTabShowsInformationPage() throws Exception {
        openChat();
        app.tapText("Info");
        app.require(() -> app.webUrls().contains(app.server.baseUrl() + "/chat/information"), "information page");
    }
    /**
     * CHAT-13: user2 calls while the app is open (over the call socket): the incoming-call popup names the caller; Call
     * end declines and user2 is told; the next call is accepted and the call screen connects. A call push (FCM type 4)
     * while the app is in the background (calls anywhere off, as the server's settings leave them) keeps the call
     * pending and posts a notice naming the caller; its tap brings the app back; the missed-call push (type 3) ends it.
     * With calls anywhere on (signed in again), a call push in the background opens the incoming-call screen over the
     * lock screen (full-screen notification), where the call rings and is accepted; the hang-up closes it.
     */
    @Test
    public void callPushInBackgroundNotifiesAndKeepsCallPending() throws Exception {
        app = new AppDriver();
        ChatData.ChatUser user1 = app.store.chat.userByName("user1");
        ChatData.ChatUser user2 = app.store.chat.userByName("user2");
        stubserver.CallSignalServer calls = new stubserver.CallSignalServer(app.store.chat).start();
        try {
            int chat = ChatData.CHAT_PROVIDER_NO;
            app.store.account(app.store.findUser("company", "user1"), chat).property(chat * 100 + 2).value = calls.baseUrl();
            SocketService socket = app.bindsOwnServiceInstance(SocketService.class);
            app.signIn("user1", "password1");
            // half a second after the portal shows, it signs in to the chat, whose call socket joins
            app.require(() -> {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                app.deliversStarts(socket);
                return calls.events.contains("join");
            }, "call socket joined");
            app.touchText("Business chat");
            app.require(() -> app.onScreen("MainActivity") && app.screenText().contains("General"), "recent chats");
            calls.ring(user2, user1.id);
            app.require(() -> app.screenText().contains("Call in") && app.screenText().contains(user2.firstname), "incoming call");
            app.tapText("Call end");
            app.require(() -> calls.events.contains("callDecline"), "caller told of the decline");
            // the popup slides away
            app.require(() -> {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return !app.screenText().contains("Pop up call button");
            }, "popup closed");
            calls.ring(user2, user1.id);
            app.require(() -> java.util.Collections.frequency(calls.events, "callRinging") == 2, "second call ringing");
            app.tapText("Pop up call button");
            app.require(() -> app.onScreen("CallActivity"), "call screen");
            app.require(() -> calls.events.contains("callAccept"), "call accepted " + calls.events);
            app.require(() -> calls.events.contains("webrtc answer"), "call answered " + calls.events);
            app.require(() -> jp.selrerex.businesschat.webrtc.CallManager.INSTANCE.isIceConnected(), "call connected");
            app.tapText("X");
            app.require(() -> app.onScreen("MainActivity"), "chat home after the call");
            // the user leaves the app: its process is no longer in the foreground
            android.app.ActivityManager am = (android.app.ActivityManager) app.current.getSystemService(android.content.Context.ACTIVITY_SERVICE);
            android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                    app.current.getPackageName(), android.os.Process.myPid(), null);
            process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            org.robolectric.Shadows.shadowOf(am).setProcesses(java.util.Collections.singletonList(process));
            android.os.Bundle data = new android.os.Bundle();
            data.putString("chat_id", String.valueOf(app.store.chat.privateChat(user1, user2).id));
            data.putString("type", "4");
            data.putString("firstname", user2.firstname);
            data.putString("lastname", "");
            data.putString("sender_id", String.valueOf(user2.id));
            data.putString("user_id", String.valueOf(user1.id));
            data.putString("fromWhichBusinessChat", String.valueOf(ChatData.CHAT_PROVIDER_NO));
            org.robolectric.Robolectric.buildService(jp.selrerex.android.ui.util.FcmIntentService.class).create().get()
                    .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
            android.app.NotificationManager nm = (android.app.NotificationManager) app.current.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            android.app.Notification n = org.robolectric.Shadows.shadowOf(nm).getNotification(2002);
            assertTrue("no call notification", n != null);
            String text = String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            assertTrue(text, text.contains(user2.firstname));
            assertTrue(jp.selrerex.businesschat.webrtc.CallManager.INSTANCE.wasReceivedCallWhenOffline());
            app.start(org.robolectric.Shadows.shadowOf(n.contentIntent).getSavedIntent());
            app.require(() -> app.onScreen("IconTopActivity"), "the app again");
            // user2 gives up: the missed-call push ends the pending call
            data.putString("type", "3");
            org.robolectric.Robolectric.buildService(jp.selrerex.android.ui.util.FcmIntentService.class).create().get()
                    .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
            app.require(() -> !jp.selrerex.businesschat.webrtc.CallManager.INSTANCE.wasReceivedCallWhenOffline(), "pending call ended");

            // the server lets calls reach the user anywhere: signed in again, the user is called while the app is in the
            // background and the screen locked; the call push opens the incoming-call screen over the lock screen
            process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            app.store.chatCallInAnyWhere = true;
            app.logOutByBack();
            app.launch();
            app.require(() -> app.onScreen("LoginUxActivity"), "login screen");
            app.type("Login_Id", "user1");
            app.type("Login_Password", "password1");
            app.tap("Login_LoginImageBtn");
            app.require(() -> app.onScreen("IconTopActivity") || app.onScreen("LicenseViewActivity"), "screen after login");
            if (app.onScreen("LicenseViewActivity")) {
                app.tap("License_AgreeBtn");
            }
            app.require(() -> app.onScreen("IconTopActivity"), "top screen");
            android.content.SharedPreferences retained = jp.selrerex.businesschat.extendables.SpikaEnterpriseApp.getRetainSharedPreferences().instance();
            app.require(() -> {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                app.deliversStarts(socket);
                return jp.selrerex.businesschat.BusinessChatManager.INSTANCE.isLoggedIn()
                        && jp.selrerex.businesschat.utils.UserSession.getUserInfoForIncomingCalll(retained, String.valueOf(user1.id)) != null;
            }, "chat signed in, the user's call server kept");
            process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            data.putString("type", "4");
            org.robolectric.Robolectric.buildService(jp.selrerex.android.ui.util.FcmIntentService.class).create().get()
                    .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
            android.app.Notification full = org.robolectric.Shadows.shadowOf(nm).getNotification(2002);
            assertTrue("no full-screen call notification", full != null && full.fullScreenIntent != null);
            process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            app.start(org.robolectric.Shadows.shadowOf(full.fullScreenIntent).getSavedIntent());
            app.require(() -> app.onScreen("IncomingCallOverLockScreenActivity"), "incoming-call screen over the lock screen");
            // the caller's call rings on the socket the screen restarted
            calls.ring(user2, user1.id);
            app.require(() -> app.screenText().contains("Pop up call button"), "incoming call over the lock screen");
            app.tapText("Pop up call button");
            app.require(() -> app.onScreen("CallActivity"), "call screen from the lock screen");
            app.require(() -> jp.selrerex.businesschat.webrtc.CallManager.INSTANCE.isIceConnected(), "call connected from the lock screen");
            app.tapText("X");
            app.require(() -> !app.onScreen("CallActivity") && !app.onScreen("IncomingCallOverLockScreenActivity"), "lock screen closed with the call");
        } finally {
            calls.stop();
        }
    }

    /**
     * CHAT-12: the call option of a call message in the chat with user2 offers a call over the call socket; once user2
     * answers, the call screen opens and the call connects over the signalling socket (offer answered); a command of
     * user2 (camera off) reaches the call; hang-up ends it, and the call is logged in the chat.
     */
    @Test
    public void callFromChatConnects() throws Exception {
        app = new AppDriver();
        stubserver.CallSignalServer calls = new stubserver.CallSignalServer(app.store.chat).start();
        try {
            ChatData.ChatUser user1 = app.store.chat.userByName("user1");
            ChatData.ChatUser user2 = app.store.chat.userByName("user2");
            calls.callees.put(user2.id, user2);
            int chat = ChatData.CHAT_PROVIDER_NO;
            app.store.account(app.store.findUser("company", "user1"), chat).property(chat * 100 + 2).value = calls.baseUrl();
            app.store.chat.addMessage(app.store.chat.privateChat(user1, user2), user2, 10, "Call", System.currentTimeMillis() / 1000L);
            SocketService socket = app.bindsOwnServiceInstance(SocketService.class);
            app.signIn("user1", "password1");
            app.touchText("Business chat");
            app.require(() -> app.onScreen("MainActivity") && app.screenText().contains("user2"), "chat home");
            app.deliversStarts(socket);
            app.require(() -> calls.events.contains("join"), "call socket joined");
            app.tapText("user2");
            app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("Call"), "chat with user2");
            app.tapText("Call");
            app.require(() -> app.screenText().contains("Pop up call button"), "message options");
            app.tapText("Pop up call button");
            app.require(() -> calls.events.contains("call"), "call offered and placed");
            assertTrue(calls.events.toString(), calls.events.indexOf("callOffer") < calls.events.indexOf("call"));
            calls.answer();
            app.require(() -> app.onScreen("CallActivity"), "call screen");
            app.require(() -> calls.events.contains("webrtc offer"), "offer sent");
            app.require(() -> jp.selrerex.businesschat.webrtc.CallManager.INSTANCE.isIceConnected(), "call connected");
            assertTrue(app.screenText(), app.screenText().contains(user2.firstname));
            // user2 turns the camera off: the command comes over the call socket and the call takes the remote video's state
            calls.calleeMutes("mute", "video");
            app.require(() -> "mute".equals(jp.selrerex.businesschat.webrtc.CallManager.INSTANCE.getRemoteVideoType()), "remote video muted");
            // hang-up: the other side is told on both sockets and the chat is back
            app.tapText("X");
            app.require(() -> calls.events.contains("callEnd") && calls.events.contains("webrtc bye"), "call ended on the server");
            app.require(() -> app.onScreen("ChatActivity"), "chat after the call");
            // the call is logged in the chat it was started from (type 10: caller, callee)
            ChatData.Room direct = app.store.chat.privateChat(user1, user2);
            app.require(() -> String.valueOf(user1.id).equals(lastMessage(direct).callCallingUserId), "call logged");
            assertEquals(10, lastMessage(direct).type);
            assertEquals(String.valueOf(user2.id), lastMessage(direct).callIncomingUserId);
        } finally {
            calls.stop();
        }
    }

    /** CHAT-5: a file over the 8 MB limit is refused with the size error and is not sent. */
    @Test
    public void fileOverSizeLimitIsNotSent() throws Exception {
        openChat();
        app.require(() -> app.screenText().contains("General"), "recent chats");
        app.tapText("General");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("The meeting starts at 10:00."), "messages");
        android.net.Uri uri = android.net.Uri.parse("content://com.example.docs/document/big.pdf");
        org.robolectric.Shadows.shadowOf(app.current.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new java.io.ByteArrayInputStream(new byte[8 * 1024 * 1024 + 1]));
        app.tapText("+");
        app.tapText("File");
        app.answerHandedOver(android.app.Activity.RESULT_OK, new android.content.Intent().setData(uri));
        app.require(() -> app.screenText().contains("File size error"), "size error");
        assertTrue("file sent", !app.waitFor(() -> app.store.chat.messages(room("General")).size() > 3, 5000));
    }

    /** An FCM data message of a new text message from user2 in this room; gives the notification posted for the room, or null. */
    private android.app.Notification push(ChatData.Room room, String text) throws Exception {
        ChatData.ChatUser user2 = app.store.chat.userByName("user2");
        ChatData.Message m = app.store.chat.addMessage(room, user2, 1, text, System.currentTimeMillis() / 1000L);
        android.os.Bundle data = new android.os.Bundle();
        data.putString("chat_id", String.valueOf(room.id));
        data.putString("message_id", String.valueOf(m.id));
        data.putString("organization_id", app.store.chat.organization().id);
        data.putString("firstname", user2.firstname);
        data.putString("lastname", "");
        data.putString("type", "1");
        data.putString("user_id", String.valueOf(user2.id));
        org.robolectric.Robolectric.buildService(jp.selrerex.android.ui.util.FcmIntentService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        app.settle();
        return org.robolectric.Shadows.shadowOf((android.app.NotificationManager) app.current.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE)).getNotification(room.id);
    }

    /**
     * CHAT-11: back from a chat opened through a notification to the chat below, a new message of the chat shown posts no
     * notification.
     */
    @Test
    public void noNotificationForChatShownAfterBack() throws Exception {
        openChat();
        app.require(() -> app.screenText().contains("General"), "recent chats");
        app.tapText("General");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("The meeting starts at 10:00."), "messages");
        ChatData.Room direct = app.store.chat.privateChat(app.store.chat.userByName("user1"), app.store.chat.userByName("user2"));
        android.app.Notification n = push(direct, "Are you there?");
        assertTrue("no notification", n != null);
        tapNotification(n);
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("Are you there?"), "the chat of the push");
        app.pressBack();
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("The meeting starts at 10:00."), "the chat below");
        assertTrue("notification for the chat shown", push(room("General"), "Lunch at noon?") == null);
    }

    /** CHAT-5: an open chat goes on showing new messages after one of its refreshes failed. */
    @Test
    public void openChatRefreshesAfterAFailedRefresh() throws Exception {
        openChat();
        app.tapText("General");
        app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("The meeting starts at 10:00."), "messages");
        // the server refuses one refresh (the room is gone for a moment); the refreshes after it show the new message
        ChatData.Room general = room("General");
        general.deleted = true;
        app.require(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return app.screenText().contains("Businesschat has been deleted");
        }, "failed refresh");
        general.deleted = false;
        app.tapText("OK");
        app.store.chat.addMessage(general, app.store.chat.userByName("user2"), 1, "Are you there?", System.currentTimeMillis() / 1000L);
        app.require(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return app.screenText().contains("Are you there?");
        }, "new message");
    }

    /** Taps the chat notification: its saved intent is handled by the chat notification service. */
    private void tapNotification(android.app.Notification n) {
        app.reportsAppTask();
        android.content.Intent tap = org.robolectric.Shadows.shadowOf(n.contentIntent).getSavedIntent();
        jp.selrerex.businesschat.services.custom.ChatNotificationService service = org.robolectric.Robolectric.buildService(
                jp.selrerex.businesschat.services.custom.ChatNotificationService.class, tap).create().get();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Intent.class, tap));
        app.settle();
    }

    /**
     * CHAT-12: a video call from the chat with user2 on a device with a front camera: once connected, the camera's frames
     * reach the local video at the call's size (400 x 300); they stop with the hang-up.
     */
    @Test
    public void videoCallSendsCameraFrames() throws Exception {
        app = new AppDriver();
        android.hardware.camera2.CameraCharacteristics front = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        org.robolectric.Shadows.shadowOf(front).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING,
                android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT);
        org.robolectric.Shadows.shadowOf(front).set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf((android.hardware.camera2.CameraManager) application.getSystemService(
                android.content.Context.CAMERA_SERVICE)).addCamera("0", front);
        org.robolectric.Shadows.shadowOf(application.getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FRONT, true);
        java.util.List<org.webrtc.VideoRenderer.I420Frame> frames = new java.util.concurrent.CopyOnWriteArrayList<>();
        jp.selrerex.businesschat.webrtc.CallManager.INSTANCE.getLocalProxyRender().setTarget(frames::add);
        stubserver.CallSignalServer calls = new stubserver.CallSignalServer(app.store.chat).start();
        try {
            ChatData.ChatUser user1 = app.store.chat.userByName("user1");
            ChatData.ChatUser user2 = app.store.chat.userByName("user2");
            calls.callees.put(user2.id, user2);
            int chat = ChatData.CHAT_PROVIDER_NO;
            app.store.account(app.store.findUser("company", "user1"), chat).property(chat * 100 + 2).value = calls.baseUrl();
            app.store.chat.addMessage(app.store.chat.privateChat(user1, user2), user2, 10, "Call", System.currentTimeMillis() / 1000L);
            SocketService socket = app.bindsOwnServiceInstance(SocketService.class);
            app.signIn("user1", "password1");
            app.touchText("Business chat");
            app.require(() -> app.onScreen("MainActivity") && app.screenText().contains("user2"), "chat home");
            app.deliversStarts(socket);
            app.require(() -> calls.events.contains("join"), "call socket joined");
            app.tapText("user2");
            app.require(() -> app.onScreen("ChatActivity") && app.screenText().contains("Call"), "chat with user2");
            app.tapText("Call");
            app.require(() -> app.screenText().contains("Pop up video call button"), "message options");
            app.tapText("Pop up video call button");
            app.require(() -> calls.events.contains("call"), "call placed");
            calls.answer();
            app.require(() -> app.onScreen("CallActivity"), "call screen");
            app.require(() -> jp.selrerex.businesschat.webrtc.CallManager.INSTANCE.isIceConnected(), "call connected");
            app.require(() -> !frames.isEmpty(), "local camera frames");
            assertEquals(400, frames.get(0).width);
            assertEquals(300, frames.get(0).height);
            app.tapText("X");
            app.require(() -> calls.events.contains("callEnd"), "call ended on the server");
            frames.clear();
            assertTrue("camera still capturing after the call", !app.waitFor(() -> !frames.isEmpty(), 1000));
        } finally {
            calls.stop();
        }
    }
}
