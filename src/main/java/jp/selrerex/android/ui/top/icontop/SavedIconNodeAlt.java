/*
 * Same snapshot as SavedIconNode, but the service is stored as a ServiceItemRecord; convert
 * rebuilds an IconTopNode from it, and the transient view is not serialized.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;

import java.io.Serializable;

import jp.selrerex.android.ui.util.Converter;
import jp.selrerex.folder.FolderNode;
import jp.selrerex.persist.model.servicerecord.ServiceItemRecord;

/**
 * IconNodeの状態保存用モデル
 */
public class SavedIconNodeAlt implements Serializable, Converter {

	/** シリアルバージョン */
	private static final long serialVersionUID = 1;
	
	/** サービスアイテム */
	private ServiceItemRecord mServiceItem;
	
	/** フォルダアイテム */
	private FolderNode mFolderItem;
	
	/** 非同期モード */
	private boolean mAsyncMode;
	
	/** 手動追加フラグ(手動で並べたものか否か)*/
	private boolean mManuallyAppended;
	
	/** 表示中のView */
	private transient View mRootView;

	@Override
	public IconTopNode convert() {
		IconTopNode node = new IconTopNode(null,
				(mServiceItem == null) ?
						null : mServiceItem.convert(),
				(mFolderItem == null) ?
						null : mFolderItem.convert(),
				mManuallyAppended);
		// Async mode is restored after construction because it is not a constructor argument.
		node.setAsyncMode(mAsyncMode);
		return node;
	}
}
