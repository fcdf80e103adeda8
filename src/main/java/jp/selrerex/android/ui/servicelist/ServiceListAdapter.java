/*
 * Array adapter that binds each ServiceListItem to a row showing a service or folder icon, an
 * optional thumbnail and a highlight for the current task. The highlight colour is chosen once in
 * the constructor from whether a current task exists and whether it can save state. getView builds
 * icon setters that register with the shared sweeper, and close() closes everything registered
 * there. The thumbnail listener is read at bind time, so it only reaches rows bound after it is
 * set.
 */
package jp.selrerex.android.ui.servicelist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Closeable;

import jp.selrerex.app.res.ColorIds;
import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.image.IconResourceSetter;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.ImageResourceMaps;
import jp.selrerex.common.tasks.CloseableSweeper;
import jp.selrerex.common.tasks.StateId;
import jp.selrerex.common.tasks.TaskId;

public class ServiceListAdapter extends ArrayAdapter<ServiceListItem> implements Closeable {
	static final int usememorySpace = 30720;
	private final TaskId currentTaskId;
	private LayoutInflater layoutInflater_;
	private Context mContext;
	ThumbnailClickListener thumbnailClickListener;
	/**
	 * Collects closeables from every IconResourceSetter made in getView; close() releases them all
	 * at once.
	 */
	private CloseableSweeper sweeper = new CloseableSweeper();
	/**
	 * Resolved to a colour value once here so getView does no resource lookup per row.
	 */
	private final int currentTaskColor;
	public ServiceListAdapter(Context context, int layout, ServiceListItem[] objects, TaskId currentTaskId, boolean currentTaskCanSaveState) {
		super(context, layout, objects);
		layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		this.currentTaskId = currentTaskId;
		int c;
		if(this.currentTaskId == null) {
			c = ColorIds.serviceitemlist_transparent;
		}
		else {
			c = currentTaskCanSaveState ?
				ColorIds.serviceitemlist_task_can_save :
				ColorIds.serviceitemlist_task_cannot_save;
		}
		// Resources.getColor(int) is deprecated from API 23, so the theme-aware overload is used
		// on M and later.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			this.currentTaskColor = mContext.getResources().getColor(c);
		} else {
			this.currentTaskColor = mContext.getResources().getColor(c, mContext.getTheme());
		}
	}
	@Override
	public void close() {
		sweeper.closeAll(null);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ServiceListItem data = getItem(position);
		if(convertView == null) {
			// Rows are inflated without a parent; a recycled convertView is rebound in place.
			convertView = layoutInflater_.inflate(LayoutIds.icontop_servicelist_item, null);
		}
		if(data == null) {
			return null;
		}
		IconTopNode item = data.node;

		ImageView mainImage = (ImageView)convertView.findViewById(ViewIds.ServiceListItem_MainImage);
		ImageView badgeImage = (ImageView)convertView.findViewById(ViewIds.ServiceListItem_BadgeImage);
		TextView descriptionView = (TextView)convertView.findViewById(ViewIds.ServiceListItem_Description);
		ImageView thumbnailImage = (ImageView)convertView.findViewById(ViewIds.ServiceListItem_Thumbnail);
		
		switch(data.node.getNodeType()) {
		case NODE_SERVICE:
			descriptionView.setText(item.getServiceItem().getName());
			// Requires the context to be a BaseActivity, since its saved auth key is passed to the
			// icon setter.
			IconResourceSetter setter = new IconResourceSetter(mContext, item.getServiceItem().getIconId(), ((BaseActivity)mContext).getSavedAuthKey());
			setter.setSweeper(sweeper);
			// When no downloaded icon exists, the bundled image is picked from the service URI
			// instead.
			if(setter.isExistResource()) {
				setter.setServiceIconResource(mainImage);
			}
			else {	

				mainImage.setImageResource(ImageResourceMaps.getServiceImageResouceId(item.getServiceItem().getUri()));
			}
			// Hidden explicitly because a recycled row may still show a folder badge.
			badgeImage.setVisibility(View.INVISIBLE);

			break;
		case NODE_FOLDER:
			descriptionView.setText(item.getFolderItem().getName());
			descriptionView.setTag(position);
			mainImage.setImageResource(ImageResourceMaps.getFolderImageResouceId(item.getFolderItem().getFolderType()));
			// A folder's badge is the icon of the node's service item, with the same URI-based
			// fallback.
			IconResourceSetter b_setter = new IconResourceSetter(mContext, item.getServiceItem().getIconId(), ((BaseActivity)mContext).getSavedAuthKey());
			b_setter.setSweeper(sweeper);
			if(b_setter.isExistResource()) {
				b_setter.setServiceBadgeResource(badgeImage);
				badgeImage.setVisibility(View.VISIBLE);
			}
			else {
				badgeImage.setImageResource(ImageResourceMaps.getServiceImageResouceId(item.getServiceItem().getUri()));
				badgeImage.setVisibility(View.VISIBLE);
			}
			break;
		default:
			return null;
		}			
		// Recycled rows keep old listeners and visibility, so every branch below resets both.
		if(data.thumbnail != null) {
			thumbnailImage.setVisibility(View.VISIBLE);
			thumbnailImage.setImageDrawable(new BitmapDrawable(getContext().getResources(), data.thumbnail));
			if(thumbnailClickListener != null) {
				// Copied into finals so the click reports the ids of this row, not whichever item
				// later reuses the view.
				final TaskId taskId = data.taskId;
				final StateId taskStateId = data.taskStateId;
				View.OnClickListener l = new View.OnClickListener() {						
					@Override
					public void onClick(View v) {
						thumbnailClickListener.onThumbnailClick(ServiceListAdapter.this, taskId, taskStateId);
					}
				};
				thumbnailImage.setOnClickListener(l);
			}
			else {
				thumbnailImage.setOnClickListener(null);
			}
		}
		else {
			thumbnailImage.setVisibility(View.GONE);
			thumbnailImage.setOnClickListener(null);
		}
		// Non-current rows clear the background, since a recycled view may still carry the
		// highlight.
		if(currentTaskId != null && currentTaskId.equals(data.taskId)) {
			convertView.setBackgroundColor(currentTaskColor);
		}
		else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
			convertView.setBackgroundDrawable(null);
		}
		else {
			convertView.setBackground(null);
		}
		return convertView;
	}
	void setThumbnailClickListener(ThumbnailClickListener l) {
		this.thumbnailClickListener = l;
	}
}
