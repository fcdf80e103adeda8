/*
 * Modal list of radio buttons built from a serialized list of name/value entries in the intent,
 * with an optional title and an option to skip the login check. Each entry gets its own
 * RadioButton, and both lists stay index-aligned: button i shows entry i. Checking a button runs
 * updateRadioButton, which keeps the entries' checked flags in step with the buttons. Done returns
 * the checked entry, or null, under RESULT_KEY with RESULT_OK; back returns RESULT_CANCELED. The
 * entry list is saved to and restored from the application object across state loss.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import jp.selrerex.android.data.file.RadioModalState;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.util.StringUtils;

public class RadioModalActivity extends TimerBaseActivity {

	/**
	 * Intent extra; when true, checkLogin returns without the base check.
	 */
	public static final String DISABLED_CHECK_LOGIN_KEY = "DisabledCheckLogin";
	public static final String ITEM_LIST_KEY = "SelectItemList";
	/**
	 * Result extra holding the checked NameValueEntry, or null when nothing is checked.
	 */
	public static final String RESULT_KEY = "ResultValue";
	public static final String TITLE_KEY = "Title";

	private boolean mDisabledCheckLogin;
	protected ArrayList<NameValueEntry> mItemList;
	protected ArrayList<RadioButton> mRadioList;

	/**
	 * Checks the first button whose entry value equals value, which must be non-null. The check
	 * fires that button's listener, which syncs all flags through updateRadioButton.
	 */
	private void checkRadioButton(String value) {
		if (mItemList == null) {
			return;
		}
		int count = mItemList.size();
		for (int i = 0; i < count; i++) {
			NameValueEntry nv = mItemList.get(i);
			if (value.equals(nv.getValue()) == true) {
				RadioButton rb = mRadioList.get(i);
				rb.setChecked(true);
				break;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private ArrayList<NameValueEntry> getItemListFromIntent(Intent intent) {
		Serializable ser = intent.getSerializableExtra(ITEM_LIST_KEY);
		return (ArrayList<NameValueEntry>) ser;
	}

	@Override
	public void checkLogin() {
		if (mDisabledCheckLogin == true) {
			return;
		}
		super.checkLogin();
	}

	/**
	 * Scans the buttons in order and returns the entry at the first checked index; null when there
	 * is no list or no button is checked.
	 */
	protected NameValueEntry getCheckedItem() {
		if (mItemList == null) {
			return null;
		}

		int count = mItemList.size();
		int i;
		for (i = 0; i < count; i++) {
			RadioButton rb = mRadioList.get(i);
			if (rb.isChecked() == true) {
				break;
			}
		}
		if (i < count) {
			return (mItemList.get(i));
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.radio_modal);
		setInstanceDataName();

		Intent intent = getIntent();
		mItemList = getItemListFromIntent(intent);

		String strTitle = intent.getStringExtra(TITLE_KEY);
		// A missing or empty title falls back to the default string.
		if (StringUtils.isEmpty(strTitle) == true) {
			strTitle = getString(StringRes2.Radio_DefaultTitle);
		}

		mDisabledCheckLogin = intent.getBooleanExtra(DISABLED_CHECK_LOGIN_KEY, false);

		TextView title = (TextView) findViewById(IdRes.RadioModal_Title);
		title.setText(strTitle);

		RadioGroup rg = (RadioGroup) findViewById(IdRes.RadioModal_Group);
		if (mItemList != null) {
			mRadioList = new ArrayList<RadioButton>(mItemList.size());

			NameValueEntry init_item = null;
			int padding = getResources().getDimensionPixelSize(DimenRes.StdPadding);
			// The final loop variable lets each listener carry its own entry's value.
			for (final NameValueEntry item : mItemList) {
				RadioButton rb = new RadioButton(this);
				rb.setText(item.getName());
				rb.setPadding(rb.getPaddingLeft(), padding, rb.getPaddingRight(), padding);
				ScalableViewUtil.addScaleTag(rb);
				// Only the first entry flagged checked sets the initial selection; any later
				// flagged entries are cleared when updateRadioButton runs.
				if (init_item == null && item.isChecked()) {
					init_item = item;
				}
				rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Unchecks, including those caused by the clearing loop in
						// updateRadioButton, return here; only a newly checked button drives the
						// update.
						if (isChecked == false) {
							return;
						}
						String value = item.getValue();
						updateRadioButton(value);
					}
				});
				rg.addView(rb);
				mRadioList.add(rb);
			}
			if (init_item != null) {
				checkRadioButton(init_item.getValue());
			}
		}

		View navigationView = findViewById(IdRes.RadioModal_Navigation);

		Button btnBack = (Button) navigationView.findViewById(IdRes.Navigation_BackBtn);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		Button btnOK = (Button) navigationView.findViewById(IdRes.Navigation_DoneBtn);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inIntent = new Intent();
				NameValueEntry item = getCheckedItem();
				inIntent.putExtra(RESULT_KEY, item);
				setResult(Activity.RESULT_OK, inIntent);
				finish();
			}
		});

		// ツールバーの非表示
		killToolbar();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		RadioModalState state = (RadioModalState) mApplication.restoreInstance(getClass());
		// Replaces the intent's entries with the saved ones; the buttons built in onCreate are
		// reused by index.
		mItemList = state.getItemList();

		String select_value = null;
		// Re-checks the first entry whose saved flag is set, matched by value.
		for (NameValueEntry item : mItemList) {
			if (item.isChecked()) {
				select_value = item.getValue();
				break;
			}
		}
		if (select_value != null) {
			checkRadioButton(select_value);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// updateRadioButton keeps the checked flags current, so saving the list also saves the
		// selection.
		RadioModalState state = new RadioModalState();
		state.setItemList(mItemList);
		mApplication.saveInstance(getClass(), state);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Example with values A, B, C and B checked: picking C clears all three flags and buttons,
	 * then sets C's flag and button. value must be non-null.
	 */
	protected void updateRadioButton(String value) {
		if (mItemList == null) {
			return;
		}

		int count = mItemList.size();

		// clear checked state
		for (int i = 0; i < count; i++) {
			mItemList.get(i).setChecked(false);
			mRadioList.get(i).setChecked(false);
		}

		// re-set checked state
		for (int i = 0; i < count; i++) {
			NameValueEntry item = mItemList.get(i);
			// Stops at the first match, so duplicate values select only the earliest entry.
			if (value.equals(item.getValue()) == true) {
				item.setChecked(true);
				mRadioList.get(i).setChecked(true);
				break;
			}
		}
	}
}
