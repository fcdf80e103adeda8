/*
 * Maps service paths and folder types to drawable resource IDs through three static lookup tables
 * that static initializers fill once when the class loads. A service path such as "Crm.do" selects
 * a desktop icon, and a folder type selects either a closed-folder or an open-folder icon. Each
 * getter checks containsKey before get and falls back to a default when the key is absent: the
 * generic closed or open folder icon for three getters, and 0 for getFolderImageResouceId. The
 * tables are private and only written inside the static blocks, so lookups never see them change.
 */
package jp.selrerex.android.ui.util;

import java.util.HashMap;

import jp.selrerex.res.image.DrawableIds;
import jp.selrerex.common.data.FolderType;

public class ImageResourceMaps extends ImageResourceHelper {

    /**
     * Zero acts as the "no image" ID: the empty service path maps to it, and
     * getFolderImageResouceId returns the same value, as the literal 0, for unmapped folder types.
     */
    public static final int UNKNOWN_IMAGE_RESOURCE_ID = 0;

    // key = service path
    private static final HashMap<String, Integer> mServiceImageResourceMap;

    static {
        // Keys are bare service names ending in .do and matched exactly and case-sensitively, so a
        // path carrying a directory prefix or a query string misses and gets the closed-folder
        // default.
        mServiceImageResourceMap = new HashMap<String, Integer>();

        // The empty path is mapped explicitly so that it yields UNKNOWN_IMAGE_RESOURCE_ID (0)
        // rather than the closed-folder icon given to other unknown keys.
        mServiceImageResourceMap.put("", UNKNOWN_IMAGE_RESOURCE_ID);
        mServiceImageResourceMap.put("Preference.do", DrawableIds.desktop_maintenance);
        mServiceImageResourceMap.put("New.do", DrawableIds.desktop_write);
        mServiceImageResourceMap.put("Draft.do", DrawableIds.desktop_draft);
        mServiceImageResourceMap.put("Pop.do", DrawableIds.desktop_pop);
        mServiceImageResourceMap.put("Imap.do", DrawableIds.desktop_imap);
        mServiceImageResourceMap.put("Exchange.do", DrawableIds.desktop_exchange);
        mServiceImageResourceMap.put("Notes.do", DrawableIds.desktop_notes);
        mServiceImageResourceMap.put("Card.do", DrawableIds.desktop_card);
        mServiceImageResourceMap.put("Mss.do", DrawableIds.desktop_address);
        mServiceImageResourceMap.put("Svgt.do", DrawableIds.desktop_svgt);
        mServiceImageResourceMap.put("WebBrowser.do", DrawableIds.desktop_browser);
        mServiceImageResourceMap.put("Rabbit.do", DrawableIds.desktop_schedule);
        mServiceImageResourceMap.put("FileManager.do", DrawableIds.desktop_filemanager);
        mServiceImageResourceMap.put("Crm.do", DrawableIds.desktop_crm);
        mServiceImageResourceMap.put("UnifiedCom.do", DrawableIds.desktop_ciscodial);

        // Address.do shares the address icon with Mss.do above, so both services show the same
        // image.
        mServiceImageResourceMap.put("Address.do", DrawableIds.desktop_address);
        mServiceImageResourceMap.put("BusinessChat.do", DrawableIds.desktop_businesschat);
        mServiceImageResourceMap.put("LaunchApp.do", DrawableIds.desktop_launchapp);
        mServiceImageResourceMap.put("Contents.do", DrawableIds.desktop_contents);
        // Announce.do reuses the Contents.do icon.
        mServiceImageResourceMap.put("Announce.do", DrawableIds.desktop_contents);
        mServiceImageResourceMap.put("HomeUI.do", DrawableIds.desktop_home_ui);

        // ローカルサービス用画像
        mServiceImageResourceMap.put("LocalFile.do", DrawableIds.ic_local_service_top);
    }

    // key = folder type
    // closeのみ
    private static final HashMap<FolderType, Integer> mFolderCloseImageResourceMap;
    /**
     * Holds the same folder types as the closed table; entries differ only for the generic folder
     * kinds (PUBLIC, MAIL, SENT, MENU, ADDRESS_FOLDER_MENU and the three address tag menus) and
     * FILEMANAGER_FOLDER, while special folders such as CALENDAR, TRASH and DRAFT use one icon in
     * both states. A type added to only one table gets that table's icon in one state and the
     * generic fallback in the other.
     */
    private static final HashMap<FolderType, Integer> mFolderOpenImageResourceMap;

    static {
        // Folder types absent from this table get desktop_folderclose from
        // getClosedFolderImageResouceId but 0 from getFolderImageResouceId.
        mFolderCloseImageResourceMap = new HashMap<FolderType, Integer>();
        mFolderCloseImageResourceMap.put(FolderType.CALENDAR, DrawableIds.desktop_schedule_folder);
        mFolderCloseImageResourceMap.put(FolderType.CONTACT, DrawableIds.desktop_address_folder);

        mFolderCloseImageResourceMap
                .put(FolderType.GALCONTACT, DrawableIds.desktop_globaladdress_folder);
        mFolderCloseImageResourceMap.put(FolderType.TRASH, DrawableIds.desktop_trash);
        mFolderCloseImageResourceMap.put(FolderType.PUBLIC, DrawableIds.desktop_folderclose);
        mFolderCloseImageResourceMap.put(FolderType.MAIL, DrawableIds.desktop_folderclose);
        mFolderCloseImageResourceMap.put(FolderType.SENT, DrawableIds.desktop_folderclose);
        mFolderCloseImageResourceMap.put(FolderType.MENU, DrawableIds.desktop_folderclose);
        mFolderCloseImageResourceMap.put(FolderType.DRAFT, DrawableIds.desktop_draft);
        mFolderCloseImageResourceMap.put(FolderType.SERVICEDRAFT, DrawableIds.desktop_draft);

        // filemanager
        mFolderCloseImageResourceMap.put(FolderType.FILEMANAGER_FOLDER,
                DrawableIds.desktop_filemanager_close);

        // FILEMANAGER_FAVOLITE_GROUP uses the favorite icon whether open or closed, unlike
        // FILEMANAGER_FOLDER above.
        mFolderCloseImageResourceMap.put(FolderType.FILEMANAGER_FAVOLITE_GROUP,
                DrawableIds.desktop_filemanager_favorite);

        // address
        mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_MENU,
                DrawableIds.desktop_address_folder);
        mFolderCloseImageResourceMap.put(FolderType.ADDRESS_FOLDER_MENU,
                DrawableIds.desktop_folderclose);

        // private,public,shared（共有アドレス）
        mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU,
                DrawableIds.desktop_folderclose);
        mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU,
                DrawableIds.desktop_folderclose);
        mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU,
                DrawableIds.desktop_folderclose);
        // タスク
        mFolderCloseImageResourceMap.put(FolderType.TASK_DEFAULT,
                DrawableIds.desktop_task_folder_default);
        mFolderCloseImageResourceMap.put(FolderType.TASK, DrawableIds.desktop_task_folder_normal);
        // ノート
        mFolderCloseImageResourceMap.put(FolderType.NOTE_DEFAULT,
                DrawableIds.desktop_note_folder_default);
        mFolderCloseImageResourceMap.put(FolderType.NOTE, DrawableIds.desktop_note_folder_normal);

    }

    static {

        // Filled in a separate static block after the closed table; static blocks run in textual
        // order, and all of them finish before any static getter can run.
        mFolderOpenImageResourceMap = new HashMap<FolderType, Integer>();

        mFolderOpenImageResourceMap.put(FolderType.CALENDAR, DrawableIds.desktop_schedule_folder);
        mFolderOpenImageResourceMap.put(FolderType.CONTACT, DrawableIds.desktop_address_folder);

        mFolderOpenImageResourceMap.put(FolderType.GALCONTACT,
                DrawableIds.desktop_globaladdress_folder);

        mFolderOpenImageResourceMap.put(FolderType.TRASH, DrawableIds.desktop_trash);
        mFolderOpenImageResourceMap.put(FolderType.PUBLIC, DrawableIds.desktop_folderopen);
        mFolderOpenImageResourceMap.put(FolderType.MAIL, DrawableIds.desktop_folderopen);
        mFolderOpenImageResourceMap.put(FolderType.SENT, DrawableIds.desktop_folderopen);
        mFolderOpenImageResourceMap.put(FolderType.MENU, DrawableIds.desktop_folderopen);
        mFolderOpenImageResourceMap.put(FolderType.DRAFT, DrawableIds.desktop_draft);
        mFolderOpenImageResourceMap.put(FolderType.SERVICEDRAFT, DrawableIds.desktop_draft);

        // filemanager
        mFolderOpenImageResourceMap.put(FolderType.FILEMANAGER_FOLDER,
                DrawableIds.desktop_filemanager_open);
        mFolderOpenImageResourceMap.put(FolderType.FILEMANAGER_FAVOLITE_GROUP,
                DrawableIds.desktop_filemanager_favorite);
        // address
        mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_MENU,
                DrawableIds.desktop_address_folder);
        mFolderOpenImageResourceMap.put(FolderType.ADDRESS_FOLDER_MENU,
                DrawableIds.desktop_folderopen);
        // private,public,shared（共有アドレス）
        mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU,
                DrawableIds.desktop_folderopen);
        mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU,
                DrawableIds.desktop_folderopen);
        mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU,
                DrawableIds.desktop_folderopen);

        // タスク
        mFolderOpenImageResourceMap.put(FolderType.TASK_DEFAULT,
                DrawableIds.desktop_task_folder_default);
        mFolderOpenImageResourceMap.put(FolderType.TASK, DrawableIds.desktop_task_folder_normal);
        // ノート
        mFolderOpenImageResourceMap.put(FolderType.NOTE_DEFAULT,
                DrawableIds.desktop_note_folder_default);
        mFolderOpenImageResourceMap.put(FolderType.NOTE, DrawableIds.desktop_note_folder_normal);
    }

    /**
     * Example: MAIL gives desktop_folderclose from the table, and an unmapped type or null gives
     * the same ID through the fallback, so the result alone does not show whether the type was
     * mapped.
     */
    public static int getClosedFolderImageResouceId(FolderType folderType) {
        final long start = PerfTimer.start();

        final int id;
        // containsKey guards the get because intValue on the null returned for a missing key would
        // throw NullPointerException; HashMap accepts null here and reports false.
        if (mFolderCloseImageResourceMap.containsKey(folderType)) {
            id = mFolderCloseImageResourceMap.get(folderType).intValue();
        } else {
            // null だった場合
            id = DrawableIds.desktop_folderclose;
        }
        PerfTimer.end(start);
        return id;
    }

    /**
     * Reads the closed-icon table, so for mapped types it returns what
     * getClosedFolderImageResouceId returns; only for unmapped or null types does it differ,
     * returning 0, which lets a caller tell those apart.
     */
    public static int getFolderImageResouceId(FolderType folderType) {
        final long start = PerfTimer.start();

        final int id;
        if (mFolderCloseImageResourceMap.containsKey(folderType)) {
            id = mFolderCloseImageResourceMap.get(folderType).intValue();
        } else {
            // null だった場合
            id = 0;
        }
        PerfTimer.end(start);
        return id;
    }

    /**
     * Example: MAIL gives desktop_folderopen, CALENDAR gives desktop_schedule_folder exactly as
     * when closed, and an unmapped type or null gives desktop_folderopen.
     */
    public static int getOpenedFolderImageResouceId(FolderType folderType) {
        final long start = PerfTimer.start();

        final int id;
        if (mFolderOpenImageResourceMap.containsKey(folderType)) {
            id = mFolderOpenImageResourceMap.get(folderType).intValue();
        } else {
            // null だった場合
            id = DrawableIds.desktop_folderopen;
        }

        PerfTimer.end(start);
        return id;
    }

    /**
     * Example: "Crm.do" gives desktop_crm, "" gives 0 through its explicit entry, and "Unknown.do"
     * or null falls back to desktop_folderclose.
     */
    public static int getServiceImageResouceId(String key) {
        final long start = PerfTimer.start();

        final int id;
        if (mServiceImageResourceMap.containsKey(key)) {
            // The Integer is auto-unboxed here, where the folder getters call intValue explicitly;
            // containsKey above ensures the key exists before unboxing.
            id = mServiceImageResourceMap.get(key);
        } else {
            id = DrawableIds.desktop_folderclose;
        }
        PerfTimer.end(start);
        return id;
    }

}
