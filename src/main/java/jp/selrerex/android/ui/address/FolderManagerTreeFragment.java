/*
 * Specialises the folder tree for a file manager service: folder requests carry the folder's id
 * and count, and data is fetched through FileManagerService only when the target service URI is
 * "FileManager.do", otherwise the result is null. After children are inserted, the expanded folder
 * is flagged as fetched, and isGotChildren relies on that flag so a folder that returned nothing
 * is not fetched again.
 */
package jp.selrerex.android.ui.address;

import android.os.Bundle;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.filemanager.FolderCount;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * フォルダIDとフォルダの件数を指定してフォルダツリーを取得する、ファイル管理用のツリー。
 */
public class FolderManagerTreeFragment extends FolderTreeFragment {

	public static FolderManagerTreeFragment getInstance(Integer providerNo, String treeMode) {
		// The third constructor argument is always null here.
		FolderTreeParams params = new FolderTreeParams(providerNo, treeMode, null);
		FolderManagerTreeFragment fragment = new FolderManagerTreeFragment();
		Bundle args = new Bundle();
		args.putSerializable("params", params);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected FolderSearchRequest createFolderRequest(ServiceItem target, FolderItem item) {
		int providerNo = target.getProviderNo();
		String folderId = item.getFolderId();
		// Requires the item to be a FileManagerFolderItem, or the cast throws.
		int folderCount = ((FileManagerFolderItem)item).getFolderCount();
		return new FolderCount(getSessionId(), providerNo, folderId, folderCount);
	}

	@Override
	protected MenuResponse getFolderList(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException {
		long startAt = PerfTimer.start();
		MenuResponse data = null;
		// For any other service URI, nothing is requested and null is returned.
		if (mTargetService.getUri().equals("FileManager.do")) {
			FileManagerService service = getDataAccessInstance(FileManagerService.class);
			data = service.getFolderTree((FolderCount)request);
		}
		PerfTimer.end(startAt);
		return data;
	}

	@Override
	protected MenuResponse getMenuTree(FolderSearchRequest request) 
			throws HttpException, ConnectionException2, ServerException {
		long startAt = PerfTimer.start();
		MenuResponse data = null;
		if (mTargetService.getUri().equals("FileManager.do")) {
			FileManagerService service = getDataAccessInstance(FileManagerService.class);
			data = service.getMenuTree(request);
		}
		PerfTimer.end(startAt);
		return data;
	}

	@Override
	protected void insertSubMenuFolder(MenuResponse data) {
		super.insertSubMenuFolder(data);

		// 展開確定済みフォルダとしてマークする。
		FolderItem item = mTargetFolder;
		if (item != null && item instanceof FileManagerFolderItem) {
			((FileManagerFolderItem)item).setSubFolderStatus(true);
		}
	}

	@Override
	protected boolean isGotChildren(FolderItem item) {
		// 展開済みか、子項目を持っていればそれを有効とする。
		if (item.getFolderType().equals(FolderType.FILEMANAGER_FOLDER)) {
			FileManagerFolderItem target = (FileManagerFolderItem)item;
			// An unflagged folder with an empty child list counts as not fetched, unlike the base
			// rule, where an empty list counts as fetched.
			return target.isSubFolderStatus() || (target.getChildList().size() > 0);
		} else {
			return super.isGotChildren(item);
		}
	}

}
