/*
 * Lets the user edit the mail signature: an on/off check box, a top or bottom insert position
 * picked in RadioModalActivity, and the signature text entered in TextBoxModalActivity. Pending
 * edits live in insertPosition, signatureTxt1 and the check box, starting from the values held by
 * mApplication. Each row launches its editor with its PropertyItem id as the request code, and
 * onActivityResult uses that id to find the row, update the pending value and refresh the label.
 * Done sends all three values with request code 1. Only after postNetAccess accepts the reply are
 * they copied into mApplication and the screen closed.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.ColorIds;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.config.ConfigRequest;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.config.ConfigService;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.PropertyItem.PropertyValueItem;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class MailSignatureSettingActivity extends TimerBaseActivity {
	private LayoutInflater mInflater;
	private ViewGroup mParentContainer;
	private ViewGroup propContainer;
	private ArrayList<PropertyItem> mPropList;
	private ToggleButton mEnableSelect;
	private Spinner mPositionSelect;
	private CheckBox mEnableCheckBox;
	/**
	 * Enable flag read from mApplication at creation, used only to set the check box's starting
	 * state.
	 */
	private boolean mSaveId;
	private EditText mSignatureTxt;
	private Button mBackBtn;
	private Button mDoneBtn;
	
	/** UI再描画用 */
	private ViewGroup insertPositionLabel;
	private ViewGroup signatureTextLabel;
	/**
	 * Pending signature text; it is filled from mApplication at the end of onCreate and replaced
	 * by each result from the text editor.
	 */
	String signatureTxt1 = "";
	/**
	 * Pending insert position: 0 matches the top value item and 1 the bottom one, as built in
	 * onCreate.
	 */
	private int insertPosition = 0;
	
	final void confirmBackAction() {
		String title = getString(StringRes2.YesNo_NoticeTitle);
		String message = getString(StringRes2.YesNo_CancelBeforeSave);

		// Back closes at once only when all three pending values equal those in mApplication;
		// otherwise the user must confirm discarding them, and choosing No keeps the screen open.
		if (mApplication.getSignature().equals(signatureTxt1) &&
				insertPosition == mApplication.getInsertPosition() &&
			mEnableCheckBox.isChecked() == mApplication.getEnableFlag()) {
			finish();
	    } else {
	    	showYesNoDialog(title, message, new YesNoListener() {
				@Override
				public void  performYes() {
					finish();
				}
				@Override
				public void  performNo() {
					return;
				}
			});
	}
	}
	
	final void doSaveMailSignatureData() {
		// サーバーにメール署名設定を送信
		String enableFlg = String.valueOf(mEnableCheckBox.isChecked());
		String insertPos = String.valueOf(insertPosition);
		// Trimmed here and again before storing in postNetAccess, so the saved copy matches what
		// was sent.
		String sign = signatureTxt1.trim();
		
		ConfigRequest request = new ConfigRequest(getSessionId());
		request.setParamter("enableFlag", enableFlg);
		request.setParamter("insertPosition", insertPos);
		request.setParamter("signature", sign);

		showNetDialog(getString(StringRes2.MailSignatureSetting_SignatureRunMessage));
		// Request code 1 is the one doNetAccess and postNetAccess treat as the signature save.
		startNetAccess(1, request);
	}

    /**
     * Returns the name of the value item whose value text equals the pending insertPosition; for
     * example, 1 matches "1" and gives the bottom title. It returns null when there is no list or
     * no match.
     */
    private String getCheckedNameFromData(PropertyItem propItemData) {
    	List<PropertyValueItem> valueList = propItemData.getValueList();
    	if(valueList == null)
    		return null;
    	
    	String name = null;
		for (PropertyValueItem pvi : valueList) {
			if (pvi.getValue().equals(new Integer(insertPosition).toString())) {
				name = pvi.getName();
				break;
			}
		}
		return name;
	}
	
		/**
		 * Builds the signature row and keeps it in signatureTextLabel so updateTextView can
		 * refresh it later.
		 */
		private ViewGroup getInputTextView(final PropertyItem propItemData){
			signatureTextLabel = (ViewGroup) mInflater.inflate(
					LayoutIds.inputtext_view, mParentContainer, false);
			TextView mTitle = (TextView) signatureTextLabel
					.findViewById(IdRes.InputTextView_Title);
			mTitle.setText(propItemData.getName());
			if (propItemData.isRequire()) {
				mTitle.setTextColor(getResources().getColor(ColorIds.textInRequired));
			}
			TextView mContent = (TextView) signatureTextLabel
					.findViewById(IdRes.InputTextView_Content);
			final String modelTitle = propItemData.getText();
			final ParamKey  TXTKey = ParamKey.body;
			
			mContent.setText(modelTitle);
			ImageButton btn = (ImageButton) signatureTextLabel
					.findViewById(IdRes.InputTextView_EditBtn);
	
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MailSignatureSettingActivity.this,
							TextBoxModalActivity.class);
					intent.putExtra("TitleLabel", propItemData.getName());
					intent.putExtra("PropertyType", TXTKey);
					intent.putExtra("InputAreaMode", 2);
					// The editor opens with the pending text, not the PropertyItem's text, so
					// earlier unsaved edits are kept.
					intent.putExtra("InitialValue", signatureTxt1);
					intent.putExtra("BooleanFocusOnTop", true);
					// The request code is the property id, which onActivityResult uses to find
					// this row.
					startActivityForResult(intent, propItemData.getId());
				}
			});
	
			return signatureTextLabel;
		}
		
	/**
	 * Builds the position row and keeps it in insertPositionLabel for updateRadioView. The label
	 * shown at first comes from the item flagged as checked, but later labels come from
	 * insertPosition.
	 */
	private ViewGroup getRadioView(final PropertyItem propItemData) {
		insertPositionLabel = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view,
				mParentContainer, false);
		TextView mTitle = (TextView) insertPositionLabel
				.findViewById(IdRes.PickListView_Title);
		if (propItemData.isRequire()) {
			mTitle.setTextColor(getResources().getColor(ColorIds.textInRequired));
		}
		mTitle.setText(propItemData.getName());
		TextView mContent = (TextView) insertPositionLabel
				.findViewById(IdRes.PickListView_Content);
		final List<PropertyItem.PropertyValueItem> valueList = propItemData
				.getValueList();
		String content = "";
		if (valueList != null) {
			for (PropertyValueItem pvi : valueList) {
				if (pvi.isChecked()) {
					content = pvi.getName();
					break;
				}
			}
		}
		mContent.setText(content);
		if (valueList != null) {
			ImageButton btn = (ImageButton) insertPositionLabel
					.findViewById(IdRes.PickListView_EditBtn);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The picker preselects the pending insertPosition.
					String insertPositionStr = new Integer(insertPosition).toString();
					List<NameValueEntry>  radioList = new ArrayList<NameValueEntry>(
							valueList.size());
					
					for (PropertyValueItem vi : valueList) {
						boolean checked = insertPositionStr
								.equals(vi.getValue());
						radioList.add(new NameValueEntry(vi.getName(), vi
								.getValue(), checked));
					}
				
					Intent intent = new Intent(MailSignatureSettingActivity.this, RadioModalActivity.class);
					intent.putExtra("Title", propItemData.getName());
					intent.putExtra("SelectItemList",
							(Serializable) radioList);
					// RadioModalActivity returns the chosen entry as "ResultValue", which
					// onActivityResult parses back into insertPosition.
					startActivityForResult(intent, propItemData.getId());
				}
			});
		}
		return insertPositionLabel;
	}
	
	private ConfigResponse saveMailSignatureData(ConfigRequest request)
			throws HttpException, ServerException {
		ConfigService accesser = getDataAccessInstance(ConfigService.class);
		return accesser.saveMailSignatureData(request);
	}
	
	private void updateRadioView(final PropertyItem propItemData) {
		String content = getCheckedNameFromData(propItemData);
		TextView mContent = (TextView) insertPositionLabel
				.findViewById(IdRes.PickListView_Content);
		mContent.setText(content);
	}
		
	private void updateTextView(PropertyItem propItemData) {
		String value = signatureTxt1;
		TextView mContent = (TextView) signatureTextLabel
				.findViewById(IdRes.InputTextView_Content);
		// Password対応：パスワードが入力されている場合は*表示にする
		if (propItemData.getType() == PropertyItem.PropertyType.PASSWORD
				&& !StringUtils.isEmpty(value)) {
			// Each character except line breaks becomes an asterisk, because "." does not match
			// line terminators.
			value = value.replaceAll(".", "*");
		}
		mContent.setText(value);
	}
	
    @Override
    protected ApiResponse doNetAccess(int requestCd, ApiRequest request) throws NetAccessException
    {
        ApiResponse response = null;
        switch (requestCd)
        {
            case 1:
                // Runs the save through ConfigService; the net dialog is dismissed below for every
                // request code.
                response = saveMailSignatureData((ConfigRequest) request);
                break;
            default:
                response = super.doNetAccess(requestCd, request);
                break;
        }

        dismissNetDialog();
        return response;
    }
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Results with request code 1333 skip the property lookup and go only to the
			// superclass.
			if (requestCode != 1333) {
				// 要求コードはプロパティのID（mPropList の添字）
				PropertyItem propItemData = mPropList.get(requestCode);
				if (propItemData != null) {
					switch (propItemData.getType()) {
					case TEXT:
						signatureTxt1 = data.getStringExtra("Result-String");
						updateTextView(propItemData);
						break;
					case RADIO:
						NameValueEntry selectedItem = (NameValueEntry) data
								.getSerializableExtra("ResultValue");
						// The chosen value must be an integer string ("0" or "1" here); otherwise
						// parseInt throws.
						insertPosition = Integer.parseInt(selectedItem.getValue());
						updateRadioView(propItemData);
						break;
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.mailsignaturesetting);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mParentContainer = (ViewGroup) findViewById(IdRes.MailSignatureSetting_Container);
		mPropList = new ArrayList<PropertyItem>();

		TextView mTitle = (TextView) findViewById(IdRes.AppSetting_IDSetting)
				.findViewById(IdRes.CBOnOff_Title);
		mTitle.setVisibility(View.GONE);

		// The setting row is hidden while its check box is set up and shown again afterwards; its
		// own title stays hidden.
		View parent = findViewById(IdRes.AppSetting_IDSetting);
		parent.setVisibility(View.GONE);
		mEnableCheckBox = (CheckBox) findViewById(IdRes.AppSetting_IDSetting)
				.findViewById(IdRes.CBOnOff_cb);
		mSaveId = mApplication.getEnableFlag();
		mEnableCheckBox.setText(getResources().getString(
				StringRes2.MailSignatureSetting_EnableSelectLavel));
		mEnableCheckBox.setChecked(mSaveId);
		parent.setVisibility(View.VISIBLE);
	
		String title1 = getResources().getString(
				StringRes2.MailSignatureSetting_SignaturePositionTop);
		String title2 = getResources().getString(
				StringRes2.MailSignatureSetting_SignaturePositionBottom);

		PropertyItem propItemData1 = new PropertyItem(0,
				"", getResources().getString(StringRes2.MailSignatureSetting_PointSelectLavel), "radio",
				true, true, false);
		// Any stored position other than 0 checks the bottom item, so the two flags are never both
		// set.
		propItemData1.addValueItem(title1, mApplication.getInsertPosition() == 0, "0"); 
		propItemData1.addValueItem(title2, mApplication.getInsertPosition() != 0, "1");
		// The text row's id 1 matches its index in mPropList, which the result handling relies on.
		PropertyItem propItemData2 = new PropertyItem(1,
				"", getResources().getString(StringRes2.MailSignatureSetting_SignatureInputLavel), "text",
				true, true, false, mApplication.getSignature());
		
		mPropList.add(propItemData1);
		mPropList.add(propItemData2);

		propContainer = getRadioView(propItemData1);
		mParentContainer.addView(propContainer);
		
		propContainer = null;
		
		propContainer =  getInputTextView(propItemData2);
		mParentContainer.addView(propContainer);

		mBackBtn = (Button) findViewById(IdRes.Navigation_BackBtn);
		mDoneBtn = (Button) findViewById(IdRes.Navigation_DoneBtn);
	
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void  onClick(View v) {
				confirmBackAction();
			}
		});
	
		mDoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSaveMailSignatureData();
			}
		});

		// Pending values are loaded after the listeners are set up but before the user can
		// interact, so Back compares equal until something is edited.
		signatureTxt1 = mApplication.getSignature();
		insertPosition = mApplication.getInsertPosition();

		killToolbar();
	}
	
	@Override
	protected boolean postNetAccess(int requestCd, ApiResponse response) {
		// When the superclass rejects the reply, nothing is stored and the screen stays open.
		if (!super.postNetAccess(requestCd, response))
			return false;
		
		dismissNetDialog();
		switch (requestCd) {
		case 1:
			// Values are committed locally only after the server save succeeds; the check box is
			// read again here, when the reply arrives.
			mApplication.setEnableFlag(mEnableCheckBox.isChecked());
			mApplication.setInsertPosition(insertPosition);
			mApplication.setSignature(signatureTxt1.trim());
			finish();
			break;
		}
		return true;
	}

}
