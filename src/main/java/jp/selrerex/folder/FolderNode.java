/*
 * Builds an in-memory tree of mail folders in which each node holds an id, a type, a name, an
 * unread count and a default flag, and links to its parent and children. addChild grows the tree
 * and sets each child's parent link. convert walks the tree depth-first into a matching FolderItem
 * tree, and takeParentCount walks parent links to find depth. An explicit child flag, when set,
 * takes precedence over the real child list in hasChild.
 */
package jp.selrerex.folder;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.mail.data.FolderType2;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * フォルダを格納するノード
 */
public class FolderNode implements Serializable {
	/**
	 * 未読数が未定義の場合の値
	 */
	public static final int UNDEFINED_UNREAD_COUNT = -1;

	/**
	 * Because mParent is not transient, serializing any node also serializes the whole tree it is
	 * connected to, upward and downward.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * フォルダID
	 */
	private String mFolderId;

	/**
	 * フォルダタイプ
	 */
	private FolderType2 mFolderType;

	/**
	 * 表示名
	 */
	private String mName;

	/**
	 * 未読メール数
	 */
	private int mUnreadCount = UNDEFINED_UNREAD_COUNT;

	/**
	 * デフォルトフォルダか否か
	 */
	private boolean mDefaultFlag;

	/**
	 * 子フォルダリスト
	 */
	private List<FolderNode> mChildList;

	/**
	 * 子フォルダ保持有無
	 */
	private Boolean mHasChild = null;

	/**
	 * 既読/未読設定の可否
	 */
	public  boolean enableSetReadUnread;

	/**
	 * 親ノード
	 */
	private FolderNode mParent = null;

	/**
	 * 子フォルダを追加する
	 * @param folderNode 子フォルダのFolderNodeインスタンス
	 */
	public void addChild(FolderNode folderNode) {
		// まだ子フォルダリストが無ければ作成
		if (mChildList==null) {
			// Created lazily on the first addChild, even when the argument is null, so a node with
			// no children usually keeps a null list.
			mChildList = new Vector<FolderNode>();
		}
		// 子フォルダの追加と親ノードの登録
		if(folderNode != null) {
			mChildList.add(folderNode);
			// Attaching the same node to a second parent overwrites its parent link, although it
			// stays in the first parent's list.
			folderNode.setParent(this);
		}
	}

	/**
	 * 保持する情報をもとにフォルダ表示項目を生成して返す
	 * @return FolderItemインスタンス
	 */
	public FolderItem convert() {
		// mHasChild is passed through as-is, including null, rather than the value computed by
		// hasChild().
		FolderItem folderItem = new FolderItem(mFolderId, mFolderType.toString(), mName, mUnreadCount, mDefaultFlag);
		folderItem.setHasChild(mHasChild);
		if (mChildList!=null) {
			for(FolderNode ff:mChildList) {
				// Recursive; children keep their list order and each converted child is linked
				// back to its FolderItem parent.
				FolderItem cf = ff.convert();
				cf.setParent(folderItem);
				folderItem.addChild(cf);
			}
		}
		return folderItem;
	}

	/**
	 * 子ノードを変更不可のリストで返す
	 * @return 子FolderNodeのリスト(なければnull)
	 */
	public List<FolderNode> getChildList() {
		// An absent list and an empty list both give null, so callers must check for null; the
		// read-only view still reflects later addChild calls.
		if (mChildList != null && mChildList.size() != 0) {
			return Collections.unmodifiableList(mChildList);
		}
		return null;
	}

	/**
	 * 保持フォルダのIDを返す
	 * @return フォルダID
	 */
	public String getFolderId() {
		return mFolderId;
	}

	/**
	 * 保持するフォルダのタイプを返す
	 * @return フォルダタイプ
	 */
	public FolderType2 getFolderType() {
		return mFolderType;
	}

	public Boolean getHasChild() {
		return mHasChild;
	}

	public String getName() {
		return mName;
	}

	public FolderNode getParent() {
		return mParent;
	}

	/**
	 * 現在保持する未読メール数を返す
	 * @return 未読メール数
	 */
	public int getUnreadCount() {
		return mUnreadCount;
	}

	/**
	 * 子ノードの保持有無を返す
	 *
	 * @return 設定値があればそれに従い、なければ自身の持つ子の有無で決定
	 */
	public boolean hasChild() {
		if (mHasChild != null) {
			return mHasChild;
		} else {
			// Reached only when no flag was set; for example, after setHasChild(false) a node with
			// two children still reports false, and after setHasChild(null) it reports true.
			return ((mChildList != null) && (mChildList.size() != 0));
		}
	}

	public boolean isDefaultFlag() {
		return mDefaultFlag;
	}

	/**
	 * 子ノードの有無を設定
	 *
	 * @param hasChild trueなら直下に子フォルダを保持
	 *                 falseなら直下に子は持たない
	 */
	public void setHasChild(Boolean hasChild) {
		mHasChild = hasChild;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setParent(FolderNode parent) {
		this.mParent = parent;
	}

	/**
	 * 階層の深さを取得
	 * @return フォルダの階層の深さ
	 */
	public int takeParentCount() {
		// Counts ancestors: a root gives 0, its child 1 and a grandchild 2.
		int count = 0;
		FolderNode parent = getParent();
		while (parent != null) {
			count++;
			parent = parent.getParent();
		}
		return count;
	}

	/**
	 * 未読数を更新する
	 * @param unreadCount 未読数
	 */
	public void updateUnreadCount(int unreadCount) {
		// Any value is stored without a range check, so UNDEFINED_UNREAD_COUNT (-1) can be set
		// again to mark the count unknown.
		mUnreadCount = unreadCount;
	}
}
