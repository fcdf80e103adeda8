/*
 * Shows a user's profile popup with talk, voice-call and video-call buttons, and reports the
 * chosen action as a result code. onCreate reads the intent extras into fields, copies them into
 * one reply intent, and wires each button to finish with that intent. The result codes are 4 for
 * dismiss, 1 for talk, 2 for voice and 3 for video. The two call buttons first check call
 * permission, then pass through canContinueItemClickProcess. That check is blocked while the
 * calling popup is shown, which this activity learns through the CallingPopupListener it registers
 * in onCreate and unregisters in onDestroy. Business chat config can hide either call block.
 */
package jp.selrerex.businesschat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.listeners.CallingPopupListener;
import jp.selrerex.businesschat.listeners.ImageLoadListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.views.TypefaceLoader;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.businesschat.webrtc.CallingPopupManager;
import jp.selrerex.common.data.config.BusinessChatConfig;
import jp.selrerex.resources.AnimationResourceIds;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;

/**
 * カスタム吹き出し用クラス
 */
public class ShowPopUpActivity extends BaseActivity implements CallingPopupListener {
	// ポップアップ以外の背景色
	private int popupBackgroundColor = 0x7f000000;

	private ImageView profileImage;
	private TextView profileName;

	private String mUserFirstName = "";
	private String mUserLastName = "";

	private String mUserId = "";
	private LinearLayout lnlTalk;

	private TextView mTvDepartment;

	private ActiveUser activeUser = null;
	private Chat chat = null;

	public ShowPopUpActivity() {
		super();
	}

	private boolean isFromPrivateChat = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_show_pop_up);

		getWindow().setBackgroundDrawable(new ColorDrawable(popupBackgroundColor));

		overridePendingTransition(AnimationResourceIds.anim_show_pop_up, AnimationResourceIds.anim_close_pop_up);

		profileImage = (ImageView) findViewById(IdRes.profileImage);
		lnlTalk = (LinearLayout) findViewById(IdRes.lnlTalk);
		profileName = (TextView) findViewById(IdRes.profileName);
		mTvDepartment = (TextView) findViewById(IdRes.tvDepartment);
		profileName.setTypeface(TypefaceLoader.getInstance(this).getTypefaceRegular());

		if (!CallManager.INSTANCE.isEnableWebRTC(this)) {
			findViewById(IdRes.chatPopUp).setVisibility(View.INVISIBLE);
		}

		getIntentData(getIntent());

		setActiveClass(ProfileOtherActivity.class.getName());

		// The extras are copied once, at this point. A later onNewIntent updates the fields but
		// not this reply intent, so the caller gets the values from the first launch.
		final Intent intent = new Intent();
		// 選択されたユーザ情報
		intent.putExtra("user_id", mUserId);
		intent.putExtra("firstname", mUserFirstName);
		intent.putExtra("lastname", mUserLastName);

		intent.putExtra("user", activeUser);
		intent.putExtra("chat", (Serializable) chat);

		findViewById(IdRes.popup_activity_front).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 前面なので処理なし
			}
		});
		findViewById(IdRes.popup_activity_behind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 背面なのでポップアップを消す
				setResult(4, intent);
				finish();
			}
		});
		findViewById(IdRes.popup_menu_close_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 閉じる
				setResult(4, intent);
				finish();
			}
		});
		findViewById(IdRes.chatTalkButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(1, intent);

				finish();
			}
		});
		findViewById(IdRes.chatCallButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The voice button passes false here and the video button passes true. If
				// permission is not granted, the click is dropped and the popup stays open.
				if (!CallManager.INSTANCE.verifyCallPermissionForOutboundCall(ShowPopUpActivity.this, false, null)) {
					return;
				}
				// Permission is checked before the debounce, so a refused permission does not
				// record a click time or set mIsCallingProcess.
				if (!canContinueItemClickProcess()) {
					return;
				}
				setResult(2, intent);
				finish();
			}
		});
		findViewById(IdRes.chatVideoButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CallManager.INSTANCE.verifyCallPermissionForOutboundCall(ShowPopUpActivity.this, true, null)) {
					return;
				}
				if (!canContinueItemClickProcess()) {
					return;
				}
				setResult(3, intent);
				finish();
			}
		});

		// Opened from a private chat: hide the talk button
		if (isFromPrivateChat) {
			lnlTalk.setVisibility(View.GONE);
		} else {
			lnlTalk.setVisibility(View.VISIBLE);
		}
		// Registration lets onWillShowCallingPopup and onWillDismissCallingPopup toggle
		// mIsCallingProcess. It is paired with the unregister in onDestroy.
		CallingPopupManager.INSTANCE.registerCallingPopupListener(this);
		checkMakeCallLimit(findViewById(IdRes.voiceCallBlock), findViewById(IdRes.videoCallBlock));
	}

	@Override
	protected void onDestroy() {
		CallingPopupManager.INSTANCE.unregisterCallingPopupListener(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the flag is true, the new intent's profile extras are ignored and only the layout
		// is adjusted.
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
				getImageLoader().displayImage(
						profileImage,
						data.getExtras().getString("image"),
						ImageLoader.DEFAULT_USER_IMAGE,
						new ImageLoadListener() {
							@Override
							public void onFinish() {
								findViewById(IdRes.loadingLayout).setVisibility(View.GONE);
							}
						});

				profileName.setText(data.getExtras().getString("chat_name"));
				mUserId = data.getExtras().getString("user_id");
				mUserFirstName = data.getExtras().getString("firstname");
				mUserLastName = data.getExtras().getString("lastname");
				activeUser = (ActiveUser) data.getSerializableExtra("user");
				chat = (Chat) data.getSerializableExtra("chat");
				isFromPrivateChat = data.getBooleanExtra("is_from_private_chat", false);
				// The department shown is the text after the last "/": "Sales/Tokyo" gives
				// "Tokyo". With no slash, lastIndexOf returns -1, so the substring starts at 0 and
				// the whole name is kept.
				if (!TextUtils.isEmpty(activeUser.department_name)) {
					mTvDepartment.setVisibility(View.VISIBLE);
					mTvDepartment.setText(getString(StringRes2.deparment_info, activeUser.department_name.substring(activeUser.department_name.lastIndexOf("/") + 1)));
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		overridePendingTransition(AnimationResourceIds.anim_show_pop_up,
				AnimationResourceIds.anim_close_pop_up);
	}

	// 連続タッチされない用
	private long mItemClickLastTimeMillis = 0;
	private final long ITEM_CLICK_INTERVAL = 1000;

	private boolean mIsCallingProcess = false ;

	/**
	 * Rejects every click while a calling process is flagged. Otherwise a click is accepted only
	 * if more than 1000 ms have passed since the last accepted one. For example, with a click
	 * accepted at t=5000, a click at t=5600 is refused, and t=6100 would pass the time test. An
	 * accepted click also sets mIsCallingProcess, so all further clicks fail until
	 * onWillDismissCallingPopup clears it. The first click always passes, because the last time
	 * starts at 0.
	 */
	final boolean canContinueItemClickProcess() {
		if (mIsCallingProcess) {
			return false;
		}
		long nowTimeMillis = System.currentTimeMillis();
		if (nowTimeMillis - mItemClickLastTimeMillis > ITEM_CLICK_INTERVAL) {
			mItemClickLastTimeMillis = nowTimeMillis;
			mIsCallingProcess = true;
			return true;
		}
		return false;
	}

	/**
	 * With no config available, nothing is hidden and both call blocks stay as laid out.
	 */
	private void checkMakeCallLimit (View voiceCallBlock, View videoCallBlock) {
		BusinessChatConfig businessChatConfig = BusinessChatManager.INSTANCE.getBusinessChatConfig();
		if (businessChatConfig == null) {
			return;
		}
		if (businessChatConfig.isPhoneCallDisable()) {
			NameUtils.hideView(voiceCallBlock);
		}
		if (businessChatConfig.isVideoCallDisable()) {
			NameUtils.hideView(videoCallBlock);
		}
	}

	@Override
	public void onWillShowCallingPopup() {
		mIsCallingProcess = true;
	}

	@Override
	public void onWillDismissCallingPopup() {
		mIsCallingProcess = false;
	}
}
