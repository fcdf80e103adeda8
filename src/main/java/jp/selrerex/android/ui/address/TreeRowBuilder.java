/*
 * Fills one inflated tree row for either a service, when item is null, or one of its folders,
 * wiring the icon, the name button, the expand button and the child container. Child rows are
 * built by fragment.createFolderRow. A folder whose children are not yet loaded stores itself and
 * the row's views on the fragment and starts request 302, which FolderTreeFragment sends to
 * getFolderList.
 */
package jp.selrerex.android.ui.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.resource.ids.DrawableIds;
import jp.selrerex.resource.ids.StringIds;
import jp.selrerex.resource.ids.ViewIds;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.image.IconResourceSetter;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.service.ServiceItem;

class TreeRowBuilder
{
	final AddressTreeFragment fragment;
	final ViewGroup row;
	final ServiceItem service;
	/**
	 * item is null for a service's top row; service is still read on folder rows, for its icon id
	 * and for folder requests.
	 */
	final FolderItem item;

	TreeRowBuilder(AddressTreeFragment fragment, ViewGroup row,
		ServiceItem service, FolderItem item)
	{
		this.fragment = fragment;
		long start = PerfTimer.start();
		this.row = row;
		this.service = service;
		this.item = item;
		PerfTimer.end(start);
	}

	private void setupAddButton(ImageView itemImageView)
	{
		long start = PerfTimer.start();
		// Every row hides the mail count text and the selection button.
		TextView tv = (TextView)row.findViewById(ViewIds.TreeViewItem_MailNum);

		ImageButton ibtChk = (ImageButton)row.findViewById(ViewIds.TreeViewItem_Selected);

		ibtChk.setVisibility(View.GONE);
		tv.setVisibility(View.GONE);

		PerfTimer.end(start);
	}

	/*
	 * 展開ボタン..
	 */
	private void setupExpandBtn(final ImageView itemImageView)
	{
		long start = PerfTimer.start();
		final ImageButton expandBtn = (ImageButton)row.findViewById(ViewIds.TreeViewItem_ExpandBtn);
		final ViewGroup childContainer = (ViewGroup)row.findViewById(ViewIds.TreeViewItem_ChildContainer);
		View.OnClickListener listener = null;

		// A service row starts open: the button shows the collapse icon, its container is never
		// hidden, and it is filled from the fragment's loaded folder list; a null list leaves the
		// container empty.
		if (item == null) {
			expandBtn.setImageResource(DrawableIds.desktop_tree_collapse);

			List<FolderItem> list = fragment.mInstanceData.getFolderList();
			if (list != null) {
				for (FolderItem child : list) {
					ViewGroup childAView = fragment.createFolderRow(service, child);
					if (childAView != null)
						childContainer.addView(childAView);
				}
			}
		}
		else {
			expandBtn.setImageResource(DrawableIds.desktop_tree_expand);
			final FolderType folderType = item.getFolderType();

			// Folder rows start closed with the expand icon; children already in the item's child
			// list are built now, while still hidden.
			childContainer.setVisibility(View.GONE);
			if (item.hasChild()) {
				if (item.getChildList() != null) {
					for (FolderItem child : item.getChildList()) {
						ViewGroup childAView = fragment.createFolderRow(service, child);
						if (childAView != null)
							childContainer.addView(childAView);
					}
				}

				listener = new View.OnClickListener() {

					@Override
					public void onClick(View v)
					{
						long start = PerfTimer.start();
						if (childContainer.getVisibility() == View.VISIBLE) {
							itemImageView.setImageResource(fragment.getResourceWrapper()
								.getClosedFolderImageResouceId(folderType));
							expandBtn.setImageResource(DrawableIds.desktop_tree_expand);
							childContainer.setVisibility(View.GONE);
							fragment.collapseChildTree(childContainer);
						}
						else {
							// Unloaded children: the target fields are set before
							// startNetAccess(302) because getFolderList reads mTargetService. The
							// expand icon and container visibility are left unchanged here, unlike
							// in the loaded branch.
							if (!fragment.isGotChildren(item)) {
								fragment.mTargetService = service;
								FolderSearchRequest req = fragment.createFolderRequest(service, item);
								fragment.showNetDialog(fragment.getString(StringIds.FileManager_NetDlgMsg_GetFolderTree));
								fragment.mTargetFolder = item;
								fragment.mTargetChildContainer = childContainer;
								fragment.mTargetExpandBtn = expandBtn;
								fragment.mTargetFolderImage = itemImageView;
								fragment.startNetAccess(302, req);
							}
							else {
								expandBtn.setImageResource(DrawableIds.desktop_tree_collapse);
								childContainer.setVisibility(View.VISIBLE);
							}
							// The opened icon is set in both branches, even before the request for
							// children has returned.
							itemImageView.setImageResource(fragment.getResourceWrapper()
								.getOpenedFolderImageResouceId(folderType));
						}
						PerfTimer.end(start);
					}
				};
			}
			else {
				// INVISIBLE keeps the button's layout space; the childless folder still gets the
				// plain toggle listener below.
				expandBtn.setVisibility(View.INVISIBLE);
			}
		}
		// Service rows and childless folders get this toggle, which flips only the expand icon and
		// the container and never changes the folder icon.
		if (listener == null)
		  listener = new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				long start = PerfTimer.start();
				if (childContainer.getVisibility() == View.VISIBLE) {
					expandBtn.setImageResource(DrawableIds.desktop_tree_expand);
					childContainer.setVisibility(View.GONE);
					fragment.collapseChildTree(childContainer);
				}
				else {
					expandBtn.setImageResource(DrawableIds.desktop_tree_collapse);
					childContainer.setVisibility(View.VISIBLE);
				}
				PerfTimer.end(start);
			}
		};
		expandBtn.setOnClickListener(listener);
		PerfTimer.end(start);
	}

	private void setupItemImageView(ImageView imageView)
	{
		long start = PerfTimer.start();
		int iconId;
		if (item != null)
			iconId = fragment.getResourceWrapper().getFolderImageResouceId(item.getFolderType());
		else
			iconId = fragment.getResourceWrapper().getServiceImageResouceId(service.getUri());
		int visibility;
		// A resource id of 0 means no icon is mapped, so the view is hidden instead of showing an
		// empty image.
		if (iconId == 0)
			visibility = View.INVISIBLE;
		else {
			BaseActivity activity = (BaseActivity)fragment.getActivity();
			IconResourceSetter iconSetter = new IconResourceSetter(activity, service.getIconId(), activity.getSavedAuthKey());
			// Only a service row whose icon resource exists shows the service's own icon; folder
			// rows and other services use the mapped id. Once an icon is mapped,
			// service.getIconId() is read on folder rows too, so service must not be null.
			if ((item == null) && iconSetter.isExistResource()) {
				iconSetter.setTreeResource(imageView);
				fragment.setImageFromResource(imageView, service.getIconId());
			}
			else {
				imageView.setImageResource(iconId);
			}
			visibility = View.VISIBLE;
		}
		imageView.setVisibility(visibility);
		PerfTimer.end(start);
	}

	private void setupItemTextButton(Button button)
	{
		long start = PerfTimer.start();
		boolean hasItem = item != null;
		// Folder rows hand the click to setFolderAction, which in FolderTreeFragment reports the
		// folder to the activity; service rows go to setServiceAction.
		button.setText(hasItem ? item.getName() : service.getName());
		if (hasItem)
			fragment.setFolderAction(item, button);
		else
			fragment.setServiceAction(service, button);

		PerfTimer.end(start);
	}

	ViewGroup makeViewGroup()
	{
		long start = PerfTimer.start();
		ImageView imageView = (ImageView)row.findViewById(ViewIds.TreeViewItem_ItemImage);
		// The tag holds the FolderItem on folder rows and the ServiceItem on service rows, so code
		// that reads it back has to check the type.
		row.setTag((item != null) ? item : service);
		setupItemImageView(imageView);
		Button button = (Button)row.findViewById(ViewIds.TreeViewItem_ItemText);
		setupItemTextButton(button);
		// The same image view goes to setupExpandBtn so that its listener can switch the folder
		// between the opened and closed icons.
		setupExpandBtn(imageView);
		setupAddButton(imageView);
		PerfTimer.end(start);
		return row;
	}
}
