/*
 * Attachment statuses whose toString returns a lowercase label instead of the constant name.
 */
package jp.selrerex.common.data.filemanager;

public enum AttachStatus {
	NONE			("none"),
	DOING			("doing"),
	PRINTING		("printing"),
	SUCCESS			("success"),
	FAILURE			("failure"),
	/**
	 * Its label alone starts with a capital.
	 */
	UNKNOWN			("Unknown");
	private String mStatus;
	private AttachStatus(String status) {
		mStatus = status;
	}
	@Override
	public String toString() {
		return mStatus;
	}
}
