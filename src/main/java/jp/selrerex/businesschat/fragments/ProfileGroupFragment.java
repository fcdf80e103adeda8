/*
 * Keeps the group chat data in mData, given by the constructor or by setData, and shows it once
 * the view exists. onViewCreated finds the two views, gives the name the organization's text
 * color, then calls setVisual. Data set after the view is created shows only when the caller calls
 * setVisual.
 */
package jp.selrerex.businesschat.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.extendables.CustomFragment;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

/**
 * First page of the group profile: the image and name of the group chat, from the extras "image"
 * and "chat_name" of the data given.
 */
public class ProfileGroupFragment extends CustomFragment {

	private Intent mData;
	private ImageView profileImage;
	private TextView profileName;

	public ProfileGroupFragment() {
	}

	/**
	 * mData is a plain field, not fragment arguments, so a fragment rebuilt through the
	 * no-argument constructor has no data and setVisual shows nothing.
	 */
	public ProfileGroupFragment(Intent data) {
		mData = data;
	}

	public void setData(Intent data) {
		mData = data;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.fragment_profile_group, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		profileImage = (ImageView) view.findViewById(IdRes.profileImage);
		profileName = (TextView) view.findViewById(IdRes.profileName);
		setDefaultTextColorToViewIfSet(profileName);
		setVisual();
	}

	/**
	 * Shows the data set last; does nothing before the view exists.
	 */
	public void setVisual() {
		if (mData == null || profileName == null) {
			return;
		}
		profileName.setText(mData.getStringExtra("chat_name"));
		// Only a chat BaseActivity supplies the image loader; under any other host only the name
		// is set.
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).getImageLoader().displayImage(profileImage, mData.getStringExtra("image"),
					ImageLoader.DEFAULT_GROUP_IMAGE);
		}
	}
}
