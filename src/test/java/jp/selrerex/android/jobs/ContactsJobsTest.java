package jp.selrerex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.selrerex.android.start.AppDriver;

/** ADR: the address book, business cards and the directory, opened from the portal. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
        // the process ends: the renew list's process-wide index table (set while it is shown) and caches start anew in the next test
        jp.selrerex.android.data.file.AddressIndexPairs.modernRemovePairAddressBook();
        jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState.setInstance(null);
        org.robolectric.util.ReflectionHelpers.setStaticField(jp.selrerex.android.renew.core.cache.MemoryCache.class, "instance", null);
    }

    /** Signs in and opens a book of the address-book service's folder tree. */
    private void openBook(String book) throws Exception {
        app = new AppDriver();
        openBookOf(book);
    }

    /** As openBook, with the driver made (and the server or device set up) by the test. */
    private void openBookOf(String book) throws Exception {
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Address book");
        app.require(() -> app.screenText().contains(book), "address books in the tree");
        app.tapText(book);
        app.require(() -> app.onScreen("AddressListActivity"), "address list");
    }

    /** ADR-1: a book's entries, by name, under their index; "get more" brings the next page. */
    @Test
    @Config(qualifiers = "h4000dp")
    public void addressListShowsTheBookEntries() throws Exception {
        app = new AppDriver();
        for (int i = 10; i < 70; i++) {
            app.store.office.address("ab-CompanyContacts", "Yamada", "No" + i, "YAMADA", "NO" + i, "", "", "", "", null);
        }
        openBookOf("Company address book");
        app.require(() -> app.screenText().contains("Tanaka Yuki"), "entries of the book");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("Sato Hanako") && screen.contains("Suzuki Ichiro"));
        assertFalse(screen, screen.contains("Kato Ken"));
        app.tapText("Address get more");
        app.require(() -> app.screenText().contains("Yamada No69"), "the book's last entries");
        assertEquals(app.screenText(), app.screenText().indexOf("Suzuki Ichiro"), app.screenText().lastIndexOf("Suzuki Ichiro"));
    }

    /** ADR-2: a keyword search in the book shows only the hits. */
    @Test
    public void searchShowsTheMatchingEntries() throws Exception {
        openBook("Company address book");
        app.require(() -> app.screenText().contains("Tanaka Yuki"), "entries of the book");
        app.type("Search_Input", "Development");
        app.tap("Search_Btn");
        app.require(() -> !app.screenText().contains("Tanaka Yuki"), "search hits");
        assertTrue(app.screenText(), app.screenText().contains("Suzuki Ichiro"));
    }

    /** ADR-3: tapping an entry shows its fields. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void entryViewShowsItsFields() throws Exception {
        openBook("Company address book");
        app.require(() -> app.screenText().contains("Sato Hanako"), "entries of the book");
        app.tapText("Sato Hanako");
        app.require(() -> app.onScreen("AddressViewActivity"), "address view");
        app.require(() -> app.screenText().contains("hanako.sato@groupware.example"), "mail address of the entry");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("03-1234-5678") && screen.contains("Sales team"));
    }

    /** ADR-5: the menu's group-name item renames the shown folder on the server. */
    @Test
    public void groupRenameIsSaved() throws Exception {
        openBook("Company address book");
        app.tapToolbar("Menu");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.AddressList_ModifyGroupName));
        app.require(() -> app.onScreen("AddressGroupListActivity"), "group list");
        app.tapText("Company address book");
        app.require(() -> app.onScreen("TextBoxModalActivity"), "name box");
        app.type("TextBoxModal_Edit", "Head office");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("IconTopActivity"), "top screen after the rename");
        assertEquals("Head office", stubserver.OfficeData.folder(app.store.office.addressFolders, "ab-CompanyContacts").name);
    }

    /** ADR-6: the business cards, by index; a card's view shows its fields. */
    @Test
    public void businessCardsListAndView() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Business cards");
        app.require(() -> app.onScreen("CardListActivity"), "card list");
        app.tapScreenText("Other");
        app.require(() -> app.screenText().contains("Taro Yamada"), "cards");
        app.tapScreenText("Taro Yamada");
        app.require(() -> app.onScreen("CardViewActivity"), "card view");
        app.require(() -> app.screenText().contains("taro.yamada@customer.example"), "the card's mail address");
    }

    /** ADR-4: a new entry typed into the book's blank form is saved on the server and listed. */
    @Test
    public void newEntryIsSaved() throws Exception {
        openBook("Personal address book");
        app.require(() -> app.screenText().contains("Kato Ken"), "entries of the book");
        app.tapToolbar("New");
        app.require(() -> app.onScreen("AddressEditActivity"), "edit screen");
        enter("Last name", "Mori");
        enter("First name", "Aoi");
        app.tapToolbar("Save");
        app.require(() -> app.onScreen("AddressListActivity") && app.screenText().contains("Mori Aoi"), "the new entry in the list");
        boolean saved = false;
        for (stubserver.OfficeData.Row r : app.store.office.addresses) {
            saved |= "ab-personal".equals(r.folderId) && "Mori".equals(r.get("lastname")) && "Aoi".equals(r.get("firstname"));
        }
        assertTrue(saved);
    }

    /** Types a value into a field of the edit screen through its text box. */
    private void enter(String field, String value) {
        app.tapNear(field, "InputTextView_EditBtn");
        app.require(() -> app.onScreen("TextBoxModalActivity"), "text box of " + field);
        app.type("TextBoxModal_Edit", value);
        app.tap("Navigation_DoneBtn");
        app.require(() -> !app.onScreen("TextBoxModalActivity"), "edit screen again");
    }

    /** ADR-9: a group renamed from the directory's menu; the organization list (not the shared folder's entries), an entry's view, a call placed through the server. */
    @Test
    public void directoryListAndView() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Directory");
        app.require(() -> app.onScreen("MssTopActivity"), "directory");
        app.tapToolbar("Menu");
        app.tapText(app.current.getString(jp.selrerex.android.R.string.AddressList_ModifyGroupName));
        app.require(() -> app.onScreen("MssHolderListActivity") && app.screenText().contains("Project team"), "groups");
        app.tapText("Project team");
        app.require(() -> app.onScreen("TextBoxModalActivity"), "name box");
        app.type("TextBoxModal_Edit", "Design team");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("MssHolderListActivity") && app.screenText().contains("Design team"), "group renamed");
        assertEquals("Design team", stubserver.OfficeData.folder(app.store.office.mssFolders, "mss-team").name);
        app.pressBack();
        app.require(() -> app.onScreen("MssTopActivity"), "directory again");
        app.tapNear("Groups", "TreeViewItem_ExpandBtn");
        app.require(() -> app.screenText().contains("Design team"), "the tree shows the new name");
        app.tapScreenText("Organization");
        app.require(() -> app.screenText().contains("Other"), "index of the organization list");
        app.tapScreenText("Other");
        app.require(() -> app.screenText().contains("Akira Watanabe"), "entries of the organization");
        assertTrue(app.screenText(), app.screenText().contains("Emi Nakamura"));
        assertFalse(app.screenText(), app.screenText().contains("Reception"));
        app.tapScreenText("Akira Watanabe");
        app.require(() -> app.onScreen("MssViewActivity"), "directory entry view");
        app.require(() -> app.screenText().contains("akira.watanabe@groupware.example"), "the entry's mail address");
        app.tapText("03-1234-5000");
        app.tapText("Address make phone call");
        app.require(() -> app.screenText().contains("Calling 03-1234-5000."), "the server's answer to the call it places");
    }

    /** ADR-7: the mail server's personal contacts folder, a search in it, then a contact's view and its details. */
    @Test
    public void mailContactsListAndView() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("Contacts"), "contact folder in the mail tree");
        app.tapScreenText("Contacts");
        app.require(() -> app.onScreen("CardListActivity") && app.screenText().contains("Other"), "contact list");
        app.tapScreenText("Other");
        app.require(() -> app.screenText().contains("Saki Yoshida"), "contacts of the folder");
        assertFalse(app.screenText(), app.screenText().contains("Rin Matsumoto"));
        app.type("Search_Input", "Yamamoto");
        app.tap("Search_Btn");
        app.require(() -> app.screenText().contains("Card list search group\ntext #CardListChild_Name: Daichi Yamamoto\n"), "search hits");
        app.tapScreenText("Daichi Yamamoto");
        app.require(() -> app.onScreen("CardViewActivity"), "contact view");
        app.require(() -> app.screenText().contains("daichi.yamamoto@client.example"), "the contact's mail address");
        app.tap("CardView_ViewDetailContainer");
        app.require(() -> !app.view("CardView_ViewDetailContainer").isShown(), "the contact's details");
        assertTrue(app.screenText(), app.screenText().contains("Client Co."));
    }

    /** ADR-8: a name search in the global address list shows the hits and their count. */
    @Test
    public void globalAddressListSearch() throws Exception {
        app = new AppDriver();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Mail");
        app.require(() -> app.screenText().contains("Global address list"), "GAL folder in the mail tree");
        app.tapScreenText("Global address list");
        app.require(() -> app.onScreen("CardListActivity"), "GAL list");
        app.type("Search_Input", "Sato");
        app.tap("Search_Btn");
        app.require(() -> app.screenText().contains("Sato Hanako"), "GAL hits");
        assertFalse(app.screenText(), app.screenText().contains("Tanaka Yuki"));
    }

    /** ADR-4: deleting an entry from its view, once confirmed, removes it from the server and the list. */
    @Test
    public void entryDeleteRemovesIt() throws Exception {
        openBook("Company address book");
        app.require(() -> app.screenText().contains("Suzuki Ichiro"), "entries of the book");
        app.tapText("Suzuki Ichiro");
        app.require(() -> app.onScreen("AddressViewActivity"), "address view");
        app.tapToolbar("Delete");
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "delete confirmation");
        app.tap("YesNo_YesBtn");
        app.require(() -> app.onScreen("AddressListActivity") && !app.screenText().contains("Suzuki Ichiro"), "list without the entry");
        for (stubserver.OfficeData.Row r : app.store.office.addresses) {
            assertFalse("Suzuki".equals(r.get("lastname")));
        }
    }

    /** Signs in with the address book's modern UI chosen in the app settings and opens a book of the service's folder tree. */
    private void openRenewBook(String book) throws Exception {
        app = new AppDriver();
        openRenewBookOf(book);
    }

    /** As openRenewBook, with the driver made (and the server or device set up) by the test. */
    private void openRenewBookOf(String book) throws Exception {
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), android.content.Context.MODE_PRIVATE).edit()
                .putInt(jp.selrerex.android.ui.SelrerexApplication.SHAREDPREF_KEY_ADDRESS_APP_TYPE, 0).commit();
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("Address book");
        app.require(() -> app.screenText().contains(book), "address books in the tree");
        app.tapText(book);
        app.require(() -> app.onScreen("ListContactActivity"), "renew address list");
    }

    /** ADR-1, ADR-3 (renew): a book's entries under their index; an entry's detail shows its fields. */
    @Test
    public void renewListAndDetail() throws Exception {
        openRenewBook("Company address book");
        app.require(() -> app.screenText().contains("Suzuki Ichiro"), "entries of the book");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("#tv_title: S") && screen.contains("Sato Hanako") && screen.contains("Suzuki Ichiro"));
        assertFalse(screen, screen.contains("Kato Ken"));
        app.tapScreenText("Sato Hanako");
        app.require(() -> app.onScreen("DetailContactActivity") && app.screenText().contains("hanako.sato@groupware.example"),
                "the entry's detail");
        screen = app.screenText();
        assertTrue(screen, screen.contains("03-1234-5678") && screen.contains("Sales team"));
    }

    /** ADR-4 (renew): the list's add item opens a blank form; the typed entry is saved on the server and listed. */
    @Test
    public void renewNewEntryIsSaved() throws Exception {
        openRenewBook("Company address book");
        app.require(() -> app.screenText().contains("Suzuki Ichiro"), "entries of the book");
        app.tapMenuItem("menu_add_contact");
        app.require(() -> app.onScreen("EditContactActivity") && app.screenText().contains("Last name"), "blank form");
        typeNear("Last name", "Mori");
        typeNear("First name", "Aoi");
        app.tap("tv_ok");
        app.require(() -> app.onScreen("ListContactActivity") && app.screenText().contains("Mori Aoi"), "the new entry in the list");
        boolean saved = false;
        for (stubserver.OfficeData.Row r : app.store.office.addresses) {
            saved |= "ab-CompanyContacts".equals(r.folderId) && "Mori".equals(r.get("lastname")) && "Aoi".equals(r.get("firstname"));
        }
        assertTrue(saved);
    }

    /**
     * ADR-11, ADR-3: in the company book the detail offers chat; a groupware user's entry opens the week schedule of the mail
     * service that holds the calendar, with its groups; the mail button starts a new mail to the entry's only mail address.
     */
    @Test
    public void renewDetailMailButtonStartsAMail() throws Exception {
        openRenewBook("Company address book");
        app.require(() -> app.screenText().contains("One User"), "entries of the book");
        app.tapScreenText("One User");
        app.require(() -> app.screenText().contains("user1@groupware.example"), "the entry's detail");
        assertTrue(app.view("rl_chat_service").isShown());
        assertTrue(app.view("rl_schedule_service").isEnabled());
        app.tap("rl_schedule_service");
        app.require(() -> app.onScreen("CalendarActivity") && jp.selrerex.android.renew.core.cache.MemoryCache.getInstance().hasCacheFor("GroupList"),
                "the user's week with the schedule groups of its service");
        assertFalse(app.screenText(), app.screenText().contains("Generic error"));
        app.pressBack();
        app.require(() -> app.screenText().contains("user1@groupware.example"), "the entry's detail again");
        app.tap("rl_mail_service");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit");
        assertTrue(app.screenText(), app.screenText().contains("text #MaileditAddr_InputBtn: user1@groupware.example"));
    }

    /** Signs in and opens a new mail's address sources from its To field. */
    private void composeAndOpenAddressSources() throws Exception {
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.openService("New mail");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit");
        app.tapView(app.view("MailEdit_ToAddr").findViewById(jp.selrerex.android.R.id.MaileditAddr_InputBtn));
    }

    /** ADR-10: the compose screen's address-list item shows the books' tree over the editor; the entry picked in a book's list is the mail's recipient. */
    @Test
    public void pickedEntryIsTheMailsRecipient() throws Exception {
        app = new AppDriver();
        composeAndOpenAddressSources();
        app.tapText(app.current.getString(jp.selrerex.android.R.string.MailEdit_AddressListAction));
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Company address book"), "address tree over the editor");
        app.tapScreenText("Company address book");
        app.require(() -> app.onScreen("AddressListActivity") && app.screenText().contains("Sato Hanako"), "entries to pick from");
        app.tapScreenText("Sato Hanako");
        app.tapToolbar("Selected");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit again");
        assertTrue(app.screenText(), app.screenText().contains("text #MaileditAddr_InputBtn: hanako.sato@groupware.example"));
    }

    /** ADR-10 (phone): with the book linked to the phone (useUCLink), the dialer's address item shows the books' tree; a picked entry's number is called. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void dialerPicksAnEntrysNumber() throws Exception {
        app = new AppDriver();
        stubserver.Account.Property link = new stubserver.Account.Property(302, "useUCLink", "Link to the phone", "RADIO");
        app.store.service(3).accountTemplate.add(link.choice("Yes", "1", true).choice("No", "0", false));
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Phone");
        app.require(() -> app.onScreen("DialerUxActivity"), "dialer");
        app.tapToolbar("adress");
        app.tapText("Address book");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Company address book"), "address tree over the dialer");
        app.tapScreenText("Company address book");
        app.require(() -> app.onScreen("AddressListActivity") && app.screenText().contains("Sato Hanako"), "entries to pick from");
        app.tapScreenText("Sato Hanako");
        app.require(() -> app.screenText().contains("03-1234-5678"), "the entry's number");
        app.tapScreenText("03-1234-5678");
        app.require(() -> app.handedOver.stream().anyMatch(i -> android.content.Intent.ACTION_CALL.equals(i.getAction())), "the call handed to the device");
        assertEquals("tel:03-1234-5678", app.handedOver.stream().filter(i -> android.content.Intent.ACTION_CALL.equals(i.getAction()))
                .findFirst().get().getData().toString());
    }

    /** ADR-10 (call history): with the book linked to the phone and open to additions, a row's add button shows the books' tree; the book chosen files the number as a new entry, which then names the call. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void callHistoryNumberIsFiledInTheChosenBook() throws Exception {
        app = new AppDriver();
        stubserver.Account.Property link = new stubserver.Account.Property(302, "useUCLink", "Link to the phone", "RADIO");
        stubserver.Account.Property add = new stubserver.Account.Property(303, "canAddAddresses", "Add numbers from calls", "RADIO");
        app.store.service(3).accountTemplate.add(link.choice("Yes", "1", true).choice("No", "0", false));
        app.store.service(3).accountTemplate.add(add.choice("Yes", "1", true).choice("No", "0", false));
        app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
        app.signIn("user1", "password1");
        app.touchText("Phone");
        app.require(() -> app.onScreen("DialerUxActivity"), "dialer");
        app.tapToolbar("history");
        app.require(() -> app.onScreen("CallHistoryUxActivity") && app.screenText().contains("045-111-2222"), "call history");
        app.tapNear("045-111-2222", "call_history_add_button");
        app.require(() -> app.screenText().contains("#TreeViewItem_ItemText: Company address book"), "address tree over the history");
        app.tapScreenText("Company address book");
        app.require(() -> app.onScreen("AddressEditActivity") && app.screenText().contains("045-111-2222"), "new entry with the number");
        enter("Last name", "Ito");
        enter("First name", "Jun");
        app.tapToolbar("Save");
        app.require(() -> app.onScreen("CallHistoryUxActivity") && app.screenText().contains("Ito Jun")
                && !app.screenText().contains("#TreeViewItem_ItemText"), "the tree closed, the call named after the new entry");
        boolean filed = false;
        for (stubserver.OfficeData.Row r : app.store.office.addresses) {
            filed |= "ab-CompanyContacts".equals(r.folderId) && "Ito".equals(r.get("lastname")) && "045-111-2222".equals(r.get("phone1"));
        }
        assertTrue(filed);
    }

    /** ADR-10 (renew): the compose screen's address book item; the entry chosen in the renew list (select mode) is the mail's recipient. */
    @Test
    public void renewPickedEntryIsTheMailsRecipient() throws Exception {
        app = new AppDriver();
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        a.getSharedPreferences(a.getString(jp.selrerex.android.R.string.AppSharedPrefsName), android.content.Context.MODE_PRIVATE).edit()
                .putInt(jp.selrerex.android.ui.SelrerexApplication.SHAREDPREF_KEY_ADDRESS_APP_TYPE, 0).commit();
        composeAndOpenAddressSources();
        app.tapText("Address book");
        app.require(() -> app.onScreen("UDListActivity") && app.screenText().contains("Company address book"), "address tree");
        app.tapScreenText("Company address book");
        app.require(() -> app.onScreen("ListContactActivity") && app.screenText().contains("Sato Hanako"), "entries to choose from");
        app.tapScreenText("Sato Hanako");
        app.tap("tv_ok");
        app.require(() -> app.onScreen("MailEditUxActivity"), "mail edit again");
        assertTrue(app.screenText(), app.screenText().contains("text #MaileditAddr_InputBtn: hanako.sato@groupware.example"));
    }

    /** SYS-5: the book's import item (enabled for the user and the account) sends the device's contacts; the server files them in the personal book, which then lists them. */
    @Test
    public void deviceContactsAreImported() throws Exception {
        app = new AppDriver();
        app.hasContactsProvider();
        deviceContact("Ueda", "Mai", "mai.ueda@work.example");
        importAllowed();
        openBookOf("Personal address book");
        app.require(() -> app.screenText().contains("Kato Ken"), "entries of the book");
        app.tapToolbar("Import");
        app.tap("YesNo_YesBtn");
        String done = app.current.getString(jp.selrerex.android.R.string.Contact_Import_Operation_Done_Message);
        app.require(() -> app.screenText().contains(done), "import done");
        app.tap("Alert_ConfirmBtn");
        app.require(() -> app.screenText().contains("Ueda Mai"), "the imported contact in the list");
        boolean saved = false;
        for (stubserver.OfficeData.Row r : app.store.office.addresses) {
            saved |= "ab-personal".equals(r.folderId) && "Ueda".equals(r.get("lastname")) && "mai.ueda@work.example".equals(r.get("email1"));
        }
        assertTrue(saved);
    }

    /** SYS-5: with no contacts on the device the import sends nothing and tells there is no data. */
    @Test
    public void importWithoutDeviceContactsSaysSo() throws Exception {
        app = new AppDriver();
        app.hasContactsProvider();
        importAllowed();
        openBookOf("Personal address book");
        app.require(() -> app.screenText().contains("Kato Ken"), "entries of the book");
        int entries = app.store.office.addresses.size();
        app.tapToolbar("Import");
        app.tap("YesNo_YesBtn");
        String noData = app.current.getString(jp.selrerex.android.R.string.Contact_Operation_NoData_Error_Message);
        app.require(() -> app.screenText().contains(noData), "no-data message");
        assertEquals(entries, app.store.office.addresses.size());
    }

    /** SYS-5 (renew): the list menu's import item sends the device's contacts; the personal book then lists them. */
    @Test
    public void renewDeviceContactsAreImported() throws Exception {
        app = new AppDriver();
        app.hasContactsProvider();
        deviceContact("Ueda", "Mai", "mai.ueda@work.example");
        importAllowed();
        openRenewBookOf("Personal address book");
        app.require(() -> app.screenText().contains("Kato Ken"), "entries of the book");
        tapMoreMenu(app.current.getString(jp.selrerex.android.R.string.menu_import));
        app.tap("YesNo_YesBtn");
        String done = app.current.getString(jp.selrerex.android.R.string.Contact_Import_Operation_Done_Message);
        app.require(() -> app.screenText().contains(done), "import done");
        app.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        app.require(() -> app.screenText().contains("Ueda Mai"), "the imported contact in the list");
    }

    /** The server lets user1 import device contacts into the address book: the login's flag and the Address.do account's setting. */
    private void importAllowed() {
        app.store.findUser("company", "user1").addressImport = true;
        stubserver.Account.Property allowed = new stubserver.Account.Property(302, "enableAddressesImport", "Import device contacts", "RADIO");
        app.store.service(3).accountTemplate.add(allowed.choice("Yes", "1", true).choice("No", "0", false));
    }

    /** Taps the row of the renew list's more menu (the toolbar's drop-down) that shows this text. */
    private void tapMoreMenu(String text) {
        android.widget.Spinner more = (android.widget.Spinner) org.robolectric.util.ReflectionHelpers.getField(app.current, "mSpinner");
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            android.view.View row = more.getAdapter().getDropDownView(i, null, more);
            if (findText(row, text) != null) {
                row.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no menu row " + text);
    }

    /** SYS-5: the book's export item writes its entries into the device group chosen (an account, then its group). */
    @Test
    public void bookIsExportedToADeviceGroup() throws Exception {
        app = new AppDriver();
        stubdevice.DeviceContactsProvider device = app.hasContactsProvider();
        android.accounts.Account account = app.hasAccount("user1@sync.example", "com.example.sync");
        android.content.ContentValues group = new android.content.ContentValues();
        group.put(android.provider.ContactsContract.Groups.TITLE, "Colleagues");
        group.put(android.provider.ContactsContract.Groups.GROUP_VISIBLE, true);
        group.put(android.provider.ContactsContract.Groups.ACCOUNT_NAME, account.name);
        group.put(android.provider.ContactsContract.Groups.ACCOUNT_TYPE, account.type);
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(android.provider.ContactsContract.Groups.CONTENT_URI, group);
        app.store.findUser("company", "user1").addressExport = true;
        openBookOf("Company address book");
        app.require(() -> app.screenText().contains("Tanaka Yuki"), "entries of the book");
        app.tapToolbar("Export");
        app.require(() -> app.onScreen("MCNContactConfirmActivity"), "accounts of the device");
        app.tapText("user1@sync.example");
        app.tapText("Colleagues");
        String done = app.current.getString(jp.selrerex.android.R.string.Contact_Export_Operation_Done_Message);
        app.require(() -> app.onScreen("AddressListActivity") && app.screenText().contains(done), "export done");
        java.util.Set<String> groups = new java.util.HashSet<>();
        for (java.util.Map<String, String> g : device.rows("groups")) {
            if ("Colleagues".equals(g.get("title")) && account.name.equals(g.get("account_name"))) {
                groups.add(g.get("_id"));
            }
        }
        java.util.Set<String> members = new java.util.HashSet<>();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (java.util.Map<String, String> d : device.rows("data")) {
            if (android.provider.ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE.equals(d.get("mimetype")) && groups.contains(d.get("data1"))) {
                members.add(d.get("raw_contact_id"));
            }
        }
        for (java.util.Map<String, String> d : device.rows("data")) {
            if (android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(d.get("mimetype")) && members.contains(d.get("raw_contact_id"))) {
                names.add(d.get(android.provider.ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
            }
        }
        java.util.Collections.sort(names);
        assertEquals(java.util.Arrays.asList("One", "Sato", "Suzuki", "Tanaka"), names);
    }

    /** Adds a contact to the device's address book, as another app of the device would: a name and a work mail address. */
    private static void deviceContact(String last, String first, String mail) {
        android.content.ContentResolver resolver = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        long id = android.content.ContentUris.parseId(resolver.insert(android.provider.ContactsContract.RawContacts.CONTENT_URI, new android.content.ContentValues()));
        android.content.ContentValues name = new android.content.ContentValues();
        name.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, id);
        name.put(android.provider.ContactsContract.Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        name.put(android.provider.ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, last);
        name.put(android.provider.ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, first);
        resolver.insert(android.provider.ContactsContract.Data.CONTENT_URI, name);
        android.content.ContentValues email = new android.content.ContentValues();
        email.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, id);
        email.put(android.provider.ContactsContract.Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        email.put(android.provider.ContactsContract.CommonDataKinds.Email.ADDRESS, mail);
        email.put(android.provider.ContactsContract.CommonDataKinds.Email.TYPE, android.provider.ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        resolver.insert(android.provider.ContactsContract.Data.CONTENT_URI, email);
    }

    /** Types into the edit field of the form row that shows this label. */
    private void typeNear(String label, String value) {
        android.view.View v = findText(app.current.getWindow().getDecorView(), label);
        int id = app.current.getResources().getIdentifier("edit_content", "id", app.current.getPackageName());
        for (android.view.View p = v; p != null; p = p.getParent() instanceof android.view.View ? (android.view.View) p.getParent() : null) {
            android.view.View field = p.findViewById(id);
            if (field != null) {
                ((android.widget.EditText) field).setText(value);
                return;
            }
        }
        throw new AssertionError("no field " + label + " on:\n" + app.screenText());
    }

    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The lists' background loading: a runner cancelled while it waits for work leaves the page queued after a restart to the new runner. */
    @Test
    public void aRestartedLoadingQueueRunsItsFirstPage() throws Exception {
        app = new AppDriver();
        app.launch();
        jp.selrerex.android.ui.async.TaskQueue queue = new jp.selrerex.android.ui.async.TaskQueue();
        Object[] taken = {"nothing yet"};
        // the old runner, waiting in nextTask
        Thread old = new Thread(() -> taken[0] = queue.nextTask());
        old.start();
        while (old.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(10);
        }
        jp.selrerex.android.ui.async.BackgroundJob page = new jp.selrerex.android.ui.async.BackgroundJob() {
            public Object run() { return null; }
            public void done(Object response) { }
            public void fail(Throwable error) { }
        };
        synchronized (queue) {
            old.interrupt(); // as clear() cancels the waiting runner
            queue.clear();
            queue.start(false);
            queue.addTask(page);
        }
        old.join(5000);
        assertEquals(null, taken[0]);
        queue.clear();
    }
}
