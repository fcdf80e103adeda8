/*
 * Fills one row of the side folder tree: a service row when the folder item is null, a folder row
 * otherwise. makeViewGroup tags the row with its TaskId, then sets up the icon, the label button,
 * the expand toggle and the hidden add button in that order. Child rows come from the activity's
 * createFolderRow. When a folder's children are not yet known, the target widgets are stored on
 * activity fields before a network request starts. Tapping the add button appends the folder as a
 * new icon node and rebuilds the top screen.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.resource.ids.DrawableIds;
import jp.selrerex.resource.ids.StringIds;
import jp.selrerex.resource.ids.ViewIds;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.file.top.TopInstanceData;
import jp.selrerex.android.ui.image.IconResourceSetter;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FolderCount;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.tasks.TaskId;
import jp.selrerex.common.tasks.TaskSwitchUtil;
import jp.selrerex.common.util.StringUtils;

/**
 * ツリー表示における行の作成
 */
class TreeRowBuilder {

	/** アクティビティ */
	final IconTopActivity activity;
	
	/** 作成対象の行 */
	final ViewGroup row;
	
	/** サービス情報 */
	final ServiceItem service;
	
	/** フォルダ情報(nullならサービスの行) */
	final FolderItem item;
	
	/**
	 * コンストラクタ
	 * @param activity アクティビティ
	 * @param row 作成対象の行
	 * @param service サービス情報
	 * @param item フォルダ情報(nullならサービスの行)
	 */
	TreeRowBuilder(IconTopActivity activity,
			ViewGroup row, ServiceItem service, FolderItem item) {
		this.activity = activity;
		long t = PerfTimer.start();
		this.row = row;
		this.service = service;
		this.item = item;
		PerfTimer.end(t);
	}
	
	/**
	 * [＋]ボタン周りの初期化処理
	 * @param view 対象アイコン
	 */
	private void setupAddButton(ImageView view) {
		// The add button starts hidden on every row, and service rows, which have no folder, pass
		// -1 as the unread count.
		long t = PerfTimer.start();
		TextView txtNum = (TextView) row.findViewById(ViewIds.TreeViewItem_MailNum);
		final ImageButton button = (ImageButton) row.findViewById(ViewIds.TreeViewItem_Selected);
		button.setVisibility(View.GONE);
		activity.updateUnreadCount(
				(null != item) ? item.getUnreadCount() : -1, txtNum);
		// Only folder rows with a non-empty folder ID get the long-press that reveals the add
		// button; service rows never show it.
		if ((item != null) && (!StringUtils.isEmpty(item.getFolderId()))) {
			view.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					long t = PerfTimer.start();
					button.setVisibility(View.VISIBLE);
					PerfTimer.end(t);
					return true;
				}
			});
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					long t = PerfTimer.start();
					// The true flag marks the node as manually appended, the same flag
					// SavedIconNode keeps.
					IconTopNode node = new IconTopNode(activity, service, item, true);
					TopInstanceData instance =
						(TopInstanceData) activity.mInstanceData;
					// Calendar folders get async mode only when the provider number passes the
					// calendar-interface check against the activity's service list.
					if (item.getFolderType() == FolderType.CALENDAR) {
						boolean asyncMode = ServiceItemUtil.isAvailableCalendarInterface2(
								activity.getServiceList(), service.getProviderNo());
						node.setAsyncMode(asyncMode);
					}
					activity.mGridView.setDescendantFocusability(
							ViewGroup.FOCUS_BEFORE_DESCENDANTS);
					// The updated list is stored again under the application's icon node key.
					activity.mNodeList.add(node);
					activity.setGlobalObject(
							activity.getSelrerexApplication().getIconNodeKey(),
							activity.mNodeList);
					// The tree pane is removed, its reference cleared and its saved state marked
					// collapsed before the service list is reinitialized. Pending badge-count and
					// available-function work is cancelled before doBackGroundTask runs again.
					activity.mRootView.removeView(activity.mLeftPainTreeView);
					activity.mLeftPainTreeView = null;
					instance.setLeftPainExpanded(false);
					activity.initializeServiceList();
					activity.presenter.cancelBadgeCount();
					activity.presenter.cancelAvailableFunctions();
					activity.doBackGroundTask();
					PerfTimer.end(t);
				}
			});
		}
		PerfTimer.end(t);
	}
	
	/**
	 * 子要素表示ボタン周りの初期化処理
	 * @param view 対象アイコン
	 */
	private void setupExpandBtn(final ImageView view) {
		long t = PerfTimer.start();
		final ImageButton button = (ImageButton) row.findViewById(ViewIds.TreeViewItem_ExpandBtn);
		final ViewGroup childContainer =
			(ViewGroup) row.findViewById(ViewIds.TreeViewItem_ChildContainer);
		OnClickListener listener;
		// A service row starts expanded, with one child row per top-level folder in the instance
		// data; a null folder list leaves the container empty. Its button gets the plain toggle
		// below.
		if (item == null) {
			button.setImageResource(DrawableIds.desktop_tree_collapse);
			List<FolderItem> folderList = activity.mInstanceData.getFolderList();
			if (null != folderList) {
				for (FolderItem item : folderList) {
					ViewGroup newRow =
						activity.createFolderRow(service, item);
					if (null != newRow) {
						childContainer.addView(newRow);
					}
				}
			}
			listener = null;
		} else {
			button.setImageResource(DrawableIds.desktop_tree_expand);
			final FolderType folderType = item.getFolderType();
			final String folderId = item.getFolderId();
			childContainer.setVisibility(View.GONE);
			if (item.hasChild()) {
				// Known children are built into the hidden container now, so the expand branches
				// below only build rows while the container is still empty.
				if (item.getChildList() != null) {
					for (FolderItem child : item.getChildList()) {
						ViewGroup newRow =
							activity.createFolderRow(service, child);
						if (null != newRow) {
							childContainer.addView(newRow);
						}
					}
				}
				listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						long t = PerfTimer.start();
						List<FolderItem> childList = item.getChildList();
						// Collapsing swaps to the closed folder image. If no children turn up, the
						// toggle becomes INVISIBLE, which keeps its space in the layout;
						// collapseChildTree is then called on the hidden container.
						if (childContainer.getVisibility() == View.VISIBLE) {
							view.setImageResource(
								activity.getResourceWrapper().getClosedFolderImageResouceId(folderType));
							if ((childList == null) || (childList.size() == 0)) {
								button.setVisibility(View.INVISIBLE);
							} else {
								button.setImageResource(
									DrawableIds.desktop_tree_expand);
							}
							childContainer.setVisibility(View.GONE);
							activity.collapseChildTree(childContainer);
						} else {
							// File-manager folders track fetched subfolders with
							// isSubFolderStatus; other folders treat a null child list as not yet
							// fetched.
							if (item instanceof FileManagerFolderItem) {
								FileManagerFolderItem folderItem = (FileManagerFolderItem) item;
								if (!folderItem.isSubFolderStatus()) {
									// サブフォルダ未取得のためサーバーから取得する
									int mode = service.getProviderNo();
									FolderCount folderCount =
										new FolderCount(activity.getSessionId(),
												mode, folderId, folderItem.getFolderCount());
									activity.showNetDialog(
											activity.getString(StringIds.FileManager_NetDlgMsg_GetFolderTree));
									// The service, folder, container, button and icon are handed
									// over through activity fields, all set before startNetAccess
									// is called.
									activity.mTargetService = service;
									activity.mTargetFolder = folderItem;
									activity.mTargetChildContainer = childContainer;
									activity.mTargetExpandBtn = button;
									activity.mTargetFolderImage = view;
									activity.startNetAccess(
											1000,
											folderCount);
								} else {
									if ((childList == null) || (childList.size() == 0)) {
										button.setVisibility(View.INVISIBLE);
									} else {
										button.setImageResource(
												DrawableIds.desktop_tree_collapse);
									}
									// Rows are built only into an empty container when children
									// exist, followed by setScalableViewSize.
									if (childContainer.getChildCount() == 0 &&
											childList != null &&
											childList.size() > 0) {
										for (FolderItem child : childList) {
											ViewGroup newRow =
												activity.createFolderRow(service, child);
											if (null != newRow) {
												childContainer.addView(newRow);
											}
										}
										activity.setScalableViewSize();
									}
									childContainer.setVisibility(View.VISIBLE);
								}
							} else {
								if (item.getChildList() == null) {
									// 子フォルダ未取得のためサーバーから検索する
									int mode2 = service.getProviderNo();
									FolderSearchRequest request =
										new FolderSearchRequest(activity.getSessionId(), mode2);
									request.setSearchRoot(item.getFolderId());
									// The nest level is derived from the parent count:
									// takeParentCount returning 2 gives a nest level of 4.
									request.setNestLevel(item.takeParentCount() + 2);
									activity.showNetDialog(
										activity.getString(StringIds.FileManager_NetDlgMsg_GetFolderTree));
									activity.mTargetService = service;
									activity.mTargetFolder = item;
									activity.mTargetChildContainer = childContainer;
									activity.mTargetExpandBtn = button;
									activity.mTargetFolderImage = view;
									activity.startNetAccess(
											3, request);
								} else {
									button.setImageResource(
											DrawableIds.desktop_tree_collapse);
									// The child list is non-null here; an empty list adds no rows
									// but still triggers setScalableViewSize.
									List<FolderItem> childList2 = item.getChildList();
									if (childContainer.getChildCount() == 0) {
										for (FolderItem child : childList2) {
											ViewGroup newRow =
												activity.createFolderRow(service, child);
											if (null != newRow) {
												childContainer.addView(newRow);
											}
										}
										activity.setScalableViewSize();
									}
									childContainer.setVisibility(View.VISIBLE);
								}
							}
							// The opened folder image is set on every expand path, including those
							// that only started a fetch.
							view.setImageResource(
								activity.getResourceWrapper().getOpenedFolderImageResouceId(folderType));
						}
						PerfTimer.end(t);
					}
				};
			} else {
				button.setVisibility(View.INVISIBLE);
				listener = null;
			}
		}
		if (listener == null) {
			// Plain toggle for service rows and childless folders: it flips the container and the
			// toggle icon without any fetch, calling collapseChildTree when closing.
			listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					long t = PerfTimer.start();
					if (childContainer.getVisibility() == View.VISIBLE) {
						button.setImageResource(
								DrawableIds.desktop_tree_expand);
						childContainer.setVisibility(View.GONE);
						activity.collapseChildTree(childContainer);
					} else {
						button.setImageResource(
								DrawableIds.desktop_tree_collapse);
						childContainer.setVisibility(View.VISIBLE);
					}
					PerfTimer.end(t);
				}
			};
		}
		button.setOnClickListener(listener);
		PerfTimer.end(t);
	}
	
	/**
	 * アイコン表示周りの初期化処理
	 * @param node あるノード
	 * @param view 対象アイコン
	 */
	private void setupItemImageView(IconTopNode node, ImageView view) {
		long t = PerfTimer.start();
		int imageResourceId;
		// Folder rows use the folder-type image and service rows the service image; a lookup
		// result of 0 hides the icon as INVISIBLE.
		if (item != null) {
			imageResourceId = 
				activity.getResourceWrapper().getFolderImageResouceId(
						item.getFolderType());
		} else {
			imageResourceId = activity.getResourceWrapper().getServiceImageResouceId(
					service.getUri());
		}
		int visibility;
		if (imageResourceId == 0) {
			visibility = View.INVISIBLE;
		} else {
			IconResourceSetter setter = new IconResourceSetter(
					activity, service.getIconId(),
					activity.getSavedAuthKey());
			// A custom icon replaces the service image only on service rows with an existing icon
			// resource; the item check comes first, so folder rows never query the setter.
			if (item == null && setter.isExistResource()) {
				activity.setImageFromResource(
						view, service.getIconId());
			} else {
				view.setImageResource(imageResourceId);
			}
			visibility = View.VISIBLE;
		}
		view.setVisibility(visibility);
		view.setFocusable(true);
		view.setTag(node);
		PerfTimer.end(t);
	}
	
	/**
	 * テキストボタン周りの初期化処理
	 * @param node あるノード
	 * @param button 対象ボタン
	 */
	private void setupItemTextButton(IconTopNode node, Button button) {
		long t = PerfTimer.start();
		boolean isFolderText;
		if (item != null) {
			isFolderText = true;
		} else {
			isFolderText = false;
		}
		// Label and action follow the same choice: folder rows get the folder name and
		// setFolderAction with false, service rows the service name and setServiceAction.
		button.setText(isFolderText ? item.getName() : service.getName());
		if (isFolderText) {
			activity.setFolderAction(node, button, false);
		} else {
			activity.setServiceAction(service, button);
		}
		PerfTimer.end(t);
	}
	
	/**
	 * 行を作成する
	 * @return 作成されたビュー
	 */
	ViewGroup makeViewGroup() {
		long t = PerfTimer.start();
		TaskId taskId = TaskSwitchUtil.toTaskId(service, item);
		row.setTag(taskId);
		ImageView view = (ImageView) row.findViewById(ViewIds.TreeViewItem_ItemImage);
		// Unlike the node built by the add button, this one is not marked as manually appended; it
		// becomes the icon's tag and the folder action's target.
		IconTopNode node = new IconTopNode(activity, service, item, false);
		setupItemImageView(node, view);
		Button button = (Button) row.findViewById(ViewIds.TreeViewItem_ItemText);
		setupItemTextButton(node, button);
		// Both remaining steps receive the icon: the expand listener swaps its open and closed
		// images, and the add step may give it a long-press listener.
		setupExpandBtn(view);
		setupAddButton(view);
		PerfTimer.end(t);
		return row;
	}
}
