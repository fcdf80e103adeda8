/*
 * Shows a row of image buttons as a dialog window at the bottom of the screen. A constructor picks
 * a layout by item count, initDocWindow sets placement and flags, and initToolbar finds one button
 * per slot. setItems must follow to bind ToolbarItems. The size methods treat TOP or BOTTOM as a
 * bar whose height is its size, and any other gravity as one whose width is. An F1 key press goes
 * to the MenuTapListener.
 */
package jp.selrerex.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;

import jp.selrerex.android.R.LayoutIds;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

public class ToolbarDialog extends Dialog {

	/** ボタンの数 */
	public final int BOX_NUM;

	private ImageButton[] mImageBtn = null;

	/**
	 * Field initialisers run after Dialog's constructor, so the window already exists when the
	 * constructor bodies use it.
	 */
	private Window mWindow = getWindow();
	private MenuTapListener _onMenuCallback;
	/** ギャラホ用 */
	private boolean mGalaho;

	public ToolbarDialog(Context theContext, int itemCount) {
		super(theContext);
		// More than five items switches layout, e.g. 6 items use toolbar2 and 5 use toolbar.
		mWindow.setContentView((itemCount > 5 ? LayoutIds.toolbar2 : LayoutIds.toolbar));
		this.BOX_NUM = itemCount;
		mImageBtn = new ImageButton[BOX_NUM];
		initDocWindow();
	}

	public ToolbarDialog(Context theContext, int theme, int itemCount) {
		super(theContext, theme);
		mWindow.setContentView((itemCount > 5 ? LayoutIds.toolbar2 : LayoutIds.toolbar));
		this.BOX_NUM = itemCount;
		mImageBtn = new ImageButton[BOX_NUM];
		initDocWindow();
	}

	/**
	 * ギャラホ対応用のコンストラクタ
	 * @param theme
	 * @param itemCount
	 * @param galaho
	 */
	public ToolbarDialog(Context theContext, int theme, int itemCount, boolean galaho) {
		super(theContext, theme);
		mWindow.setContentView((itemCount > 5 ? LayoutIds.toolbar2 : LayoutIds.toolbar));
		this.BOX_NUM = itemCount;
		mImageBtn = new ImageButton[BOX_NUM];
		// Must be set before initDocWindow, which reads it; the other constructors leave it false.
		mGalaho = galaho;
		initDocWindow();
	}

	/**
	 * ウィンドウ初期化
	 */
	private void initDocWindow() {
		LayoutParams params = mWindow.getAttributes();
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		params.width = AndroidDeviceHelper.WM_MATCH_PARENT;
		mWindow.setAttributes(params);

		// ギャラホ用の調整を入れる
		int flags = LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				(mGalaho ? 0 : LayoutParams.FLAG_NOT_FOCUSABLE);
		int flagMask = LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				LayoutParams.FLAG_DIM_BEHIND |
				(mGalaho ? 0 : LayoutParams.FLAG_NOT_FOCUSABLE);
		// Only bits in the mask change: DIM_BEHIND is masked but not set, so dimming is cleared,
		// and NOT_FOCUSABLE is set unless mGalaho, in which case it is left as it was.
		mWindow.setFlags(flags, flagMask);

		// ツールバー初期化
		initToolbar();
	}

	/**
	 * 表示用ビュー構築
	 */
	private void initToolbar() {
		Window aWindow = mWindow;
		Resources res = aWindow.getContext().getResources();
		String pkg = aWindow.getContext().getPackageName();
		for (int idx = 0; idx < BOX_NUM; idx++) {
			// Buttons are found by resource name, so a 3-item bar needs ids Toolbar_ImgBtn1 to
			// Toolbar_ImgBtn3 in the layout.
			int id = res.getIdentifier("Toolbar_ImgBtn" + (idx + 1), "id", pkg);
			mImageBtn[idx] = (ImageButton) this.findViewById(id);
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int aKeyCode = event.getKeyCode();
		if (aKeyCode == KeyEvent.KEYCODE_F1) {// メニュー
			if (_onMenuCallback != null) {
				_onMenuCallback.tapedMenu();
			}
		}
		// The key still goes to Dialog's default handling after the callback.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * コールバッククラスを設定する。
	 *
	 * @param callback MenuTapListener
	 */
	public void setCallbacks(MenuTapListener callback) {
		_onMenuCallback = callback;
	}

	/**
	 * ツールバーを配置する位置を設定する。
	 * @param gravity 位置(Gravity.TOP or Gravity.BOTTOM or Gravity.LEFT or Gravity.RIGHT)
	 */
	public void setGravity(int gravity) {
		LayoutParams aParams = getWindow().getAttributes();
		boolean vertical = (aParams.gravity == Gravity.TOP || aParams.gravity == Gravity.BOTTOM);
		aParams.gravity = gravity;
		boolean nextVertical = (aParams.gravity == Gravity.TOP || aParams.gravity == Gravity.BOTTOM);
		// Width and height swap only when the gravity crosses between TOP or BOTTOM and any other
		// value, compared by exact equality, so the size stays in the thickness attribute.
		if (vertical != nextVertical) {
			int w = aParams.width;
			aParams.width = aParams.height;
			aParams.height = w;
			getWindow().setAttributes(aParams);
		}
	}

	/**
	 * ツールバーアイテムを設定する。
	 * @param items ツールバーアイテム
	 */
	public void setItems(final ToolbarItem[] items) {
		if(null == items) {
			String msg = "Toolbar items is null.";
			Log.w(getClass().getSimpleName(), msg);
			throw new NullPointerException(msg);
		}
		// Accepts 1 to BOX_NUM items, e.g. with BOX_NUM 5, an array of 6 throws.
		if (items.length < 1 || BOX_NUM < items.length) {
			String msg = String.format("Illegal items num [%d]", items.length);
			Log.w(getClass().getSimpleName(), msg);
			throw new IllegalArgumentException(msg);
		}

		int idx;
		final int nAry = items.length;
		for (idx = 0; idx < nAry; idx++) {
			final ToolbarItem item = items[idx];
			if( null != item) {
				mImageBtn[idx].setImageDrawable(item.getDrawable());
				mImageBtn[idx].setOnClickListener(new View.OnClickListener() {
					public void onClick(View aView) {
						item.fireAction();
					}
				});
				mImageBtn[idx].setVisibility(View.VISIBLE);
			} else {
				// A null entry hides its button; INVISIBLE still takes layout space, unlike GONE.
				mImageBtn[idx].setVisibility(View.INVISIBLE);
			}
		}
		// Slots past the array are hidden, e.g. 3 items on a 5-slot bar hide buttons 4 and 5.
		for (; idx < BOX_NUM; idx++) {
			mImageBtn[idx].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * ツールバーのサイズを設定する。
	 * @param width (ピクセル単位)
	 */
	public void setSize(int width) {
		LayoutParams aParams = getWindow().getAttributes();
		if (aParams.gravity == Gravity.TOP || aParams.gravity == Gravity.BOTTOM) {
			aParams.height = width;
			aParams.width = AndroidDeviceHelper.WM_MATCH_PARENT;
		} else {
			aParams.height = AndroidDeviceHelper.WM_MATCH_PARENT;
			aParams.width = width;
		}
		getWindow().setAttributes(aParams);
	}

	/**
	 * ツールバーのサイズを取得する。
	 * @return サイズ(ピクセル単位)
	 */
	public int getSize() {
		LayoutParams aParams = getWindow().getAttributes();
		int width;
		// Reads back whichever dimension setSize writes for the current gravity.
		if (aParams.gravity == Gravity.TOP || aParams.gravity == Gravity.BOTTOM) {
			width = aParams.height;
		} else {
			width = aParams.width;
		}
		return width;
	}

}
