/*
 * An EditText that, when the application's CopyAndPasteConfig disables copy and paste, either
 * blocks all context-menu text actions or routes copy, cut and paste through the application's own
 * clip store. init finds the SelrerexApplication through the context, unwrapping one
 * ContextWrapper level, and installs a TextActionModeCallback on API 11 and later. paste replaces
 * the selected range and keeps the caret within any LengthFilter limit.
 */
package jp.selrerex.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.lang.reflect.Field;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.TextActionModeCallback;
import jp.selrerex.common.data.config.CopyAndPasteConfig;

public class SecureEditText extends EditText {

	private Context my_context = null;
	private SelrerexApplication mApplication = null;

	private void init(Context context) {
		my_context = context;
		Activity _activity = null;
		// Only one level of ContextWrapper is unwrapped. If no Activity is found, mApplication
		// stays null and every menu item keeps its default behavior.
		if (context instanceof Activity) {
			_activity = (Activity) context;
		} else if (context instanceof ContextWrapper) {
			Context _context = ((ContextWrapper) context).getBaseContext();
			if (_context instanceof Activity) {
				_activity = (Activity) _context;
			}
		}
		if (_activity != null) {
			mApplication = (SelrerexApplication) _activity.getApplication();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mActionModeCallback = new TextActionModeCallback(this, 0);
			setCustomSelectionActionModeCallback(mActionModeCallback);
		}
	}

	public SecureEditText(Context context) {
		super(context);
		init(context);
	}

	public SecureEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SecureEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	TextActionModeCallback mActionModeCallback;

	private int getMaxLengthForTextView() {
		// Returns -1 when no LengthFilter is set or its limit cannot be read. When there are
		// several LengthFilters, the last one read wins.
		int maxLength = -1;
		InputFilter[] filters = getFilters();
		for (InputFilter filter : filters) {
			if (filter instanceof InputFilter.LengthFilter) {
				try {
					Field field = filter.getClass().getDeclaredField("mMax");
					field.setAccessible(true);
					if (field.isAccessible()) {
						maxLength = field.getInt(filter);
					}
				} catch (IllegalAccessException e) {
					Log.w(filter.getClass().getName(), e);
				} catch (NoSuchFieldException e) {
					Log.w(filter.getClass().getName(), e);
				} catch (IllegalArgumentException e) {
					Log.w(filter.getClass().getName(), e);
				}
			}
		}

		return maxLength;
	}

	private String getSelection() {
		String copyText = "";
		if (hasSelection()) {
			// min and max put the ends in order, because the selection start can come after the
			// end.
			final int selectionStart = Math.min(getSelectionStart(), getSelectionEnd());
			final int selectionEnd = Math.max(getSelectionStart(), getSelectionEnd());
			final String text = getText().toString().substring(selectionStart,
					selectionEnd);
			copyText = text;
		}

		return copyText;
	}

	private void paste(String text) {
		final int selectionStart = Math.min(getSelectionStart(), getSelectionEnd());
		final int selectionEnd = Math.max(getSelectionStart(), getSelectionEnd());
		// With no selection, start equals end and the text is inserted at the caret.
		final String blindText = getText().toString();
		int max = getMaxLengthForTextView();
		String front = blindText.substring(0, selectionStart);
		String back = blindText.substring(selectionEnd, blindText.length());
		setText(front + text + back);
		if (max > 0) {
			// Caret position with a limit. For example, front 3, text 10 and max 5 give a caret at
			// 5, the end of the limited text.
			setSelection(Math.min(front.length() + Math.min(text.length(), max), getText().length()));
		} else {
			// Without a limit the caret goes after the inserted text; for example, front 3 and
			// text 4 put it at 7.
			setSelection(front.length() + text.length());
		}
	}

	@Override
	public boolean onTextContextMenuItem(int id) {

		if (mApplication == null) {
			return super.onTextContextMenuItem(id);
		}
		CopyAndPasteConfig config = mApplication.getCopyAndPasteConfig();

		if (!config.isCopyAndPasteDisable) {
			return super.onTextContextMenuItem(id);
		}

		// コピペ操作をすべて無効にする
		if (config.copyAndPasteControl == 0) {
			return true;
		}

		if (config.copyAndPasteControl != 1) {
			return super.onTextContextMenuItem(id);
		}

		// 以下、コピペ処理
		boolean result = true;
		if (id == IdRes.copy || id == android.R.id.copy) {
			String copyText = getSelection();
			if (copyText.length() > 0) {
				mApplication.setClipData(copyText);
			}
			if (mActionModeCallback != null) {
				mActionModeCallback.finishActionMode();
			}
		} else if (id == IdRes.paste || id == android.R.id.paste) {
			final String text = mApplication.getClipData();
			if (text.length() > 0) {
				paste(text);
			}
			if (mActionModeCallback != null) {
				mActionModeCallback.finishActionMode();
			}
		} else if (id == IdRes.cut || id == android.R.id.cut) {
			String copyText = getSelection();
			if (copyText.length() > 0) {
				mApplication.setClipData(copyText);
				// Cut replaces the selection with the empty string through paste, so the caret
				// ends up at the start of the removed range.
				paste("");
			}
			if (mActionModeCallback != null) {
				mActionModeCallback.finishActionMode();
			}
		} else if (id == android.R.id.selectAll) {
			this.selectAll();
		} else {
			// Other item ids return false without calling super, so they are not handled.
			result = false;
		}

		return result;
	}

}
