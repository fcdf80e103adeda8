/*
 * Response holding one page of FileItem entries with their folder, the current page number and the
 * total page count used by the paging checks.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;
import jp.selrerex.common.data.ApiResponse;

public class FileListResult extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private List<FileItem> fileItems;
	private FolderInfo folderInfo;
	private int page;
	private int total;

	public FileListResult() {
	}

	/**
	 * 次のページがあるかを判定します(page、totalは1始まりのページ番号と総ページ数)
	 *
	 * @return 次のページがある場合true
	 */
	public boolean existNextPage() {
		// For example, page 2 of 3 gives true and page 3 of 3 gives false; with total left at 0,
		// the result is false for any page of 0 or more.
		return page < total;
	}

	/**
	 * 前のページがあるかを判定します
	 *
	 * @return 前のページがある場合true
	 */
	public boolean existPreviousPage() {
		// Page 1, or a page left at 0, reports no previous page.
		return page > 1;
	}

	public List<FileItem> getFileItems() {
		return fileItems;
	}

	public FolderInfo getFolderInfo() {
		return folderInfo;
	}

	public int getPage() {
		return page;
	}

	public void setFileItems(List<FileItem> fileItems) {
		this.fileItems = fileItems;
	}

	public void setFolderInfo(FolderInfo folderInfo) {
		this.folderInfo = folderInfo;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
