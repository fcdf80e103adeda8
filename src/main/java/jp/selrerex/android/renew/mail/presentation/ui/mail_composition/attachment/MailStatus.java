/*
 * Lists recipient validation states, each holding a color resource that getColor returns: red,
 * amber or gray.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment;

import jp.selrerex.android.renew.mail.ColorRes;

public enum MailStatus {
    INVALID_MAIL(ColorRes.red),
    LOST_DOMAIN_MAIL(ColorRes.theme_amber_primary_dark),
    VALID_MAIL(ColorRes.gray_slight);

    private int color;

    MailStatus(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
