/*
 * Shows a dialog window pinned to the bottom of the screen and stretched across its width. It
 * holds a fixed logout button, a fixed cancel button and a container that is refilled with one
 * button per supplied action item. Both constructors set the actionsheet layout on the window
 * before running initDocWindow, because initDocWindow looks up the buttons and the container in
 * that layout. Every button click dismisses the dialog before its listener or item action runs.
 * The size and gravity helpers read and rewrite the window layout parameters, choosing height or
 * width by whether gravity is exactly TOP or BOTTOM.
 */
package jp.selrerex.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

public class ActionSheetDialog extends Dialog {

	private Button mLogoutBtn;

	private Button mCancelBtn;

	/**
	 * Optional; while it is null a cancel click only dismisses the dialog.
	 */
	private ActionListener mCancelListener = null;

	private ActionListener mLogoutListener = null;

	private ViewGroup mActionLayout = null;

	/**
	 * Records the last value passed to setLogoutButtonEnable and starts as true.
	 */
	private boolean mLogoutEnable = true;

	private Window mWindow = null;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            コンテキスト
	 */
	public ActionSheetDialog(Context context) {
		super(context);
		// The window is cached for initDocWindow and setActionSheetItems. The layout must be set
		// before initDocWindow runs, because findViewById searches that content.
		mWindow = super.getWindow();
		mWindow.setContentView(LayoutIds.actionsheet);
		this.initDocWindow();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            コンテキスト
	 * @param theme
	 *            テーマ
	 */
	public ActionSheetDialog(Context context, int theme) {
		super(context, theme);
		mWindow = super.getWindow();
		mWindow.setContentView(LayoutIds.actionsheet);
		this.initDocWindow();
	}

	/**
	 * キャンセルイベントを発生させる
	 */
	final void fireCancel() {
		// Dismisses before notifying, so the listener always runs after the sheet is closed.
		dismiss();
		if (mCancelListener != null) {
			mCancelListener.onActionFired();
		}
	}

	/**
	 * ログアウトイベントを発生させる
	 */
	final void fireLogout() {
		dismiss();
		if (mLogoutListener != null) {
			mLogoutListener.onActionFired();
		}
	}

	public int getSize() {
		WindowManager.LayoutParams params = getWindow().getAttributes();

		// Only a gravity exactly equal to TOP or BOTTOM selects height. Combined values such as
		// FILL_HORIZONTAL | BOTTOM, which initDocWindow sets, fail both tests and return the
		// width.
		if (params.gravity == Gravity.TOP || params.gravity == Gravity.BOTTOM) {
			return params.height;
		} else {
			return params.width;
		}
	}

	/**
	 * ActionSheetのウインドウ初期化処理を行う。
	 */
	protected void initDocWindow() {

		WindowManager.LayoutParams params = mWindow.getAttributes();
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		params.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
		params.width = AndroidDeviceHelper.WM_MATCH_PARENT;
		mWindow.setAttributes(params);
		// setFlags takes a value and a mask. LAYOUT_IN_SCREEN is in both, so it is set;
		// NOT_FOCUSABLE is only in the mask, so it is cleared.
		mWindow.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		mLogoutBtn = (Button) findViewById(IdRes.ActionSheet_LogoutBtn);
		mLogoutBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fireLogout();
			}
		});

		mCancelBtn = (Button) findViewById(IdRes.ActionSheet_CancelBtn);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fireCancel();
			}
		});

		mActionLayout = (ViewGroup) findViewById(IdRes.ActionSheet_ActionLayout);
	}

	/**
	 * ログアウトボタン設定が有効か
	 * 
	 * @return ログアウトボタン設定が有効か
	 */
	public boolean isLogoutButtonEnable() {
		return mLogoutEnable;
	}

	/**
	 * アクションシートメニューの設定を行う。
	 * 
	 * @param actionItems
	 *            アクションシートメニューアイテム
	 */
	public void setActionSheetItems(final List<ActionItem> actionItems) {
		// Old item buttons are removed first, so each call replaces the previous items and a null
		// list leaves the container empty.
		mActionLayout.removeAllViews();

		if (actionItems == null) {
			return;
		}

		for (final ActionItem item : actionItems) {
			Button button = new Button(mWindow.getContext());
			button.setText(item.getLabel());
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// As with the fixed buttons, the sheet closes before the item's action runs.
					dismiss();
					item.fireAction();
				}

			});
			mActionLayout.addView(button);

		}
	}

	public void setGravity(int gravity) {
		WindowManager.LayoutParams p = getWindow().getAttributes();

		boolean cur_h = (p.gravity == Gravity.TOP || p.gravity == Gravity.BOTTOM) ? true
				: false;

		p.gravity = gravity;

		boolean new_h = (p.gravity == Gravity.TOP || p.gravity == Gravity.BOTTOM) ? true
				: false;

		// Example: with width 300, height 100 and gravity BOTTOM, setting LEFT leaves width 100
		// and height 300, keeping the sheet's thickness across the new edge.
		if (cur_h != new_h) {
			// locate direction has changed
			int i = p.width;
			p.width = p.height;
			p.height = i;
			getWindow().setAttributes(p);
		}
	}

	/**
	 * ログアウトボタンの有効/無効設定
	 * 
	 * @param logoutEnable
	 *            有効とする場合はtrue 無効とする場合はfalse
	 */
	public void setLogoutButtonEnable(boolean logoutEnable) {
		mLogoutEnable = logoutEnable;
		// GONE, unlike INVISIBLE, also removes the space the button took in the layout.
		mLogoutBtn.setVisibility(logoutEnable ? View.VISIBLE : View.GONE);
	}

	/**
	 * キャンセルボタンをクリックした場合に発生するイベントを設定する。
	 * 
	 * @param listener
	 *            リスナー
	 */
	public void setOnCancelActionListener(ActionListener listener) {
		mCancelListener = listener;
	}

	/**
	 * ログアウトボタンをクリックした場合に発生するイベントを設定する。
	 * 
	 * @param listener
	 *            リスナー
	 */
	public void setOnLogoutActionListener(ActionListener listener) {
		mLogoutListener = listener;
	}

	public void setSize(int size) {
		WindowManager.LayoutParams p = getWindow().getAttributes();

		// With exact TOP or BOTTOM gravity the size becomes the height and the width becomes
		// WM_MATCH_PARENT; with any other gravity the roles swap.
		if (p.gravity == Gravity.TOP || p.gravity == Gravity.BOTTOM) {
			p.height = size;
			p.width = AndroidDeviceHelper.WM_MATCH_PARENT;
		} else {
			p.height = AndroidDeviceHelper.WM_MATCH_PARENT;
			p.width = size;
		}

		getWindow().setAttributes(p);
	}
}
