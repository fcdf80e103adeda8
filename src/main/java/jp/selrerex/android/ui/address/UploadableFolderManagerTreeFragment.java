/*
 * Folder manager tree that keeps no shared objects: getGlobalObject returns null for every key and
 * setGlobalObject discards what it is given. setMenuTree therefore does not read a stored list. It
 * first chooses the service that matches params.providerNo as mTargetService and then starts the
 * network fetch.
 */
package jp.selrerex.android.ui.address;

import android.os.Bundle;

import jp.selrerex.android.data.file.ServiceItemUtil;

public class UploadableFolderManagerTreeFragment extends FolderManagerTreeFragment
{
	public static UploadableFolderManagerTreeFragment getInstance(Integer providerNo, String selectMode)
	{
		FolderTreeParams params = new FolderTreeParams(providerNo, selectMode, null);
		UploadableFolderManagerTreeFragment instance = new UploadableFolderManagerTreeFragment();

		Bundle args = new Bundle();
		args.putSerializable("params", params);
		instance.setArguments(args);

		return instance;
	}

	@Override
	public Object getGlobalObject(String key)
	{
		return null;
	}

	@Override
	public void setGlobalObject(String key, Object obj)
	{
	}

	/*
	 * 一覧,ツリー取得処理.
	 */
	@Override
	protected void setMenuTree()
	{
		mTargetService = ServiceItemUtil.getServiceItem(getServiceList(), params.providerNo);
		startNetGetMenuTree();
	}
}
