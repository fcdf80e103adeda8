/*
 * Builds and runs the app settings screen. It loads stored preferences into fields, then shows
 * checkboxes, picklists and a scale radio group according to the app mode, the auth type and the
 * storage level. Values are written back only when Done is pressed and something has changed. The
 * omission, first-open and default-mail picklists are each backed by a PropertyItem in mPropList.
 * Their edit buttons open a radio modal with the item id as request code, and onActivityResult
 * maps the chosen value back into mOmissionLevel, mFirstOpenName or providerNo. isNeedUpdate
 * compares those fields with stored preferences and drives both saveSetting and the
 * back-confirmation dialog.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.file.ApnInfo;
import jp.selrerex.android.data.file.ApnManager;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.LaunchUtil;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.data.config.UserSettingConfig;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.PropertyItem.PropertyValueItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Settings screen built on TimerBaseActivity. onCreate hands all view setup to internal_onCreate,
 * and both it and getContentViewId are protected and can be overridden.
 */
public class AppSettingActivity extends TimerBaseActivity {
	/* モード定数 */
	public static final int NONE = 0;
	public static final int CERTIFICATION = 1;
	/**
	 * These share the values 0 to 3 with the storage-level constants. internal_onCreate assigns
	 * CERTIFICATION_ID (2) to storageLevel, and the switch then treats it as
	 * STOREGE_LEVEL_AUTHKEY_USERID.
	 */
	public static final int CERTIFICATION_ID = 2;
	public static final int CERTIFICATION_ID_PASSWORD = 3;
	public static final int OMISSION_LEVEL_NONE = 0;
	public static final int OMISSION_LEVEL_AUTHKEY = 1;
	public static final int OMISSION_LEVEL_AUTHKEY_USERID = 2;
	public static final int OMISSION_LEVEL_AUTHKEY_USERID_PASSWORD = 3;

	public static final int AppSettingActivityTopActivityRequest = 3001;

	/* メール種別定数 */
	public static final int TimeZoneTypeNone = 1;
	public static final int TimeZoneTypeMailAndSchedule = 2;
	public static final int TimeZoneTypeMail = 3;
	public static final int TimeZoneTypeSchedule = 4;

	/* アプリ版メール種別定数 */
	public static final int AppSettingMailAppNew = 0;
	public static final int AppSettingMailAppOld = 1;

	/* アプリ版カレンダー種別定数 */
	public static final int AppSettingCalendarAppNew = 0;
	public static final int AppSettingCalendarAppOld = 1;

	/* アドレス帳種別定数 */
	public static final int AppSettingAddressAppNew = 0;
	public static final int AppSettingAddressAppOld = 1;

	/** 保存レベル定数 */
	protected static final int STOREGE_LEVEL_NONE = 0;
	/**
	 * Storage levels as read from preferences. A level also sets how many omission choices
	 * makeOmissionString builds, and getDefaultScale borrows the values 0 and 1 as default scales.
	 */
	protected static final int STOREGE_LEVEL_AUTHKEY = 1;
	protected static final int STOREGE_LEVEL_AUTHKEY_USERID = 2;
	protected static final int STOREGE_LEVEL_AUTHKEY_USERID_PASSWORD = 3;

	/** onSaveInstanceState用定数 */
	protected static final String ID_SETTING_TEXT = "idSettingText";
	/**
	 * Bundle keys are shared by onSaveInstanceState and onRestoreInstanceState, so both must keep
	 * using the same constants.
	 */
	protected static final String PWD_SETTING_TEXT = "pwdSettingText";
	protected static final String ID_SETTING_VALUE = "idSettingValue";
	protected static final String PWD_SETTING_VALUE = "pwdSettingValue";
	protected static final String KEY_OMISSION_LEVEL = "omissionLevel";
	protected static final String KEY_FIRST_OPEN_NAME = "firstOpenName";
	/**
	 * Stands for opening nothing first. It is also the default when no first-open preference is
	 * stored, and the value of the first entry built by makeFirstOpenItemString.
	 */
	protected static final String OPEN_NONE = "-1";
	public static final String CallForUpdateApk = "CallForUpdateApk";

	/** ユーザーIDチェックボックス */
	protected CheckBox mIdCheckBox;
	/** パスワードチェックボックス */
	protected CheckBox mPasswordCheckBox;
	/** APN切替チェックボックス */
	protected CheckBox mApnCheckBox;
	/** 省略保存エントリ対象ViewGroup */
	protected ViewGroup mParentContainer;
	/** ユーザーID設定Container */
	protected View idCheckBoxContainer;
	/** パスワード設定Container */
	protected View passwordCheckBoxContainer;

	/** 保存するユーザーID */
	protected boolean mSaveId;
	/** 保存するパスワード */
	protected boolean mSavePassword;
	/** APN切替 */
	protected boolean mChangeApn;

	/** APN名 */
	protected String mApnName;

	/** ログ出力用TAG */
	protected String mLoggingTag;

	/** LayoutInflater */
	protected LayoutInflater mInflater;
	/** パッケージContext */
	protected Context mPackageContext;

	/** 省略保存レベル */
	protected int mOmissionLevel;

	/** 最初に開くアカウント名 */
	protected String mFirstOpenName;

	/** BCC on/off */
	private CheckBox mBccOnOffCheckBox;
	/**
	 * Working BCC state. It follows the checkbox on each click and is written to the "BccState"
	 * preference only by saveSetting.
	 */
	boolean mBccOnOffCheckValue = false;

	/* 表示スケール状態 */
	protected RadioGroup mScaleGroup;
	/**
	 * Working scale level: 0 is small, 1 medium and 2 large. It starts from getDefaultScale and is
	 * changed by the radio group listener.
	 */
	protected int mScaleLevel;

	/** プロパティリスト */
	protected ArrayList<PropertyItem> mPropList;
	/**
	 * Holds the most recently added picklist view. saveSetting checks its visibility before
	 * writing the omission level.
	 */
	protected ViewGroup propContainer;
	protected ViewGroup mParentUserMailDefault;

	protected ViewGroup userMailPropContainer;

	/** 省略保存・最初に開くラベルContainer */
	protected ViewGroup OmissionLabel;
	/**
	 * Each of these holds the inflated picklist view that updateRadioView writes the chosen name
	 * into. Each is set by the matching get...RadioView method.
	 */
	protected ViewGroup FirstnameLabel;
	protected ViewGroup mailSettingLabel;

	/* ヘッダBack・Doneボタン */
	protected Button mBackBtn;
	protected Button mDoneBtn;

	/* メール署名ボタン */
	protected Button mMailSignetureBtn;

	/**
	 * Read from mApplication in internal_onCreate before showUserMailSetting, which reads the
	 * default mail provider from it.
	 */
	private UserSettingConfig userSetting;

	/**
	 * Provider number chosen as the default mail account. -1 means none, matching the value of the
	 * first entry that showUserMailSetting adds.
	 */
	int providerNo = -1;

	final ArrayList<NameValueEntry> createModalSelectionItemList(final String checkedValue, final List<PropertyValueItem> values) {
		final ArrayList<NameValueEntry> selectionItemList = new ArrayList<NameValueEntry>(values.size());
		for (final PropertyValueItem propertyValue : values) {
			// checkedValue must not be null. The match is a string comparison, so omission level 1
			// must arrive as "1" to equal the value made by Integer.toString(1).
			final boolean selectionState = checkedValue.equals(propertyValue.getValue());
			selectionItemList.add(new NameValueEntry(propertyValue.getName(), propertyValue.getValue(), selectionState));
		}
		return selectionItemList;
	}

	private String getCheckedNameFromData(final PropertyItem item) {
		final List<PropertyValueItem> propertyItems = item.getValueList();
		final String propertyValue;
		if (propertyItems == null) {
			return null;
		} else if (item.getName().equals(getResources().getString(StringRes2.Omission_Title))) {
			propertyValue = String.valueOf(mOmissionLevel);
		} else if (item.getName().equals(getResources().getString(StringRes2.FirstOpen_Title))) {
			propertyValue = mFirstOpenName;
		} else {
			propertyValue = String.valueOf(providerNo);
		}
		// Example: omission level 2 looks for the value "2" and returns that entry's label. No
		// match gives null.
		for (final PropertyValueItem pitem : propertyItems) {
			if (pitem.getValue().equals(propertyValue)) {
				return pitem.getName();
			}
		}
		return null;
	}

	private void initContentForRadioView(final ViewGroup container, final PropertyItem item, final List<PropertyValueItem> listItems) {
		final TextView titleLabel = (TextView)container.findViewById(IdRes.PickListView_Title);

		// The title text is set only for required items; otherwise the layout keeps its own title
		// text.
		if (item.isRequire()) {
			titleLabel.setText(item.getName());
		}

		final TextView contentView = (TextView)container.findViewById(IdRes.PickListView_Content);

		if (listItems != null) {
			String initValue = null;

			// Only the first checked entry is shown. With none checked, initValue stays null and
			// that null is passed to setText.
			for (final PropertyValueItem pitem : listItems) {
				if (pitem.isChecked()) {
					initValue = pitem.getName();
					break;
				}
			}
			contentView.setText(initValue);
		} else {
			contentView.setText("");
		}
	}

	/**
	 * Works like moveToRadioModalActivity but targets the mail-specific modal and adds a moveCode
	 * of 0. The item id serves as the request code, which onActivityResult matches against the ids
	 * in mPropList.
	 */
	final void moveToMailRadioModalActivity(
			final ArrayList<NameValueEntry> selectionItemList,
			final PropertyItem dstItem) {

		final Intent intent = new Intent(mPackageContext,
				MailSettingRadioModalActivity.class);
		intent.putExtra("Title", dstItem.getName());
		intent.putExtra("SelectItemList", selectionItemList);
		intent.putExtra("moveCode", 0);

		startActivityForResult(intent, dstItem.getId());
	}

	final void moveToRadioModalActivity(
			final ArrayList<NameValueEntry> selectionItemList,
			final PropertyItem dstItem) {

		final Intent intent = new Intent(mPackageContext,
				RadioModalActivity.class);
		intent.putExtra("Title", dstItem.getName());
		intent.putExtra("SelectItemList", selectionItemList);

		startActivityForResult(intent, dstItem.getId());
	}

	final void showPrivacyPolicy(final String url) {
		// Opens the given URL in FixedWebViewActivity. The only caller passes a non-empty URL.
		final Intent startIntent = new Intent(this, FixedWebViewActivity.class);
		startIntent.putExtra("url", url);
		startActivity(startIntent);
	}

	private void showUserMailSetting() {

		// Reset so that, when no account matches the stored default, providerNo stays -1 and the
		// "none" entry is the checked one.
		providerNo = -1; // デフォルト値なし

		// Id 2 differs from the omission item (0) and the first-open item (1), so the request code
		// finds this item in onActivityResult.
		final int id = 2;
		final String title = "";
		final String label = getResources().getString(
				StringRes2.user_mai_setting);
		final String type = "radio";
		final boolean addEntryName = true;
		final boolean addEntryAddress = true;
		final boolean password = false;

		final PropertyItem item = new PropertyItem(
				id, title, label, type, addEntryName, addEntryAddress, password);

		String valueItemViewString = null;
		boolean isCheckedED = false;
		boolean isChecked = false;

		// The "none" entry is checked only when the stored default is -1, the value providerNo was
		// just reset to.
		if (userSetting.getDefaultMailProviderNo() == providerNo) {
			isCheckedED = true;
		}

		item.addValueItem(getResources().getString(StringRes2.Omission0), isCheckedED, Integer.toString(-1));

		final List<ServiceAccount> accountList = getAccountList();
		final List<ServiceItem> serviceItems = getServiceList();
		final List<ServiceAccount> mailSettingAddressElements = ServiceItemUtil.getMailServiceList(
				accountList, serviceItems);

		if (mailSettingAddressElements != null) {
			for (int i = 0; i < mailSettingAddressElements.size(); i++) {

				// Reset for each account so that only the account whose provider number equals the
				// stored default is checked; providerNo then takes that number.
				isChecked = false;
				if (mailSettingAddressElements.get(i).getProviderNo() == userSetting
						.getDefaultMailProviderNo()) {
					providerNo = userSetting.getDefaultMailProviderNo();
					isChecked = true;
				}
				final String mailAddress = getServiceItem(
						mailSettingAddressElements.get(i).getProviderNo())
						.getMailAddress();

				// Without a mail address only the account name is shown. Otherwise the address and
				// the name appear on two lines, split by the newline.
				if (mailAddress == null) {
					valueItemViewString = mailSettingAddressElements.get(i)
							.getName();
				} else {
					valueItemViewString = mailAddress + "\n"
							+ mailSettingAddressElements.get(i).getName();
				}
				item.addValueItem(valueItemViewString, isChecked,
						String.valueOf(mailSettingAddressElements.get(i)
								.getProviderNo()));
			}
		}
		// The item joins mPropList so onActivityResult and onRestoreInstanceState can find it. Its
		// view goes into its own container under user_mail_default, not into mParentContainer.
		mPropList.add(item);
		mParentUserMailDefault = (ViewGroup) findViewById(IdRes.user_mail_default);
		userMailPropContainer = getMailSettingRadioView(item);
		mParentUserMailDefault.addView(userMailPropContainer);

	}

	/**
	 * Picks the label view by the item's name, then shows the name of the entry whose value equals
	 * the current field. Any name other than the omission or first-open titles is routed to the
	 * mail label.
	 */
	private void updateRadioView(final PropertyItem item) {
		final ViewGroup container;
		if (item.getName().equals(
				getResources().getString(StringRes2.Omission_Title))) {
			container = OmissionLabel;
		} else if (item.getName().equals(
				getResources().getString(StringRes2.FirstOpen_Title))) {
			container = FirstnameLabel;
		} else {
			container = mailSettingLabel;
		}
		((TextView) container.findViewById(IdRes.PickListView_Content))
		.setText(getCheckedNameFromData(item));
	}

	protected void doMailSignetureSetting() {
		final Intent i = new Intent(mPackageContext,
				MailSignatureSettingActivity.class);
		startActivity(i);
	}

	protected int getContentViewId() {
		return LayoutIds.appsetting;
	}

	/**
	 * Returns the stored scale level. When none is stored, the default is 0 (small) in isMcfgwMode
	 * and 1 (medium) otherwise.
	 */
	protected int getDefaultScale() {
		if (mApplication.isMcfgwMode()) {
			return mAppPrefs.getInt(getResources().getString(StringRes2.AppSharedPref_ScaleLevel), AppSettingActivity.STOREGE_LEVEL_NONE);
		} else {
			return mAppPrefs.getInt(getResources().getString(StringRes2.AppSharedPref_ScaleLevel), AppSettingActivity.STOREGE_LEVEL_AUTHKEY);
		}
	}

	protected ViewGroup getFirstItemRadioView(
			final PropertyItem item
			) {
		// Inflates against mParentContainer for layout parameters but without attaching; the
		// caller adds the view. mParentContainer and mInflater must already be set.
		FirstnameLabel = (ViewGroup) mInflater.inflate(
				LayoutIds.picklist_view, mParentContainer, false);

		final List<PropertyValueItem> listItems = item.getValueList();

		initContentForRadioView(FirstnameLabel, item, listItems);

		// The edit button gets a listener only when the item has values. mFirstOpenName is read at
		// click time, so later picks are reflected in the modal.
		if (listItems != null) {
			final ImageButton editBtn = (ImageButton) FirstnameLabel
					.findViewById(IdRes.PickListView_EditBtn);

			editBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					moveToRadioModalActivity(createModalSelectionItemList(mFirstOpenName, listItems), item);
				}
			});
		}

		return FirstnameLabel;
	}

	/**
	 * Same pattern as the first-open picklist. providerNo is passed as the checked value,
	 * converted to a string when the button is clicked.
	 */
	protected ViewGroup getMailSettingRadioView(
			final PropertyItem item) {
		mailSettingLabel = (ViewGroup) mInflater.inflate(
				LayoutIds.picklist_view, mParentContainer, false);

		final List<PropertyValueItem> listItems = item.getValueList();

		initContentForRadioView(mailSettingLabel, item, listItems);

		if (listItems != null) {
			final ImageButton editBtn = (ImageButton) mailSettingLabel
					.findViewById(IdRes.PickListView_EditBtn);

			editBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					moveToMailRadioModalActivity(createModalSelectionItemList(String.valueOf(providerNo), listItems), item);
				}
			});
		}

		return mailSettingLabel;
	}

	/**
	 * Same pattern, with mOmissionLevel as the checked value, read when the edit button is
	 * clicked.
	 */
	protected ViewGroup getOmissionRadioView(
			final PropertyItem item
			) {
		OmissionLabel = (ViewGroup) mInflater.inflate(
				LayoutIds.picklist_view, mParentContainer, false);

		final List<PropertyValueItem> listItems = item.getValueList();

		initContentForRadioView(OmissionLabel, item, listItems);

		if (listItems != null) {
			final ImageButton editBtn = (ImageButton) OmissionLabel
					.findViewById(IdRes.PickListView_EditBtn);

			editBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					moveToRadioModalActivity(createModalSelectionItemList(String.valueOf(mOmissionLevel), listItems), item);
				}
			});
		}

		return OmissionLabel;
	}

	/**
	 * Setup runs in a fixed order: views, storageLevel, checkboxes, the APN block, picklists,
	 * scale, buttons, version. Later steps read fields set by earlier ones, such as
	 * mParentContainer and mOmissionLevel before the omission picklist, mFirstOpenName before
	 * makeFirstOpenItemString, and userSetting before showUserMailSetting.
	 */
	@Override
	protected void internal_onCreate() {
		setContentView(getContentViewId());

		mLoggingTag = this.getClass().getSimpleName();

		killToolbar();

		/* ContextやLayoutInflaterを保持 */
		mPackageContext = this;
		// Needed by the get...RadioView methods, which inflate the picklist layout.
		mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

		/* メール署名ボタン添付 */
		mMailSignetureBtn = (Button)findViewById(IdRes.AppSetting_MailSignatureBtn);
		mMailSignetureBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				doMailSignetureSetting();
			}
		});

		// The signature button stays visible only when both config server support and the
		// signature block are enabled.
		if (!mApplication.isConfigSupportServer() || !mApplication.isSignatureBlockEnable()) {
			mMailSignetureBtn.setVisibility(View.GONE);
		}


		/* ライブラリのモードを取得 */
		int storageLevel = mAppPrefs.getInt(getResources().getString(StringRes2.AppSharedPref_StorageLevelKey), AppSettingActivity.NONE);

		/* MCFGWモードではブラウザ起動時を除きユーザID保存設定を表示する */
		if (mApplication.isMcfgwMode()) {
			// In isMcfgwMode the stored level is replaced: 0 when launched from the browser,
			// otherwise 2, which shows only the user ID checkbox.
			if (mApplication.isBrowserLanchMode()) {
				storageLevel = AppSettingActivity.NONE;
			} else {
				storageLevel = AppSettingActivity.CERTIFICATION_ID;
			}
		}

		final int authType = mApplication.getAuthType();
		// Auth types 5 to 9 force level 0, overriding the mode choice above. This hides both
		// checkbox rows and skips the omission picklist.
		switch (authType) {
			case 6:
			case 5:
			case 7:
			case 8:
			case 9:
				storageLevel = NONE;
				break;
			default:
				break;
		}

		((TextView)(findViewById(IdRes.AppSetting_IDSetting).findViewById(IdRes.CBOnOff_Title))).setVisibility(View.GONE);
		((TextView)(findViewById(IdRes.AppSetting_PassworddSetting).findViewById(IdRes.CBOnOff_Title))).setVisibility(View.GONE);
		((TextView)(findViewById(IdRes.AppSetting_ChangeApnSetting).findViewById(IdRes.CBOnOff_Title))).setVisibility(View.GONE);

		/* ユーザID関係コントロールを添付 */
		idCheckBoxContainer = findViewById(IdRes.AppSetting_IDSetting);
		// All three checkbox rows start hidden. The storage-level switch and the APN block below
		// show those that apply, and isNeedUpdate and saveSetting consider the ID and password
		// rows only while visible.
		idCheckBoxContainer.setVisibility(View.GONE);
		mIdCheckBox = (CheckBox)(findViewById(IdRes.AppSetting_IDSetting).findViewById(IdRes.CBOnOff_cb));

		/* パスワード設定コントロールを添付 */
		passwordCheckBoxContainer = findViewById(IdRes.AppSetting_PassworddSetting);
		passwordCheckBoxContainer.setVisibility(View.GONE);
		mPasswordCheckBox = (CheckBox)(findViewById(IdRes.AppSetting_PassworddSetting).findViewById(IdRes.CBOnOff_cb));

		/* APN切替設定コントロールを添付 */
		final View apnCheckBoxContainer = findViewById(IdRes.AppSetting_ChangeApnSetting);
		apnCheckBoxContainer.setVisibility(View.GONE);
		mApnCheckBox = (CheckBox)(findViewById(IdRes.AppSetting_ChangeApnSetting).findViewById(IdRes.CBOnOff_cb));

		/* モードに従いコントロールを設定 */
		mSavePassword = mAppPrefs.getBoolean(getResources().getString(StringRes2.AppSharedPref_SavePasswordKey), false);
		mSaveId = mAppPrefs.getBoolean(getResources().getString(StringRes2.AppSharedPref_SaveIdKey), false);
		mChangeApn = mAppPrefs.getBoolean(getResources().getString(StringRes2.AppSharedPref_ChangeApnKey), false);
		mApnName = mAppPrefs.getString(getResources().getString(StringRes2.AppSharedPref_StoreApnIdKey), getString(StringRes2.ChangeApn_Unestablished));

		String label = null;	// チェックボックスのラベル

		switch (storageLevel) {
			// There is no break here: level 3 shows the password row and then also the user ID
			// row, level 2 shows only the user ID row, and other levels show neither.
			case STOREGE_LEVEL_AUTHKEY_USERID_PASSWORD:
				/* パスワード保存設定を有効化 */
				label = getResources().getString(StringRes2.AppSetting_SavePassword);
				mPasswordCheckBox.setText(label);
				mPasswordCheckBox.setChecked(mSavePassword);
				passwordCheckBoxContainer.setVisibility(View.VISIBLE);
			case STOREGE_LEVEL_AUTHKEY_USERID:
				/* ユーザID保存設定を有効化 */
				label = getResources().getString(StringRes2.AppSetting_SaveId);
				mIdCheckBox.setText(label);
				mIdCheckBox.setChecked(mSaveId);
				idCheckBoxContainer.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

		/* 携帯会社の取得 */
		TelephonyManager telephonyManager = ((TelephonyManager)this.getSystemService(TELEPHONY_SERVICE));
		String carrier = telephonyManager.getSimOperatorName();

		// The APN block shows only when APN change is enabled and the SIM operator name differs
		// from the single string excluded here.
		if (mApplication.isChangeApn() && !carrier.equals("KDDI")) {
			/* APN初期設定 */
			TextView apnNameText = (TextView)findViewById(IdRes.AppSetting_ApnNameText);
			apnNameText.setText(mApnName);

			/* 書込み権限があれば「APN切替」なければ「APNチェック」 */
			if (false == mApnManager.isWriteApnSettingPermission()) {
				/* チェックボックスのラベルを'APNチェック'に */
				label = getResources().getString(StringRes2.AppSetting_CheckApn);
			} else {
				/* チェックボックスのラベルを'APN切替'に */
				label = getResources().getString(StringRes2.AppSetting_ChangeApn);
			}

			/* APN切替チェックボックス設定を有効化 */
			mApnCheckBox.setText(label);
			mApnCheckBox.setChecked(mChangeApn);
			apnCheckBoxContainer.setVisibility(View.VISIBLE);

			mApnCheckBox.setOnClickListener(new View.OnClickListener() {
				// Kept in the listener so that the dialog's item handler reads the same list the
				// menu was built from.
				List<ApnInfo> apnList;

				public void onClick(View v) {
					// Checking opens the picker; unchecking resets mApnName to the unestablished
					// text. The checkbox state itself is stored only by saveSetting.
					if (mApnCheckBox.isChecked()) {
						showApnDialog();
					} else {
						/* チェック解除時は'未設定'に戻す */
						mApnName = getString(StringRes2.ChangeApn_Unestablished);
						TextView apnNameText = (TextView)findViewById(IdRes.AppSetting_ApnNameText);
						apnNameText.setText(mApnName);
					}
				}

				private void showApnDialog () {
					AlertDialog.Builder builder = new AlertDialog.Builder(mPackageContext);
					// A new ApnManager reads the APN list each time the dialog opens.
					ApnManager apnManager = new ApnManager(mPackageContext);
					apnList = apnManager.getApnList();

					CharSequence[] apnMenuList = new CharSequence[apnList.size()];
					int index = 0;
					for (ApnInfo apn: apnList) {
						apnMenuList[index++] = apn.getName();
					}

					builder.setTitle(getString(StringRes2.ChangeApn_SelectDialogTitle));
					builder.setItems(apnMenuList, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							int apnSize = apnList.size();
							// which indexes apnMenuList, which was built from apnList in the same
							// order, so the name matches the tapped row. Example: with 3 APNs,
							// tapping the third gives which 2 and apnList.get(2).
							mApnName = apnList.get(which % apnSize).getName();
							TextView apnNameText = (TextView)findViewById(IdRes.AppSetting_ApnNameText);
							apnNameText.setText(mApnName);
						}
					});

					builder.setCancelable(true);

					AlertDialog dialog = builder.create();

					/* ダイアログ表示 */
					dialog.show();
				}

			});
		} else {
			// Hides every APN-related view. When launched from the browser, the ID and password
			// rows are hidden too, even if the storage level showed them, which also removes them
			// from isNeedUpdate and saveSetting.
			final TextView apnNameText = (TextView)findViewById(IdRes.AppSetting_ApnNameText);
			mApnCheckBox.setEnabled(false);
			apnCheckBoxContainer.setVisibility(View.GONE);
			apnNameText.setVisibility(View.GONE);
			findViewById(IdRes.AppSetting_ChangeApnSetting).setVisibility(View.GONE);
			findViewById(IdRes.AppSetting_ApnNameText).setVisibility(View.GONE);
			findViewById(IdRes.linearLayout1).setVisibility(View.GONE);
			findViewById(IdRes.linearLayout2).setVisibility(View.GONE);
			findViewById(IdRes.linearLayout3).setVisibility(View.GONE);
			if (LaunchUtil.isLaunchFromBrowser(mApplication)) {
				findViewById(IdRes.AppSetting_PassworddSetting).setVisibility(View.GONE);
				findViewById(IdRes.AppSetting_IDSetting).setVisibility(View.GONE);
			}

		}
		/* 以下省略保存に関する処理 */
		/* 省略保存リスト添付 */
		mParentContainer = (ViewGroup)findViewById(IdRes.omissionSavedEntry_Container);
		/* プロパティリスト生成 */
		mPropList = new ArrayList<PropertyItem>();
		/* 省略保存レベル設定 */
		mOmissionLevel = mAppPrefs.getInt(getString(StringRes2.Omission), 0);
		/* 省略レベル無で無い、且つMCFGWモードでないときのみ項目を出す*/
		if (storageLevel > 0) {
			// The omission picklist is built only when storageLevel is above 0 and the app is not
			// in isMcfgwMode. Otherwise mOmissionLevel keeps its stored value and no view shows
			// it.
			if (!mApplication.isMcfgwMode()) {
				/* 省略保存連携アプリ選択 */
				final int id = 0;
				final String title = "";
				final String name = getResources().getString(StringRes2.Omission_Title);
				final String type = "radio";
				final boolean addEntryName = true;
				final boolean addEntryAddress = true;
				final boolean password = false;
				final PropertyItem item = new PropertyItem(id,title,name,type,addEntryName,addEntryAddress,password);

				// Example: makeOmissionString(2) gives three labels, so the values become "0", "1"
				// and "2".
				final String[] valueEntries = makeOmissionString(storageLevel);

				// Example: stored level 1 with three entries checks index 1. Stored level 3 with
				// three entries is out of range and checks the last entry, index 2, while
				// mOmissionLevel itself stays 3 until the user picks.
				if(valueEntries.length > mOmissionLevel) {
					for (int i=0; valueEntries.length > i; i++) {
						/* 保存済みの省略レベルを選択 */
						final boolean isChecked = (mOmissionLevel == i);
						item.addValueItem(valueEntries[i], isChecked, Integer.toString(i));
					}
				} else {
					for (int i=0; valueEntries.length > i; i++) {
						/* 範囲外なら最後の項目を選択 */
						final boolean isChecked = (valueEntries.length - 1) == i;
						item.addValueItem(valueEntries[i], isChecked, Integer.toString(i));
					}
				}

				mPropList.add(item);
				propContainer = getOmissionRadioView(item);
				mParentContainer.addView(propContainer);
			}
		}

		/*
		 *「最初に開く」設定
		 *  プロパティリスト生成
		 */
		/* 最初に開く設定の取得 */
		mFirstOpenName = mAppPrefs.getString(getString(StringRes2.FirstOpen), OPEN_NONE);

		/*
		 *「最初に開く」の表示タイミング
		 *  ＭＣＦＧＷモードではない
		 *　かつ共有端末設定が解除されている
		 *   自動起動状況が"any"のケースのみ表示
		 */
		if (!mApplication.isMcfgwMode()
				&& !mApplication.isSharedTerminal()
				&& mAppPrefs.getString("autoOpenStatus", "any").equals("any")) {
			/* 最初に開く選択 */
			final int id = 1;
			final String title = "";
			final String name = getResources().getString(
					StringRes2.FirstOpen_Title);
			final String type = "radio";
			final boolean addEntryName = true;
			final boolean addEntryAddress = true;
			final boolean password = false;
			final PropertyItem item = new PropertyItem(
					id, title, name, type, addEntryName, addEntryAddress, password);

			// makeFirstOpenItemString has already marked the entry matching mFirstOpenName as
			// checked, so the flags are copied as they are.
			final List<NameValueEntry> firstItems = makeFirstOpenItemString();
			for (int i = 0; firstItems.size() > i; i++) {
				final NameValueEntry entry = firstItems.get(i);
				item.addValueItem(entry.getName(), entry.isChecked(), entry.getValue());
			}
			mPropList.add(item);
			// From here propContainer refers to the first-open picklist instead of the omission
			// one.
			propContainer = null;
			propContainer = getFirstItemRadioView(item);
			mParentContainer.addView(propContainer);
		}

		// Must be set before showUserMailSetting below, which reads the default mail provider
		// number from it.
		userSetting = mApplication.getUserSettingConfig();
		final boolean show = userSetting.isDefaultMailProviderNoEnable(); // メールのデフォルトパターンが有効な場合はtrue

		final List<ServiceAccount> accountList = getAccountList();
		final List<ServiceItem> serviceItems = getServiceList();
		final List<ServiceAccount> mailSettingAddressElements = ServiceItemUtil.getMailServiceList(
				accountList, serviceItems);

		// ユーザメール設定項目の表示有無.
		// メールアカウントが2件以上ある場合に表示.
		if (show && mailSettingAddressElements != null && mailSettingAddressElements.size() > 1) {
			// Shown only when the default-mail setting is enabled and at least two mail accounts
			// exist. showUserMailSetting builds the same account list again.
			showUserMailSetting();
		}

		/*
		 * スケール設定
		 */
		mScaleGroup = (RadioGroup)findViewById(IdRes.AppliSetting_ScaleGroup);
		int selectedScale = IdRes.AppSetting_ScaleMedium;
		/* スケール設定取得 */
		mScaleLevel = getDefaultScale();
		/* 設定に従いスケールを調整 */
		switch(mScaleLevel) {
			case 0:
				if (isDebugMode()) {
					Log.d(mLoggingTag, "Set Small Scale");
				}
				selectedScale = IdRes.AppSetting_ScaleSmall;
				break;
			case 1:
				if (isDebugMode()) {
					Log.d(mLoggingTag, "Set Medium Scale");
				}
				selectedScale = IdRes.AppSetting_ScaleMedium;
				break;
			case 2:
				if (isDebugMode()) {
					Log.d(mLoggingTag, "Set Large Scale");
				}
				selectedScale = IdRes.AppSetting_ScaleLarge;
				break;
			default:
				Log.w(mLoggingTag, String.format("Unknown scale level [%d]",mScaleLevel));
				selectedScale = IdRes.AppSetting_ScaleMedium;
				break;
		}
		// The initial check happens before the listener is attached, so it does not overwrite
		// mScaleLevel.
		mScaleGroup.check(selectedScale);
		// Maps each button back to levels 2, 1 and 0; any other id falls back to 1.
		mScaleGroup.setOnCheckedChangeListener (new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == IdRes.AppSetting_ScaleLarge) {
					if (isDebugMode()) {
						Log.d(mLoggingTag, "Large Scale selected.");
					}
					mScaleLevel = 2;
				} else if (checkedId == IdRes.AppSetting_ScaleMedium) {
					if (isDebugMode()) {
						Log.d(mLoggingTag, "Medium Scale selected.");
					}
					mScaleLevel = 1;
				} else if (checkedId == IdRes.AppSetting_ScaleSmall) {
					if (isDebugMode()) {
						Log.d(mLoggingTag, "Small Scale selected.");
					}
					mScaleLevel = 0;
				} else {
					Log.w(mLoggingTag, String.format("Unknown scale selected. checkid[%d]", checkedId));
					/* デフォルトはミドル */
					mScaleLevel = 1;
				}
			}
		});

		/* ヘッダDoneボタン添付 */
		mDoneBtn = (Button)findViewById(IdRes.AppSetting_Navigation).findViewById(IdRes.Navigation_DoneBtn);
		// saveSetting writes only when isNeedUpdate reports a change, and the screen closes either
		// way.
		mDoneBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				saveSetting ();
				finish();
			}
		});

		/* ヘッダBackボタン添付 */
		mBackBtn = (Button)findViewById(IdRes.AppSetting_Navigation).findViewById(IdRes.Navigation_BackBtn);
		// With unsaved changes, isBackActionOK shows the confirm dialog and the screen stays open
		// until the user answers.
		mBackBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isBackActionOK()) {
					finish();
				}
			}
		});

		mBccOnOffCheckBox = (CheckBox)findViewById(IdRes.CBOnOff_bcc);
		// The same key and default false are used by isNeedUpdate and saveSetting.
		mBccOnOffCheckValue = mAppPrefs.getBoolean("BccState", false);
		mBccOnOffCheckBox.setChecked(mBccOnOffCheckValue);

		mBccOnOffCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final CheckBox checkBox = (CheckBox)v;
				mBccOnOffCheckValue = checkBox.isChecked();
			}
		});

		final Button privacyPolicyBtn = (Button)findViewById(IdRes.AppSetting_PrivacyPolicyBtn);
		// The button may be missing from the layout, hence the null check. It is hidden when the
		// configured URL is null or empty.
		if (privacyPolicyBtn != null) {
			final String privacyPolicyUrl = mApplication.getPrivacyPolicyUrl();
			if (privacyPolicyUrl == null || privacyPolicyUrl.isEmpty()) {
				privacyPolicyBtn.setVisibility(View.GONE);
			} else {
				privacyPolicyBtn.setVisibility(View.VISIBLE);
				privacyPolicyBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								showPrivacyPolicy(privacyPolicyUrl);
							}
				});
			}
		}

		final TextView versionLabel = (TextView) findViewById(IdRes.AppSetting_Version);
		final String debugSuffix;
		// "D" is appended to the version text in debug mode.
		if (isDebugMode()) {
			debugSuffix = "D";
		} else {
			debugSuffix = "";
		}
		// If package info cannot be read, the alternate format is used, which omits the version
		// code.
		try {
			final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionLabel.setText(String.format(getString(StringRes2.AppSetting_VersionFormat), mApplication.getAppVersion(), packageInfo.versionCode, debugSuffix));
		} catch (final PackageManager.NameNotFoundException e) {
			Log.e(getClass().getSimpleName(), "Cannot load version/versioncode");
			versionLabel.setText(String.format(getString(StringRes2.AppSetting_VersionFormatAlternate), mApplication.getAppVersion(), debugSuffix));
		}
		Log.d(getClass().getSimpleName(), "onCreate");
	}

	/**
	 * 戻る操作として終了して良いか確認
	 * 設定変更があれば、確認ダイアログを表示
	 * @return true:終了OK false:終了操作を継続してはいけない場合
	 */
	protected boolean isBackActionOK() {
		// With unsaved changes, shows a Yes/No dialog and returns false. Yes closes without
		// saving; No keeps the screen open.
		if (isNeedUpdate()) {
			showYesNoDialog(getString(StringRes2.YesNo_NoticeTitle), getString(StringRes2.YesNo_CancelBeforeSave), new YesNoListener() {
				public void performYes() {
					finish();
				}

				public void performNo() {
				}
			});
			return false;
		}
		return true;
	}

	/*
	 * 保存する必要があるか、即ち設定の変更があったかを確認
	 */
	protected boolean isNeedUpdate() {
		/* ID保存設定 */
		if (idCheckBoxContainer.getVisibility() == View.VISIBLE
				 && mSaveId != mIdCheckBox.isChecked()) {
			// Each check returns on the first difference. The ID and password rows count only
			// while visible, so hidden rows never trigger a save or the back dialog.
			return true;

		}
		/* パスワード保存設定 */
		if (passwordCheckBoxContainer.getVisibility() == View.VISIBLE
				&& mSavePassword != mPasswordCheckBox.isChecked()) {
			return true;
		}
		/* APN切替設定 */
		if (mApplication.isChangeApn() && findViewById(IdRes.AppSetting_ChangeApnSetting).getVisibility() == View.VISIBLE) {
			if (mChangeApn != mApnCheckBox.isChecked()) {
				return true;
			} else {
				String currentApn = mAppPrefs.getString(getResources().getString(StringRes2.AppSharedPref_StoreApnIdKey), getString(StringRes2.ChangeApn_Unestablished));
				if (!mApnName.equals(currentApn)) {
					return true;
				}
			}
		}

		/* 省略保存設定 */
		if (mOmissionLevel != mAppPrefs.getInt(getString(StringRes2.Omission), 0)) {
			return true;
		}
		/* 最初に開く設定 */
		if (!mFirstOpenName.equals(mAppPrefs.getString(getString(StringRes2.FirstOpen), OPEN_NONE))) {
			return true;
		}
		/* スケール設定の変更を確認 */
		if (mScaleLevel != getDefaultScale()) {
			return true;
		}

		/* Bcc on/off 設定の変更を確認 */
		if (mBccOnOffCheckBox != null) {
			if (mBccOnOffCheckValue != mAppPrefs.getBoolean("BccState", false)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The first entry is the "none" choice valued OPEN_NONE, followed by one entry per visible
	 * service, valued by its provider number as a string. Services are added only when
	 * getAccountList is non-null, while the loop walks getServiceList. Example: with
	 * mFirstOpenName "12", the service with provider number 12 is checked.
	 */
	protected List<NameValueEntry> makeFirstOpenItemString() {
		final ArrayList<NameValueEntry> openItems = new ArrayList<NameValueEntry>();
		final NameValueEntry none = new NameValueEntry(
				getResources().getString(StringRes2.FirstOpen1),
				OPEN_NONE,
				mFirstOpenName.equals(OPEN_NONE)
				);
		openItems.add(none);

		if (getAccountList() != null) {
			for (final ServiceItem item: getServiceList()) {
				if (item.isVisibleService()) {
					final String providerNoString = Integer.toString(item.getProviderNo());
					openItems.add(new NameValueEntry(item.getName(), providerNoString, mFirstOpenName.equals(providerNoString)));
				}
			}
		}

		return openItems;
	}

	protected String[] makeOmissionString(final int omit) {
		// The array length is omit+1 capped at 3: 0 gives 1 slot, 1 gives 2, and 2 or 3 give 3.
		// The switch falls through, so the higher levels fill index 2 down to 0, while for 0 the
		// single slot stays null.
		String[] valueEntries = new String[ omit+1 >= 3 ? 3 : omit + 1 ];
		switch (omit) {
			case STOREGE_LEVEL_AUTHKEY_USERID:
			case STOREGE_LEVEL_AUTHKEY_USERID_PASSWORD:
				valueEntries[2] = getResources().getString(StringRes2.Omission2);
			case STOREGE_LEVEL_AUTHKEY:
				valueEntries[1] = getResources().getString(StringRes2.Omission1);
				valueEntries[0] = getResources().getString(StringRes2.Omission0);
				break;
			default:
				break;
		}
		// For auth type 2 the result is replaced by two entries, whatever omit was.
		if (mApplication.getAuthType() == 2) {
			valueEntries = new String[2];
			valueEntries[1] = "ユーザーIDのみ省略";
			valueEntries[0] = getResources().getString(StringRes2.Omission0);
		}

		return valueEntries;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are applied. The request code is matched against the item ids 0,
		// 1 or 2, and the chosen NameValueEntry comes from the "ResultValue" extra.
		if (resultCode == RESULT_OK) {
			PropertyItem dstItem = null;
			for (final PropertyItem item : mPropList) {
				if (item.getId() == requestCode) {
					dstItem = item;
					break;
				}
			}
			if (dstItem != null) {
				/* ラジオ選択コントロールを更新 */
				switch (dstItem.getType()) {
					case RADIO:
						final NameValueEntry selectedItem = (NameValueEntry)data.getSerializableExtra("ResultValue");
						// The target field is chosen by the item's display name. Omission and
						// provider values are parsed as integers, so those entry values must be
						// numeric strings.
						if (dstItem.getName().equals(getResources().getString(StringRes2.Omission_Title))) {
							mOmissionLevel = Integer.parseInt(selectedItem.getValue());
						} else if (dstItem.getName().equals(getResources().getString(StringRes2.FirstOpen_Title))) {
							mFirstOpenName = selectedItem.getValue();
						} else if (dstItem.getName().equals(
								getString(StringRes2.user_mai_setting))) {
							providerNo = Integer.parseInt(selectedItem
									.getValue());
						}
						// The label is refreshed after the field is updated, because
						// getCheckedNameFromData reads the field.
						updateRadioView(dstItem);
						break;
					default:
						break;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// internal_onCreate runs right after super.onCreate. The framework calls
		// onRestoreInstanceState later, once the views and mPropList exist.
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While isBackActionOK shows the confirm dialog, super is skipped, so the default back
		// handling does not run here.
		if (KeyEvent.KEYCODE_BACK == keyCode && !isBackActionOK()) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores what onSaveInstanceState stored. The omission level and first-open name fall
		// back to the values read in internal_onCreate when their keys are missing, and each
		// picklist label is then refreshed from the restored fields.
		mIdCheckBox.setText(savedInstanceState.getString(ID_SETTING_TEXT));
		mIdCheckBox.setChecked(savedInstanceState.getBoolean(ID_SETTING_VALUE));
		mPasswordCheckBox.setText(savedInstanceState.getString(PWD_SETTING_TEXT));
		mPasswordCheckBox.setChecked(savedInstanceState.getBoolean(PWD_SETTING_VALUE));
		mOmissionLevel = savedInstanceState.getInt(KEY_OMISSION_LEVEL, mOmissionLevel);
		mFirstOpenName = savedInstanceState.getString(KEY_FIRST_OPEN_NAME, mFirstOpenName);
		for (final PropertyItem item : mPropList) {
			updateRadioView(item);
		}
		Log.d(this.getClass().getSimpleName(), "onRestoreInstanceState");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		/* ID設定やパスワード設定のラベルやチェック状態、省略設定、最初に開く設定の状態を保持 */
		outState.putString(ID_SETTING_TEXT, mIdCheckBox.getText().toString());
		// Checkbox text and state are kept along with the omission level and first-open name, the
		// values onRestoreInstanceState reads back.
		outState.putBoolean(ID_SETTING_VALUE, mIdCheckBox.isChecked());
		outState.putString(PWD_SETTING_TEXT, mPasswordCheckBox.getText().toString());
		outState.putBoolean(PWD_SETTING_VALUE, mPasswordCheckBox.isChecked());
		outState.putInt(KEY_OMISSION_LEVEL, mOmissionLevel);
		outState.putString(KEY_FIRST_OPEN_NAME, mFirstOpenName);
		Log.d(this.getClass().getSimpleName(), "onSaveInstanceState");
		super.onSaveInstanceState(outState);

	}


	/**
	 * Writes the settings through a single editor and commits once. Nothing is written when
	 * isNeedUpdate finds no change.
	 */
	protected void saveSetting () {
		if (isDebugMode()) {
			Log.d(mLoggingTag, "saveSetting called");
		}
		if (!isNeedUpdate()) {
			if (isDebugMode()) {
				Log.d(mLoggingTag, "no need to update");
			}
			return;
		} else {
			/* 設定の保存 */
			final SharedPreferences.Editor editor = mAppPrefs.edit();
			/* スケールレベルが範囲外の場合は標準に戻す */
			if (mScaleLevel < 0 || 2 < mScaleLevel) {
				Log.w(this.getClass().getSimpleName(), String.format("Illegal scale level [%d]", mScaleLevel));
				mScaleLevel = 1;
			}
			editor.putInt(getResources().getString(StringRes2.AppSharedPref_ScaleLevel), mScaleLevel);
			/* ID保存設定 */
			if (idCheckBoxContainer.getVisibility() == View.VISIBLE) {
				/* ID保存設定を保存 */
				final boolean saveId = mIdCheckBox.isChecked();
				editor.putBoolean(getResources().getString(StringRes2.AppSharedPref_SaveIdKey), saveId);
				/* ID保存を無効にした場合は、保持ユーザIDも削除する */
				if (!saveId) {
					editor.putString(getResources().getString(StringRes2.AppSharedPref_StoreUserId), "");
				}
			}

			/* パスワード保存設定 */
			if (passwordCheckBoxContainer.getVisibility() == View.VISIBLE) {
				/* パスワード保存設定を保存 */
				final boolean savePassword = mPasswordCheckBox.isChecked();
				editor.putBoolean(getResources().getString(StringRes2.AppSharedPref_SavePasswordKey), savePassword);
				/* パスワード保存を無効にした場合は、保持パスワードも削除する */
				if (!savePassword) {
					editor.putString(getResources().getString(StringRes2.AppSharedPref_StorePassword), "");
				}
			}

			/* 省略保存設定 */
			if (propContainer != null && propContainer.getVisibility() == View.VISIBLE) {
				editor.putInt(getString(StringRes2.Omission), mOmissionLevel);
			}

			/* 最初に開く設定 */
			editor.putString("FirstOpen", mFirstOpenName);

			/* APN切替設定 */
			if (mApplication.isChangeApn() && findViewById(IdRes.AppSetting_ChangeApnSetting).getVisibility() == View.VISIBLE) {
				/* APN設定を保存 */
				final boolean changeApn = mApnCheckBox.isChecked();
				editor.putBoolean(getResources().getString(StringRes2.AppSharedPref_ChangeApnKey), changeApn);
				// The stored APN name is replaced only while the box is checked; unchecking keeps
				// the previously stored name.
				if (changeApn) {
					editor.putString(getResources().getString(StringRes2.AppSharedPref_StoreApnIdKey), mApnName);
				}
			}

			if (mBccOnOffCheckBox != null) {
				editor.putBoolean("BccState", mBccOnOffCheckValue);
				// BccConfirm becomes true on the first save that reaches this point and is not
				// written again after that.
				if (!mAppPrefs.getBoolean("BccConfirm", false)) {
					editor.putBoolean("BccConfirm", true);
				}
			}

			/* 設定をコミット */
			editor.commit();
		}

	}

}
