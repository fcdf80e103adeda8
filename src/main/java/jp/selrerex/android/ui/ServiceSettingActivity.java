/*
 * Shows and edits one linked-service account, chosen by its position in the account list. onCreate
 * loads the account, keeps only its non-hidden properties, and builds one row per property while
 * seeding mUpdateRequest with each original value. Edits flow back into mUpdateRequest, either
 * directly from checkboxes or through modal screens whose results arrive in onActivityResult keyed
 * by property id, and the row is then redrawn from the request. Back navigation compares the
 * request with the original values and asks before discarding changes. The Done button validates
 * required fields and sends the request as STATUS_SAVE_ACCOUNT. On success it replaces the global
 * account list, stores the unified-communication accounts when relevant, and finishes with
 * RESULT_OK.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.file.SavedState;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.res.ColorIds;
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
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PreferenceApi;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.PrefsObjectStore;
import jp.selrerex.common.util.StringUtils;

/**
 * 連携サービス設定画面
 */
public class ServiceSettingActivity extends TimerBaseActivity {

	/**
	 * Request code for the service-name modal; property rows use their property id as request code
	 * instead, and onActivityResult tells the two apart by this value.
	 */
	public static final int RESULT_FOR_SERVICE_NAME = 32765;

	/**
	 * Intent extra holding the index of the account to edit within getAccountList(); onCreate
	 * reads it with a default of -1.
	 */
	public static final String LIST_POS_KEY = "ListPosition";

	public static final String RESULT_KEY = "ResultAccountList";

	/**
	 * Net-access id that doSaveAccount passes to startNetAccess and that doNetAccess and
	 * postNetAccess match on.
	 */
	public static final int STATUS_SAVE_ACCOUNT = 10;

	/**
	 * Row view per property id, filled by parseServiceAccount; the update*View methods look rows
	 * up here, so they can only run after the rows were built.
	 */
	private Map<Integer, ViewGroup> mPropViewMap = new HashMap<Integer, ViewGroup>();

	/**
	 * True when the edited account's service URI is "UnifiedCom.do"; decides whether a successful
	 * save also calls saveUCServiceInfo.
	 */
	private boolean isUCService = false;

	public ServiceItem service;

	/**
	 * Working copy of the account being edited: the current name plus a string value per property
	 * id; it is the object sent on save and kept across instance-state saves.
	 */
	protected AccountRequest mUpdateRequest;

	/**
	 * Non-hidden properties of the account; drives row building, change detection, required-field
	 * checks and the request-code lookup.
	 */
	private List<PropertyItem> mVisiblePropList;

	private LayoutInflater mInflater;

	private ViewGroup mParentContainer;

	private TextView mServiceNameView;

	/**
	 * Account name at load time, compared with the request name to detect an edited name.
	 */
	private String mOriginServiceName;

	/**
	 * Static, so it applies to every instance: when false, onCreate hides the service-name row.
	 */
	public static boolean mServiceNameVisible = true;

	/**
	 * Builds a checkbox row labelled with the property name, hiding the separate title. Toggling
	 * writes "true" or "false" into the request at once, the same form Boolean.toString gives in
	 * bindViewFromProperties and isChangeDataExist, so no modal is used and onActivityResult has
	 * no checkbox case.
	 */
	private ViewGroup getCheckBoxView(final PropertyItem item) {

		ViewGroup cbView = (ViewGroup) mInflater.inflate(
				LayoutIds.checkbox_onoff, mParentContainer, false);
		TextView title = (TextView) cbView.findViewById(IdRes.CBOnOff_Title);
		title.setVisibility(View.GONE);
		CheckBox checkBox = (CheckBox) cbView.findViewById(IdRes.CBOnOff_cb);

		checkBox.setChecked(item.isChecked());
		checkBox.setEnabled(!item.isReadonly());
		checkBox.setText(item.getName());

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				mUpdateRequest.setPropertyData(item.getId(),
						String.valueOf(isChecked));
			}
		});
		if (item.isRequire()) {
			checkBox.setTextColor(getResources().getColor(
					ColorIds.textInRequired));
		}

		return cbView;
	}

	/**
	 * Maps the value stored in the request back to its display name, e.g. stored "2" with entries
	 * ("Low","1") and ("High","2") gives "High"; returns null when there is no value list or no
	 * entry matches.
	 */
	private String getCheckedNameFromData(PropertyItem item) {

		if (item.getValueList() == null) {
			return null;
		}
		for (PropertyItem.PropertyValueItem pvi : item.getValueList()) {

			if (pvi.getValue().equals(
					mUpdateRequest.getPropertyData(item.getId()))) {
				return pvi.getName();
			}
		}

		return null;
	}

	/**
	 * Returns the value of the first entry marked as checked, i.e. the original radio selection,
	 * or null when none is checked or there is no list.
	 */
	private String getCheckedValue(PropertyItem item) {

		if (item.getValueList() == null) {
			return null;
		}

		for (PropertyItem.PropertyValueItem data : item.getValueList()) {
			if (data.isChecked()) {
				return data.getValue();
			}
		}

		return null;
	}

	/**
	 * Builds a labelled text row; the shown text and the modal's input kind depend on the property
	 * type, and unknown types are treated like ALL_TEXT.
	 */
	private ViewGroup getInputTextView(final PropertyItem item) {
		ViewGroup inpView = (ViewGroup) mInflater.inflate(
				LayoutIds.inputtext_view, mParentContainer, false);

		TextView title = (TextView) inpView
				.findViewById(IdRes.InputTextView_Title);
		title.setText(item.getName());
		if (item.isRequire()) {
			title.setTextColor(getResources().getColor(
					ColorIds.textInRequired));
		}

		TextView inpText = (TextView) inpView
				.findViewById(IdRes.InputTextView_Content);
		PropertyItem.PropertyType type = item.getType();

		String valueText;
		final ParamKey servItemAscii;

		switch (type) {
		case TEXT:
			valueText = item.getText();
			servItemAscii = ParamKey.servItemAscii;
			break;

		case NUMBER:
			valueText = item.getText();
			servItemAscii = ParamKey.servItemNumber;
			break;

		case PASSWORD:
			valueText = item.getText();

			if (!StringUtils.isEmpty(valueText)) {
				// Regex "." matches every character other than line terminators, so "abc1" shows
				// as "****" and only the length of the password is visible.
				valueText = valueText.replaceAll(".", "*");
			}

			servItemAscii = ParamKey.servItemPassword;
			break;

		case ALL_TEXT:
		default:
			valueText = item.getText();
			servItemAscii = ParamKey.servItemAll;
			break;
		}

		inpText.setText(valueText);

		ImageButton editBtn = (ImageButton) inpView
				.findViewById(IdRes.InputTextView_EditBtn);

		// The modal starts from the request's current value, not the item's original text, so a
		// second edit continues from the first; the property id is the request code that
		// onActivityResult resolves through getPropertyItem.
		editBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View button) {
				Intent intent = new Intent(ServiceSettingActivity.this,
						TextBoxModalActivity.class);

				intent.putExtra("TitleLabel", item.getName());
				intent
						.putExtra("PropertyType",
								servItemAscii);
				intent.putExtra("InitialValue", mUpdateRequest
						.getPropertyData(item.getId()));

				startActivityForResult(intent, item.getId());
			}
		});

		return inpView;
	}

	/**
	 * 表示プロパティのリストから、getIdがIDと同じ物を返す。
	 * 見つからなければnull;
	 */
	private PropertyItem getPropertyItem(int id) {
		for (PropertyItem item : mVisiblePropList) {
			if (item.getId() == id) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Builds a pick-list row showing the name of the originally checked entry, with a modal for
	 * choosing another.
	 */
	private ViewGroup getRadioView(final PropertyItem item) {

		ViewGroup pickListView = (ViewGroup) mInflater.inflate(
				LayoutIds.picklist_view, mParentContainer, false);

		TextView title = (TextView) pickListView
				.findViewById(IdRes.PickListView_Title);
		if (item.isRequire()) {
			title.setTextColor(getResources().getColor(
					ColorIds.textInRequired));
		}
		title.setText(item.getName());

		TextView content = (TextView) pickListView
				.findViewById(IdRes.PickListView_Content);

		final List<PropertyItem.PropertyValueItem> valueList = item.getValueList();
		// Empty string when there is no value list, but null when a list exists and no entry is
		// checked; either way the content shows blank.
		String selectedText = "";
		if (valueList != null) {
			selectedText = null;
			for (PropertyItem.PropertyValueItem value : valueList) {
				if (value.isChecked()) {
					selectedText = value.getName();
					break;
				}
			}
		}

		content.setText(selectedText);

		// Without a value list there is nothing to choose, so the edit button gets no listener.
		if (valueList != null) {
			ImageButton editBtn = (ImageButton) pickListView
					.findViewById(IdRes.PickListView_EditBtn);
			editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View button) {

					String itemValue = mUpdateRequest
							.getPropertyData(item.getId());

					// Checked flags come from the request's current value, so the modal reflects
					// earlier unsaved picks rather than the originally checked entry.
					ArrayList<NameValueEntry> list = new ArrayList<NameValueEntry>(
							valueList.size());
					for (PropertyItem.PropertyValueItem value : valueList) {

						boolean checked = itemValue != null
								&& itemValue.equals(value.getValue());

						list.add(new NameValueEntry(value.getName(), value
								.getValue(), checked));
					}

					Intent intent = new Intent(ServiceSettingActivity.this,
							RadioModalActivity.class);
					intent.putExtra("Title", item.getName());
					intent.putExtra("SelectItemList", list);
					startActivityForResult(intent, item.getId());
				}
			});

			// 読み込み専用表示の場合
			if (item.isReadonly()) {
				editBtn.setVisibility(View.INVISIBLE);
			}
		}
		return pickListView;
	}

	/**
	 * 非表示でないプロパティだけを抜き出す
	 * 
	 * @return 表示可能なプロパティのリスト
	 */
	private List<PropertyItem> getVisiblePropList(List<PropertyItem> allItem) {

		// A null input yields an empty list, so the screen simply shows no property rows.
		List<PropertyItem> visibleList = new ArrayList<PropertyItem>();
		if (allItem == null) {
			return visibleList;
		}

		for (PropertyItem item : allItem) {

			if (item.isHide()) {
				continue;
			}

			visibleList.add(item);
		}

		return visibleList;
	}

	/**
	 * 戻るが実行可能かチェック
	 */
	private boolean isBackActionOK() {

		// Returns false while the confirmation dialog is open so callers stop the back action; Yes
		// finishes without saving, No leaves the screen open.
		if (isChangeDataExist()) { // 編集されたデータがある

			// 保存せずに終了するか確認
			showYesNoDialog(getString(StringRes2.YesNo_NoticeTitle),
					getString(StringRes2.YesNo_CancelBeforeSave),
					new YesNoListener() {

						public void performNo() {
						}

						public void performYes() {
							finish();
						}
					});

			return false;
		}

		return true;
	}

	/**
	 * 編集されたデータがあるかチェック
	 */
	private boolean isChangeDataExist() {

		// A changed name counts as an edit before any property is examined.
		if (!mOriginServiceName.equals(mUpdateRequest.getName())) {
			return true;
		}

		for (PropertyItem item : mVisiblePropList) {

			String originData = null;
			String editData = null;

			// Original values are derived exactly as bindViewFromProperties seeded the request, so
			// an untouched row compares equal; a type outside these cases leaves both values null
			// and counts as unchanged.
			switch (item.getType()) {

			case TEXT:
			case ALL_TEXT:
			case NUMBER:
			case PASSWORD:
				originData = item.getText();
				editData = mUpdateRequest.getPropertyData(item.getId());
				break;

			case RADIO:
				originData = getCheckedValue(item);
				editData = mUpdateRequest.getPropertyData(item.getId());
				break;

			case CHECKBOX:
				originData = Boolean.toString(item.isChecked());
				editData = mUpdateRequest.getPropertyData(item.getId());
				break;
			}

			// Null and empty count as the same: original null and edit "" is no change, while
			// original "a" and edit "" is a change.
			if (StringUtils.isEmpty(editData)) {
				if (StringUtils.isEmpty(originData)) {
					continue;
				}else{
					return true;
				}
			}

			// editData is non-empty here, so the call cannot throw; an edit of "abc" against an
			// original of null counts as a change.
			if (!editData.equals(originData)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 連携サービス設定でユーザ所持サービスアカウントの情報をプロパティから作成
	 */
	private void parseServiceAccount() {

		// Row building and seeding happen together in bindViewFromProperties, so mUpdateRequest
		// must exist before this runs; a property whose type has no row gets neither a view nor a
		// request entry.
		for (PropertyItem item : mVisiblePropList) {

			ViewGroup v = bindViewFromProperties(item);
			if (v != null) {

				// Pick-list rows hide their own button in getRadioView and checkbox rows are
				// disabled in getCheckBoxView; here the text-row edit button is hidden when the
				// row contains one.
				if (item.isReadonly()) {
					// 読み込み専用の場合
					// 編集ボタンの取得
					ImageButton btn = (ImageButton) v
							.findViewById(IdRes.InputTextView_EditBtn);
					if (btn != null) {
						btn.setVisibility(View.INVISIBLE);
					}
				}

				mParentContainer.addView(v);
				mPropViewMap.put(item.getId(), v);
			}
		}
	}

	/**
	 * アカウント情報を保存する
	 */
	private AccountListResponse saveAccount(AccountRequest req)
			throws HttpException, ConnectionException2, ServerException {

		// The API object comes from the base class; HttpException, ConnectionException2 and
		// ServerException propagate to the caller.
		PreferenceApi api = getDataAccessInstance(PreferenceApi.class);
		return api.saveAccount(req);
	}

	/**
	 * Stores, under the UC-service preference key, the user's accounts for every service whose URI
	 * is "UnifiedCom.do".
	 */
	private void saveUCServiceInfo() {

		SharedPreferences prefs = mApplication.getAppPreferences();

		// A null result stores nothing, and an empty array returns early, so any value stored
		// before is left as it was.
		int[] ids = getProviderNos(getServiceList(), "UnifiedCom.do");
		if (ids != null) {
			if (ids.length == 0) {
				return;
			}
			// Reads the global account list, which postNetAccess replaces with the save response
			// just before calling this method, so the stored accounts reflect the save; one entry
			// is added per provider number, in the order getProviderNos returned them.
			@SuppressWarnings("unchecked")
			List<ServiceAccount> accList = (List<ServiceAccount>) getGlobalObject("AccountList");
			List<ServiceAccount> sendAccList = new ArrayList<ServiceAccount>();
			for (int id : ids) {
				sendAccList.add(ServiceAccountUtil.find(accList, id));
			}

			String key = getString(StringRes2.AppSharedPref_UCService);
			PrefsObjectStore.saveObj(prefs, key, sendAccList);
		}
	}

	/**
	 * Redraws the name and every property row from the request; used after restoring state, when
	 * the rows built in onCreate still show the account's original values.
	 */
	private void updateAllView() {

		mServiceNameView.setText(mUpdateRequest.getName());

		for (PropertyItem item : mVisiblePropList) {

			switch (item.getType()) {

			case TEXT:
			case ALL_TEXT:
			case NUMBER:
			case PASSWORD:
				updateTextView(item);
				break;

			case RADIO:
				updateRadioView(item);
				break;

			case CHECKBOX:
				updateCheckBoxView(item);
				break;
			}
		}
	}

	/**
	 * A missing or unreadable value falls back to unchecked; setChecked can fire the row's
	 * listener, which then writes the resulting "true" or "false" into the request.
	 */
	private void updateCheckBoxView(PropertyItem item) {

		String checkedStr = mUpdateRequest.getPropertyData(item.getId());
		boolean checked = StringUtils.toBoolean(checkedStr, false);

		ViewGroup v = mPropViewMap.get(item.getId());
		CheckBox cb = (CheckBox) v.findViewById(IdRes.CBOnOff_cb);
		cb.setChecked(checked);
	}

	private void updateRadioView(PropertyItem item) {

		String value = getCheckedNameFromData(item);

		ViewGroup v = mPropViewMap.get(item.getId());
		TextView tv = (TextView) v.findViewById(IdRes.PickListView_Content);
		tv.setText(value);
	}

	/**
	 * As in getInputTextView, a password is masked one star per character before display.
	 */
	private void updateTextView(PropertyItem item) {

		String data = mUpdateRequest.getPropertyData(item.getId());

		PropertyItem.PropertyType type = item.getType();
		if (type == PropertyItem.PropertyType.PASSWORD) {
			if (!StringUtils.isEmpty(data)) {
				data = data.replaceAll(".", "*");
			}
		}

		ViewGroup v = mPropViewMap.get(item.getId());
		TextView tv = (TextView) v.findViewById(IdRes.InputTextView_Content);
		tv.setText(data);
	}

	/**
	 * Builds the row for a property and seeds the request with its original value, in the same
	 * string form isChangeDataExist later compares against; any other type returns null so
	 * parseServiceAccount skips it.
	 */
	protected ViewGroup bindViewFromProperties(PropertyItem item) {

		ViewGroup result = null;
		switch (item.getType()) {

		case TEXT:
		case ALL_TEXT:
		case NUMBER:
		case PASSWORD:
			result = getInputTextView(item);
			mUpdateRequest.setPropertyData(item.getId(), item.getText());
			break;

		case RADIO:
			result = getRadioView(item);
			mUpdateRequest.setPropertyData(item.getId(),
					getCheckedValue(item));
			break;

		case CHECKBOX:
			result = getCheckBoxView(item);
			mUpdateRequest.setPropertyData(item.getId(), Boolean
					.toString(item.isChecked()));
			break;
		default:
			return null;
		}
		return result;
	}

	/**
	 * Handles the id that doSaveAccount passes to startNetAccess and hands every other id to the
	 * base class.
	 */
	@Override
	protected ApiResponse doNetAccess(int id, ApiRequest req)
			throws NetAccessException {
		ApiResponse res = null;
		switch (id) {
		case STATUS_SAVE_ACCOUNT:
			res = saveAccount((AccountRequest) req);
			break;
		default:
			res = super.doNetAccess(id, req);
		}
		return res;
	}

	/**
	 * Validation comes first: each missing required item adds one formatted line, e.g. an empty
	 * name and one empty required property give two lines followed by the closing message, and
	 * nothing is sent.
	 */
	protected void doSaveAccount() {

		StringBuilder msg = new StringBuilder();
		// 必須アイテムのチェック
		String requiredNullMessage = getString(StringRes2.ServiceSetting_RequiredNull);

		if (StringUtils.isEmpty(mUpdateRequest.getName())) {
			// サービス名ラベルのフォーマット

			String serviceNameLabel = getString(StringRes2.ServiceSetting_ServiceNameLabel);
			msg.append(String.format(requiredNullMessage, serviceNameLabel));
		}

		for (PropertyItem item : mVisiblePropList) {
			if (item.isRequire()) {

				if (StringUtils
						.isEmpty(mUpdateRequest.getPropertyData(item.getId()))) {
					msg.append(String.format(requiredNullMessage, item
							.getName()));
				}
			}
		}

		// 必須項目未入力あり
		if (msg.length() > 0) {
			msg.append(getString(StringRes2.ServiceSetting_RequiredNullMessage));
			showAlert(getString(StringRes2.ServiceSetting_RequiredNullTitle),
					msg.toString());
			return;
		}

		// The request was built with the session id read in onCreate; it is replaced with the
		// current one before sending.
		String iden = getSessionId();
		mUpdateRequest.updateSessionId(iden);

		String message = getString(StringRes2.NetDialog_SaveAccountMessage);
		showNetDialog(message);
		startNetAccess(STATUS_SAVE_ACCOUNT, mUpdateRequest);
	}

	/**
	 * Only RESULT_OK results are applied, so a cancelled modal leaves the request untouched; the
	 * base class is called in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {

		if (resultCode == RESULT_OK) {

			if (requestCode == RESULT_FOR_SERVICE_NAME) {

				String result = resultIntent.getStringExtra("Result-String");
				mUpdateRequest.setName(result);
				mServiceNameView.setText(result);

			} else {

				// Any other request code is a property id, and a code matching no visible property
				// is ignored; checkbox rows never start a modal, so only text and radio types are
				// handled.
				PropertyItem item = getPropertyItem(requestCode);
				if (item != null) {

					switch (item.getType()) {

					case TEXT:
					case ALL_TEXT:
					case NUMBER:
					case PASSWORD:
						String result = resultIntent
								.getStringExtra("Result-String");
						mUpdateRequest
								.setPropertyData(item.getId(), result);
						updateTextView(item);
						break;

					case RADIO:

						NameValueEntry resultValue = (NameValueEntry) resultIntent
								.getSerializableExtra("ResultValue");
						mUpdateRequest.setPropertyData(item.getId(), resultValue
								.getValue());
						updateRadioView(item);
						break;
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, resultIntent);
	}

	/**
	 * The toolbar back action here and the hardware back key in onKeyDown both go through
	 * isBackActionOK, so unsaved edits are caught either way.
	 */
	@Override
	protected boolean onBackActionFired() {

		if (!isBackActionOK()) {
			return false;
		}

		return super.onBackActionFired();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.servicesetting);

		setInstanceDataName();

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mParentContainer = (ViewGroup) findViewById(IdRes.ServiceSetting_Container);

		Intent intent = getIntent();
		int pos = intent.getIntExtra(LIST_POS_KEY, -1);

		@SuppressWarnings("unchecked")
		List<ServiceAccount> list = getAccountList();
		ServiceAccount account = list.get(pos);

		// The service definition is found by the account's provider number, and its URI sets
		// isUCService.
		service = getServiceItem(account.getProviderNo());
		String uri = service.getUri();
		isUCService = "UnifiedCom.do".equals(uri);

		// Created before parseServiceAccount, which writes each property's original value into it.
		mUpdateRequest = new AccountRequest(getSessionId(), account.getName(),
				account.getProviderNo(), account.isNewCheck());

		// サービス名編集欄の設定
		View v = findViewById(IdRes.ServiceSetting_ServiceName);
		TextView title = (TextView) v
				.findViewById(IdRes.InputTextView_Title);
		// setText with a resource id shows that string; the name label is always coloured as
		// required because doSaveAccount rejects an empty name.
		title.setText(StringRes2.ServiceSetting_ServiceNameLabel);
		title.setTextColor(getResources().getColor(ColorIds.textInRequired));
		mServiceNameView = (TextView) v
				.findViewById(IdRes.InputTextView_Content);
		mServiceNameView.setText(account.getName());

		mOriginServiceName  = account.getName();

		ImageButton editBtn = (ImageButton) v
				.findViewById(IdRes.InputTextView_EditBtn);

		editBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(ServiceSettingActivity.this,
						TextBoxModalActivity.class);
				intent.putExtra("TitleLabel",
						getString(StringRes2.ServiceSetting_ServiceNameLabel));
				intent
						.putExtra("PropertyType",
								ParamKey.servItemAll);
				intent.putExtra("InitialValue", mUpdateRequest.getName());
				// Same modal as text properties, accepting any text, with the fixed request code
				// that onActivityResult routes to the name.
				startActivityForResult(intent, RESULT_FOR_SERVICE_NAME);
			}
		});

		// 読み込み専用の場合
		if (account.isReadOnly()) {
			editBtn.setVisibility(View.INVISIBLE);
		}

		// 非表示を省いたリストにしてからプロパティをパース
		mVisiblePropList = getVisiblePropList(account.getList());
		parseServiceAccount();
		setToolbarItem();

		/* サービス名非表示対応 */
		if (!mServiceNameVisible) {
			LinearLayout temp = (LinearLayout) findViewById(IdRes.ServiceSetting_ServiceName);
			temp.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (android.view.KeyEvent.KEYCODE_BACK == keyCode && !isBackActionOK()) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Edits survive recreation through an object the application holds for this class, not through
	 * the Bundle; restoring replaces the request built in onCreate and redraws rows that must
	 * already exist in mPropViewMap.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		SavedState state = (SavedState) mApplication
				.restoreInstance(getClass());
		if (state != null) {
			mOriginServiceName = state.getOriginServiceName();
			mUpdateRequest = state.getUpdateRequest();
			mVisiblePropList = state.getVisiblePropList();

			updateAllView();
		}
	}

	/**
	 * Snapshot of the working request, the visible list and the original name, handed to the
	 * application under this class.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		SavedState state = new SavedState();
		state.setUpdateRequest(mUpdateRequest);
		state.setVisiblePropList(mVisiblePropList);
		state.setOriginServiceName(mOriginServiceName);

		mApplication.saveInstance(getClass(), state);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected boolean postNetAccess(int id, ApiResponse result) {


		// When the base class returns false, handling ends here without dismissing the progress
		// dialog or finishing.
		if (!super.postNetAccess(id, result)) {
			return false;
		}

		dismissNetDialog();

		switch (id) {
		// The global list is replaced before saveUCServiceInfo runs, because that method reads it.
		case STATUS_SAVE_ACCOUNT:
			// グローバルオブジェクトの全ユーザアカウントリスト情報を更新
			setGlobalObject("AccountList",
					((AccountListResponse) result).getServiceAccountList());

			if (isUCService) {

				saveUCServiceInfo();
			}

			// Finishes with RESULT_OK and no data intent, so the caller learns only that the save
			// succeeded.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			return true;
		}

		return true;
	}

	/**
	 * Three toolbar slots: the first two are null and the third, "Done", starts doSaveAccount.
	 */
	public void setToolbarItem() {
		ToolbarItem[] items = new ToolbarItem[] { 
				null, null,
				new ToolbarItem(
						"Done",
						getResources().getDrawable(
								DrawableRes2.toolbar_exec_done)) };

		items[2].setActionListener(new ToolbarActionListener() {

			public void onActionFired() {
				doSaveAccount();
			}
		});

		addToolbarItems(items);
	}
}
