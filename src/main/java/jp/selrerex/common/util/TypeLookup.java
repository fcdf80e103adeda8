/*
 * Turns a stored string back into a FolderType or MailType. It compares the string with each
 * constant's toString in a fixed order and returns the first that is equal.
 */
package jp.selrerex.common.util;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class TypeLookup {

	/**
	 * Null gives FolderType.UNKNOWN because equals on a constant's string is false for null. Any
	 * string not matching a tested constant also gives UNKNOWN, so a constant needs its own check
	 * here before its string can be read back.
	 */
	public static FolderType getFolderType(String val) {
		if (FolderType.MAIL.toString().equals(val)) {
			return FolderType.MAIL;
		}
		if (FolderType.SERVICEDRAFT.toString().equals(val)) {
			return FolderType.SERVICEDRAFT;
		}
		if (FolderType.CALENDAR.toString().equals(val)) {
			return FolderType.CALENDAR;
		}
		if (FolderType.CONTACT.toString().equals(val)) {
			return FolderType.CONTACT;
		}
		if (FolderType.GALCONTACT.toString().equals(val)) {
			return FolderType.GALCONTACT;
		}
		if (FolderType.PUBLIC.toString().equals(val)) {
			return FolderType.PUBLIC;
		}
		if (FolderType.TRASH.toString().equals(val)) {
			return FolderType.TRASH;
		}
		if (FolderType.SENT.toString().equals(val)) {
			return FolderType.SENT;
		}
		if (FolderType.MENU.toString().equals(val)) {
			return FolderType.MENU;
		}
		if (FolderType.DRAFT.toString().equals(val)) {
			return FolderType.DRAFT;
		}
		if (FolderType.FILEMANAGER_FOLDER.toString().equals(val)) {
			return FolderType.FILEMANAGER_FOLDER;
		}
		if (FolderType.FILEMANAGER_FAVOLITE_GROUP.toString().equals(val)) {
			return FolderType.FILEMANAGER_FAVOLITE_GROUP;
		}
		if (FolderType.ADDRESS_ADDRESS_MENU.toString().equals(val)) {
			return FolderType.ADDRESS_ADDRESS_MENU;
		}
		if (FolderType.ADDRESS_FOLDER_MENU.toString().equals(val)) {
			return FolderType.ADDRESS_FOLDER_MENU;
		}
		if (FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU.toString().equals(val)) {
			return FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU;
		}
		if (FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU.toString().equals(val)) {
			return FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU;
		}
		if (FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU.toString().equals(val)) {
			return FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU;
		}
		if (FolderType.TASK_DEFAULT.toString().equals(val)) {
			return FolderType.TASK_DEFAULT;
		}
		if (FolderType.TASK.toString().equals(val)) {
			return FolderType.TASK;
		}
		if (FolderType.NOTE.toString().equals(val)) {
			return FolderType.NOTE;
		}
		if (FolderType.NOTE_DEFAULT.toString().equals(val)) {
			return FolderType.NOTE_DEFAULT;
		}
		return FolderType.UNKNOWN;
	}

	/**
	 * Works the same way for MailType, testing the two read states and three mail kinds. Null or
	 * any other string gives MailType.UNKNOWN.
	 */
	public static MailType getMailType(String val) {
		if (MailType.READ_NOT.toString().equals(val)) {
			return MailType.READ_NOT;
		}
		if (MailType.READ_DONE.toString().equals(val)) {
			return MailType.READ_DONE;
		}
		if (MailType.PRIVATE_MAIL.toString().equals(val)) {
			return MailType.PRIVATE_MAIL;
		}
		if (MailType.PUBLIC_MAIL.toString().equals(val)) {
			return MailType.PUBLIC_MAIL;
		}
		if (MailType.SEARCH_MAIL.toString().equals(val)) {
			return MailType.SEARCH_MAIL;
		}
		return MailType.UNKNOWN;
	}
}
