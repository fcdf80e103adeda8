/*
 * Carries the options for fetching a menu folder list: provider number, nesting level, search
 * root, recursion, a folder selection key and two flags for including folder memos and tasks. The
 * constants are the parameter names. The fields are set through plain setters and read back
 * unchanged.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiRequest;

/**
 * メニューフォルダ一覧取得を行う為のパラメータを格納するクラス
 */
public class FolderSearchRequest extends ApiRequest {
	/** プロバイダ番号用キー */
	public static final String PROVIDERNO_KEY = "providerNo";
	/** ネストレベル用キー */
	public static final String NEST_LEVEL_KEY = "nestLevel";
	/** ルートから取得唯もの */
	public static final String SEARCH_ROOT_KEY = "searchRoot";
	/** 再帰取得用キー */
	public static final String IS_RECURSIVE_KEY = "isRecursive";

	/** フォルダ選択キー */
	public static final String FOLDER_SELECT_KEY = "folderSelectKey";
	/** フォルダメモの取得を行うキー */
	public static final String IS_INCLUDE_FOLDER_MEMO_KEY = "isIncludeFolderMemo";
	/** フォルダタスクの取得を行うキー */
	public static final String IS_INCLUDE_FOLDER_TASK_KEY = "isIncludeFolderTask";

	private int mProviderNo;
	private int mNestLevel;
	private String mSearchRoot;
	/**
	 * This is a boxed Boolean, so setIsRecursive(null) makes isRecursive() return null, and
	 * unboxing that in a caller would throw NullPointerException.
	 */
	private Boolean mIsRecursive;
	private String folderSelectKey;
	private boolean isIncludeFolderMemo;
	private boolean isIncludeFolderTask;

	public FolderSearchRequest(String actionFile, int providerNo) {
		super(actionFile);

		// Defaults are recursive and nest level 0. The search root and folder selection key stay
		// null, and both include flags stay false, until they are set.
		mIsRecursive = true;
		mNestLevel = 0;
		mProviderNo = providerNo;
	}

	public String getFolderSelectKey() {
		return folderSelectKey;
	}

	public int getNestLevel() {
		return mNestLevel;
	}

	public int getProviderNo() {
		return mProviderNo;
	}

	public String getSearchRoot() {
		return mSearchRoot;
	}

	public boolean isIncludeFolderMemo() {
		return isIncludeFolderMemo;
	}

	public boolean isIncludeFolderTask() {
		return isIncludeFolderTask;
	}

	public Boolean isRecursive() {
		return mIsRecursive;
	}

	public void setFolderSelectKey(String folderSelectKey) {
		this.folderSelectKey = folderSelectKey;
	}

	public void setIncludeFolderMemo(boolean isIncludeFolderMemo) {
		this.isIncludeFolderMemo = isIncludeFolderMemo;
	}

	public void setIncludeFolderTask(boolean isIncludeFolderTask) {
		this.isIncludeFolderTask = isIncludeFolderTask;
	}

	public void setIsRecursive(Boolean isRecursive) {
		mIsRecursive = isRecursive;
	}

	public void setNestLevel(int nestLevel) {
		mNestLevel = nestLevel;
	}

	public void setSearchRoot(String searchRoot) {
		mSearchRoot = searchRoot;
	}

}
