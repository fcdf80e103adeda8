/*
 * Lets the user fill in up to three search keys and returns them to the calling screen as a
 * SearchKeyData. Each key is edited in TextBoxModalActivity, which is started with its own request
 * code. onActivityResult writes the returned text both into the visible content TextView and into
 * mKeyData. The toolbar search action refuses to finish while all three keys are empty; otherwise
 * it returns mKeyData under RESULT_KEY with RESULT_OK. mKeyData is kept in mApplication across
 * instance-state save and restore, so keys already entered survive recreation of the screen.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.selrerex.android.data.file.SearchKeyData;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.util.StringUtils;

/**
 * 全社アドレス帳データの検索実行画面.
 *
 */
public class GASearchActivity extends TimerBaseActivity {
	/**
	 * Request codes handed to startActivityForResult; onActivityResult uses them to decide which
	 * key the modal's text belongs to, so the three values must stay distinct.
	 */
	public final static int RESULT_FOR_KEY1 = 10;
	public final static int RESULT_FOR_KEY2 = 20;
	public final static int RESULT_FOR_KEY3 = 30;

	/**
	 * GAddressListActivity reads the returned SearchKeyData back through this same constant.
	 */
	public final static String RESULT_KEY = "Searchkey";

	/**
	 * The key values that get returned and saved, as opposed to the TextView text; all three start
	 * null, so searching right after opening shows the no-condition alert.
	 */
	SearchKeyData mKeyData = new SearchKeyData(null, null, null);
	TextView mKey1;
	TextView mKey2;
	TextView mKey3;

	/**
	 * ツールバーの準備、追加.
	 */
	private void prepareToolbar() {
		// Only the third slot holds an item, which is why cbs[2] is the one wired up below.
		ToolbarItem[] cbs = {
				null,
				null,
				new ToolbarItem("Search", getResources().getDrawable(DrawableRes2.toolbar_exec_search)),
		};
		cbs[2].setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				// Search is refused only when every key is empty; a single key is enough, for
				// example key2 set with key1 and key3 still null passes.
				if (StringUtils.isEmpty(mKeyData.getKey1()) && StringUtils.isEmpty(mKeyData.getKey2()) && StringUtils.isEmpty(mKeyData.getKey3())) {
					// 検索条件が入力されていない場合、エラー
					String title = getString(StringRes2.Alert_InputErrorTitle);
					String msg = getString(StringRes2.Alert_NoSearchCondition);
					showAlert(title, msg);
					return;
				}
				Intent data = new Intent();
				// Returns the whole mKeyData object, so keys left unset come back as they are
				// rather than being dropped.
				data.putExtra(GASearchActivity.RESULT_KEY, mKeyData);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// ツールバーの設定
		addToolbarItems(cbs);
	}

	/**
	 * 子画面(モーダルウィンドウ)からの戻り値の受取.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled modal leaves the keys untouched; request codes other than the three key
		// codes change nothing and only reach super.
		if (resultCode == RESULT_OK) {
			String result = data.getStringExtra("Result-String");
			switch(requestCode) {
			case RESULT_FOR_KEY1:
				mKey1.setText(result);
				// mKeyData must be updated as well as the TextView, because the search action and
				// onSaveInstanceState read only mKeyData.
				mKeyData.setKey1(result);
				break;
			case RESULT_FOR_KEY2:
				mKey2.setText(result);
				mKeyData.setKey2(result);
				break;
			case RESULT_FOR_KEY3:
				mKey3.setText(result);
				mKeyData.setKey3(result);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 画面レイアウトの設定
		setContentView(LayoutIds.gasearch);

		// 検索項目１
		TextView key1 = (TextView)findViewById(IdRes.GASearch_Key1).findViewById(IdRes.InputTextView_Title);
		// Each key row is a compound view found by GASearch_KeyN, with its title, content and edit
		// button looked up inside it by shared inner ids.
		key1.setText(this.getString(StringRes2.GASearch_Key1Title));
		mKey1 = (TextView)findViewById(IdRes.GASearch_Key1).findViewById(IdRes.InputTextView_Content);
		ImageButton btn1 = (ImageButton)findViewById(IdRes.GASearch_Key1).findViewById(IdRes.InputTextView_EditBtn);
		btn1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 入力画面の呼び出し
				String titleLabel = getString(StringRes2.GASearch_Key1Title);
				ParamKey propertyType = ParamKey.keyword;
				// The current text is passed as InitialValue so the modal opens with the existing
				// key ready for editing.
				String initVal = mKey1.getText().toString();

				Intent intent = new Intent(GASearchActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel", titleLabel);
				intent.putExtra("PropertyType", propertyType);
				intent.putExtra("InitialValue", initVal);
				// This request code tells onActivityResult to store the result as key 1; the other
				// two buttons differ only in this code and their title.
				startActivityForResult(intent, RESULT_FOR_KEY1);
			}
		});

		// 検索項目２
		TextView key2 = (TextView)findViewById(IdRes.GASearch_Key2).findViewById(IdRes.InputTextView_Title);
		key2.setText(this.getString(StringRes2.GASearch_Key2Title));
		mKey2 = (TextView)findViewById(IdRes.GASearch_Key2).findViewById(IdRes.InputTextView_Content);
		ImageButton btn2 = (ImageButton)findViewById(IdRes.GASearch_Key2).findViewById(IdRes.InputTextView_EditBtn);
		btn2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 入力画面の呼び出し
				String titleLabel = getString(StringRes2.GASearch_Key2Title);
				ParamKey propertyType = ParamKey.keyword;
				String initVal = mKey2.getText().toString();

				Intent intent = new Intent(GASearchActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel", titleLabel);
				intent.putExtra("PropertyType", propertyType);
				intent.putExtra("InitialValue", initVal);
				startActivityForResult(intent, RESULT_FOR_KEY2);
			}
		});

		// 検索項目３
		TextView key3 = (TextView)findViewById(IdRes.GASearch_Key3).findViewById(IdRes.InputTextView_Title);
		key3.setText(this.getString(StringRes2.GASearch_Key3Title));
		mKey3 = (TextView)findViewById(IdRes.GASearch_Key3).findViewById(IdRes.InputTextView_Content);
		ImageButton btn3 = (ImageButton)findViewById(IdRes.GASearch_Key3).findViewById(IdRes.InputTextView_EditBtn);
		btn3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 入力画面の呼び出し
				String titleLabel = getString(StringRes2.GASearch_Key3Title);
				ParamKey propertyType = ParamKey.keyword;
				String initVal = mKey3.getText().toString();

				Intent intent = new Intent(GASearchActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel", titleLabel);
				intent.putExtra("PropertyType", propertyType);
				intent.putExtra("InitialValue", initVal);
				startActivityForResult(intent, RESULT_FOR_KEY3);
			}
		});

		prepareToolbar();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// 現在の設定状態を復元
		SearchKeyData restored = (SearchKeyData)mApplication.restoreInstance(this.getClass());
		// State is read from application-held storage, not the Bundle; when nothing was saved, the
		// empty mKeyData from construction stays in place.
		if (restored != null) {
			mKeyData = restored;
			mKey1.setText(mKeyData.getKey1());
			mKey2.setText(mKeyData.getKey2());
			mKey3.setText(mKeyData.getKey3());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under this activity's class, the same key that onRestoreInstanceState looks up.
		mApplication.saveInstance(this.getClass(), mKeyData);
		super.onSaveInstanceState(outState);
	}
}
