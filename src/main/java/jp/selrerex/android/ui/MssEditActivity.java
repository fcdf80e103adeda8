/*
 * Lets the user edit one address-book contact field by field and send it to the server. onCreate
 * takes the contact and its target holder from the launching intent, binds one view per field, and
 * wires a tap on each editable row to an input screen. onActivityResult writes each returned value
 * into both the row's TextView and mEditItem, so the screen and the item stay in step. The
 * toolbar's Save action and both back paths ask isAddressItemEmpty whether there is anything worth
 * keeping. Saving runs doSaveAddress, then startNetAccess, then doNetAccess and saveAddress, and
 * postNetAccess closes the screen with RESULT_OK once the response is accepted.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.file.EditItemState;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.mss.AddressItem;
import jp.selrerex.common.data.address.AddressListResponse;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.address.MssSaveRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * The RESULT_FOR_ constants below are request codes: each one sends an input screen's result back
 * to exactly one field in onActivityResult, so they must stay distinct from each other.
 * STATUS_SAVE_ADDRESS is a separate id that is passed to startNetAccess and matched again in
 * doNetAccess and postNetAccess.
 */
public class MssEditActivity extends TimerBaseActivity
{
	// 編集項目
	public static final int RESULT_FOR_LASTNAME = 10;
	public static final int RESULT_FOR_LASTNAME_KANA = 11;
	public static final int RESULT_FOR_FIRSTNAME = 12;
	public static final int RESULT_FOR_FIRSTNAME_KANA = 13;
	public static final int RESULT_FOR_GROUP = 19;
	public static final int RESULT_FOR_PHONE1 = 20;
	public static final int RESULT_FOR_PHONE2 = 21;
	public static final int RESULT_FOR_PHONE3 = 22;
	public static final int RESULT_FOR_EMAIL1 = 25;
	public static final int RESULT_FOR_EMAIL2 = 26;
	public static final int RESULT_FOR_EMAIL3 = 27;
	public static final int RESULT_FOR_DISPLAYNAME = 30;
	public static final int RESULT_FOR_COMPANYNAME = 40;
	public static final int RESULT_FOR_COMPANYNAME_KANA = 41;
	public static final int RESULT_FOR_DEPARTMENT = 42;
	public static final int RESULT_FOR_POSITION = 43;
	public static final int RESULT_FOR_FAX = 49;
	public static final int RESULT_FOR_POSTALCODE = 50;
	public static final int RESULT_FOR_STATE = 51;
	public static final int RESULT_FOR_CITY = 52;
	public static final int RESULT_FOR_STREET = 53;
	public static final int RESULT_FOR_URL = 60;
	public static final int RESULT_FOR_MEMO = 70;

	// ステータス
	public static final int STATUS_SAVE_ADDRESS = 100;
	
	// Key
	public static final String ADDRESS_ITEM_KEY = "AddressItem";
	/**
	 * Intent extra holding the AddressHolder whose folder id becomes the save target. onCreate
	 * reads it together with ADDRESS_ITEM_KEY.
	 */
	public static final String ADDRESS_HOLDER_KEY = "AddressHolder";
	public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";
	public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";
	
	/**
	 * Log tag used by onCreate for the missing-holder warning and the debug-mode type output.
	 */
	private static final String TAG = "MssEditActivity";
	
	/**
	 * Passed to setContentView in onCreate. A subclass can assign another layout before onCreate
	 * runs. Every id looked up there must exist in that layout, except the three kana views, which
	 * are null-checked.
	 */
	protected int CARDEDIT_LAYOUT_ID = LayoutIds.cardedit;
	
	// 編集対象のアドレス
	AddressItem mEditItem;
	
	// 所属するグループ
	private AddressHolder mHolder;

	// 全グループ
	List<AddressHolder> mGroupList;
	
	// Views用のTextView
	TextView mLastName;
	/**
	 * The kana views can be null when the layout lacks them, so every use of mLastNameKana,
	 * mFirstNameKana and mCompanyNameKana is guarded. All other views are used without a null
	 * check.
	 */
	TextView mLastNameKana;
	TextView mFirstName;
	TextView mFirstNameKana;
	/**
	 * Shows the chosen groups' names one per line. It is written by setContents and by the group
	 * branch of onActivityResult.
	 */
	private TextView mGroup;
	TextView mPhone1;
	TextView mPhone2;
	TextView mPhone3;
	TextView mEmail1;
	TextView mEmail2;
	TextView mEmail3;
	TextView mDisplayName;
	TextView mCompanyName;
	TextView mCompanyNameKana;
	TextView mDepartment;
	TextView mPosition;
	TextView mFax;
	TextView mPostalCode;
	TextView mState;
	TextView mCity;
	TextView mStreet;
	TextView mUrl;
	TextView mMemo;
	
	// 編集前の所属グループ
	private List<String> mOriginalGroups; 
	
	/**
	 * グループ選択用の項目を作成する（所属しているグループにはチェックを付ける）
	 */
	final ArrayList<NameValueEntry> createGroupSelectionItem(List<AddressHolder> groupList, List<String> groupNameList)
	{
		// Returns null rather than an empty list when no groups exist, so the checkbox screen then
		// receives a null item list.
		if(groupList == null || groupList.size() == 0)
			return null;
		// Entries keep the order of groupList, one entry per holder.
		ArrayList<NameValueEntry> nvlist = new ArrayList<NameValueEntry>(groupList.size());
		String id, name;
		boolean check;
		for(AddressHolder holder : groupList){
			name = holder.getName();
			id = holder.getFolderId();
			check = false;
			if(groupNameList != null){
				// The entries of groupNameList are folder ids, not names. onCreate passes
				// mEditItem.getGroupList(), which onActivityResult fills with entry values, and
				// those values are folder ids. Example: holders f1 and f2 with the list [f2] give
				// f1 unchecked and f2 checked.
				for(String gname : groupNameList)
					if(id.equals(gname)){
						check = true;
						break;
					}
			}
			// The holder name is what the user sees. The folder id is the value that
			// onActivityResult reads back from each checked entry.
			nvlist.add(new NameValueEntry(name, id, check));
		}
		return nvlist;
	}
	
	// アドレスを保存する
	final void doSaveAddress(AddressItem ai)
	{
		//SessionID等情報の取得
		MssSaveRequest mssReq;

		ServiceItem si0;
		// If there is no service item for "Mss.do", the save returns silently: no dialog, no
		// request and no message.
		si0 = ServiceItemUtil.getServiceItem(getServiceList(), "Mss.do");
		if(si0 == null)
			return;
		String sessionId = getSessionId();
		int providerNo = si0.getProviderNo();
		// Uses an empty folder id when onCreate received no holder.
		String folderId = mHolder != null ? mHolder.getFolderId() : ""; //および選択しているフォルダ情報が必要
		String contactId = ai.getContactId();
		
		//電話帳登録のためのパラメータを作成
		mssReq = new MssSaveRequest(sessionId, providerNo, folderId, contactId, ai);
		
		// ダイアログ表示と開始通知
		showNetDialog(getString(StringRes2.NetDialog_SaveAddress));
		// The dialog is shown before the request starts. postNetAccess dismisses it only after the
		// base class accepts the response.
		startNetAccess(STATUS_SAVE_ADDRESS, mssReq);
	}
	
	private String getGroupName(String folderId)
	{
		// Linear search over mGroupList. It returns null for an empty id, for a missing or empty
		// group list, or for an id with no matching holder, and setContents skips those ids.
		if(StringUtils.isEmpty(folderId))
			return null;
		
		String gid;
		
		if(mGroupList == null)
			return null;
		
		if(mGroupList.size() == 0)
			return null;

		for(AddressHolder holder : mGroupList){
			gid = holder.getFolderId();
			if(folderId.equals(gid))
				return holder.getName();
		}
		return null;
	}
	
	/**
	 * Returns false as soon as any editable field holds text, so read-only fields never count as
	 * input. The result drives two things: Save does nothing when this is true, and both back
	 * handlers show the confirmation dialog when it is false.
	 */
	final boolean isAddressItemEmpty()
	{
		// 名前
		if(!mEditItem.isLastNameReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getLastName()))
			return false;
		if(!mEditItem.isLastNameKanaReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getLastNameKana()))
			return false;
		if(!mEditItem.isFirstNameReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getFirstName()))
			return false;
		if(!mEditItem.isFirstNameKanaReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getFirstNameKana()))
			return false;
		// 電話番号
		if(!mEditItem.isPhone1ReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getPhone1()))
			return false;
		if(!mEditItem.isPhone2ReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getPhone2()))
			return false;
		if(!mEditItem.isPhone3ReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getPhone3()))
			return false;
		// メールアドレス
		if(!mEditItem.isEmail1ReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getEmail1()))
			return false;
		if(!mEditItem.isEmail2ReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getEmail2()))
			return false;
		if(!mEditItem.isEmail3ReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getEmail3()))
			return false;
		// 表示名
		if(!mEditItem.isDisplayNameReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getDisplayName()))
			return false;
		// 会社
		if(!mEditItem.isCompanyNameReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getCompanyName()))
			return false;
		if(!mEditItem.isCompanyNameKanaReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getCompanyNameKana()))
			return false;
		if(!mEditItem.isDepartmentReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getDepartment()))
			return false;
		if(!mEditItem.isPositionReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getPosition()))
			return false;
		if(!mEditItem.isFaxReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getFax()))
			return false;
		// 住所
		if(!mEditItem.isPostalCodeReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getPostalCode()))
			return false;
		if(!mEditItem.isStateReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getState()))
			return false;
		if(!mEditItem.isCityReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getCity()))
			return false;
		if(!mEditItem.isStreetReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getStreet()))
			return false;
		if(!mEditItem.isUrlReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getUrl()))
			return false;
		// 注釈
		if(!mEditItem.isAboutReadOnly()
				&& !StringUtils.isEmpty(mEditItem.getAbout()))
			return false;

		// 所属グループが編集前から変わっているか確認する
		if(!mEditItem.isGroupReadOnly() ) {
			// Groups count as edited when the current list differs from the copy that onCreate
			// took from the incoming item.
			List<String> gls = mEditItem.getGroupList();
			// With no original groups, any group selected now counts as an edit.
			if(mOriginalGroups == null || mOriginalGroups.size() == 0) {
				if (gls != null && gls.size() > 0)
					return false;
			} else {
				if(gls != null) {
					//件数が変わっていれば編集されている
					if(mOriginalGroups.size() != gls.size()) {
						return false;
					}
					
					// The sizes already match here, so checking that each original id still
					// appears in the current list finds any replaced id. Example: original [f1,f2]
					// against current [f2,f1] passes this loop, while [f1,f3] fails on f2 and
					// returns false.
					boolean bExist = false;
					for(String org : mOriginalGroups) {
						bExist = false;
						for(String s : gls) {
							if( org.equals(s) ) {
								bExist = true;
								break;
							}
						}
						if( bExist != true ) return false;
					}
				}
			}
		}
		return true;
	}

	private void prepareToolbar()
	{
		// Three slots. The first two stay null, so Save in the third slot is the only action
		// added.
		ToolbarItem[] cbs = new ToolbarItem[3];
		cbs[0] = null;
		cbs[1] = null;
		cbs[2] = new ToolbarItem("Save", getResources().getDrawable(DrawableRes2.toolbar_exec_save));
		cbs[2].setActionListener(new ToolbarActionListener()
		{
			@Override
			public void onActionFired()
			{
				// Save does nothing, and shows no message, when no editable field has text and the
				// groups are unchanged.
				if (isAddressItemEmpty()) {
					return;
				} else {
					doSaveAddress(mEditItem);
				}
			}
		});
		addToolbarItems(cbs);
	}
	
	private AddressListResponse saveAddress(MssSaveRequest mssReq)
			throws HttpException, ConnectionException2, ServerException
	{
	    // The data access instance comes from the base class. The response goes back to
	    // doNetAccess for the STATUS_SAVE_ADDRESS case.
	    MssDataAccess da = getDataAccessInstance(MssDataAccess.class);
	    return da.saveMss(mssReq);
	}
	
	private void setContents()
	{
		// Copies every field of mEditItem into its view. onCreate calls it after all views are
		// bound, and onRestoreInstanceState calls it after replacing mEditItem. The non-kana views
		// must therefore already be found.
		mLastName.setText(mEditItem.getLastName());
		if(mLastNameKana != null)
			mLastNameKana.setText(mEditItem.getLastNameKana());
		mFirstName.setText(mEditItem.getFirstName());
		if(mFirstNameKana != null)
			mFirstNameKana.setText(mEditItem.getFirstNameKana());
		
		StringBuilder sb = new StringBuilder();
		String group;
		// A group description on the item takes priority. Only when it is null are the group ids
		// turned into names through getGroupName and joined with newlines. Example: ids [f1,f9],
		// where only f1 is known and is named Work, display just Work.
		group = mEditItem.getGroupDescription();
		if(group == null){
			List<String> lst = mEditItem.getGroupList();
			if(lst != null){
				String name;
				for(String id: lst){
					name = getGroupName(id);
					if(name != null){
						if(sb.length() > 0)
							sb.append("\n");
						sb.append(name);
					}
				}
			}
			// The no-selection text appears only for a null or empty id list. A non-empty list
			// whose ids all fail to resolve leaves the row blank.
			if(lst == null || lst.isEmpty()){
				group = getString(StringRes2.Address_Edit_GroupNoSelect);
				sb.append(group);
			}
		}else{
			sb.append(group);
		}
		mGroup.setText(sb.toString());
		mPhone1.setText(mEditItem.getPhone1());
		mPhone2.setText(mEditItem.getPhone2());
		mPhone3.setText(mEditItem.getPhone3());
		mEmail1.setText(mEditItem.getEmail1());
		mEmail2.setText(mEditItem.getEmail2());
		mEmail3.setText(mEditItem.getEmail3());
		mDisplayName.setText(mEditItem.getDisplayName());
		mCompanyName.setText(mEditItem.getCompanyName());
		if(mCompanyNameKana != null)
			mCompanyNameKana.setText(mEditItem.getCompanyNameKana());
		mDepartment.setText(mEditItem.getDepartment());
		mPosition.setText(mEditItem.getPosition());
		mFax.setText(mEditItem.getFax());
		mPostalCode.setText(mEditItem.getPostalCode());
		mState.setText(mEditItem.getState());
		mCity.setText(mEditItem.getCity());
		mStreet.setText(mEditItem.getStreet());
		mUrl.setText(mEditItem.getUrl());
		mMemo.setText(mEditItem.getAbout());
	}
	
	/**
	 * 単行入力画面へ遷移する。（メモの場合は複数行入力）
	 */
	final void showTextBoxModal(String title, String initStr, ParamKey key,
			int requestCode)
	{
		// TextBoxModalActivity receives the title, the initial text and the ParamKey. The request
		// code comes back to onActivityResult to pick the field.
		Intent intent = new Intent(this, TextBoxModalActivity.class);
		intent.putExtra("TitleLabel", title);
		intent.putExtra("InitialValue", initStr);
		intent.putExtra("PropertyType", key);
		// Only the memo request adds the InputAreaMode extra. The doc comment above ties this to
		// the memo's multi-line input, and TextBoxModalActivity reads the value.
		if(requestCode == RESULT_FOR_MEMO)
			intent.putExtra("InputAreaMode", 2); 
		
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 保存せずに終了する前に確認ダイアログを表示する
	 */
	private void showUnsaveConfirmDialog()
	{
		// Yes finishes without saving and without setting a result. No leaves the screen and the
		// unsaved edits as they are.
		final String title = getString(StringRes2.YesNo_NoticeTitle);
		final String noticeMsg = getString(StringRes2.YesNo_CancelBeforeSave);

		showYesNoDialog(title, noticeMsg, new YesNoListener()
		{
			@Override
			public void performYes()
			{
				finish();
				return;
			}

			@Override
			public void performNo()
			{
				return;
			}
		});

		return;
	}
	

	@Override
	protected ApiResponse doNetAccess(int id, ApiRequest req)
			throws NetAccessException
	{
		// The cast relies on doSaveAddress being the only starter of STATUS_SAVE_ADDRESS, and it
		// always passes an MssSaveRequest. Other ids go to the base class. The checked exceptions
		// that saveAddress declares must be NetAccessException subtypes for this method to
		// compile.
		switch(id)
		{
		case STATUS_SAVE_ADDRESS:
			return saveAddress((MssSaveRequest) req);
		default:
			return super.doNetAccess(id, req);
		}
	}

	@Override
	protected boolean postNetAccess(int id, ApiResponse res)
	{
		// When the base class rejects the response, this returns false at once. It neither
		// finishes nor dismisses the dialog here.
		if(!super.postNetAccess(id, res)) {
			return false;
		}
		
		switch(id)
		{
		case STATUS_SAVE_ADDRESS:
			// RESULT_OK tells the launching screen that the contact was saved. finish() only
			// requests closing, so the dismissal below still runs.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}
		
		// Runs for every id that passed the base check, not only for the save.
		dismissNetDialog();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		// The group picker returns the full entry list. The item's group list is reset and rebuilt
		// from the checked entries only, so unchecking a group removes it. A null list clears the
		// row text but leaves the item's groups untouched.
		if(resultCode == RESULT_OK && requestCode == RESULT_FOR_GROUP) {
			@SuppressWarnings("unchecked")
			ArrayList<NameValueEntry> ret = (ArrayList<NameValueEntry>) data.getSerializableExtra("ResultValue");
			if(ret != null){
				StringBuilder sb = new StringBuilder();
				mEditItem.resetGroupList();
				for(NameValueEntry entry : ret){
					if(entry.isChecked()){
						if(sb.length() > 0)
							sb.append("\n");
						sb.append(entry.getName());
						mEditItem.addGroup(entry.getValue());
					}
				}
				mGroup.setText(sb.toString());
			}else{
				mGroup.setText("");
			}
		}else if(resultCode == RESULT_OK) {
			// Every other request code expects a string under Result-String. The switch chooses
			// which view and which setter receive it, and unknown codes fall through without
			// effect.
			String ret = data.getStringExtra("Result-String");
			switch (requestCode) {
			case RESULT_FOR_LASTNAME:
				mLastName.setText(ret);
				mEditItem.setLastName(ret);
				break;
			case RESULT_FOR_LASTNAME_KANA:
				// Kana results are dropped when the layout has no kana view, so the item never
				// holds a value that the screen does not show.
				if(mLastNameKana != null){
					mLastNameKana.setText(ret);
					mEditItem.setLastNameKana(ret);
				}
				break;
			case RESULT_FOR_FIRSTNAME:
				mFirstName.setText(ret);
				mEditItem.setFirstName(ret);
				break;
			case RESULT_FOR_FIRSTNAME_KANA:
				if(mFirstNameKana != null){
					mFirstNameKana.setText(ret);
					mEditItem.setFirstNameKana(ret);
				}
				break;
			case RESULT_FOR_PHONE1:
				mPhone1.setText(ret);
				mEditItem.setPhone1(ret);
				break;
			case RESULT_FOR_PHONE2:
				mPhone2.setText(ret);
				mEditItem.setPhone2(ret);
				break;
			case RESULT_FOR_PHONE3:
				mPhone3.setText(ret);
				mEditItem.setPhone3(ret);
				break;
			case RESULT_FOR_EMAIL1:
				mEmail1.setText(ret);
				mEditItem.setEmail1(ret);
				break;
			case RESULT_FOR_EMAIL2:
				mEmail2.setText(ret);
				mEditItem.setEmail2(ret);
				break;
			case RESULT_FOR_EMAIL3:
				mEmail3.setText(ret);
				mEditItem.setEmail3(ret);
				break;
			case RESULT_FOR_DISPLAYNAME:
				mDisplayName.setText(ret);
				mEditItem.setDisplayName(ret);
				break;
			case RESULT_FOR_COMPANYNAME:
				mCompanyName.setText(ret);
				mEditItem.setCompanyName(ret);
				break;
			case RESULT_FOR_COMPANYNAME_KANA:
				if(mCompanyNameKana != null){
					mCompanyNameKana.setText(ret);
					mEditItem.setCompanyNameKana(ret);
				}
				break;
			case RESULT_FOR_DEPARTMENT:
				mDepartment.setText(ret);
				mEditItem.setDepartment(ret);
				break;
			case RESULT_FOR_POSITION:
				mPosition.setText(ret);
				mEditItem.setPosition(ret);
				break;
			case RESULT_FOR_FAX:
				mFax.setText(ret);
				mEditItem.setFax(ret);
				break;
			case RESULT_FOR_POSTALCODE:
				mPostalCode.setText(ret);
				mEditItem.setPostalCode(ret);
				break;
			case RESULT_FOR_STATE:
				mState.setText(ret);
				mEditItem.setState(ret);
				break;
			case RESULT_FOR_CITY:
				mCity.setText(ret);
				mEditItem.setCity(ret);
				break;
			case RESULT_FOR_STREET:
				mStreet.setText(ret);
				mEditItem.setStreet(ret);
				break;
			case RESULT_FOR_URL:
				mUrl.setText(ret);
				mEditItem.setUrl(ret);
				break;
			case RESULT_FOR_MEMO:
				mMemo.setText(ret);
				mEditItem.setAbout(ret);
				break;
			}
		}
		// The base class sees every result, including cancelled ones and those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean onBackActionFired()
	{
		// Returning false after the dialog is shown keeps the base back handling from running.
		// With nothing to keep, the base class decides.
		if(!isAddressItemEmpty()) {
			showUnsaveConfirmDialog();
			return false;
		} else {
			return super.onBackActionFired();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before any findViewById call below.
		super.onCreate(savedInstanceState);
		setContentView(CARDEDIT_LAYOUT_ID);
		setInstanceDataName();

		// Loaded before setContents, because getGroupName resolves ids against it. It is used
		// again whenever the group picker opens.
		mGroupList = getAddressGroupList();
		
		Intent intent = getIntent();
		mEditItem = (AddressItem)intent.getSerializableExtra(ADDRESS_ITEM_KEY);
		// Without an item extra, a blank AddressItem is edited.
		if(mEditItem == null)
			mEditItem = new AddressItem();
		List<String> lst = mEditItem.getGroupList();
		// Copied element by element so that the baseline used by isAddressItemEmpty does not share
		// the item's list object. It stays null when the item had no list.
		if(lst != null) {
			mOriginalGroups = new ArrayList<String>(lst.size());
			for(String s:lst) {
				mOriginalGroups.add(s);
			}
		}

		// A missing holder is only logged here. doSaveAddress then sends an empty folder id.
		mHolder = (AddressHolder)intent.getSerializableExtra(ADDRESS_HOLDER_KEY);
		if(mHolder == null)
		{
			Log.w(TAG, "Target Holder data is null");
		}
		else
		{
			if (isDebugMode()) {
				Log.i(TAG, String.format("AddressType [%s]", mHolder.getType().toString()));
			}
		}

		//////////////////////////////////////////////////////////////////////////
		// 初期化
		//////////////////////////////////////////////////////////////////////////
		mLastName = (TextView)findViewById(IdRes.CardEdit_LastName);
		// Every editable field below follows this pattern. Tapping its container opens the text
		// input screen, seeded with the view's current text and carrying that field's request
		// code. A read-only field gets no listener, and its edit icon is hidden.
		if( !mEditItem.isLastNameReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_LastNameContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_LastName);
					// The initial value is read from the view, not the item. setContents and
					// onActivityResult keep the two equal.
					String initStr = mLastName.getText().toString();
					ParamKey pk = ParamKey.lastname;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_LASTNAME);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_LastNameEditBtn);
			iv.setVisibility(View.GONE);
		}
		mLastNameKana = (TextView)findViewById(IdRes.CardEdit_LastNameKana);
		// A missing kana view skips both the listener and the edit-icon lookup.
		if( mLastNameKana != null ) {
			if( !mEditItem.isLastNameKanaReadOnly() ) {
				ViewGroup rl;
				rl = (ViewGroup) findViewById(IdRes.CardEdit_LastNameKanaContainer);
				rl.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String title = getString(StringRes2.Card_LastNameKana);
						String initStr = mLastNameKana.getText().toString();
						ParamKey pk = ParamKey.lastnameKana;
						showTextBoxModal(title, initStr, pk, RESULT_FOR_LASTNAME_KANA);
					}
				});
			} else {
				ImageView iv;
				iv = (ImageView) findViewById(IdRes.CardEdit_LastNameKanaEditBtn);
				iv.setVisibility(View.GONE);
			}
		}
		mFirstName = (TextView)findViewById(IdRes.CardEdit_FirstName);
		if( !mEditItem.isFirstNameReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_FirstNameContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_FirstName);
					String initStr = mFirstName.getText().toString();
					ParamKey pk = ParamKey.firstname;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_FIRSTNAME);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_FirstNameEditBtn);
			iv.setVisibility(View.GONE);
		}
		mFirstNameKana = (TextView)findViewById(IdRes.CardEdit_FirstNameKana);
		if( mFirstNameKana != null ) {
			if( !mEditItem.isFirstNameKanaReadOnly() ) {
				ViewGroup rl;
				rl = (ViewGroup) findViewById(IdRes.CardEdit_FirstNameKanaContainer);
				rl.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String title = getString(StringRes2.Card_FirstNameKana);
						String initStr = mFirstNameKana.getText().toString();
						ParamKey pk = ParamKey.firstnameKana;
						showTextBoxModal(title, initStr, pk, RESULT_FOR_FIRSTNAME_KANA);
					}
				});
			} else {
				ImageView iv;
				iv = (ImageView) findViewById(IdRes.CardEdit_FirstNameKanaEditBtn);
				iv.setVisibility(View.GONE);
			}
		}
		
		List<String> groupList = mEditItem.getGroupList();
		boolean groupenabled = true;
		{
			// If no service item matches, groupenabled stays true and the group row stays editable
			// unless the item marks it read-only.
			ServiceItem si0 = ServiceItemUtil.getServiceItem(getServiceList(), "Mss.do");
			if(si0 != null){
				int si0providerno = si0.getProviderNo();
				ServiceItem si1 = ServiceItemUtil.getServiceItem(getServiceList(), si0providerno);
				int this_svc_id = si1.getServiceId();
				if(this_svc_id == 1004 && (groupList == null || groupList.isEmpty())){
					//サービスID 1004 で所属グループがない場合はグループを編集させない
					groupenabled = false;
				}
			}
		}
		mGroup = (TextView)findViewById(IdRes.CardEdit_GroupName);
		if( !mEditItem.isGroupReadOnly() && groupenabled) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_GroupContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Group);
					// The picker is built at tap time from the item's current groups, so earlier
					// picks show as checked.
					ArrayList<NameValueEntry> items = createGroupSelectionItem(mGroupList, mEditItem.getGroupList());
					
					Intent intent = new Intent(MssEditActivity.this, CheckBoxModalActivity.class);
					intent.putExtra("Title", title);
					intent.putExtra("SelectItemList", items);					
					// The checked entries come back to the RESULT_FOR_GROUP branch of
					// onActivityResult.
					MssEditActivity.this.startActivityForResult(intent, RESULT_FOR_GROUP);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_GroupEditBtn);
			iv.setVisibility(View.GONE);
		}
		mPhone1 = (TextView)findViewById(IdRes.CardEdit_Phone1);
		if( !mEditItem.isPhone1ReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_Phone1Container);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Phone1);
					String initStr = mPhone1.getText().toString();
					ParamKey pk = ParamKey.phone1;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_PHONE1);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_Phone1EditBtn);
			iv.setVisibility(View.GONE);
		}
		mPhone2 = (TextView)findViewById(IdRes.CardEdit_Phone2);
		if( !mEditItem.isPhone2ReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_Phone2Container);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Phone2);
					String initStr = mPhone2.getText().toString();
					ParamKey pk = ParamKey.phone2;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_PHONE2);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_Phone2EditBtn);
			iv.setVisibility(View.GONE);
		}
		mPhone3 = (TextView)findViewById(IdRes.CardEdit_Phone3);
		if( !mEditItem.isPhone3ReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_Phone3Container);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Phone3);
					String initStr = mPhone3.getText().toString();
					ParamKey pk = ParamKey.phone3;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_PHONE3);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_Phone3EditBtn);
			iv.setVisibility(View.GONE);
		}
		mEmail1 = (TextView)findViewById(IdRes.CardEdit_Email1);
		if( !mEditItem.isEmail1ReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_Email1Container);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Email1);
					String initStr = mEmail1.getText().toString();
					ParamKey pk = ParamKey.email1;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_EMAIL1);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_Email1EditBtn);
			iv.setVisibility(View.GONE);
		}
		mEmail2 = (TextView)findViewById(IdRes.CardEdit_Email2);
		if( !mEditItem.isEmail2ReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_Email2Container);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Email2);
					String initStr = mEmail2.getText().toString();
					ParamKey pk = ParamKey.email2;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_EMAIL2);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_Email2EditBtn);
			iv.setVisibility(View.GONE);
		}
		mEmail3 = (TextView)findViewById(IdRes.CardEdit_Email3);
		if( !mEditItem.isEmail3ReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_Email3Container);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Email3);
					String initStr = mEmail3.getText().toString();
					ParamKey pk = ParamKey.email3;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_EMAIL3);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_Email3EditBtn);
			iv.setVisibility(View.GONE);
		}
		mDisplayName = (TextView)findViewById(IdRes.CardEdit_DisplayName);
		if( !mEditItem.isDisplayNameReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_DisplayNameContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_DisplayName);
					String initStr = mDisplayName.getText().toString();
					ParamKey pk = ParamKey.displayName;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_DISPLAYNAME);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_DisplayNameEditBtn);
			iv.setVisibility(View.GONE);
		}
		mCompanyName = (TextView)findViewById(IdRes.CardEdit_CompanyName);
		if( !mEditItem.isCompanyNameReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_CompanyNameContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_CompanyName);
					String initStr = mCompanyName.getText().toString();
					ParamKey pk = ParamKey.company;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_COMPANYNAME);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_CompanyNameEditBtn);
			iv.setVisibility(View.GONE);
		}
		mCompanyNameKana = (TextView)findViewById(IdRes.CardEdit_CompanyNameKana);
		if( mCompanyNameKana != null ) {
			if( !mEditItem.isCompanyNameKanaReadOnly() ) {
				ViewGroup rl;
				rl = (ViewGroup) findViewById(IdRes.CardEdit_CompanyNameKanaContainer);
				rl.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String title = getString(StringRes2.Card_CompanyNameKana);
						String initStr = mCompanyNameKana.getText().toString();
						ParamKey pk = ParamKey.companyKana;
						showTextBoxModal(title, initStr, pk, RESULT_FOR_COMPANYNAME_KANA);
					}
				});
			} else {
				ImageView iv;
				iv = (ImageView) findViewById(IdRes.CardEdit_CompanyNameKanaEditBtn);
				iv.setVisibility(View.GONE);
			}
		}
		mDepartment = (TextView)findViewById(IdRes.CardEdit_Department);
		if( !mEditItem.isDepartmentReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_DepartmentContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Department);
					String initStr = mDepartment.getText().toString();
					ParamKey pk = ParamKey.department;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_DEPARTMENT);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_DepartmentEditBtn);
			iv.setVisibility(View.GONE);
		}
		mPosition = (TextView)findViewById(IdRes.CardEdit_Position);
		if( !mEditItem.isPositionReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_PositionContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Position);
					String initStr = mPosition.getText().toString();
					ParamKey pk = ParamKey.position;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_POSITION);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_PositionEditBtn);
			iv.setVisibility(View.GONE);
		}
		mFax = (TextView)findViewById(IdRes.CardEdit_Fax);
		if( !mEditItem.isFaxReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_FaxContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Fax);
					String initStr = mFax.getText().toString();
					ParamKey pk = ParamKey.fax;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_FAX);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_FaxEditBtn);
			iv.setVisibility(View.GONE);
		}
		mPostalCode = (TextView)findViewById(IdRes.CardEdit_PostalCode);
		if( !mEditItem.isPostalCodeReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_PostalCodeContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_PostalCode);
					String initStr = mPostalCode.getText().toString();
					ParamKey pk = ParamKey.postalcode;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_POSTALCODE);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_PostalCodeEditBtn);
			iv.setVisibility(View.GONE);
		}
		mState = (TextView)findViewById(IdRes.CardEdit_State);
		if( !mEditItem.isStateReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_StateContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_State);
					String initStr = mState.getText().toString();
					ParamKey pk = ParamKey.state;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_STATE);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_StateEditBtn);
			iv.setVisibility(View.GONE);
		}
		mCity = (TextView)findViewById(IdRes.CardEdit_City);
		if( !mEditItem.isCityReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_CityContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_City);
					String initStr = mCity.getText().toString();
					ParamKey pk = ParamKey.city;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_CITY);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_CityEditBtn);
			iv.setVisibility(View.GONE);
		}
		mStreet = (TextView)findViewById(IdRes.CardEdit_Street);
		if( !mEditItem.isStreetReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_StreetContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Street);
					String initStr = mStreet.getText().toString();
					ParamKey pk = ParamKey.street;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_STREET);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_StreetEditBtn);
			iv.setVisibility(View.GONE);
		}
		mUrl = (TextView)findViewById(IdRes.CardEdit_Url);
		if( !mEditItem.isUrlReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_UrlContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Url);
					String initStr = mUrl.getText().toString();
					ParamKey pk = ParamKey.url;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_URL);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_UrlEditBtn);
			iv.setVisibility(View.GONE);
		}
		mMemo = (TextView)findViewById(IdRes.CardEdit_Memo);
		if( !mEditItem.isAboutReadOnly() ) {
			ViewGroup rl;
			rl = (ViewGroup) findViewById(IdRes.CardEdit_MemoContainer);
			rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String title = getString(StringRes2.Card_Memo);
					String initStr = mMemo.getText().toString();
					ParamKey pk = ParamKey.about;
					showTextBoxModal(title, initStr, pk, RESULT_FOR_MEMO);
				}
			});
		} else {
			ImageView iv;
			iv = (ImageView) findViewById(IdRes.CardEdit_MemoEditBtn);
			iv.setVisibility(View.GONE);
		}
		
		//ImID編集部分は非表示
		ViewGroup ll;
		// This container must exist in the layout. It is hidden for every contact.
		ll = (ViewGroup) findViewById(IdRes.CardEdit_ImIdContainer);
		ll.setVisibility(View.GONE);
		
		// setContents fills the bound views, and prepareToolbar then adds the Save action.
		setContents();

		// ツールバーの準備
		prepareToolbar();	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Applies the same rule as onBackActionFired to the hardware back key. Returning false
		// without calling super keeps the activity open while the dialog is shown.
		if(KeyEvent.KEYCODE_BACK == keyCode)
		{
			if(!isAddressItemEmpty())
			{
				showUnsaveConfirmDialog();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// The state lives in the application object, keyed by this class, not in the Bundle. Only
		// the edit item comes back. mOriginalGroups keeps the copy made from the intent in
		// onCreate, which runs before this method.
		EditItemState edit = (EditItemState) mApplication.restoreInstance(getClass()); 
		
		if(edit != null){
			mEditItem = edit.getEditItem();
			setContents();
		}
		return;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Stores the current mEditItem, including unsaved edits, before the base class saves its
		// own state.
		EditItemState edit = new EditItemState();
		edit.setEditItem(mEditItem);
		mApplication.saveInstance(getClass(), edit);
		super.onSaveInstanceState(outState);
	}
}
