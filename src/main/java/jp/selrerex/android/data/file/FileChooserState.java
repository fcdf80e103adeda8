/*
 * Holds a file chooser's state in one Serializable object: the listed files, the attach host, a
 * show-first flag and an upload list, set and read through plain accessors. Serialization succeeds
 * only if the host and upload items are serializable as well.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.ArrayList;

import jp.selrerex.android.ui.view.mail.MailAttachHost;
import jp.selrerex.common.data.filemanager.FileListResult;
import jp.selrerex.common.data.filemanager.UploadFile;

public class FileChooserState implements Serializable {
	/**
	 * A fixed version id keeps saved instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private FileListResult mData;
	private MailAttachHost mFileChooserHandler;
	private boolean mShowFirst;
	private ArrayList<UploadFile> mUpdateList;
	
	public FileListResult getData() {
		return mData;
	}
	public MailAttachHost getFileChooserHandler() {
		return mFileChooserHandler;
	}
	public boolean getShowFirst() {
		return mShowFirst;
	}
	public ArrayList<UploadFile> getUpdateList() {
		return mUpdateList;
	}
	public void setData(FileListResult data) {
		mData = data;
	}
	public void setFileChooserHandler(MailAttachHost fileChooserHandler) {
		mFileChooserHandler = fileChooserHandler;
	}
	public void setShowFirst(boolean showFirst) {
		mShowFirst = showFirst;
	}
	public void setUpdateList(ArrayList<UploadFile> updateList) {
		mUpdateList = updateList;
	}
	
}
