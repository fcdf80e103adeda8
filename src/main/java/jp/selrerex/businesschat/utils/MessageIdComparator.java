/*
 * Orders messages by their ids read as integers, ascending, so "9" sorts before "10".
 */
package jp.selrerex.businesschat.utils;

import java.util.Comparator;

import jp.selrerex.businesschat.models.Message;

public class MessageIdComparator implements Comparator<Message> {

	@Override
	public int compare(Message lhs, Message rhs) {
		// Each id must parse as an int, or NumberFormatException is thrown.
		if (Integer.parseInt(lhs.getId()) > Integer.parseInt(rhs.getId()))
			return 1;
		else if (Integer.parseInt(lhs.getId()) < Integer.parseInt(rhs.getId()))
			return -1;
		else
			return 0;
	}
	
}
