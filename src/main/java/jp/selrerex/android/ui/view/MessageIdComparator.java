/*
 * Orders mail items by message id parsed as an int, larger ids first. Ids that don't parse count
 * as -1, so they sort after every non-negative id.
 */
package jp.selrerex.android.ui.view;

import android.os.Build;

import java.util.Comparator;

import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.StringUtils;

/**
 * メッセージIDの降順で整列するComparator<br>
 */
class MessageIdComparator implements Comparator<MailItem> {
	private int noFoundNumber = -1;

	@Override
	public int compare(MailItem messageItem1, MailItem messageItem2) {
		int messageId1 = StringUtils.toInt(messageItem1.getMessageId(), noFoundNumber);
		int messageId2 = StringUtils.toInt(messageItem2.getMessageId(), noFoundNumber);
		// Both branches give the same order; for example, ids 12 and 5 compare so that 12 comes
		// first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return Integer.compare(messageId2, messageId1);
		} else {
			if (messageId1 > messageId2) {
				return -1;
			} else if (messageId1 < messageId2) {
				return 1;
			} else {
				return 0;
			}
		}
	}
}
