/*
 * Declares five callbacks for events raised from the mail detail adapter: link taps, read-state
 * updates, receiver taps, replies and meeting responses. Only the link callback returns a value.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter;

import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MeetingRequest;
import jp.selrerex.common.data.mail.MailItem;

public interface MailDetailAdapterListener {

    boolean webViewLinkActionClicked(String url);
    void updateReadStatus(MailItem mailItem);
    void mailReceiverClick(MailAddress mailAddress);
    void replyMail(int replyMode);
    void respondMeetingRequest(MeetingRequest meetingRequestSource, String state);
}
