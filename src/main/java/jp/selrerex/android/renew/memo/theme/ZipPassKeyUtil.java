package jp.selrerex.android.renew.memo.theme;

/**
 * Key under which the password of one zip attachment is kept by the application.
 */
public class ZipPassKeyUtil {

    private ZipPassKeyUtil() {
    }

    /**
     * The fields are joined with '+'. A null field appears as the text "null".
     */
    public static String createZipPassKey(String providerNo, String folderId, int fileNo, String messageId) {
        StringBuilder sf = new StringBuilder();
        sf.append(providerNo);
        sf.append('+');
        sf.append(folderId);
        sf.append('+');
        sf.append(fileNo);
        sf.append('+');
        sf.append(messageId);
        return sf.toString();
    }
}
