/*
 * Carries the state of one mail attachment: its number and name, its size and page count, a
 * processing status, and client-side flags for selection, conversion, zip expansion and upload.
 * The status can be set either from the enum or from its text form, and the static getAttachStatus
 * maps that text back to the enum. Until a status is set, getAttachStatus() returns null.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

public class AttachItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private int mFileNo;
	private String mFilename;
	private int mSize;
	private int mPage;
	private AttachStatus mStatus;
	private boolean mConvert = false;
	private boolean mSelected = false;
	private boolean mZipExpand = false;
	public static final int EXPAND_NONE = 0;
	public static final int EXPAND_DOING = 1;
	public static final int EXPAND_FIN = 2;
	public static final int EXPAND_ERROR = 4;
	/**
	 * The setter stores any int without checking it against the EXPAND_* constants, so callers
	 * must pass one of those values themselves.
	 */
	private int mZipExpandState = EXPAND_NONE;
	private boolean mUploaded = false;
	
	public static final int UNDEFINED_FILE_NO 		= -1;
	public static final int UNDEFINED_PAGE			= 0;
	public static final int UNDEFINED_SIZE			= 0;

	/**
	 * 添付できるファイルサイズの上限(バイト)
	 */
	public static final int COMPRESSED_MAX_FILE_SIZE = 10 * 1024 * 1024;
	
	public AttachItem() {
	
	}
	public boolean isUploaded() {
		return mUploaded;
	}
	public void setUploaded(boolean uploaded) {
		mUploaded = uploaded;
	}
	public int getZipExpandState() {
		return mZipExpandState;
	}
	public void setZipExpandState(int zipExpandState) {
		mZipExpandState = zipExpandState;
	}
	public boolean isZipExpand() {
		return mZipExpand;
	}
	public void setZipExpand(boolean zipExpand) {
		mZipExpand = zipExpand;
	}
	public boolean isSelected() {
		return mSelected;
	}
	public void setSelected(boolean selected) {
		mSelected = selected;
	}
	public boolean isConvert() {
		return mConvert;
	}
	public void setConvert(boolean convert) {
		mConvert = convert;
	}
	/**
	 * Text goes through getAttachStatus, so text that is null or not recognised is stored as
	 * UNKNOWN, never as null.
	 */
	public void setAttachStatus(String status) {
		mStatus = AttachItem.getAttachStatus(status);
	}
	public void setAttachStatus(AttachStatus status) {
		mStatus = status;
	}
	public AttachStatus getAttachStatus() {
		return mStatus;
	}
	/**
	 * Matches the text against each value's toString, exactly and case-sensitively. Because equals
	 * is called on the constant, a null argument is handled. For example, "success" gives SUCCESS,
	 * while "Success" or null falls through to UNKNOWN.
	 */
	public static AttachStatus getAttachStatus(String status) {
		if(AttachStatus.NONE.toString().equals(status)) {
			return AttachStatus.NONE;
		}
		if(AttachStatus.DOING.toString().equals(status)) {
			return AttachStatus.DOING;
		}
		if(AttachStatus.PRINTING.toString().equals(status)) {
			return AttachStatus.PRINTING;
		}
		if(AttachStatus.SUCCESS.toString().equals(status)) {
			return AttachStatus.SUCCESS;
		}
		if(AttachStatus.FAILURE.toString().equals(status)) {
			return AttachStatus.FAILURE;
		}
		return AttachStatus.UNKNOWN;
	}
	public int getFileNo() {
		return mFileNo;
	}
	public void setFileNo(int fileNo) {
		mFileNo = fileNo;
	}
	public String getFilename() {
		return mFilename;
	}
	public void setFilename(String filename) {
		mFilename = filename;
	}
	public int getSize() {
		return mSize;
	}
	public void setSize(int size) {
		mSize = size;
	}
	public int getPage() {
		return mPage;
	}
	public void setPage(int page) {
		mPage = page;
	}
}
