/*
 * Fixes the Pop action name "Pop.do" for MailApi implementations that adopt it.
 */
package jp.selrerex.common.data.mail;

public interface PopMailActions
    extends MailApi {
    static final String ACTION_FILE = "Pop.do";
}
