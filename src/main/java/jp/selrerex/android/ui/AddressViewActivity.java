/*
 * Shows the fields of one address record passed in the Intent and acts on them. A tapped field
 * runs a mail action sheet, a phone action sheet or a browser launch, depending on its action
 * type. Toolbar items appear only when some field is editable. Edit fetches the record from the
 * server and opens AddressEditActivity. Delete asks for confirmation, then sends a delete request.
 * All server calls go through startNetAccess, doNetAccess and postNetAccess, keyed by status.
 * Web-link requests are handed to weblinkdelegate before the status switch. The screen finishes
 * with RESULT_OK after a delete, or when the edit screen returns OK.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.selrerex.android.data.file.AddressBookSorter;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.helper.actions.MailActionHelper;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.AddressViewAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.address.DeleteAddressRequest;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtils;

public class AddressViewActivity extends TimerBaseActivity {
    /**
     * Status for fetching the full record before opening the edit screen.
     */
    public static final int STATUS_GET_ADDRESS = 303;
    /** 情報端末のアドレス・メールデータを削除 */
    public static final int STATUS_DELETE_ADDRESS = 305;

    private static final String TAG = "AddressViewActivity";
    
    /**
     * Read from the "params" extra in onCreate; its provider number and folder id go into every
     * address request.
     */
    FolderSelectParams params;                                  // 共通パラメータ受け渡し用（詳細画面へ）



	// 統合のWeblinkクエリ機能用のDelegateクラス
	private WebLinkActionHelper weblinkdelegate= new WebLinkActionHelper(this);

	/** データを保持するIntentを生成 */

    public static Intent createIntent(Context context, final FolderSelectParams params, AddressRecord adr) {

		// The "params" and "Address" keys must match what onCreate and doDeleteAddress read back.
		Intent intent = new Intent(context, AddressViewActivity.class);

        intent.putExtra("params", params);

    	intent.putExtra("Address", adr);

    	return intent;
    }

    /** データ削除 */
    final void doDeleteAddress() {
    	// Reads the record again from the launching Intent, because the activity keeps no field
    	// for it.
    	AddressRecord adr = (AddressRecord) getIntent().getSerializableExtra("Address");
    	String contactId = adr.getContactId();
    	String sessionId = getSessionId();
    	int providerNo = params.providerNo;                    // 選択アドレス帳データ
    	String folderId = params.folderId;                        // フォルダID
    	DeleteAddressRequest req = new DeleteAddressRequest(sessionId, providerNo, folderId, contactId);

    	showNetDialog(getString(StringRes2.NetDialog_DeleteAddress));

		// On success, postNetAccess finishes the screen with RESULT_OK.
		startNetAccess(STATUS_DELETE_ADDRESS, req);
    }

    /** 編集可能かチェック */
    private boolean getEditable(AddressRecord adr) {

		// Returns true at the first editable item; a record with no items gives false, so no
		// toolbar is added.
		for (AddressItem item : adr.getItems()) {
			if (item.getEditable()) {
				return true;
			}
		}

        return false;
    }


    /** アドレス・メール詳細
     * @param info
     */
    final void itemClickAction(AddressItem info) {
    	String itemType = info.getAction();
    	String textValue = info.getTextValue();
        // A field with no action type or no value is ignored.
        if (StringUtils.isEmpty(itemType)) {
        	return;
        }

        if (StringUtils.isEmpty(textValue)) {
        	return;
        }

        // Action types are matched exactly against "email", "phone" and "url"; any other value
        // does nothing.
        if (itemType.equals("email")) {
            startMailActivity(this, textValue);

        } else if (itemType.equals("phone")) {
        	AddressRecord adr = info.getParent();
            // The display name is looked up among the parent record's items under "name" and
            // passed to the phone action sheet with the contact id and provider number.
            startPhoneActivity(this, textValue, AddressBookSorter.findValue("name", adr.getItems()), adr.getContactId(), params.providerNo);

              } else if (itemType.equals("url")) {
            startBrowserActivity(this, textValue);
        }


    }

    private void setToolbarInsertIconItem(final AddressRecord address) {

        // Three toolbar slots: the first is always empty, and the third stays null for read-only
        // records.
        ToolbarItem[] items = new ToolbarItem[3];

        items[0] = null;

		// 詳細データ
        items[1] = new ToolbarItem("Edit", getResources().getDrawable(DrawableRes2.toolbar_ic_cardedit));
        items[1].setActionListener(new ToolbarActionListener() {
			public void onActionFired() {
		    	AddressResponse res = (AddressResponse) getGlobalObject("AddressResponse");

		    	AddressRecord a = (AddressRecord) getIntent().getSerializableExtra("Address");

		    	String contactId = a.getContactId();
		    	String sessionId = getSessionId();
		    	int providerNo = params.providerNo;                    // 選択アドレス帳データ
		    	String folderId = params.folderId;                        // フォルダID
		    	// Fetches the record by contact id; the response opens the edit screen in
		    	// postNetAccess.
		    	AddressRequest req = new AddressRequest(sessionId, providerNo, folderId, contactId);

			    showNetDialog(getString(StringRes2.NowLoading));

				startNetAccess(STATUS_GET_ADDRESS, req);
        	}
        });

        // Delete is offered only when the record is not read-only.
        if (!address.getReadOnly()) {
	        items[2] = new ToolbarItem("Delete", getResources().getDrawable(DrawableRes2.toolbar_ic_delete));
	        items[2].setActionListener(new ToolbarActionListener() {
				public void onActionFired() {
					// Choosing No does nothing; choosing Yes sends the delete request.
					YesNoListener listener = new YesNoListener() {
						public void performNo() {
						}

						public void performYes() {
		    				doDeleteAddress();
						}
					};
					String title = getString(StringRes2.AddressList_AlertTitle);
					String msg = getString(StringRes2.AddressList_DeleteConfirm);
					showYesNoDialog(title, msg, listener);
				}
			});
        }

        addToolbarItems(items);
    }

	private void startMailActivity(final TimerBaseActivity activity, final String mailAddress) {
		MailActionHelper.showMailActionSheet(activity, mailAddress, new ActionListener() {

			@Override
			public void onActionFired() {
				// The email Intent is built only when the sheet's action fires, not when the sheet
				// opens.
				Intent mail = MailActionHelper.getPerformClickEmailIntent(activity, mailAddress);
				activity.startActivity(mail);

			}
		});
	}

	private void startPhoneActivity(final TimerBaseActivity activity, final String telNo, final String name, final String contactId, final Integer providerNo) {
		LinkActionHelper.showTelNoActionSheet(activity, telNo, name, contactId, providerNo);
	}


	@Override
    protected ApiResponse doNetAccess(final int status, final ApiRequest request) throws NetAccessException {
		// Web-link requests are checked first, so their status never reaches the switch below.
		if (WebLinkActionHelper.isWebLinkRequest(request)) {
			return weblinkdelegate.doNetqueryWebLinkAction((WebLinkActionRequest) request);
		}
    	switch (status) { 
    	case STATUS_GET_ADDRESS:
        	AddressService service = getDataAccessInstance(AddressService.class);
        	return service.getAddress((AddressRequest) request);
        case STATUS_DELETE_ADDRESS:
        	service = getDataAccessInstance(AddressService.class);
        	return service.deleteAddress((DeleteAddressRequest) request);
        // For this status, null is returned when the request is not a CallHistoryRequest or no
        // service is available.
        case 910:  // アクションコマンドで呼び出される電話発信履歴保存ステータス
        	if(request instanceof CallHistoryRequest) {
        		CallHistoryService cservice = getDataAccessInstance(CallHistoryService.class);
        		if(cservice != null) {
        			return cservice.saveCallHistory((CallHistoryRequest) request);
        		}
        	}
        	return null;
    	default:
        	return super.doNetAccess(status, request);
    	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only a RESULT_OK from request code 110, the edit screen started in postNetAccess, closes
    	// this screen with RESULT_OK.
    	switch (resultCode) {

    	case Activity.RESULT_OK:
    		switch (requestCode) {
    		case 110:
    			setResult(Activity.RESULT_OK);
    			finish();    			
    	 	default:
    			break;
    		}
    	default:
    		break;
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * オンクリエイト
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	
	    Intent intent = getIntent();

	    // Read before the record check, so the parameters are set even when no record was passed.
	    params = (FolderSelectParams)intent.getSerializableExtra("params");

    	AddressRecord adr = (AddressRecord) intent.getSerializableExtra("Address");
	    setContentView(LayoutIds.addressview);

	    ListView view = (ListView) findViewById(IdRes.AddressView);
	    view.addFooterView(new PaddingView(this), null, false);
	
		// Without a record, the list shows only the padding footer, with no click handling and no
		// toolbar.
		if (adr == null) {
			return;
		}

	    view.setAdapter(
	    		new AddressViewAdapter(this, adr.getItems(), getScaleLevel()));

		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    public void onItemClick(
		            AdapterView<?> parent, final View itemView, final int position, final long id) {
		    	AddressItem adr = (AddressItem) view.getItemAtPosition(position);

		    	itemClickAction(adr);
		    }
		  });

		if (getEditable(adr)) {
			setToolbarInsertIconItem(adr);
		}


	}

	
    @Override
    protected boolean postNetAccess(final int status, final ApiResponse response) {

    	// The status is mapped to an interface id only for the web-link check; the switch below
    	// uses the raw status.
    	int code = ActionCode.getNetInterfaceId(status);

		if (WebLinkActionHelper.isWebLinkRequest(code)) {

			return weblinkdelegate.postNetAccess(code, response);
		}

		if (!super.postNetAccess(status, response)) {
            return false;
        }

		switch(status) {
		case STATUS_GET_ADDRESS:
	    	AddressResponse tmpResponse = (AddressResponse) response;
	    	Intent intent = new Intent(this, AddressEditActivity.class);

	    	intent.putExtra("params", params);
	    	// The fetched addresses go to the edit screen under "Address", and its result comes
	    	// back as request code 110.
	    	intent.putExtra("Address", tmpResponse.getAddresses());
	
	    	startActivityForResult(intent, 110);

	    	break;
	    case STATUS_DELETE_ADDRESS:
    		setResult(Activity.RESULT_OK);
    		finish();
    		break;
    	case 910:  // アクションコマンドで呼び出される電話発信履歴保存ステータス
    		// Runs the phone call after the call-history save request has been handled.
    		this.phoneCall();
    		break;
		}

    	return true;
    }
    
	// クエリ付き外部ブラウザ呼び出し。Weblinkクエリ非対応サーバの場合、Yes/No選択とする。
	public void startBrowserActivity(final TimerBaseActivity activity, final String contents) {
		// Only non-empty http or https links are opened. A server that supports web-link queries
		// gets the link through the delegate; otherwise the user confirms first and the link opens
		// with ACTION_VIEW.
		if (StringUtils.isEmpty(contents)) {
			return;
		}
		if (!WebLinkActionHelper.isHttpOrHttpsScheme(contents)) {
			return;
		}
		if (activity.getSelrerexApplication().isWeblinkQuerySupportServer()) {
			weblinkdelegate.doQueryWeblinkAction(getSessionId(), contents);
			return;
		}
		showYesNoDialog(getString(StringRes2.YesNo_WebBrowserTitle),
				getString(StringRes2.YesNo_WebBrowserMessage), new YesNoListener() {
					public void performNo() {
					}

					public void performYes() {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contents));
						startActivity(intent);
					}
				});
	}

}
