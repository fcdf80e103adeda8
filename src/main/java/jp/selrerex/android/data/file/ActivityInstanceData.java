package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * State of a top screen kept across re-creation: the service whose folder tree is open, its
 * folders, and which one-time dialogs were already shown.
 */
public class ActivityInstanceData implements Serializable {

	private static final long serialVersionUID = 1L;

	private ServiceItem mTargetService;
	private List<FolderItem> mFolderList;
	private boolean mEnableSetReadFlg;
	private boolean mOverlayPermissionDialogDisplayed;
	private boolean mRequiredPermissionDialogDisplayed;

	public ServiceItem getTargetService() {
		return mTargetService;
	}

	public List<FolderItem> getFolderList() {
		return mFolderList;
	}

	/** Sets the folder tree of a service. */
	public void setFolderList(ServiceItem service, List<FolderItem> folderList) {
		mTargetService = service;
		mFolderList = folderList;
	}

	public boolean getEnableSetReadFlg() {
		return mEnableSetReadFlg;
	}

	public void setEnableSetReadFlg(boolean value) {
		mEnableSetReadFlg = value;
	}

	public boolean getOverlayPermissionDialogDisplayed() {
		return mOverlayPermissionDialogDisplayed;
	}

	public void setOverlayPermissionDialogDisplayed(boolean value) {
		mOverlayPermissionDialogDisplayed = value;
	}

	public boolean getRequiredPermissionDialogDisplayed() {
		return mRequiredPermissionDialogDisplayed;
	}

	public void setRequiredPermissionDialogDisplayed(boolean value) {
		mRequiredPermissionDialogDisplayed = value;
	}
}
