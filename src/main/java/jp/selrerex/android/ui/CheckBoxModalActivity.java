/*
 * Shows a titled modal list of check boxes built from the NameValueEntry list passed in the
 * launching Intent. Each box writes its state straight back into its own entry, so the entry list
 * itself is the selection. Done returns that list under RESULT_KEY with RESULT_OK, and Back
 * returns RESULT_CANCELED with no data. Across recreation the list is handed to the application's
 * saveInstance and read back in onRestoreInstanceState, which re-applies each entry's state to the
 * box at the same index.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.selrerex.android.data.file.ItemListHolder;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.NameValueEntry;

public class CheckBoxModalActivity extends TimerBaseActivity {

	public static final String RESULT_KEY = "ResultValue";
	public static final String ITEM_LIST_KEY = "SelectItemList";
	public static final String TITLE_KEY = "Title";

	/**
	 * Holds the live selection. It is null when the Intent carries no list, and then no boxes are
	 * built and mCheckBoxList stays null.
	 */
	ArrayList<NameValueEntry> mItemList;
	/**
	 * Parallel to mItemList: box i shows entry i, the pairing that onRestoreInstanceState relies
	 * on.
	 */
	private ArrayList<CheckBox> mCheckBoxList;

	@SuppressWarnings("unchecked")
	private ArrayList<NameValueEntry> getItemListFromIntent(Intent intent) {

		return (ArrayList<NameValueEntry>) intent.getSerializableExtra(ITEM_LIST_KEY);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.checkbox_modal);
		setInstanceDataName();

		Intent intent = getIntent();

		mItemList = getItemListFromIntent(intent);
		String title = intent.getStringExtra(TITLE_KEY);

		TextView textView = (TextView)findViewById(IdRes.CheckBoxModal_Title);
		textView.setText(title);

		LinearLayout vg = (LinearLayout) findViewById(IdRes.CheckBoxModal_Group);

		if (mItemList != null) {

			mCheckBoxList = new ArrayList<CheckBox>(mItemList.size());

			int stdPadding = getResources().getDimensionPixelSize(DimenRes.StdPadding);

			// The entry is final so the anonymous listener below can capture it and update that
			// same entry.
			for (final NameValueEntry item : mItemList) {

				CheckBox checkbox = new CheckBox(this);
				checkbox.setText(item.getName());
				// Keeps the default left and right padding and replaces only the top and bottom
				// with the standard padding.
				checkbox.setPadding(checkbox.getPaddingLeft(), stdPadding, checkbox.getPaddingRight(), stdPadding);
				ScalableViewUtil.addScaleTag(checkbox);
				checkbox.setChecked(item.isChecked());

				// Keeping each entry in step on every toggle is why onSaveInstanceState and the
				// Done button never need to read the boxes themselves.
				checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						item.setChecked(isChecked);
					}
				});

				vg.addView(checkbox);
				mCheckBoxList.add(checkbox);
			}
		}


        {
            Button backbtn = (Button) findViewById(IdRes.CheckBoxModal_Navigation)
            .findViewById(IdRes.Navigation_BackBtn);
            backbtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    CheckBoxModalActivity.this.setResult(RESULT_CANCELED);
                    finish();
                }
            });
        }

        {
			Button doneBtn = (Button) findViewById(IdRes.CheckBoxModal_Navigation)
					.findViewById(IdRes.Navigation_DoneBtn);
			doneBtn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						Intent data = new Intent();

						// Sends the same list received at launch, now carrying every toggle made
						// since, including entries left unchanged.
						data.putExtra(RESULT_KEY, mItemList);

						CheckBoxModalActivity.this.setResult(RESULT_OK, data);
						finish();
					}
				});
        }


        killToolbar();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Reads back the holder stored under this class in onSaveInstanceState and replaces
		// mItemList with its list.
		ItemListHolder holder = (ItemListHolder) mApplication.restoreInstance(getClass());

		mItemList = (ArrayList<NameValueEntry>) holder.getItemList();

		int size = mItemList.size();
		// Matches boxes and entries purely by index, so it assumes the restored list has the size
		// and order the boxes were built from.
		for (int i = 0; i < size; i++) {
			mCheckBoxList.get(i).setChecked(mItemList.get(i).isChecked());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// checkboxの状態は各項目のObjectに保存済み
		{
			ItemListHolder holder = new ItemListHolder();
			holder.setItemList(mItemList);

			mApplication.saveInstance(this.getClass(), holder);
		}

		super.onSaveInstanceState(outState);
	}
}
