/*
 * Builds a tree-menu overlay for one service. It has a root row for the service, with folder rows
 * nested under it, and each row is inflated from treeview_item_ux and wired up by makeViewGroup.
 * createMenuTree inflates the desktop_tree frame, adds the root row with its folder rows and
 * attaches the frame to the given parent. A tap on the right area or the back key goes through
 * handleCloseTree, which notifies the listener and removes the frame. When an expanded folder has
 * no loaded children, the builder records that row in the m*Target fields and calls
 * onGetFolderList; insertSubMenuFolder later fills those recorded targets, so only the most recent
 * request is tracked. In SELECT mode each folder row gets a checkbox that writes its state back
 * into its FolderItem.
 */
package jp.selrerex.android.ui.top;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.app.res.DrawableIds;
import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.image.IconResourceSetter;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.tasks.TaskSwitchUtil;

public class TreeMenuBuilder {
	// アイコンのイメージ解決用
	TreeResourceMapper resourceWrapper;

	private LinearLayout treeViewParent;
	// リスナ
	LeftMenuTreeListener leftMenuTreeListener;
	// 選択モード
	private SelectMode treeMode;
	/**
	 * Items that received a checkbox in SELECT mode, kept without duplicates by contains, never
	 * cleared and returned by getFolderItems.
	 */
	private List<FolderItem> folderItems = new ArrayList<FolderItem>();

	/**
	 * These four targets are set by the last expand click that needed a load, and
	 * insertSubMenuFolder reads them; a later such click overwrites an earlier one.
	 */
	ViewGroup mChildContainerTarget;
	ImageButton mExpandBtnTarget;
	ImageView mItemImageViewTarget;
	TimerBaseActivity context;
	ServiceItem service;
	List<FolderItem> mFolderListTarget;

	public TreeMenuBuilder(ServiceItem service, TimerBaseActivity context,
			SelectMode treeType, LeftMenuTreeListener leftMenuTreeListener) {

		this.service = service;
		this.context = context;
		this.treeMode = treeType;

		this.leftMenuTreeListener = leftMenuTreeListener;

		this.resourceWrapper = new TreeResourceMapper(this);
	}

	private void setImageFromResource(ImageView iconImageView, String resId) {
		IconResourceSetter resourceSetter = new IconResourceSetter(context,
				resId, context.getSavedAuthKey());
		resourceSetter.setTreeResource(iconImageView);

	}

	/**
	 * Always hides the TreeViewItem_Selected button. The root row passes -1, which hides the
	 * count, while a folder with 5 unread shows "5".
	 */
	private void setupAddButton(ImageView iconImageView, ViewGroup group,
			FolderItem item) {
		TextView unreadCount = (TextView) group
				.findViewById(ViewIds.TreeViewItem_MailNum);

		ImageButton addBtn = (ImageButton) group
				.findViewById(ViewIds.TreeViewItem_Selected);
		addBtn.setVisibility(View.GONE);

		int unreadCountValue = item != null ? item.getUnreadCount() : -1;
		updateUnreadCount(unreadCountValue, unreadCount);
	}

	/**
	 * The checkbox starts from item.isSelected(); a click listener rather than a checked-change
	 * listener is used, so the setChecked call here does not write back into the item.
	 */
	private void setupCheckBoxSelection(CheckBox cb, final FolderItem item) {
		if (item == null) {
			return;
		}

		if (!folderItems.contains(item)) {
			folderItems.add(item);
		}

		boolean isStatus = item.isSelected();

		cb.setChecked(isStatus);
		final CheckBox holder = cb;
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// クリックされたときのチェックボックスの状態を取得する。
				final boolean status = holder.isChecked();

				item.setSelected(status);
			}
		});
	}

	/**
	 * Handles three cases. For the root row (item null), rows for every folder in folderItemList
	 * are built at once and the button only toggles them. For a folder with children, the child
	 * rows are prebuilt but hidden and a click expands or collapses them, or asks for a load. For
	 * a folder without children, the button is made invisible.
	 */
	private void setupExpandBtn(final ImageView itemImageView,
			final FolderItem item, ViewGroup group,
			final List<FolderItem> folderItemList) {
		long start = PerfTimer.start();

		final ImageButton button = (ImageButton) group
				.findViewById(ViewIds.TreeViewItem_ExpandBtn);
		final ViewGroup childViewGroup = (ViewGroup) group
				.findViewById(ViewIds.TreeViewItem_ChildContainer);
		final View.OnClickListener clickHandler;

		// サービスのイメージ表示
		if (item == null) {
			button.setImageResource(DrawableIds.desktop_tree_collapse);

			// Every root-level row gets the same folderItemList, and that list is passed on to all
			// nested rows and recorded by later load requests.
			if (folderItemList != null) {
				for (FolderItem fi : folderItemList) {
					ViewGroup childLayout = createFolderRow(fi, folderItemList);
					if (childLayout != null) {
						childViewGroup.addView(childLayout);
					}
				}
			}
			clickHandler = null;
		} else {
			button.setImageResource(DrawableIds.desktop_tree_expand);
			final FolderType folderType = item.getFolderType();
			item.getFolderId();

			// 子階層を非表示にする
			childViewGroup.setVisibility(View.GONE);

			if (item.hasChild()) {
				List<FolderItem> childFolderList = item.getChildList();
				if (childFolderList != null) {
					for (FolderItem child : childFolderList) {
						ViewGroup childLayout = createFolderRow(child,
								folderItemList);
						if (childLayout != null) {
							childViewGroup.addView(childLayout);
						}
					}
				}

				clickHandler = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						long start = PerfTimer.start();

						List<FolderItem> childList = item.getChildList();

						// The collapse branch shows the closed icon, hides the button when there
						// are no children and folds nested rows through collapseChildTree.
						if (childViewGroup.getVisibility() == View.VISIBLE) {
							itemImageView
									.setImageResource(resourceWrapper
											.getClosedFolderImageResouceId(folderType));
							// 取得した件数がないとき
							if (childList == null || childList.size() == 0) {
								button.setVisibility(View.INVISIBLE);
							} else {
								button.setImageResource(DrawableIds.desktop_tree_expand);
							}
							childViewGroup.setVisibility(View.GONE);
							collapseChildTree(childViewGroup);
						} else {
							// With no loaded children, the row's views are recorded for
							// insertSubMenuFolder and the listener is asked to fetch them; the
							// container stays hidden until the result arrives.
							if (item.getChildList() == null
									|| item.getChildList().isEmpty()) {
								// 子フォルダがないときはリスナに取得を依頼する
								mChildContainerTarget = childViewGroup;
								mExpandBtnTarget = button;
								mItemImageViewTarget = itemImageView;
								mFolderListTarget = folderItemList;
								leftMenuTreeListener.onGetFolderList(service,
										item);
								if (context.getSelrerexApplication().isGalaho()) {
									itemImageView.requestFocus();
								}
							} else {
								button.setImageResource(DrawableIds.desktop_tree_collapse);
								List<FolderItem> treeList = item.getChildList();
								// Rows are added only when the container holds fewer views than
								// the child list: with 0 views and 3 children, 3 rows are built,
								// and with matching counts nothing is rebuilt.
								if (childViewGroup.getChildCount() < treeList
										.size()) {
									for (FolderItem fi : treeList) {
										ViewGroup childLayout = createFolderRow(
												fi, folderItemList);
										if (childLayout != null) {
											childViewGroup.addView(childLayout);
										}
									}
								}
								childViewGroup.setVisibility(View.VISIBLE);
							}

							// The opened icon is set in both branches, including while a load is
							// still pending.
							itemImageView
									.setImageResource(resourceWrapper
											.getOpenedFolderImageResouceId(folderType));
						}
						PerfTimer.end(start);
					}
				};
			} else {
				clickHandler = null;
				button.setVisibility(View.INVISIBLE);
			}
		}

		// A plain show or hide toggle serves as the fallback, used by the root row and by
		// childless folders whose button is invisible.
		button.setOnClickListener(clickHandler != null ? clickHandler
				: new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						long start = PerfTimer.start();
						// サービスが選択されたとき
						if (childViewGroup.getVisibility() == View.VISIBLE) {
							button.setImageResource(DrawableIds.desktop_tree_expand);
							childViewGroup.setVisibility(View.GONE);
							collapseChildTree(childViewGroup);
						} else {

							button.setImageResource(DrawableIds.desktop_tree_collapse);
							childViewGroup.setVisibility(View.VISIBLE);
						}
						PerfTimer.end(start);
					}
				});
		PerfTimer.end(start);
	}

	// マッチするイメージIDに変更する
	private void setupItemImageView(final IconTopNode topNode, final ImageView iconImageView,
			final FolderItem item) {
		// A mapper id of 0 means no image and hides the icon. Only the root row may use the
		// service icon from IconResourceSetter; folder rows always use the mapper id. The view is
		// tagged with its IconTopNode and is always focusable.
		long start = PerfTimer.start();
		int imageResId = (item != null) ? resourceWrapper
				.getFolderImageResouceId(item.getFolderType())
				: resourceWrapper.getServiceImageResouceId(service.getUri());
		boolean isVisible = imageResId != 0;
		if (!isVisible) {
			iconImageView.setVisibility(View.INVISIBLE);
		} else {
			// サービスアイコンがイメージリソース表示の対応
			IconResourceSetter resourceSetter = new IconResourceSetter(context,
					service.getIconId(), context.getSavedAuthKey());
			boolean isResource = item == null && resourceSetter.isExistResource();
			if (isResource) {
				// サービスアイコンをイメージリソースから取得してセットする
				setImageFromResource(iconImageView, service.getIconId());
			} else {
				iconImageView.setImageResource(imageResId);
			}

			iconImageView.setVisibility(View.VISIBLE);
		}
		iconImageView.setFocusable(true);
		iconImageView.setTag(topNode);

		PerfTimer.end(start);
	}

	private void setupItemTextButton(final IconTopNode topNode, final Button button, final TextView unreadView,
			final FolderItem item) {
		// The label shows the folder or service name. A click goes to onFolderAction with
		// isDrawerOpen false for folders, or to onServiceAction for the root. A long click is
		// forwarded for both kinds of row, and a null listener makes both clicks do nothing.
		long start = PerfTimer.start();
		// サービスまたはフォルダを設定する
		final boolean isItem = item != null;
		button.setText(isItem ? item.getName() : service.getName());

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftMenuTreeListener == null) return;
				
				if (isItem) {
					leftMenuTreeListener.onFolderAction(topNode, button, unreadView, false);
				} else {
					leftMenuTreeListener.onServiceAction(service, button);
				}
			}
		});

		button.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// フォルダのロングクリックのハンドル
				if (leftMenuTreeListener == null) return false;
				return leftMenuTreeListener.onLongClickFolderAction(topNode, button);
			}
		});
		PerfTimer.end(start);
	}

	protected void collapseChildTree(ViewGroup group) {
		long start = PerfTimer.start();
		// Does nothing when the container is empty. Otherwise it resets the icon only when the
		// group's tag is a FolderItem, shows the expand image, hides the container and recurses
		// into each child row.
		ViewGroup childContainer = (ViewGroup) group
				.findViewById(IdRes.TreeViewItem_ChildContainer);

		if (childContainer.getChildCount() > 0) {
			ImageButton collapseButton = (ImageButton) group
					.findViewById(IdRes.TreeViewItem_ExpandBtn);
			// 親のドロワーのイメージをリソースから取得
			Object tag = group.getTag();
			if (tag instanceof FolderItem) {
				FolderItem item = (FolderItem) tag;
				ImageView itemImageView = (ImageView) group
						.findViewById(IdRes.TreeViewItem_ItemImage);

				itemImageView
						.setImageResource(resourceWrapper
								.getClosedFolderImageResouceId(item
										.getFolderType()));

			}

			collapseButton.setImageResource(resourceWrapper.getTreeExpand());

			childContainer.setVisibility(View.GONE);
			for (int i = 0, n = childContainer.getChildCount(); i < n; i++) {
				collapseChildTree((ViewGroup) childContainer.getChildAt(i));
			}
		}
		PerfTimer.end(start);
	}

	protected ViewGroup createFolderRow(FolderItem folderItem,
			List<FolderItem> _folderItems) {
		// Inflating with a null root means the layout_ attributes of the row's root view take
		// effect only when the row is added to a parent.
		LayoutInflater inflater = context.getLayoutInflater();
		ViewGroup folderGroup = (ViewGroup) inflater.inflate(
				LayoutIds.treeview_item_ux, null);

		return makeViewGroup(folderItem, folderGroup, _folderItems);
	}

	/**
	 * 画面構成にアイコンを設定する
	 */
	public ViewGroup createMenuTree(final ViewGroup parent,
			List<FolderItem> folderItem) {
		// Each call inflates a new frame and replaces treeViewParent. A null folderItem leaves the
		// list empty, logs a warning and skips the root row and its focus request.
		long start = PerfTimer.start();

		LayoutInflater inflater = context.getLayoutInflater();
		treeViewParent = (LinearLayout) inflater.inflate(
				LayoutIds.desktop_tree, null);
		View child = treeViewParent.findViewById(ViewIds.TreeLayoutParent);

		ScrollView scrollView = (ScrollView) child
				.findViewById(ViewIds.SelectLayoutScroll);
		LinearLayout selectLayout = (LinearLayout) child
				.findViewById(ViewIds.SelectLayout);

		selectLayout.removeAllViews();

		ViewGroup folderGroup;
		Button serviceButton = null;
		if (folderItem != null) {
			folderGroup = createFolderRow(null, folderItem);
			selectLayout.addView(folderGroup);
			serviceButton = (Button) folderGroup
					.findViewById(ViewIds.TreeViewItem_ItemText);
		} else {
			PerfTimer.warm("folderItem is empty.");
		}

		// selectLayout is detached and re-added as the scroll view's only child after being
		// cleared and refilled.
		scrollView.removeAllViews();
		scrollView.addView(selectLayout);

		treeViewParent.findViewById(ViewIds.TreeLayoutRight).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handleCloseTree(parent);
					}
				});

		// The frame is added with MATCH_PARENT in both directions so it covers the parent.
		parent.addView(treeViewParent, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		
		if (serviceButton != null && context.getSelrerexApplication().isGalaho()) {
			serviceButton.requestFocus();
		}

		PerfTimer.end(start);
		return treeViewParent;
	}

	public List<FolderItem> getFolderItems() {
		return folderItems;
	}

	public ViewGroup getTreeViewParent() {
		return treeViewParent;
	}

	/**
	 * ツリーテーブルを閉じる
	 */
	public void handleCloseTree(ViewGroup parent) {
		// The listener is told first, then the frame is removed; a null listener is skipped.
		if (leftMenuTreeListener != null) leftMenuTreeListener.onClosed();
		parent.removeView(treeViewParent);
	}

	public void insertSubMenuFolder(List<FolderItem> result, FolderItem parent) {
		// The FileManagerFolderItem flag is set even when result is null. Each result item is
		// added as a child of parent and gets a row in the recorded container. A non-null empty
		// list still shows the container, with the collapse image but no rows. A null result hides
		// the recorded expand button.
		boolean isLocal = parent instanceof FileManagerFolderItem;
		// 子フォルダを取得しているときはtrueにする
		if (isLocal) {
			((FileManagerFolderItem) parent).setSubFolderStatus(true);
		}

		if (result != null) {

			for (FolderItem item : result) {
				parent.addChild(item);

				ViewGroup childLayout = createFolderRow(item, mFolderListTarget);
				if (childLayout != null) {
					mChildContainerTarget.addView(childLayout);
				}
			}

			mChildContainerTarget.setVisibility(View.VISIBLE);
			mExpandBtnTarget.setImageResource(resourceWrapper
					.getTreeCollapse());

			// Only local folders switch to the opened icon here; other types already got it in the
			// click handler.
			if (isLocal) {
				mItemImageViewTarget.setImageResource(resourceWrapper
						.getOpenedFolderImageResouceId(FolderType.FILEMANAGER_FOLDER));
			}
		} else {
			mExpandBtnTarget.setVisibility(View.INVISIBLE);
		}
	}

	ViewGroup makeViewGroup(FolderItem folderItem,
			ViewGroup folderGroup, List<FolderItem> _folderItems) {
		// The tag is set first, then icon, label, expand button, count and checkbox.
		// setupExpandBtn builds child rows through createFolderRow, so a whole subtree is inflated
		// depth-first before this row is returned.
		long start = PerfTimer.start();

		folderGroup.setTag(TaskSwitchUtil.toTaskId(service, folderItem));

		// アイコンイメージがリソースに存在するときの対応
		ImageView iconImageView = (ImageView) folderGroup
				.findViewById(ViewIds.TreeViewItem_ItemImage);

		IconTopNode topNode = new IconTopNode(context, service, folderItem, false);
		setupItemImageView(topNode, iconImageView, folderItem);
		setupItemTextButton(topNode,
				(Button) folderGroup.findViewById(ViewIds.TreeViewItem_ItemText),
				(TextView) folderGroup.findViewById(ViewIds.TreeViewItem_MailNum),
				folderItem);

		setupExpandBtn(iconImageView, folderItem, folderGroup, _folderItems);
		setupAddButton(iconImageView, folderGroup, folderItem);

		// Checkboxes appear only on folder rows and only in SELECT mode.
		if (folderItem != null && treeMode == SelectMode.SELECT) {
			CheckBox cb = (CheckBox) folderGroup
					.findViewById(ViewIds.TreeViewItemm_CheckBoxSelect);
			cb.setVisibility(View.VISIBLE);
			setupCheckBoxSelection(cb, folderItem);
		}
		PerfTimer.end(start);

		return folderGroup;
	}

	public void onBackButtonDown(ViewGroup parent) {
		handleCloseTree(parent);
	}

	public void updateUnreadCount(int unreadCount, TextView unreadText) {

		long start = PerfTimer.start();

		// Any negative count hides the view with GONE, and 0 is shown as "0".
		boolean isVisible = unreadCount >= 0;
		if (isVisible) {
			unreadText.setText(Integer.toString(unreadCount));
		}

		unreadText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		PerfTimer.end(start);
	}

}
