package jp.selrerex.android.renew.mail.composition;

/**
 * JPEG qualities of the compressed copies offered for a photo attachment: small first, then
 * middle (the same rates as the classic mail editor).
 */
public final class MailCompressSettings {
    public static final int[] RATE = {20, 50};

    private MailCompressSettings() {
    }
}
