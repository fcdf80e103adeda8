/*
 * Shows a group's picture and name as a popup over a dimmed window, and returns a result code to
 * the caller when it closes. onCreate reads the launching intent's extras into the views and wires
 * the buttons. Tapping the background or the close button finishes with result 4, and the talk
 * button finishes with result 1; none of them add extras. onNewIntent either adjusts the layout
 * for a call running in the background or reloads the extras from the new intent.
 */
package jp.selrerex.businesschat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.listeners.ImageLoadListener;
import jp.selrerex.businesschat.views.TypefaceLoader;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.resources.AnimationResourceIds;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

/**
 * カスタム吹き出し用クラス
 */
public class ShowGroupPopUpActivity extends BaseActivity {
	// ポップアップ以外の背景色
	private int popupBackgroundColor = 0x7f000000;

	private ImageView profileImage;
	private TextView profileName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_show_group_pop_up);

		// Alpha 0x7f is 127 of 255, so the black window background is about half transparent and
		// the screen underneath shows through dimmed.
		getWindow().setBackgroundDrawable(new ColorDrawable(popupBackgroundColor));

		overridePendingTransition(AnimationResourceIds.anim_show_pop_up, AnimationResourceIds.anim_close_pop_up);

		profileImage = (ImageView) findViewById(IdRes.groupProfileImage);
		profileName = (TextView) findViewById(IdRes.groupProfileName);
		profileName.setTypeface(TypefaceLoader.getInstance(this).getTypefaceRegular());

		// INVISIBLE rather than GONE, so the hidden block keeps its space and the layout does not
		// shift when WebRTC is off.
		if (!CallManager.INSTANCE.isEnableWebRTC(this)) {
			findViewById(IdRes.groupChatPopUp).setVisibility(View.INVISIBLE);
		}

		// This must run after profileImage and profileName are found, because getIntentData writes
		// into both.
		getIntentData(getIntent());

		setActiveClass(ProfileOtherActivity.class.getName());

		final Intent intent = new Intent();

		// The no-op listener consumes taps on the popup body, so they are not handled as taps on
		// the background view that closes the popup.
		findViewById(IdRes.group_popup_activity_front).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 前面なので処理なし
			}
		});
		findViewById(IdRes.group_popup_activity_behind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 背面なのでポップアップを消す
				setResult(4, intent);
				finish();
			}
		});
		findViewById(IdRes.group_popup_menu_close_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 閉じる
				setResult(4, intent);
				finish();
			}
		});
		findViewById(IdRes.groupChatTalkButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(1, intent);

				finish();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The key must match the sender's spelling exactly; when it is absent, the value defaults
		// to false and the intent is treated as new profile data.
		boolean IsCallClicked = intent.getBooleanExtra("IsCAllACtive", false);
		if (IsCallClicked) {
			setViewWhenCallIsInBackground(IdRes.wholeScreen, IdRes.actionBarLayout, true);
		} else {
			getIntentData(intent);
		}
	}

	private void getIntentData(Intent data) {
		if (data != null) {
			if (data.getExtras() != null) {
				// The image loads asynchronously, and the loading overlay is hidden only when
				// onFinish fires.
				getImageLoader().displayImage(
						profileImage,
						data.getExtras().getString("image"),
						ImageLoader.DEFAULT_GROUP_IMAGE,new ImageLoadListener() {
							
							@Override
							public void onFinish() {
								findViewById(IdRes.groupLoadingLayout).setVisibility(View.GONE);
							}
						});

				profileName.setText(data.getExtras().getString("chat_name"));
				mUserGroupName = getIntent().getExtras().getString("groupname");
			}
		}
	}
	private String mUserGroupName="";

	@Override
	public void onPause() {
		super.onPause();
		overridePendingTransition(AnimationResourceIds.anim_show_pop_up,
				AnimationResourceIds.anim_close_pop_up);
	}
}
