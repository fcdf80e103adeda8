/*
 * Shows a modal expandable list built from one tab of a form definition sent by the caller, and
 * returns the child item the user taps. The caller passes the form definition and a tab index as
 * extras. onCreate picks that tab, wraps it in the adapter, and wires up the list and the
 * navigation bar. A child tap returns the item under SELECT_ITEM_KEY with RESULT_OK, or
 * RESULT_CANCELED if the adapter gives null; the back button also cancels.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.EmailTargetAdapter;
import jp.selrerex.common.data.form.FormDefinition;
import jp.selrerex.common.data.form.FormTab;
import jp.selrerex.common.data.form.PartyIdItem;

public class TemplateTargetListActivity extends TimerBaseActivity {
	static String TAG = "TemplateTargetListActivity";

	/**
	 * Key under which the chosen item is put in the result intent; callers must read it back with
	 * this exact string.
	 */
	public static final String SELECT_ITEM_KEY = "ParyIdItem";
	public static final String DATA_KEY = "ObjectDetailResponse";
	public static final String TAB_INDEX_KEY = "tabIndex";

	private ExpandableListView mListView;
	EmailTargetAdapter mAdapter;
	private FormDefinition mFormData;
	private int mTabIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setup view
		setContentView(LayoutIds.templatelist);

		Intent intent = getIntent();
		// get form definition
		mFormData = (FormDefinition)intent.getSerializableExtra(DATA_KEY);
		// get tab index
		mTabIndex = intent.getIntExtra(TAB_INDEX_KEY, -1);

		// make contents
		FormTab tab = mFormData.getFormView().getTabList().get(mTabIndex);
		// The tab is looked up from DATA_KEY and TAB_INDEX_KEY before anything is shown, and the
		// index defaults to -1 when absent, so callers must pass both extras.
		mAdapter = new EmailTargetAdapter(this, tab, getScaleLevel());

		// set title
		TextView titleView = (TextView)findViewById(IdRes.TemplateList_Title);
		titleView.setText(getString(StringRes2.TemplateTargetList_Title));

		// set listView
		mListView = (ExpandableListView)findViewById(IdRes.TemplateList_ExpandableList);
		// set data adapter
		mListView.setAdapter(mAdapter);
		// set list view listener
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The adapter's child at these positions is cast to PartyIdItem; a null child
				// cancels instead of returning an item.
				PartyIdItem resultItem = (PartyIdItem) mAdapter.getChild(groupPosition, childPosition);
				if (null == resultItem) {
					Log.w(TAG, "Select item is null");
					setResult(RESULT_CANCELED);
				} else {
					Intent resultIntent = new Intent();
					resultIntent.putExtra(SELECT_ITEM_KEY, resultItem);
					setResult(RESULT_OK, resultIntent);
				}
				// Both branches finish, so one tap always closes the list with a result already
				// set.
				finish();
				return false;
			}
		});


		// set button
		View v = findViewById(IdRes.TemplateList_Navigation);
		Button backBtn = (Button)v.findViewById(IdRes.Navigation_BackBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button doneBtn = (Button)v.findViewById(IdRes.Navigation_DoneBtn);
		// A tap on an item is itself the confirmation, so only the back button is offered.
		doneBtn.setVisibility(View.GONE);
		killToolbar();
	}



}
