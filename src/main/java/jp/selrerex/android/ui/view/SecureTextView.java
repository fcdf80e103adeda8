/*
 * TextView whose copy menu follows the application's CopyAndPasteConfig. init reads the
 * forceSelectable attribute, defaulting to true, and resolves the SelrerexApplication. It also
 * installs a TextActionModeCallback for the selection menu. onTextContextMenuItem checks the
 * config on every menu action: it blocks all actions, routes copy to the application's own clip
 * data, or defers to TextView.
 */
package jp.selrerex.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.StyleableRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.TextActionModeCallback;
import jp.selrerex.common.data.CopyAndPasteConfig;

// コピー＆ペースト設定に従ってコピー操作を制御するテキストビュー
public class SecureTextView extends TextView {
	
	private SelrerexApplication mApplication = null;
	TextActionModeCallback mActionModeCallback;
	
	private boolean forceSelectable = true;
	
	// 選択中の文字列を返す。選択が無い場合は空文字列。
    private String getSelection() {
        if (hasSelection()) {
            int selStart = getSelectionStart();
            int selEnd = getSelectionEnd();
            
            String text = getText().toString();
            // The start can be past the end when the selection was dragged backwards, so min and
            // max order the bounds.
            return text.substring(Math.min(selStart, selEnd), Math.max(selStart, selEnd));
        } else {
            return "";      
        }
    }
	
	public SecureTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	public SecureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

	public SecureTextView(Context context) {
		super(context);
		init(context, null);
	}
	
	/**
	 * 初期化処理を行う。
	 * 
	 * @param context コンテキスト
	 * @param attrs 属性
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.SecureTextView);
			// A view built without attributes keeps the field default of true.
			forceSelectable = a.getBoolean(StyleableRes.SecureTextView_forceSelectable, true);
			a.recycle();
		}
		
		// mApplication comes from the Activity, or from the application context for other contexts.
		if (context instanceof Activity) {
			Activity activity = ((Activity)context);
			mApplication = (SelrerexApplication)activity.getApplication();
		} else if (context.getApplicationContext() instanceof SelrerexApplication) {
			mApplication = (SelrerexApplication)context.getApplicationContext();
		}
        mActionModeCallback = new TextActionModeCallback(this, 0);
        
        setCustomSelectionActionModeCallback(mActionModeCallback);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 設定されていれば常に選択可能にする
		if (forceSelectable) {
			// Applied on every draw, so selectability is set again if it was turned off elsewhere.
			setTextIsSelectable(true);
		}
	}
	
	// コピー＆ペースト設定に応じてメニュー操作を制限する
    @Override
    public boolean onTextContextMenuItem(int id) {
		boolean selectable = false;
		
		CopyAndPasteConfig config = mApplication.getCopyAndPasteConfig();
		
		// When copy and paste is not disabled, every id goes straight to TextView.
		if (config.isCopyAndPasteDisable) {
			switch(config.copyAndPasteControl){
			case 0 : // メニュー操作をすべて無効にする
				// Returning true without calling super consumes the action, so no menu item has
				// any effect.
				selectable = true;
				break;
			case 1 :
				// Both the app's own copy id and the platform copy id are caught.
				if (id == IdRes.copy || id == android.R.id.copy) {
					// 選択文字列はアプリ側のクリップデータに格納する
					String selection = getSelection();
					if (selection.length() > 0) {
						// The selection is handed to the application, not to super, so the
						// platform copy path never runs for it. An empty selection stores nothing.
						mApplication.setClipData(selection);
					}
					if (mActionModeCallback != null) {
						// Closes the selection menu, since super is not called to finish it.
						mActionModeCallback.finishActionMode();
					}
					selectable = true;
				} else if (id == android.R.id.selectAll || id == android.R.id.cut || id == android.R.id.paste) {
					// Select all, cut and paste keep their normal TextView behaviour.
					selectable = super.onTextContextMenuItem(id);
				} else {
					// Any other item is swallowed.
					selectable = true;
				}
				break;
			default :
				// A control value other than 0 or 1 behaves as if nothing were disabled.
				selectable = super.onTextContextMenuItem(id);
				break;
			}
		} else {
			selectable = super.onTextContextMenuItem(id);
		}
		
		return selectable;
    }
}
