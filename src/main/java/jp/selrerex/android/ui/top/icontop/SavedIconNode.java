/*
 * Serializable snapshot of an icon node that convert turns back into a live IconTopNode; the
 * displayed view is transient, so it is not written out.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;

import java.io.Serializable;

import jp.selrerex.android.ui.util.Converter;
import jp.selrerex.folder.FolderNode;
import jp.selrerex.persist.model.service.ServiceItemModel;

/**
 * IconNodeの状態保存用モデル
 */
public class SavedIconNode implements Serializable, Converter {

	/** シリアルバージョン */
	private static final long serialVersionUID = 1;
	
	/** サービスアイテム */
	private ServiceItemModel mServiceItem;
	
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
		// The node is rebuilt without an activity, and each saved item is converted only when
		// present, so a missing service or folder stays null.
		IconTopNode node = new IconTopNode(null,
				(mServiceItem == null) ?
						null : mServiceItem.convert(),
				(mFolderItem == null) ?
						null : mFolderItem.convert(),
				mManuallyAppended);
		node.setAsyncMode(mAsyncMode);
		return node;
	}
}
