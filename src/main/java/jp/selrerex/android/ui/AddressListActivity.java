/*
 * Shows one address folder's entries in a swappable fragment and runs the screen's network calls,
 * keyword search and import and export with the device contacts. Requests start through
 * startNetAccess with a status code: doNetAccess maps each code to an AddressService call, and
 * postNetAccess handles the reply for that code by swapping between list and search fragments,
 * reloading or opening the edit screen. The current fragment is kept in mAddressFragment, and
 * search and list replies are stored in the global object "AddressResponse", which onCreate reads
 * in detail mode. Import and export first pass a permission check, then run asynchronously through
 * ContactSyncManager, with progress shown in the net dialog.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.data.file.InstanceStateMap;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.fragment.AddressListFragment;
import jp.selrerex.android.ui.fragment.AddressSearchListFragment;
import jp.selrerex.android.ui.fragment.BaseFragment;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.async.ContactResult;
import jp.selrerex.common.async.ContactSyncManager;
import jp.selrerex.common.async.QueryCallback;
import jp.selrerex.common.async.SyncCallback;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.PagedAddressRequest;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.address.ImportAddressRequest;
import jp.selrerex.common.data.address.SearchAddressRequest;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtils;

/**
 * Screen for one folder; its behaviour depends on the FolderSelectParams it is started with, so
 * open it through createIntent.
 */
public class AddressListActivity extends TimerBaseActivity {
	
	private static final String TAG = "AddressListActivity";
	
	/**
	 * Import needs only READ_CONTACTS; the permission set for export comes from
	 * MCNContactConfirmActivity.permissions() instead.
	 */
	private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(Manifest.permission.READ_CONTACTS);
	/**
	 * These two request codes tell onRequestPermissionsResult and
	 * hasValidFeatureWithGrantedPermissions which permission set and follow-up action apply.
	 */
	private static final int REQUEST_CODE_PERMISSIONS_EXPORTCONTACT = 2333;
	private static final int REQUEST_CODE_PERMISSIONS_IMPORTCONTACT = 2334;
	
	/**
	 * Each status selects both the AddressService call in doNetAccess and the reply handling in
	 * postNetAccess; a status missing from those switches goes to the superclass.
	 */
	public static final int STATUS_ADDRESS_SEARCH_ADDRESS = 100;
	/**
	 * Keys passed to isEnableAddressImportExport, together with the provider number, to decide
	 * whether the import or export toolbar button exists.
	 */
	public static final String ENABLE_ADDRESSES_IMPORT = "enableAddressesImport";
	public static final String ENABLE_ADDRESSES_EXPORT = "enableAddressesExport";
	public static final int STATUS_GET_ADDRESS = 303;
	public static final int STATUS_GET_ADDRESS_LIST = 301;
	
	public static final int STATUS_GET_ADDRESS_MORELIST = 304;
	public static final int STATUS_GET_ADDRESS_IMPORT = 305;
	
    /**
     * Request codes for startActivityForResult, checked in onActivityResult;
     * RESULT_FOR_MODIFY_GROUP is also handed back to this screen's caller as the result code.
     */
    public static final int RESULT_FOR_MODIFY_GROUP = 120;
    public static final int RESULT_FOR_ADDRESS_EDIT = 110;
    public static final int RESULT_FOR_ADDRESS_EXPORT = 130;
    
    public static final String ADDRESS_ADD_FROM_MAIL="mail";
    public static final String ADDRESS_ADD_FROM_HISTORY="history";
    public static final String ADDRESS_KEY="Address";
    public static final String ADDRESS_PROVIDERNO_KEY="ProviderNo";
    public static final String ADDRESS_TREEMODE_ADD="add";
    public static final String ADDRESS_TREEMODE_LIST="list";
    /**
     * Same text as the extra key written by the Selected toolbar action, so callers can read the
     * picked values with this constant.
     */
    public static final String RESULT_SELECT_MAIL_LIST="Result-List";
    /**
     * Only "Select" gives the selection toolbar; any other value, null included, gives the detail
     * toolbar.
     */
    public static final String ADDRESS_SELECTMODE_SELECT="Select";
    public static final String ADDRESS_SELECTMODE_DETAIL="Detail";
    
    private Button mSearchBtn;
    EditText mSearchText;
    
	/**
	 * Read from the "params" extra in onCreate and used by every request this screen builds, so
	 * nothing here may run before onCreate sets it.
	 */
	FolderSelectParams params;
	
	/**
	 * Kept from the moment a search is sent until its reply arrives, so postNetAccess can pass the
	 * keyword to the search fragment.
	 */
	private String searchKeyword;
	
	/**
	 * Replaced on each successful search or list reload; export and the Selected action cast it to
	 * SelectableItemList, and state saving and touch forwarding go through it.
	 */
	BaseFragment mAddressFragment;
	
	/**
	 * Packs all arguments into one FolderSelectParams under "params"; onCreate reads it back with
	 * getSerializableExtra, so the class must stay Serializable.
	 */
	public static Intent createIntent(Context context, int providerNo, String folderId, String folderName, String selectMode, boolean canEditGroup){
		FolderSelectParams params=new FolderSelectParams(providerNo, folderId, folderName, selectMode, canEditGroup);
		Intent intent=new Intent(context, AddressListActivity.class);
		intent.putExtra("params", params);
		return intent;
	}
	
	// *** UI Action Methods ******************************************************************************************* //
	
	final boolean doSearchAction(){
		// The field is cleared before the check, so an empty query only clears it and sends
		// nothing, yet still returns true so the editor action counts as handled. For "abc" a
		// SearchAddressRequest with keyword "abc" is sent under status 100, titled with the folder
		// name.
		final String searchString = mSearchText.getText().toString();
		mSearchText.setText("");
		
		if (StringUtils.isEmpty(searchString)) {
			return true;
		} else {
			// Hides the keyboard only when a search is really sent.
			dismissInputMethodKey(mSearchText);
			  
	   	    //検索を実行する。
	    	String sessionId = getSessionId();
	    	SearchAddressRequest request = new SearchAddressRequest(sessionId,
	    			params.providerNo, params.folderId);
	    	request.setKeyword(searchString);
	    	
	    	searchKeyword = searchString;
	    	
	    	// Shown before the request starts; postNetAccess dismisses it for every
	    	// AddressResponse, including a search with no hits.
	    	this.showNetDialog(getString(StringRes2.Address_SearchTitle, params.folderName));
	    	this.startNetAccess(STATUS_ADDRESS_SEARCH_ADDRESS, request);
	    	return true;
		}
	}
	
	/**
	 * Export path: if every permission in MCNContactConfirmActivity.permissions() is already held,
	 * the confirm screen opens at once; otherwise the request is made and
	 * onRequestPermissionsResult continues with the same code.
	 */
	final void startAddressListActivityAfterPermissionCheck() {
		List<String> perms = MCNContactConfirmActivity.permissions();
		if (hasValidFeatureWithGrantedPermissions(PermissionUtils.currentGrantedPermissions(this, perms), REQUEST_CODE_PERMISSIONS_EXPORTCONTACT)) {
			startAddressListActivity();
		} else {
			ActivityCompat.requestPermissions(this, perms.toArray(new String[0]), REQUEST_CODE_PERMISSIONS_EXPORTCONTACT);
		}
	}
	
	/**
	 * Import path, the same pattern with READ_CONTACTS only; the import runs either here or after
	 * the grant arrives.
	 */
	final void startReadContactPermissionCheck() {
		if (hasValidFeatureWithGrantedPermissions(PermissionUtils.currentGrantedPermissions(this, REQUIRED_PERMISSIONS), REQUEST_CODE_PERMISSIONS_IMPORTCONTACT)) {
			importAddress();
		} else {
			ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS.toArray(new String[0]), REQUEST_CODE_PERMISSIONS_IMPORTCONTACT);
		}
	}
	
	@RequiresPermission(allOf = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS})
	private void exportAddress(Account account, String exportGroup) {
		SelectableItemList selectableFragment = (SelectableItemList) mAddressFragment;
		List<AddressRecord> addressRecords = selectableFragment.getItems();
		
		SyncCallback syncCallback = new SyncCallback() {
			
			@Override
			public void start() {
				showNetDialog(getString(StringRes2.Contact_Export_Operation_Title), getString(StringRes2.Contact_Operation_Start), false);
			}
			
			@Override
			public void progressDelete(int currentPosition, int count) {
				// Deleting and inserting report progress through separate string resources, so the
				// user sees which phase is running.
				updateNetDialogMessage(String.format(getString(StringRes2.Contact_Export_Operation_Clear), currentPosition, count));
				
			}
			
			@Override
			public void progressInsert(int currentPosition, int count) {
				updateNetDialogMessage(String.format(getString(StringRes2.Contact_Export_Operation_Reg), currentPosition, count));
			}
			
			@Override
			public void complete(ContactResult result) {
				// Closed before either alert so the result alert is not hidden behind the progress
				// dialog.
				dismissNetDialog();
				if (result.result) {
					showAlert(getString(StringRes2.Contact_Export_Operation_Done_Title),
							getString(StringRes2.Contact_Export_Operation_Done_Message));
				} else {
					showAlert(getString(StringRes2.Contact_Operation_Error_Title),
							getString(StringRes2.Contact_Operation_Error_Message));
				}
			}
		};
		
		ContactSyncManager.sync(this, account, exportGroup, addressRecords, syncCallback);
		
	}
	
	@RequiresPermission(Manifest.permission.READ_CONTACTS)
	private void importAddress() {
		QueryCallback queryCallback = new QueryCallback() {
			
			@Override
			public void start() {
				showNetDialog(getString(StringRes2.Contact_Import_Operation_Title), getString(StringRes2.Contact_Operation_Start), false);
			}
			
			@Override
			public void complete(ContactResult result) {
				// Closes the fetch dialog first; a successful fetch then opens a new loading
				// dialog for the upload.
				dismissNetDialog();
					if (result.result) {
						if (!StringUtils.isEmpty(result.json)) {
							 //アドレス帳インポート処理
				    	    int providerNo = params.providerNo;
				    	    
				    	    ImportAddressRequest request = new ImportAddressRequest(getSessionId(),
				    				providerNo, result.json); 
				    		showNetDialog(getString(StringRes2.NowLoading));
				    		startNetAccess(STATUS_GET_ADDRESS_IMPORT, request);
						} else {
							showAlert(getString(StringRes2.Contact_Operation_Error_Title),
									getString(StringRes2.Contact_Operation_NoData_Error_Message));
						}
					} else {
					showAlert(getString(StringRes2.Contact_Operation_Error_Title),
							getString(StringRes2.Contact_Operation_Error_Message));
				}
				
			}
		};
		
		ContactSyncManager.fetch(this, queryCallback);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The mask compares only the low 16 bits, so a code whose upper bits are set, as when a
		// support Fragment started the request, still matches 110 and reloads the list after a
		// successful edit.
		if ((resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_ADDRESS_EDIT) ||
				(resultCode == Activity.RESULT_OK&& (requestCode & 0xFFFF) == RESULT_FOR_ADDRESS_EDIT)) {
			this.getAddressList();
		} else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_MODIFY_GROUP) {
			Intent intent = new Intent();
			intent.putExtra(AddressListActivity.ADDRESS_PROVIDERNO_KEY, params.providerNo);
			// After a group change the screen reports back with the provider number and closes
			// instead of reloading itself.
			setResult(RESULT_FOR_MODIFY_GROUP, intent);
			this.finish();
		}
		else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_ADDRESS_EXPORT) {
			// Export runs only if WRITE_CONTACTS is still held when the confirm screen returns;
			// otherwise the result is dropped silently.
			if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_CONTACTS)) {
				String exportGroup = data.getStringExtra("contactExportGroup");
				Account account =  data.getParcelableExtra("contactExportAccount");
				exportAddress(account, exportGroup);
			}
		}
		
		// Called for every request code, handled or not, so the base class still sees each result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent=getIntent();
		// Must be read before anything below, since the fragment, hint and toolbars all use
		// params.
		params= (FolderSelectParams) intent.getSerializableExtra("params");

		// moreItem is static and shared; each onCreate sets its text again from the current
		// resources.
		AddressListActivity.moreItem.setFormattedValue(this.getString(StringRes2.Address_GetMore));
		
		this.setContentView(LayoutIds.addresslist);
		
		FragmentManager manager= getSupportFragmentManager();
		// Starts with the list fragment; later searches and reloads replace it in the same
		// container.
		mAddressFragment=(BaseFragment) AddressListFragment.getInstancce(params);
		mAddressFragment.setEnableToolbaControl(true);
		FragmentTransaction transaction= manager.beginTransaction();
		transaction.add(IdRes.AddressList_Contaner, mAddressFragment);
		transaction.commit();
		
		//アドレス検索部分の制御
		mSearchText = (EditText) findViewById(IdRes.AddressList_Search).findViewById(IdRes.Search_Input);
		mSearchText.setHint(getString(StringRes2.Address_SearchTitle, params.folderName));
	    mSearchText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					performOnLostFocus(mSearchText);
				} else {

					performOnGetForcus(mSearchText);
				}
			}
		});
	    
	    // Any editor action, not just the search key, runs the search.
	    mSearchText.setOnEditorActionListener(new OnEditorActionListener() {
	        
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            return doSearchAction();
	        }
	    });
	    
	    mSearchBtn=(Button) findViewById(IdRes.AddressList_Search).findViewById(IdRes.Search_Btn);
	    mSearchBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSearchAction();

			}
		});
	    
	    
		if (params.selectMode != null && params.selectMode.equals(ADDRESS_SELECTMODE_SELECT)) {
		    //選択モード
			this.setToolbarItem();
		} else {
			//詳細モード
			AddressResponse global = (AddressResponse)this.getGlobalObject("AddressResponse");
			// Detail mode needs an AddressResponse already stored as the global object; its
			// read-only flag decides whether the New button is offered.
			Boolean isReadOnly = global.getAddresses().getReadOnly();
			
			if (!isReadOnly) {
				this.setToolbarInsertIconItem();
			} else {
				this.setDefaultToolbarIconItem();
			}

			//グループ編集ボタンを表示させるかどうかの判定
	    	
	    	if (params.canEditGroup) {
				// The action sheet item exists only when params.canEditGroup is true; its screen
				// returns through RESULT_FOR_MODIFY_GROUP.
				List<ActionItem> items = new ArrayList<ActionItem>(1);
				String name = getString(StringRes2.AddressList_ModifyGroupName);
				ActionItem item = new ActionItem(name);
				item.setActinListener(new ActionListener() {
					
					@Override
					public void onActionFired() {
						// Times only the launch of the group list, not the time spent on that
						// screen.
						long start=PerfTimer.start();
						Intent intent=new Intent(AddressListActivity.this, AddressGroupListActivity.class);
						intent.putExtra("providerNo", params.providerNo);
						intent.putExtra("folderId", params.folderId);
						intent.putExtra("folderName", params.folderName);
						
						startActivityForResult(intent, RESULT_FOR_MODIFY_GROUP);
						PerfTimer.end(start);
					}
				});
				items.add(item);
				this.setMenuActionSheetItem(items);
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Both permission codes re-check the granted set built from the result arrays with the
		// same rule used before asking, then resume export or import. A denial hands the arrays to
		// PermissionUtils and logs it.
		switch (requestCode) {
			case REQUEST_CODE_PERMISSIONS_EXPORTCONTACT:
			case REQUEST_CODE_PERMISSIONS_IMPORTCONTACT: {
				if (hasValidFeatureWithGrantedPermissions(PermissionUtils.grantedPermissionsFromResult(permissions, grantResults), requestCode)) {
					if (requestCode == REQUEST_CODE_PERMISSIONS_EXPORTCONTACT) {
						startAddressListActivity();
					} else {
						importAddress();
					}
					break;
				} else {
					PermissionUtils.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
				}
				Log.d(TAG, "permission denied");
				break;
			}
			default: {
				if (isDebugMode()) {
					// An unknown request code throws only in debug mode and is ignored in release.
					throw new RuntimeException("program error");
				}
				break;
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		// Fragment state is stored in the application object, keyed by this class and the fragment
		// id, rather than in the Bundle.
		InstanceStateMap saveStateMap=new InstanceStateMap();
		saveStateMap.put(mAddressFragment.getFragmentId(), mAddressFragment.onSaveInstance());
			
		mApplication.saveInstance(this.getClass(), saveStateMap);
		super.onSaveInstanceState(outState);
	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A null map means nothing was saved for this class; the saved state goes to the current
		// fragment by its own id.
		InstanceStateMap saveStateMap=(InstanceStateMap) mApplication.restoreInstance(this.getClass());
		if(saveStateMap!=null){
			mAddressFragment.onRestoreInstance(saveStateMap.get(mAddressFragment.getFragmentId()));
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		// The fragment gets the first chance at each touch; the activity handles it only if the
		// fragment declines.
		if(mAddressFragment.onTouchEvent(event)){
			return true;
		}else{
			return super.onTouchEvent(event);
		}
	}

	
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request) throws NetAccessException {
		// Each request is cast to the type its status was started with, so status and request must
		// be paired, for example 301 with PagedAddressRequest.
		AddressService service = this.getDataAccessInstance(AddressService.class);
		ApiResponse response = null;
		
		switch (status) {
		case STATUS_ADDRESS_SEARCH_ADDRESS:
			response = service.searchAddress((SearchAddressRequest)request);
			break;
		case STATUS_GET_ADDRESS_LIST:
			response = service.getAddressList((PagedAddressRequest)request);
			break;
		case STATUS_GET_ADDRESS_IMPORT:
			response = service.importAddress((ImportAddressRequest)request);
			break;
			
		case STATUS_GET_ADDRESS:
			response = service.getAddress((AddressRequest)request);
			break;
		default:
			// Unknown statuses go to the base class, so shared requests still work from this
			// screen.
			response = super.doNetAccess(status, request);
			break;
		}

		return response;
	}

	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {
		// Base-class handling comes first; when it returns false, nothing here runs.
		if (!super.postNetAccess(status, response)) {
			return false;
		}
		// Chat requests also run through this screen (id 80); their responses are not the list's.
		if (!(response instanceof AddressResponse)) {
			// Returns before dismissNetDialog, so this method leaves the dialog open for such
			// replies.
			return true;
		}
		
		AddressResponse aResponse = (AddressResponse) response;
		switch (status) {
		case STATUS_ADDRESS_SEARCH_ADDRESS:
			// With zero hits only an alert appears; the current fragment and global object stay as
			// they were.
			if (aResponse.getAddresses().getAddress().size() <= 0) {
				showAlert(getString(StringRes2.Alert_SearchTitle),
						getString(StringRes2.Alert_SearchNoItem));			
			} else {

				// Stores the search reply as the global object before committing the replace that
				// shows it.
				mAddressFragment=(BaseFragment) AddressSearchListFragment.getInstancce(params, searchKeyword);
				this.setGlobalObject("AddressResponse", aResponse);
				FragmentManager manager= this.getSupportFragmentManager();
				FragmentTransaction transaction=manager.beginTransaction();
				transaction.replace(IdRes.AddressList_Contaner, mAddressFragment);
				transaction.commit();
				
				// Moves focus from the search field to the container, which also triggers the
				// field's lost-focus handling.
				performOnLostFocus(mSearchText);
	
				FrameLayout containerLayout= (FrameLayout) findViewById(IdRes.AddressList_Contaner);
				containerLayout.requestFocus();
			}
			break;
			
			case STATUS_GET_ADDRESS_LIST:
				// A reload always puts in a new list fragment, which also leaves the search view
				// after a search.
				mAddressFragment=(BaseFragment) AddressListFragment.getInstancce(params);
				this.setGlobalObject("AddressResponse", aResponse);
				FragmentManager manager= this.getSupportFragmentManager();
				FragmentTransaction transaction=manager.beginTransaction();
				transaction.replace(IdRes.AddressList_Contaner, mAddressFragment);
				transaction.commit();
				break;
				
			case STATUS_GET_ADDRESS_IMPORT:
				{
				// The list reloads only when the alert's callback runs, after the user has seen
				// the import message.
				showAlert(getString(StringRes2.Contact_Import_Operation_Done_Title),
			    	    getString(StringRes2.Contact_Import_Operation_Done_Message), new AlertCallback() {
							
							@Override
							public void perform() {
								getAddressList();
							}
						});
				}
				break;
			case STATUS_GET_ADDRESS: {
				// The fetched address goes to the edit screen with params; a successful edit comes
				// back as 110 and reloads the list.
				Intent intent = new Intent(this, AddressEditActivity.class);
				intent.putExtra("params", params);
				intent.putExtra(ADDRESS_KEY, aResponse.getAddresses());
				startActivityForResult(intent, RESULT_FOR_ADDRESS_EDIT);
	    	    break;
	    	}
			
		default:
			break;
		}
	
		this.dismissNetDialog();
		
	    return true;
	}
	
	private void setDefaultToolbarIconItem() {
		// Read-only detail toolbar: import and export only. Either slot is null when that feature
		// is off for the provider.
		ToolbarItem[] items = new ToolbarItem[2];
		items[0] = getImportToolbarItem();
		items[1] = getExportToolbarItem();
		
		this.addToolbarItems(items);
	}
	
	private ToolbarItem getImportToolbarItem() {
		// Returns null when import is off, so callers get no button for it.
		Boolean enableImport = mApplication.isEnableAddressImportExport(params.providerNo, ENABLE_ADDRESSES_IMPORT);
		if (!enableImport) {
			return null;
		}
		ToolbarItem item = new ToolbarItem("Import", getResources().getDrawable(DrawableRes2.toolbar_import_address));
		item.setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				// Only "yes" continues to the permission check and import; "no" closes the dialog
				// and does nothing.
				showYesNoDialog(getString(StringRes2.Contact_Import_Confirm_Title), getString(StringRes2.Contact_Import_Confirm_Message),
						new YesNoListener() {					
                    @Override
                    public void performYes() {
                        startReadContactPermissionCheck();
                    }
					
					@Override
					public void performNo() {
						
					}
				});
			}
		});
		return item;
	}
	
	private ToolbarItem getExportToolbarItem() {
		// Returns null when export is off; otherwise the button checks for records before asking
		// for permissions.
		Boolean enableExport = mApplication.isEnableAddressImportExport(params.providerNo, ENABLE_ADDRESSES_EXPORT);
		if (!enableExport) {
			return null;
		}
		ToolbarItem mExportIconItem = new ToolbarItem("Export", getResources().getDrawable(DrawableRes2.toolbar_export_address));
		mExportIconItem.setActionListener(new ToolbarActionListener() {
			
			@Override
			public void onActionFired() {
				SelectableItemList selectableFragment = (SelectableItemList) mAddressFragment;
				List<AddressRecord> addressRecords = selectableFragment.getItems();
				// An empty fragment list stops here with the no-data alert, before any permission
				// is requested.
				if (addressRecords.size() == 0) {
					showAlert(getString(StringRes2.Contact_Operation_Error_Title),
							getString(StringRes2.Contact_Operation_NoData_Error_Message));
					return;
				} 
				
				startAddressListActivityAfterPermissionCheck();
				
			}
		});
		return mExportIconItem;
	}
	
	private void setToolbarInsertIconItem() {
		// Editable detail toolbar: import, export and New, which fetches an address for the folder
		// under status 303 and opens the edit screen when the reply arrives.
		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = getImportToolbarItem();
		items[1] = getExportToolbarItem();
		items[2] = new ToolbarItem("New", getResources().getDrawable(DrawableRes2.toolbar_ic_new));
		items[2].setActionListener(new ToolbarActionListener() {
			
			@Override
			public void onActionFired() {
				AddressResponse global= (AddressResponse) getGlobalObject("AddressResponse");
				int providerNo = params.providerNo;	
				String folderId = params.folderId;
				AddressRequest addressRequest = new AddressRequest(getSessionId(), providerNo, folderId, null);
				
				showNetDialog(getString(StringRes2.NowLoading));
				startNetAccess(STATUS_GET_ADDRESS, addressRequest);
			}
		});
		
		this.addToolbarItems(items);
	}

	
	
	private void setToolbarItem() {
		// Selection toolbar: Selected gathers the text value of every selected item of every
		// selected record, for example two records with one and two picks give three strings, and
		// returns them with RESULT_OK before closing.
		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = getImportToolbarItem();
		items[1] = getExportToolbarItem();
		items[2] = new ToolbarItem("Selected", getResources().getDrawable(DrawableRes2.toolbar_exec_action));
		items[2].setActionListener(new ToolbarActionListener() {
			
			@Override
			public void onActionFired() {
				
				SelectableItemList selectableFragment = (SelectableItemList) mAddressFragment;
				
			    ArrayList<String> result = new ArrayList<String>();
			    for (AddressRecord record : selectableFragment.selectedItems()) {
			        for (AddressItem item : record.getSelectedItems()) {
			            result.add(item.getTextValue());
			        }
			    }
			    Intent retData = new Intent();
			    retData.putExtra("Result-List", result);
			    setResult(RESULT_OK, retData);
			    finish();
			}
		});
		
		this.addToolbarItems(items);
	}
	
	final void getAddressList() {
    	// Reloads the folder's first page. With the list fragment the request goes through the
    	// fragment; with the search fragment it goes through this activity, so postNetAccess puts
    	// the list fragment back.
    	int providerNo = params.providerNo;
		String folderId = params.folderId;
		String folderName=params.folderName;
		
	    final PagedAddressRequest request = new PagedAddressRequest(getSessionId(), providerNo, folderId);
	    showNetDialog(this.getString(StringRes2.NetDialog_GetWithParam,
	                folderName));
	    
	    if (mAddressFragment instanceof AddressListFragment) {
	    	mAddressFragment.startNetAccess(STATUS_GET_ADDRESS_LIST, request);
	    } else if (mAddressFragment instanceof AddressSearchListFragment) {
	    	this.startNetAccess(STATUS_GET_ADDRESS_LIST, request);
	    }
	    
	}
	
	private void startAddressListActivity() {
		// Opens the contact confirm screen; its OK result with account and group returns to
		// onActivityResult under 130.
		Intent intent = new Intent(this, MCNContactConfirmActivity.class);		
		startActivityForResult(intent, RESULT_FOR_ADDRESS_EXPORT);
	}
	
	/**
	 * Shared static record whose text onCreate sets to the "get more" label.
	 */
	public static final AddressRecord moreItem=new AddressRecord();
	
	
	/**
	 * True only when the given set holds every permission the code needs; an unknown code gives
	 * false. For import, {READ_CONTACTS} gives true and an empty set gives false.
	 */
	private static boolean hasValidFeatureWithGrantedPermissions(@NonNull Collection<String> permissions, int requestCode) {
		List<String> requiredPermissions;
		
		switch (requestCode) {
			case REQUEST_CODE_PERMISSIONS_EXPORTCONTACT:
				requiredPermissions = MCNContactConfirmActivity.permissions();
				break;
			case REQUEST_CODE_PERMISSIONS_IMPORTCONTACT:
				requiredPermissions = REQUIRED_PERMISSIONS;
				break;
			default:
				return false;
		}
		
		return permissions.containsAll(requiredPermissions);
	}

}
