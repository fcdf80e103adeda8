/*
 * Adds an address-book tree to the call history screen; the tree is loaded over the network and
 * shown above the history in its own fragment container. startAddressTree or
 * startAddressTreeAddPhone fills the shared params field, and startNetGetMenuTree shows a progress
 * dialog and starts access form 300. doNetAccess answers that form through AddressService, and
 * postNetAccess passes the menu response to postNetGetMenuTree, which builds the fragment from
 * params and swaps in the tree toolbar. closeAddressTree removes the fragment and restores the
 * history toolbar, both from the Back item and when request 110 returns RESULT_OK. params must be
 * set before the network call starts, and addressTreeFragment must be set before closeAddressTree
 * runs.
 */
package jp.selrerex.android.ui.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.selrerex.library.res.DrawableIds;
import jp.selrerex.library.res.LayoutIds;
import jp.selrerex.library.res.StringIds;
import jp.selrerex.library.res.ViewIds;
import jp.selrerex.android.ui.CallHistoryActivity;
import jp.selrerex.android.ui.address.AddressTreeFragment;
import jp.selrerex.android.ui.address.FolderTreeParams;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.NetAccessException;

public class CallHistoryUxActivity extends CallHistoryActivity {

	private static final String TAG = "CallHistoryUxActivity";

	/**
	 * Null until the first menu tree response arrives; closeAddressTree removes this instance from
	 * the fragment manager.
	 */
	private AddressTreeFragment addressTreeFragment;

	@Override
	protected ApiResponse doNetAccess(int accessForm, ApiRequest apiRequest)
			throws NetAccessException {
		AddressService addressService = getDataAccessInstance(AddressService.class);

		switch (accessForm) {
		// Form 300 is the request started by startNetGetMenuTree; every other form is left to the
		// superclass.
		case 300:
			// メニューツリー取得
			return addressService.getMenuTree((FolderSearchRequest) apiRequest);
		default:
			return super.doNetAccess(accessForm, apiRequest);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// startActivityForResultにより呼び出された戻り
		requestCode = requestCode & 0xffff;
		// A cancelled result or any other request code leaves the tree on screen.
		if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
			// 連絡帳のツリーを起動する前のfragmentコンテナに戻す
			closeAddressTree();

			// 取得したproviderIdとotherPhoneNumberから所属アドレス帳名を設定する
			int providerID = data.getIntExtra("contactProviderId", -1);
			String otherPhoneNum = data
					.getStringExtra("otherPhoneNum");
			doCallHistoryUpdateDisplayName(providerID, otherPhoneNum);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and added with addContentView, so the tree container fills the
		// window on top of the layout the superclass set; the fragment transactions below target
		// it.
		View layout = li.inflate(LayoutIds.address_tree_container, null);
		addContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected boolean postNetAccess(int accessForm, ApiResponse apiResponse) {
		// When the superclass rejects the response, this returns before the dialog is dismissed
		// here.
		if (!super.postNetAccess(accessForm, apiResponse)) {
			return false;
		}
		switch (accessForm) {
		case 300:
			// メニューツリー取得
			postNetGetMenuTree((MenuResponse) apiResponse);
			break;
		}
		// Runs for every form the superclass accepts, not only 300.
		dismissNetDialog();
		return true;
	}

	protected void postNetGetMenuTree(MenuResponse apiResponse) {
		// Reads params, so one of the start methods must have run first; the response is stored as
		// a global object under AddressResponse before the fragment is attached.
		addressTreeFragment = AddressTreeFragment.getInstance(params);
		setGlobalObject("AddressResponse", apiResponse);

		// replace drops any fragment already in the container, so loading the tree again leaves
		// only the newest instance.
		getSupportFragmentManager().beginTransaction()
				.replace(ViewIds.AddressFragment_Container, addressTreeFragment)
				.commit();
		setAddressToolbarItem();
	}

	/**
	 * Shared by the two start methods, startNetGetMenuTree and postNetGetMenuTree; each start call
	 * replaces the whole object.
	 */
	private FolderTreeParams params;

	/**
	 * 連絡帳ツリーを起動する
	 * 
	 * @param connectorId
	 * @param requestCode
	 */
	@Override
	protected void startAddressTree(Integer connectorId, int requestCode) {
		// List mode carries no phone number, unlike the add variant below.
		params = new FolderTreeParams(connectorId, "Detail", requestCode);
		params.treeMode = "list";
		startNetGetMenuTree();
	}

	/**
	 * 連絡帳ツリーを起動する
	 * 
	 * @param connectorId
	 * @param requestCode
	 */
	@Override
	protected void startAddressTreeAddPhone(Integer connectorId,
			int requestCode, String phoneNum) {
		// Add mode also records that the request came from the history screen and which number to
		// add.
		params = new FolderTreeParams(connectorId, "Detail", requestCode);
		params.treeMode = "add";
		params.treeAddFrom = "history";
		params.phoneNumber = phoneNum;
		startNetGetMenuTree();
	}

	/**
	 * フォルダツリー起動(ネットワークアクセスあり)
	 */
	public void startNetGetMenuTree() {
		String sessionId = getSessionId();
		FolderSearchRequest apiRequest = new FolderSearchRequest(sessionId,
				params.providerNo);
		// The dialog is shown before the request starts; postNetAccess dismisses it once the
		// superclass accepts the response.
		showNetDialog(getString(StringIds.NetDialog_GetMenuTree));
		startNetAccess(300, apiRequest);
	}
	
	private void setAddressToolbarItem() {
		// The third slot stays null unless the user interface type is 1.
		ToolbarItem[] menuItems = new ToolbarItem[3];
		menuItems[0] = new ToolbarItem("Back", getResources().getDrawable(
				DrawableIds.toolbar_ic_back));
		menuItems[0].setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				// The same close path as a successful return for request 110.
				closeAddressTree();
			}
		});
		menuItems[1] = createIcMenuToolbarItem(this);

		if (mApplication.getUserInterfaceType() == 1) {
			menuItems[2] = createServiceListToolbarItem(this);
		}

		replaceToolbarItems(menuItems);
		updateToolbar();
	}

	/**
	 * The toolbar is rebuilt in order: clear the items, set the screen's default items, then
	 * redraw.
	 */
	protected void closeAddressTree() {
		// 連絡帳のツリーを起動する前のfragmentコンテナに戻す
		CallHistoryUxActivity.this
				.getSupportFragmentManager().beginTransaction()
				.remove(addressTreeFragment).commit();
		resetToolbarItems();
		setToolbarItem();
		updateToolbar();
	}
}
