package jp.selrerex.android.ui.top.icontop;

/**
 * ノードタイプです。
 */
public enum NodeType {

	/** サービスノード */
	NODE_SERVICE,
	
	/** フォルダノード */
	NODE_FOLDER,
	
	/** グループノード */
	NODE_GROUP,
	
}
