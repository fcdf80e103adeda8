/*
 * Holds the widgets of one grid cell, looked up once in IconTopNodeAdapter.getView and stored as
 * the cell's tag, together with the adapter that created it.
 */
package jp.selrerex.android.ui.top.icontop;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ノードビューホルダ
 */
class NodeViewHolder {
	
	/** アダプター */
	final IconTopNodeAdapter adapter;

	/** ノード名 */
	TextView nodeName;
	
	/** アイコン */
	ImageView mainIcon;
	
	/** バッジアイコン */
	ImageView badgeIcon;
	
	/** バッジ数コンテナ */
	RelativeLayout badgeCountContainer;
	
	/** バッジ数 */
	TextView badgeCount;
	
	/**
	 * @param adapter　アダプター
	 */
	NodeViewHolder(IconTopNodeAdapter adapter) {
		this.adapter = adapter;
	}
	
};
