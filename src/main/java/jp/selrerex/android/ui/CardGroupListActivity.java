/*
 * Lists card groups in one of two modes chosen by the MODE_KEY extra. In select mode, tapping a
 * group returns its group number under RESULT_GROUP_NO. In modify mode, only editable groups are
 * listed, and tapping one opens TextBoxModalActivity to rename it. The group number doubles as the
 * request code, so onActivityResult knows which group to rename. It then sends a CardGroupRequest
 * through startNetAccess; doNetAccess routes STATUS_SAVE_CARDGROUP to CardApi.saveCardGroup.
 * postNetAccess replaces the global "CardGroupList" with the returned list and closes with
 * RESULT_OK.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.CardGroupAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.card.CardApi;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardGroupListResponse;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.exception.NetAccessException;

// 名刺グループ選択画面
public class CardGroupListActivity extends TimerBaseActivity {
	
	//--------------------------------------------------------------------
	// 定数
	//--------------------------------------------------------------------
	/** 編集モード */
	public static final int MODIFY_MODE = 60;
	/** 選択モード */
	public static final int SELECT_MODE = 50;
	
	/** ステータス：名刺グループ設定確定 */
	public static final int STATUS_SAVE_CARDGROUP = 100;

	/** 画面起動パラメータ：選択 or 編集モード */
	public static final String MODE_KEY = "SelectOrModify";
	
	/**
	 * 画面結果（選択した名刺グループへの戻り値）キー
	 */
	public static final String RESULT_GROUP_NO
		= "ResultGroupNo";

	//--------------------------------------------------------------------
	// メンバ変数
	//--------------------------------------------------------------------
	/** リスト */
	private ListView mListView;
	
	/** アダプタ */
	CardGroupAdapter mAdapter;

	/** 起動モード */
	int mMode = MODIFY_MODE;
	
	/**
	 * 名刺グループリスト取得
	 */
	private List<CardGroup> getCardGroupList() {
		
		// Reads the shared global list without copying it. prepareCardGroupList calls size() on
		// it, so it must be stored before this screen starts.
		return (List<CardGroup>)getGlobalObject("CardGroupList");
	}
	
	/**
	 * 表示用のCardGroupリストを構築
	 * 
	 * @return  ListView用のCardGroupリスト
	 */
	private List<CardGroup> prepareCardGroupList() {
		List<CardGroup> orgList = getCardGroupList();
		// Builds a new list, so filtering never alters the shared global list.
		List<CardGroup> list = new ArrayList<CardGroup>(orgList.size());
		
		for(CardGroup group : orgList) {
			// 編集モードの場合は編集可の名刺グループのみ出力
			if (mMode != MODIFY_MODE || group.isEditable()) {
				list.add(group);
			}
		}
		
		return list;
	}
	
	/**
	 * テキストボックスダイアログを表示する。
	 * 
	 * @param initialValue 初期値
	 * @param requestCode  リクエストコード（グループ番号）
	 */
	final void showTextBoxModal(String initialValue, int requestCode) {
		// The text box is titled from CardGroupList_EditGroupTitle and pre-filled with the group's
		// current name. "PropertyType" is set to ParamKey.groupName.
		Intent intent = new Intent(this, TextBoxModalActivity.class);
		intent.putExtra("TitleLabel",
			getString(StringRes2.CardGroupList_EditGroupTitle));
		intent.putExtra("InitialValue", initialValue);
		intent.putExtra("PropertyType", ParamKey.groupName);
		// requestCode carries the group number. For example, editing group 3 starts the dialog
		// with code 3, and onActivityResult receives 3 back.
		this.startActivityForResult(intent, requestCode);
	}
	
	//--------------------------------------------------------------------
	// ネットワークイベント
	//--------------------------------------------------------------------
	/**
	 * ネットワークアクセス。
	 * 
	 * @param requestCode  リクエストコード
	 * @param request 　リクエストデータ
	 * @throws NetAccessException  ネットワークアクセス時のエラー
	 */
	@Override
	protected ApiResponse doNetAccess(int requestCode, ApiRequest request)
		throws NetAccessException {
		ApiResponse ret = null;
		
		switch (requestCode) {
			case STATUS_SAVE_CARDGROUP: {
				CardApi api = getDataAccessInstance(CardApi.class);
				// The cast assumes the request was built as a CardGroupRequest, as
				// onActivityResult does.
				ret = api.saveCardGroup((CardGroupRequest)request);
				break;
			}
			
			default : {
				// Any other request code falls back to the base class handling.
				ret = super.doNetAccess(requestCode, request);
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * ネットワークアクセス後の処理を行う。
	 * 
	 * @param requestCode 進捗状況
	 * @param response    ネットワークアクセス結果
	 * 
	 * @return 実行結果
	 */
	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse response) {
		boolean ret = super.postNetAccess(requestCode, response);
		
		// On failure it returns before dismissNetDialog, so closing the dialog is left to the base
		// class or the error path.
		if (!ret) return false;
		
		switch (requestCode) {
			case STATUS_SAVE_CARDGROUP: {
				// 名刺グループリストを更新
				setGlobalObject("CardGroupList", ((CardGroupListResponse)response).getGroupList());
				
				// 画面を閉じる
				setResult(Activity.RESULT_OK);
				finish();
				break;
			}
		}
		
		// ネットワークダイアログを消す
		dismissNetDialog();
		// For request codes other than STATUS_SAVE_CARDGROUP, only the dialog is dismissed.
		return true;
	}
	
	//--------------------------------------------------------------------
	// ライフサイクルイベント
	//--------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cardgrouplist);
		
		// 起動モード取得
		mMode = getIntent().getIntExtra(MODE_KEY, MODIFY_MODE);
		
		// mMode must be read first, because the filter in prepareCardGroupList depends on it. A
		// missing extra defaults to MODIFY_MODE.
		List<CardGroup> groupList = prepareCardGroupList();
		
		mAdapter = new CardGroupAdapter(this, groupList, getScaleLevel());
		mListView = (ListView)findViewById(IdRes.CardGroupList);
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes the filtered list held by the adapter. In modify mode it
				// therefore does not match indexes in the global list.
				CardGroup group = (CardGroup)mAdapter.getItem(position);
				if (group != null) {
					if (mMode == MODIFY_MODE) {
						// 編集モードの場合
						// ダイアログ表示
						showTextBoxModal(
							group.getGroupName(),
							group.getGroupNo());
					}
					else {
						// 選択モードの場合
						Intent intent = new Intent();
						// Returns the group number, not the list position.
						intent.putExtra(RESULT_GROUP_NO, group.getGroupNo());
						// 選択データ返却
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
		});
		
		mListView.setAdapter(mAdapter);
		
	}
	
	@Override
	protected void onActivityResult(
		int requestCode, int resultCode, Intent data) {
		// Runs for any request code returning RESULT_OK and treats requestCode as the group number
		// to rename. The new name comes from the "Result-String" extra.
		if (resultCode == RESULT_OK) {
			// 新しい階層名を取得。
			String newName = data.getStringExtra("Result-String");
			// 名刺グループ更新のネットワークアクセスを行う
			CardGroupRequest req = new CardGroupRequest(getSessionId(), requestCode, newName);
			// ネットワークダイアログを表示する。
			this.showNetDialog(getString(StringRes2.NetDialog_SaveCardGroup));
			// ネットワークアクセスを行う。
			this.startNetAccess(STATUS_SAVE_CARDGROUP, req); 
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
