/*
 * Builds a record's tab strip and the form for one selected tab from a FormTab, FormSection,
 * FormRow and FormCell model. createTabs fills the tab container, and createFormView clears the
 * form container and inflates one view per cell by control type. An edit button stores its control
 * in mUpdateFormControl and starts a modal activity with a request code. The host then forwards
 * the result to onActivityResult, which writes it back into that control. Edit mode, entity id and
 * most listeners are read while views are built, so set them before createTabs or createFormView.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.file.ObjectControls;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.LookupControlModalActivity;
import jp.selrerex.android.ui.RadioModalActivity;
import jp.selrerex.android.ui.TextBoxModalActivity;
import jp.selrerex.android.ui.TimeBoxModalActivity;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.form.AttachmentControl;
import jp.selrerex.common.data.form.CheckboxControl;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.data.form.DateTimeControl;
import jp.selrerex.common.data.form.FormCell;
import jp.selrerex.common.data.form.FormControl;
import jp.selrerex.common.data.form.FormRow;
import jp.selrerex.common.data.form.FormSection;
import jp.selrerex.common.data.form.FormTab;
import jp.selrerex.common.data.form.InputAreaControl;
import jp.selrerex.common.data.form.InputControl;
import jp.selrerex.common.data.form.LookupControl;
import jp.selrerex.common.data.form.MemoControl;
import jp.selrerex.common.data.form.OptionButton;
import jp.selrerex.common.data.form.PartyIdItem;
import jp.selrerex.common.data.form.PickListControl;
import jp.selrerex.common.data.form.PickListItem;
import jp.selrerex.common.data.form.RadioButtonControl;
import jp.selrerex.common.util.StringUtils;

/**
 * タブ・レイアウトの制御を行うクラス
 */
public class EntityObjectFormControl {
	/** ログ用TAG */
	private static final String TAG = "EntityObjectFormControl";
	
	/** テキスト結果のリクエストコード */
	private static final int RESULT_FOR_TEXT = 11001;
	/** ラジオボタンリスト結果のリクエストコード */
	private static final int RESULT_FOR_RADIO = 11002;
	/** プリックリスト結果のリクエストコード */
	private static final int RESULT_FOR_PICK = 11003;
	/** 時間結果のリクエストコード */
	private static final int RESULT_FOR_TIME = 11004;
	/** ルックアップ結果のリクエストコード */
	private static final int RESULT_FOR_LOOKUP = 11005;
	
	/** アクティビティ */
	Context mContext;
	/** ベースアクティビティ */
	BaseActivity mActivity;
	/** インフレータ */
	private LayoutInflater mInflater;
	/** セクションラベルのフォーマット */
	private String mSectionLabelFormat;
	/** フォント拡張用 */
	private FontScale mScaleLevel;
	/** エンティティID */
	String mEntityId;
	/** 　テンプレート作成 true:作成中 */
	boolean mTemplate = false;
	/** プロバイダ番号 */
	int mProviderNo;
	/** 新規作成可能数 */
	int mAvailableFormNewCount;
	/**　アップデートFormControl */
    FormControl mUpdateFormControl;
    /** サブジェクトコントロール */
    private InputControl mSubjectControl;
    /** 本文コントロール */
    InputAreaControl mBodyControl;
    /** 画面レイアウトモード */
	private EditMode mEditMode = EditMode.READ_ONLY;
	/** 　サーババージョン */
	private String mServerVersion;
    	
    /** タブコンテナ */
    private ViewGroup mTabContainer;
    /** フォームコンテナ */
	private ViewGroup mFormContainer;
	/** タブクリックリスナ */
	TabClickListener mTabListener;
	/** 添付ファイルクリックリスナ */
	AttachmentListener mAttachListener;
	/** メモクリックリスナ */
	MemoClickListener mMemoControlListener;
	/** 電話発信クリックリスナ */
	PhoneCallListener mPhoneCallListener;
	/** 本文クリックリスナ */
	MailDescriptionListener mMailDescriptionListnener;
	/** 長文表示クリックリスナ */
	LongTextClickListener mLongTextListener;
	
	/**
	 * Input-area values longer than this many characters are cut for display only; the long-text
	 * listener still receives the full value.
	 */
	private static final int MAX_INPUT_AREA_LENGTH = 1000;

	/**
	 * コンストラクタ
	 * @param activity アクティビティ
	 * @param tabContainer　タブコンテナ
	 * @param formContainer フォームコンテナ
	 * @param version バージョン
	 * @param level　フォント拡張値
	 */
	public EntityObjectFormControl(BaseActivity activity, ViewGroup tabContainer, ViewGroup formContainer, String version, FontScale level) {
		// The same BaseActivity object is kept both as mContext, for resources and intents, and as
		// mActivity, for startActivityForResult and canCallPhone.
		mTabContainer = tabContainer;
		mFormContainer = formContainer;
		mActivity = activity;
		mContext = activity;
		// One inflater serves every inflate method and createTabs.
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mScaleLevel = level;
		// Loaded once here; createFormView formats each section label into it with String.format.
		mSectionLabelFormat = mContext.getString(StringRes2.EntityObjectForm_SectionLabel);
		// Subject and body references start null and are set only when the matching email controls
		// are built or edited, or when restored.
		mSubjectControl = null;
		mBodyControl = null;
        mServerVersion = version;
	}
	
	/**
	 * 編集可能かどうかを判定する
	 * @param ctrl グットコントロール
	 * @return 編集可能であるかどうか
	 */
	private boolean canEditable(final FormControl ctrl) {
		// Only CREATE and UPDATE can enable editing; READ_ONLY, the default, and any other mode
		// fall to the default branch and return false, which hides every edit button.
		boolean result = false;
		switch(mEditMode) {
		case CREATE:
			result = ctrl.canCreate();
			break;
		case UPDATE:
			result=ctrl.canUpdate();
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * ラジオボタン編集コントロールの生成
	 * @param parent　フォームコンテナ
	 * @param cell　フォームセル
	 * @return　生成されたコントローラ
	 */
	private ViewGroup inflateRadioButtonCtrl(final ViewGroup parent, final FormCell cell) {
        // The cast holds because createFormView calls this only for RADIOBUTTONCTRL; the view
        // shares picklist_view with pick lists and lookups.
        final RadioButtonControl control = (RadioButtonControl) cell.getFormControl();

        final ViewGroup v = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view, parent, false);
        final String title = cell.getLabel();
        
        TextView titleLabel = (TextView) v.findViewById(IdRes.PickListView_Title);
        if (StringUtils.isEmpty(title)) {
        	titleLabel.setVisibility(View.GONE);
        } else {	
        	titleLabel.setText(title);
        }
        
        // The control's name holds the label of the current choice, which onActivityResult updates
        // after a selection.
        final String content = control.getName();
        
        TextView contentLabel = (TextView) v.findViewById(IdRes.PickListView_Content);
        contentLabel.setText(content);
        
        ImageButton editBtn = (ImageButton) v.findViewById(IdRes.PickListView_EditBtn);
        // 編集制限があるか？
        if (!canEditable(control)) {
        	editBtn.setVisibility(View.GONE);
        } else {
        	editBtn.setVisibility(View.VISIBLE);
        	editBtn.setOnClickListener(new OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			// Records which control the modal is editing; onActivityResult casts this
        			// field back, so only one edit can be pending, and a later click replaces it.
        			mUpdateFormControl = control;
        			ArrayList<NameValueEntry> items = new ArrayList<NameValueEntry>(control.getButtonList().size());
        			// ブール値か？
        			boolean isCrmBoolean = ("CrmBooleanProperty".equals(control.getPropType()));
        			int index = 0;
        			for (OptionButton button: control.getButtonList()) {
        				boolean isChecked = false;
        				if (isCrmBoolean) {
        					//  OptionボタンのID値が０または１の値を前提とする
        					String value = control.getValue();
        					if (("False".equals(value) && button.getId().equals("0")) ||
        							"True".equals(value) && button.getId().equals("1")) {
        						isChecked = true;
        					}
        				} else {
        					// Other radio controls store the button's position as the value, so
        					// value "2" checks the third button whatever its id.
        					if (control.getValue().equals(Integer.toString(index))) {
        						isChecked = true;
        					}
        				}
	        			items.add(new NameValueEntry(button.getLabel(), button.getId(), isChecked));
	        			index++;
	        		}
        			
        			// ダイアログインテントの発行
        			Intent intent = new Intent(mContext, RadioModalActivity.class);
        			intent.putExtra("Title", title);
        			intent.putExtra("SelectItemList", items);
        			// The chosen entry comes back under RESULT_FOR_RADIO and is turned into a
        			// value again in onActivityResult.
        			mActivity.startActivityForResult(intent, RESULT_FOR_RADIO);
        		}
        	});
        }

        return v;
    }

	/**
	 * ピックリスト編集コントロールの生成
	 * @param parent　フォームコンテナ
	 * @param cell　フォームセル
	 * @return　生成されたコントローラ
	 */
    private ViewGroup inflatePickListCtrl(final ViewGroup parent, final FormCell cell) {
        final PickListControl control = (PickListControl) cell.getFormControl();

        final ViewGroup v = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view, parent, false);
        final String title = cell.getLabel();

        TextView titleLabel = (TextView) v.findViewById(IdRes.PickListView_Title);
        if (StringUtils.isEmpty(title)) {
        	titleLabel.setVisibility(View.GONE);
        } else {	
        	titleLabel.setText(title);
        }

        // The shown label is found by matching the value against item ids. An empty value leaves
        // the text blank. A value with no matching id shows the first item's label: value "5" with
        // item ids "1" and "2" shows the label of item "1".
        String content = "";
        String value = control.getValue();
        if (!StringUtils.isEmpty(value)) {
        	List<PickListItem> items = control.getItemList();
        	for (PickListItem item: items) {
        		if (value.equals(item.getId())) {
        			content = item.getLabel();
        			break;
        		}
        	}
        	if (StringUtils.isEmpty(content)) {
        		content = items.get(0).getLabel();
        	}
        }
        
        TextView contentLabel = (TextView) v.findViewById(IdRes.PickListView_Content);
        contentLabel.setText(content);

        ImageButton editBtn = (ImageButton) v.findViewById(IdRes.PickListView_EditBtn);
        // 編集制限があるか？
        if (!canEditable(control)) {
        	editBtn.setVisibility(View.GONE);
        } else {
        	editBtn.setVisibility(View.VISIBLE);
        	// Captured when the view is built, so the dialog checks items by this label as it was
        	// at build time; items sharing that label are all checked.
        	final String name = content;
        	editBtn.setOnClickListener(new OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			// ラジオボタンの選択状態を更新し、ダイヤログを開く
        			mUpdateFormControl = control;
        			ArrayList<NameValueEntry> items = new ArrayList<NameValueEntry>(control.getItemList().size());
        			for (PickListItem item: control.getItemList()) {
        				boolean isChecked = false;
        				if (name.equals(item.getLabel())) {
        					isChecked = true;
        				}
	        			items.add(new NameValueEntry(item.getLabel(), item.getId(), isChecked));
	        		}
				
        			Intent intent = new Intent(mContext, RadioModalActivity.class);
        			intent.putExtra("Title", title);
        			intent.putExtra("SelectItemList", items);
        		
        			// onActivityResult stores only the chosen id for this request code; the label
        			// here is recomputed on the next build.
        			mActivity.startActivityForResult(intent, RESULT_FOR_PICK);
        		}
        	});
        }
        
        return v;
    }
    
	/**
	 * 入力編集コントロールの生成
	 * @param parent　フォームコンテナ
	 * @param cell　フォームセル
	 * @return　生成されたコントローラ
	 */
    private ViewGroup inflateInputCtrl(final ViewGroup parent, final FormCell cell) {
    	final InputControl control = (InputControl) cell.getFormControl();
        final ViewGroup v = (ViewGroup) mInflater.inflate(LayoutIds.inputtext_view, parent, false);
        final String title = cell.getLabel();
        
        TextView titleLabel = (TextView) v.findViewById(IdRes.InputTextView_Title);
        if (StringUtils.isEmpty(title)) {
        	titleLabel.setVisibility(View.GONE);
        } else {
        	titleLabel.setText(title);
        }
        
        TextView contentLabel = (TextView) v.findViewById(IdRes.InputTextView_Content);
        contentLabel.setText(control.getValue());
        
        Button callBtn = (Button) v.findViewById(IdRes.InputTextView_CallBtn);
        // 電話発信リスナが設定されており、値がある。
        // RestrictionがTELの場合、電話発信ボタンの追加を行う
        if (mPhoneCallListener != null && !StringUtils.isEmpty(control.getValue())
        		&& "tel".equalsIgnoreCase(control.getRestriction())
        		&& mActivity.canCallPhone()) {
        	callBtn.setOnClickListener(new OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			// Reads the value at click time, so a value changed after the build is the one
        			// dialled.
        			mPhoneCallListener.makePhoneCall(control.getValue());
        		}
        	});
        	callBtn.setVisibility(View.VISIBLE);
        } else {
        	callBtn.setVisibility(View.GONE);
        }
        
        ImageButton editBtn = (ImageButton) v.findViewById(IdRes.InputTextView_EditBtn);
        // 編集制限があるか？
        if (!canEditable(control)) {
        	editBtn.setVisibility(View.GONE);
        } else {
        	editBtn.setVisibility(View.VISIBLE);
        	editBtn.setOnClickListener(new OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			mUpdateFormControl = control;
        			Intent intent = new Intent(mContext, TextBoxModalActivity.class);
        			intent.putExtra("TitleLabel", title);
        			intent.putExtra("InitialValue", control.getValue());
        			intent.putExtra("PropertyType", ParamKey.about);
        			// The text comes back under RESULT_FOR_TEXT, whose branch casts
        			// mUpdateFormControl to InputControl.
        			mActivity.startActivityForResult(intent, RESULT_FOR_TEXT);
        		}
        	});
        }

        // component保存用に生成したViewのキャプチャ
        // 1) EntityId が emailで, Idが　subjectの場合、キャプチャする
        if ("email".equals(mEntityId) && "subject".equals(control.getId())) {
        	mSubjectControl = control;
        }
        return v;
    }
    
	/**
	 * 長文編集コントロールの生成
	 * @param parent　フォームコンテナ
	 * @param cell　フォームセル
	 * @return　生成されたコントローラ
	 */
    private ViewGroup inflateInputAreaCtrl(final ViewGroup parent, final FormCell cell) {
        final InputAreaControl control = (InputAreaControl) cell.getFormControl();

        final ViewGroup v = (ViewGroup) mInflater.inflate(LayoutIds.inputtext_view, parent, false);
        final String title = cell.getLabel();
        
        TextView titleLabel = (TextView) v.findViewById(IdRes.InputTextView_Title);
        if (StringUtils.isEmpty(title)) {
        	titleLabel.setVisibility(View.GONE);
        } else {
        	titleLabel.setText(title);
        }
        
        TextView contentLabel = (TextView) v.findViewById(IdRes.InputTextView_Content);
        boolean isLongText = false;
        String text = control.getValue();
        // Example: a 1500-character value shows its first 1000 characters and enables the
        // long-text button; exactly 1000 characters show in full with no button; null passes
        // through unchanged.
        if (text != null && text.length() > MAX_INPUT_AREA_LENGTH) {
        	text = text.substring(0, MAX_INPUT_AREA_LENGTH);
        	isLongText = true;
        }
        contentLabel.setText(text);
        
        // The layout's call-button slot is reused as the long-text button, with its text replaced.
        Button viewLongText = (Button) v.findViewById(IdRes.InputTextView_CallBtn);
        if (isLongText && mLongTextListener != null) {
        	viewLongText.setText(StringRes2.EntityObjectForm_LongTextView);
        	viewLongText.setVisibility(View.VISIBLE);
        	viewLongText.setOnClickListener(new OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			// Passes the untruncated value, read at click time.
        			mLongTextListener.onClick(cell.getLabel(), control.getValue());
        		}
        	});	
        } else {
        	viewLongText.setVisibility(View.GONE);
        }
        
        ImageButton editBtn = (ImageButton) v.findViewById(IdRes.InputTextView_EditBtn);
        // 編集制限があるか？
        if (!canEditable(control)) {
        	editBtn.setVisibility(View.GONE);
        } else {
        	editBtn.setVisibility(View.VISIBLE);
        	editBtn.setOnClickListener(new OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			// テンプレートの場合(フラグが立っている), EntityIdが email で、 Id が description
        			boolean isMailDescription = false;
        			// mTemplate is set only by inflateLookupCtrl, for a to, cc or bcc lookup with
        			// at least one party, and this class never sets it back to false. So this
        			// depends on such a lookup having been built at some point before the click.
        			if (mTemplate && "email".equals(mEntityId) && "description".equals(control.getId())) {
        				isMailDescription = true;
        				mBodyControl = control;
        			}

        			// メールの場合: リスナが設定されていれば、テンプレートの設定を指示する
        			if (mMailDescriptionListnener != null) {
	        			mUpdateFormControl = control;
	        			mMailDescriptionListnener.onClick(title, control,
	        					RESULT_FOR_TEXT, isMailDescription);
	        			
        			}
        		}
        	});
        }
        return v;
    }
    
	/**
	 * ブールチェック編集コントロールの生成
	 * @param parent　フォームコンテナ
	 * @param cell　フォームセル
	 * @return　生成されたコントローラ
	 */
    private ViewGroup inflateCheckboxCtrl(final ViewGroup parent, final FormCell cell) {
        final CheckboxControl control = (CheckboxControl) cell.getFormControl();
        final ViewGroup v = (ViewGroup) mInflater.inflate(LayoutIds.checkbox_onoff, parent, false);
        final String title = cell.getLabel();

        TextView titleLabel = (TextView)v.findViewById(IdRes.CBOnOff_Title);
        // The separate title is hidden; the label is shown as the checkbox's own text instead.
        titleLabel.setVisibility(View.GONE);
        
        CheckBox checkBox = (CheckBox) v.findViewById(IdRes.CBOnOff_cb);
        // Turning off view-state saving makes the checked state come only from the model value set
        // next, not from state Android would restore by view id.
        checkBox.setSaveEnabled(false);
        checkBox.setChecked(control.isChecked());

        if (!StringUtils.isEmpty(title)) {
        	checkBox.setText(title);
        }
        
        //　編集が可能
        if (canEditable(control)) {
        	checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
        		@Override
        		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        			// Writes straight into the model with no modal or request code, so checkbox
        			// changes never go through onActivityResult.
        			control.setChecked(isChecked);
        		}
        	});
        } else {
        	// When not editable the box only shows the model's state.
        	checkBox.setClickable(false);
        }

        return v;
    }
    
	/**
	 * 日時編集コントロールの生成
	 * @param parent　フォームコンテナ
	 * @param cell　フォームセル
	 * @return　生成されたコントローラ
	 */
    private ViewGroup inflateDateTimeCtrl(final ViewGroup parent, final FormCell cell) {
        final DateTimeControl control = (DateTimeControl) cell.getFormControl();
        final ViewGroup v = (ViewGroup) mInflater.inflate(LayoutIds.datetime_view, parent, false);
        final String title = cell.getLabel();
        
        TextView titleLabel = (TextView) v.findViewById(IdRes.DateTimeView_Title);
        if (StringUtils.isEmpty(title)) {
        	titleLabel.setVisibility(View.GONE);
        } else {
        	titleLabel.setText(title);
        }
        
        // Read once at build time. Calendar months count from zero, so January (MONTH 0) is shown
        // as 1. With no date set, both labels are given null text.
        final Calendar dateTime = control.getDateTime();
        String dateFormat = null;
        String timeFormat = null;
        if (dateTime != null) {
        	dateFormat = String.format(mContext.getString(StringRes2.EntityObjectForm_DateFormat),
        			dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH) + 1, dateTime.get(Calendar.DATE));
        	timeFormat = String.format(mContext.getString(StringRes2.EntityObjectForm_TimeFormat),
        			dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE));
        }
        TextView dateLabel = (TextView) v.findViewById(IdRes.DateTimeView_DateLabel);
        dateLabel.setText(dateFormat);
        
        TextView timeLabel = (TextView) v.findViewById(IdRes.DateTimeView_TimeLabel);
        timeLabel.setText(timeFormat);
        
        ImageButton editBtn = (ImageButton) v.findViewById(IdRes.DateTimeView_EditBtn);
        // 編集制限があるか？
        if (!canEditable(control)) {
        	editBtn.setVisibility(View.GONE);
        } else {
        	editBtn.setVisibility(View.VISIBLE);
        	editBtn.setOnClickListener(new OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			mUpdateFormControl = control;
        			Intent intent = new Intent(mContext, TimeBoxModalActivity.class);
        			intent.putExtra("TitleLabel", title);
        			// 日付時間をシリアライズして送信
        			intent.putExtra("InitValue", dateTime);
        			mActivity.startActivityForResult(intent, RESULT_FOR_TIME);
        		}
        	});
        }

        return v;
    }
    
	/**
	 * ルックアップ編集コントロールの生成
	 * @param parent　フォームコンテナ
	 * @param cell　フォームセル
	 * @return　生成されたコントローラ
	 */
    private ViewGroup inflateLookupCtrl(final ViewGroup parent, final FormCell cell) {
        final LookupControl control = (LookupControl) cell.getFormControl();
        final ViewGroup v = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view, parent, false);
        final String title = cell.getLabel();
        
        TextView titleLabel = (TextView) v.findViewById(IdRes.PickListView_Title);
        if (StringUtils.isEmpty(title)) {
        	titleLabel.setVisibility(View.GONE);
        } else {
        	titleLabel.setText(title);
        }

        // メールの宛先(to/cc/bcc)のLookupか
        String id = control.getId();
        // Mail recipient lookups are recognised by control id alone.
        boolean isMailLookup = ("to".equals(id) || "cc".equals(id) || "bcc".equals(id));
        
        String content = "";
        // Multi-valued lookups show their party names joined; single lookups show the control's
        // name.
        if ("DynamicEntityArrayProperty".equals(control.getPropType())) {
        	/*
        	 * コンテントの設定をおこなう。
        	 * partyIdNum 件の名前を "; " 区切りで連結してコンテントに設定
        	 */
        	int partyNum = control.getPartyIdNum();
	        // This sets the flag that the input-area edit click later reads to treat the
	        // description as a mail template body.
	        if (isMailLookup && partyNum > 0) {
	        	// 宛先指定の場合、かつ一件以上
	        	mTemplate = true;
	        }
        	List<PartyIdItem> items = control.getPartyIdItemList();
        	if (items != null) {
        		StringBuilder builder = new StringBuilder();
        		// Joins exactly partyNum names with "; ", not the list's size: names A, B, C with
        		// partyNum 2 give "A; B". A null list leaves the text blank.
        		for (int index = 0; index < partyNum; index++) {
        			if (index != 0) {
        				builder.append("; ");
        			}
        			builder.append(items.get(index).getName());
        		}
        		content = builder.toString();
        	}
        } else {
        	content = control.getName();
        }
        
        TextView contentLabel = (TextView) v.findViewById(IdRes.PickListView_Content);
        contentLabel.setText(content);

        ImageButton editBtn = (ImageButton) v.findViewById(IdRes.PickListView_EditBtn);
        // 編集制限があるか？
        if (!canEditable(control)) {
        	editBtn.setVisibility(View.GONE);
        } else {
        	editBtn.setVisibility(View.VISIBLE);
        	editBtn.setOnClickListener(new OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			mUpdateFormControl = control;
        			Intent intent = new Intent(mContext, LookupControlModalActivity.class);
        			// The control itself travels as an extra with entity id, provider number and
        			// new-form count; selected records return under RESULT_FOR_LOOKUP.
        			intent.putExtra("LookupControl", control);
        			intent.putExtra("EntityId", mEntityId);
        			intent.putExtra("ProviderNo", mProviderNo);
        			intent.putExtra("AvailableFormNewCount", mAvailableFormNewCount);

        			mActivity.startActivityForResult(intent, RESULT_FOR_LOOKUP);
        		}
        	});
        }
        
        return v;
    }
    
	/**
	 * メモ編集コントロールの生成
	 * @param parent　フォームコンテナ
	 * @param cell　フォームセル
	 * @return　生成されたコントローラ
	 */
    private ViewGroup inflateMemoCtrl(ViewGroup parent, FormCell cell) {
    	final MemoControl control = (MemoControl)cell.getFormControl();
        final ViewGroup v = (ViewGroup) mInflater.inflate(LayoutIds.memoctrl_view, parent, false);
        
        // メモ編集対応どうか
        boolean isUpToDate = VersionUtil.enableMemoControl(mServerVersion);

        Button memoBtn = (Button) v.findViewById(IdRes.MemoCtrl_Button);
        if (isUpToDate) {
        	memoBtn.setOnClickListener(new OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			//　メモ編集イベントを通知
        			if (mMemoControlListener != null) {
        				mMemoControlListener.onClick(control);
        			}
        		}
        	});
        } else {
        	//　サポート外
        	//　ボタンの名称を変更する
        	memoBtn.setText(mContext.getString(StringRes2.EntityObjectForm_MemoButton_NotSuuport));
        }
        
        return v;
	}
    
	/**
	 * 添付ファイル編集コントロールの生成
	 * @param parent　フォームコンテナ
	 * @param cell　フォームセル
	 * @return　生成されたコントローラ
	 */
    private ViewGroup inflateAttachemntCtrl(final ViewGroup parent, final FormCell cell) {
    	final AttachmentControl control = (AttachmentControl) cell.getFormControl();
        final ViewGroup v = (ViewGroup) mInflater.inflate(LayoutIds.attachment_view, parent, false);
        TextView noAttachLabel = (TextView) v.findViewById(IdRes.AttachmentView_NoAttachLabel);
        Button goAttachBtn = (Button) v.findViewById(IdRes.AttachmentView_GoAttachListBtn);
        
        // With one or more attachments the list button is shown, but gets a listener only if one
        // was set before the build; zero shows the no-attachment label.
        int num = control.getNum();
        if (num > 0) {
        	noAttachLabel.setVisibility(View.GONE);
        	goAttachBtn.setVisibility(View.VISIBLE);
        	if (mAttachListener != null) {
        		goAttachBtn.setOnClickListener(new OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				mAttachListener.onClick();
        			}
        		});
        	}
        } else {
        	noAttachLabel.setVisibility(View.VISIBLE);
        	goAttachBtn.setVisibility(View.GONE);
        }
        return v;
    }
    
	/**
	 * タブ領域の背景を設定する
	 * @param selectedIndex 指定タブのインデックス
	 */
    private void setTabBackground(final int selectedIndex) {
    	// Guards against a missing tab container.
    	if (mTabContainer == null) {
			Log.e(TAG, "tab container is null at setTabBackground");
			return;
		}
		// Every tab child gets either the open or the closed drawable; an index outside the
		// children leaves them all closed.
		int size = mTabContainer.getChildCount();
		for (int index = 0; index < size; index++) {
			View child = mTabContainer.getChildAt(index);
			child.setBackgroundResource(selectedIndex == index ? DrawableRes2.crm_tab_open
					: DrawableRes2.crm_tab_close);
		}
	}

	/**
	 * Rebuilds the form for one tab. Bad input returns before anything is cleared, so the old form
	 * stays. A tab with no section list leaves the form empty, without padding or scaling.
	 */
	public void createFormView(List<FormTab> tabList, final int selectedIndex) {
		if (tabList == null || selectedIndex < 0 || tabList.size() <= selectedIndex) {
			Log.e(TAG, String.format("tabs are null or illegal index[%d] tabSize[%d]",
					selectedIndex, (tabList != null ? tabList.size(): -1)));
			return;
		}
		// The tab strip must already hold one child per tab, from createTabs, for this index to
		// highlight the right one.
		setTabBackground(selectedIndex);

		// Clears old views before adding new ones; the controls' values live in the model, not in
		// these views.
		mFormContainer.removeAllViews();
		List<FormSection> sections = tabList.get(selectedIndex).getSectionList();
		
		if (sections == null) {
			Log.w(TAG, "Section tag list is null");
			return;
		}

		// section is always the form container itself, so section labels and controls are appended
		// to one container in model order.
		ViewGroup formPanel = mFormContainer;
		ViewGroup section = null;
		for (FormSection sctn: sections) {
			String sectionLabel = sctn.getLabel();
			
			section = formPanel;
			
			
			// セクションラベルの設定
			if (!StringUtils.isEmpty(sectionLabel)) {
				TextView label = new TextView(mContext);
				label.setTag(mContext.getString(StringRes2.Scalable));
				// Example: the section label is placed into the format loaded in the constructor,
				// then added above that section's controls.
				label.setText(String.format(mSectionLabelFormat, sectionLabel));
				mFormContainer.addView(label);
			}

			for (FormRow row: sctn.getRowList()) {
				for (FormCell cell: row.getCellList()) {
					FormControl control = cell.getFormControl();
					// Cells without a control add no view, so they leave no gap.
					if (control == null) {
						continue;
					}

					ViewGroup ctrl = null;
					// Each type maps to one inflate method; types not listed are logged and add
					// nothing.
					switch (cell.getFormControl().getType()) {
					case INPUTCTRL:
						ctrl = inflateInputCtrl(section, cell);
						break;
					case INPUTAREACTRL:
						ctrl = inflateInputAreaCtrl(section, cell);
						break;
					case CHECKBOXCTRL:
						ctrl = inflateCheckboxCtrl(section, cell);
						break;
					case DATETIMECTRL:
						ctrl = inflateDateTimeCtrl(section, cell);
						break;
					case LOOKUPCTRL:
						ctrl = inflateLookupCtrl(section, cell);
						break;
					case PICKLISTCTRL:
						ctrl = inflatePickListCtrl(section, cell);
						break;
					case RADIOBUTTONCTRL:
						ctrl = inflateRadioButtonCtrl(section, cell);
						break;
					case ATTACHMENTCTRL:
						Log.w(TAG, "invoke attachment ctrl");
						ctrl = inflateAttachemntCtrl(section, cell);
						break;
					case MEMOCTRL:
						Log.w(TAG, "invoke memo ctrl");
						ctrl = inflateMemoCtrl(section, cell);
						break;
					default:
						Log.i(TAG, String.format(
								" cannot invoke ctrl type[%s] id[%s]",
								control.getTypeString(), control.getId()));
						break;
					}

					if (ctrl != null) {
						Log.v(TAG, String.format("controltype [%s]", cell.getFormControl()
										.getTypeString()));
						// Clears the inflated view's background before it is added.
						ctrl.setBackgroundDrawable(null);
						section.addView(ctrl);
					}
				}
			} // End of row
		} // end of section
		
		// コントロールに余白を追加
		mFormContainer.addView(new PaddingView(mContext));
		
		// TextViewへの再帰的なスケーリング掛ける
		ScalableViewUtil.setScalableViewSize(mFormContainer,
				mScaleLevel);
	}
	
	/**
	 * Rebuilds the tab strip from scratch; the tab listener must already be set, because tabs
	 * built without it get no click handler.
	 */
	public void createTabs(List<FormTab> tabList) {
		if (tabList == null) {
			Log.e(TAG, "Tabs are null in createTabs");
			return;
		}
		TextView tabItem;
		mTabContainer.removeAllViews();
		int size = tabList.size();
    	int index =0;
    	for (index = 0; index < size; index++) {
    		// A final copy per pass lets each click report its own position instead of the loop's
    		// final value.
    		final int currentTab = index;
    		FormTab tab = tabList.get(index);
    		tabItem = (TextView) mInflater.inflate(LayoutIds.crmentity_tabitem, mTabContainer, false);
    		tabItem.setText(tab.getLabel());
    		if (mTabListener != null) {
    			tabItem.setOnClickListener(new OnClickListener() {
    				public void onClick(View v) {
    					mTabListener.onTabClick(currentTab);				
    				}
    			});
    		}
    		mTabContainer.addView(tabItem);
    	}
	}
	
	/**
	 * Set only when an email template description is edited, or on restore; otherwise null.
	 */
	public InputAreaControl getBodyControl() {
		return mBodyControl;
	}

	/**
	 * Non-null only after an email subject field was built, or after restore.
	 */
	public InputControl getSubjectControl() {
		return mSubjectControl;
	}
	
	/**
	 * タブのX位置を返す
	 * @param tabIndex タブのインデックス
	 * @return　指定タブまでのX位置
	 */
	public int getTabXPosition(final int tabIndex) {
		// Returns -1 when there is no container or the index is out of range, unlike getTabWidth,
		// which returns 0.
		if (mTabContainer == null) {
			Log.e(TAG, "tab container is null at setTabBackground");
			return -1;
		}
		
		if (tabIndex < 0 || mTabContainer.getChildCount() <= tabIndex) {
			Log.e(TAG, String.format("Illegal tab index[%d] tabSize[%d]", 
					tabIndex, mTabContainer.getChildCount()));
			return -1;
		}
		
		// Sums the widths of the tabs before the index: widths 100, 120 and 80 with index 2 give
		// 220. Widths read as 0 until layout has run.
		int xpos = 0;
		for (int index = 0; index < tabIndex; index++) {
			xpos += mTabContainer.getChildAt(index).getWidth();
		}
		return xpos;
	}
	
	/**
	 * タブの幅を取得する
	 * @param tabIndex タブのインデックス
	 * @return 指定のインデックスの幅
	 */
	public int getTabWidth(final int tabIndex) {
		
		// Returns 0 when there is no container or the index is out of range.
		if (mTabContainer == null) {
			Log.e(TAG, "tab container is null at setTabBackground");
			return 0;
		}
		
		if (tabIndex < 0 || mTabContainer.getChildCount() <= tabIndex) {
			Log.e(TAG, String.format("Illegal tab index[%d] tabSize[%d]", 
					tabIndex, mTabContainer.getChildCount()));
			return 0;
		}
		
		// Like getTabXPosition, this is 0 until the tabs have been laid out.
		return mTabContainer.getChildAt(tabIndex).getWidth();
	}
	
	/**
	 * Dispatches on the request code alone and writes into mUpdateFormControl, set by the click
	 * that opened the modal. No result code reaches this method; each branch reads its extra from
	 * the intent as given.
	 */
	public void onActivityResult(int requestCode, Intent intent) {
		
		if (requestCode == RESULT_FOR_TEXT) {
			String value = intent.getStringExtra("Result-String");
			InputControl ctrl = (InputControl) mUpdateFormControl;
			ctrl.setValue(value);
			
		} else if (requestCode == RESULT_FOR_RADIO) {
			NameValueEntry entry = (NameValueEntry) intent.getSerializableExtra("ResultValue");

			String value = entry.getValue();
			String name = entry.getName();
			
			RadioButtonControl control = (RadioButtonControl) mUpdateFormControl;
			
			if ("CrmBooleanProperty".equals(control.getPropType())) {
				
				// ブールチェックボックスの場合、対応がことなる
				// オプションボタンのリストは０をFalseに１をTrueに設定したリストである
				// 値が "1" の場合 "True"、それ以外は "False" を設定する
				value = value.equals("1") ? "True" : "False";
				
			} else {
				// ブールチェックボックス以外の場合
				// オプションボタンが設定されている位置を探し　その位置をValueに設定する

				int index = 0;
				
				// リストサイズ
				int size = control.getButtonList().size();
				
				// 初期値は０
				control.setValue(Integer.toString(0));
				//　位置を求める
				for (; index < size; index++) {
					OptionButton button=control.getButtonList().get(index);
					// Example: button ids "10", "20" and "30" with "20" chosen store the value
					// "1", the position, not the id.
					if (entry.getValue().equals(button.getId())) {
						value = Integer.toString(index);
						break;
					}
				}
				// 見つからない場合は初期値のまま名前のみ設定する
				if (index >= size) {
					control.setName(name);
					return;
				}
			}

			// コントロールの値設定
			control.setValue(value);
			control.setName(name);

		} else if (requestCode == RESULT_FOR_PICK) {
			NameValueEntry entry = (NameValueEntry) intent.getSerializableExtra("ResultValue");
			PickListControl control = (PickListControl) mUpdateFormControl;
			// Only the id is stored; the shown label is looked up again by inflatePickListCtrl on
			// the next build.
			control.setValue(entry.getValue());
			
		} else if (requestCode == RESULT_FOR_TIME) {
			DateTimeControl control = (DateTimeControl) mUpdateFormControl;
			final Calendar cal = (Calendar)intent.getSerializableExtra("ResultCal");

			//　更新する
			if (cal != null) {
				control.setDateTime(cal);
			} else {
				Log.w(TAG, "udpate date & time is null");
			}
		} else if (requestCode == RESULT_FOR_LOOKUP) {

			LookupControl lControl = (LookupControl) mUpdateFormControl;
			
			@SuppressWarnings("unchecked")
			ArrayList<CrmRecord> records = (ArrayList<CrmRecord>) intent.getSerializableExtra("ResultLookup");

			//ルックアップが複数選択を許しているか　--> ダイアログ引数のFormControlの情報から取得
			boolean isMultiSelect = "DynamicEntityArrayProperty".equals(lControl.getPropType());

			Log.v(TAG, String.format(" result size [%d] array[%s]",
					records.size(), Boolean.toString(isMultiSelect)) );

			String name = "";
			String id = "";
			String entity = "";
			// With no record returned, name, value type and value are all set to empty strings,
			// clearing the lookup.
			if (!isMultiSelect) {
				//　単数選択
				if (records.size() > 0) {
					CrmRecord record = records.get(0);
					name = record.getPrimaryField();
					id = record.getObjectId();
					entity = record.getEntityId();

					Log.v(TAG, String.format(" result name : [%s]", name));
				}

				//　テキストを設定する
				lControl.setName(name);
				lControl.setValueType(entity);
				lControl.setValue(id);

			} else {
				//複数選択
				int size = records.size();
				// The party list is replaced, not merged, and the count is then set to its size so
				// inflateLookupCtrl joins exactly these names.
				lControl.resetParyIdItemList();

				for (int index=0; index < size; index++) {
					CrmRecord record=records.get(index);
					lControl.addPatyIdItem(
							new PartyIdItem(
									record.getPrimaryField(),
									record.getEntityId(),
									record.getObjectId()));
				}

				lControl.setPartyIdNum(size);
			}

		}
	}

	/**
	 * インスタンス保管 復元
	 */
	public void onRestoreInstanceState(ObjectControls controls) {
		// Only the three control references are restored; edit mode, entity id, mTemplate,
		// provider number and listeners must be set again by the caller before rebuilding.
		mUpdateFormControl = controls.getUpdateFormControl();
		mSubjectControl = controls.getSubjectControl();
		mBodyControl = controls.getBodyControl();
	}

	/**
	 * インスタンス保管 保存
	 */
	public void onSaveInstanceState(ObjectControls controls) {
		// Saves the pending edit target along with subject and body, so a result arriving after
		// recreation still finds its control.
		controls.setUpdateFormControl(mUpdateFormControl);
		controls.setSubjectControl(mSubjectControl);
		controls.setBodyControl(mBodyControl);
	}
	
	/**
	 * 新規文書数を取得する
	 * @return　新規文書数
	 */
	public int getAvailableFormNewCount() {
		// Forwarded to the lookup modal as AvailableFormNewCount.
		return mAvailableFormNewCount;
	}

	/**
	 * Read when a lookup edit button is clicked, so it can change after the build.
	 */
	public void setAvailableFormNewCount(int availableFormNewCount) {
		this.mAvailableFormNewCount = availableFormNewCount;
	}
	
	/**
	 * プロバイダ番号を設定する
	 * @param providerNo
	 */
	public void setProviderNo(final int providerNo) {
		// Also read at click time and passed to the lookup modal.
		mProviderNo = providerNo;
	}
	
	/**
	 * Must come before createFormView, since canEditable is applied while the views are built.
	 */
	public void setEditMode(EditMode mode) {
		mEditMode = mode;
	}
	
	/**
	 * Affects subject capture at build time, the template body test at click time, and the lookup
	 * modal's extras.
	 */
	public void setEntityId(String entityId) {
		mEntityId = entityId;
	}

	public void setOnAddMailEdescriptionClickListener(final MailDescriptionListener listener) {
		// Read at click time, so this may be set after the form is built.
		mMailDescriptionListnener = listener;
	}
	
	public void setOnAttachmentClickListener(final AttachmentListener listener) {
		// Read at build time; forms built before this call get no attachment click handler.
		mAttachListener = listener;
	}
	
	public void setOnClickLongTextViewListener(final LongTextClickListener listener) {
		// Read at build time; without it truncated text shows no long-text button.
		mLongTextListener = listener;
	}
	
	public void setOnMakePhoneCallListener(final PhoneCallListener listener) {
		// Read at build time along with the value and restriction; without it no call button
		// appears.
		mPhoneCallListener = listener;
	}

	public void setOnMemoControlActionListener(final MemoClickListener listener) {
		// Read at click time, so it may be set after the build.
		mMemoControlListener = listener;
	}
	
	public void setOnTabClickListener(final TabClickListener listener) {
		// Must be set before createTabs, which attaches it to each tab.
		mTabListener = listener;
	}

}
