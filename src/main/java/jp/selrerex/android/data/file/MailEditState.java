/*
 * Keeps a draft in progress: send mode, target provider number, the To, Cc, Bcc and attachment
 * lists, subject, body and the text being edited, plus the folder type, source mail, meeting reply
 * and attach host. Each field goes through a plain accessor with no checks. The list setters store
 * the caller's list itself, so later additions made through either reference show in both. The
 * ints start at 0 and every reference starts null until a setter runs.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.ArrayList;
import jp.selrerex.android.ui.view.mail.MailAttachHost;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.UploadAttach;

/**
 * Draft being composed on the mail edit screen.
 */
public class MailEditState implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mSendMode;
	private int mTargetProviderNo;
	/**
	 * The three address lists hold plain Strings; nothing here splits or trims them or removes
	 * duplicates.
	 */
	private ArrayList<String> mToList;
	private ArrayList<String> mCcList;
	private ArrayList<String> mBccList;
	private ArrayList<UploadAttach> mAttachList;
	private String mSubject;
	/**
	 * mBody and mEditingBody are separate fields; setting one leaves the other unchanged.
	 */
	private String mBody;
	private FolderType mMenuId;
	private MailItem mMailItem;
	/**
	 * MeetingResponseData has final id and response type fields, so changing the reply means
	 * setting a new object.
	 */
	private MeetingResponseData mMeetingResponseData;
	private MailAttachHost mFileChooserHandler;
	private String mEditingBody;

	public int getSendMode() {
		return mSendMode;
	}

	public void setSendMode(int value) {
		mSendMode = value;
	}

	public int getTargetProviderNo() {
		return mTargetProviderNo;
	}

	public void setTargetProviderNo(int value) {
		mTargetProviderNo = value;
	}

	public ArrayList<String> getToList() {
		return mToList;
	}

	public void setToList(ArrayList<String> value) {
		mToList = value;
	}

	public ArrayList<String> getCcList() {
		return mCcList;
	}

	public void setCcList(ArrayList<String> value) {
		mCcList = value;
	}

	public ArrayList<String> getBccList() {
		return mBccList;
	}

	public void setBccList(ArrayList<String> value) {
		mBccList = value;
	}

	public ArrayList<UploadAttach> getAttachList() {
		return mAttachList;
	}

	public void setAttachList(ArrayList<UploadAttach> value) {
		mAttachList = value;
	}

	public String getSubject() {
		return mSubject;
	}

	public void setSubject(String value) {
		mSubject = value;
	}

	public String getBody() {
		return mBody;
	}

	public void setBody(String value) {
		mBody = value;
	}

	public FolderType getMenuId() {
		return mMenuId;
	}

	public void setMenuId(FolderType value) {
		mMenuId = value;
	}

	public MailItem getMailItem() {
		return mMailItem;
	}

	public void setMailItem(MailItem value) {
		mMailItem = value;
	}

	public MeetingResponseData getMeetingResponseData() {
		return mMeetingResponseData;
	}

	public void setMeetingResponseData(MeetingResponseData value) {
		mMeetingResponseData = value;
	}

	public MailAttachHost getFileChooserHandler() {
		return mFileChooserHandler;
	}

	public void setFileChooserHandler(MailAttachHost value) {
		mFileChooserHandler = value;
	}

	public String getEditingBody() {
		return mEditingBody;
	}

	public void setEditingBody(String value) {
		mEditingBody = value;
	}
}
