/*
 * Adds a network-loaded address-book tree to the dialer screen. startAddressTree stores the
 * provider number and request code in fields, and startNetGetMenuTree shows a progress dialog and
 * starts access form 300. doNetAccess serves that form from AddressService, and postNetAccess
 * passes the menu response to postNetGetMenuTree. That method builds the fragment from the stored
 * fields, mounts it in the tree container and installs a toolbar whose Back item removes it again.
 * The tree is always built with "Detail" and the stored request code; no mode or phone number is
 * set.
 */
package jp.selrerex.android.ui.uc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.selrerex.library.res.DrawableIds;
import jp.selrerex.library.res.LayoutIds;
import jp.selrerex.library.res.StringIds;
import jp.selrerex.library.res.ViewIds;
import jp.selrerex.android.ui.DialerActivity;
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

public class DialerUxActivity extends DialerActivity {

	private static final String TAG = "DialerUxActivity";

	@Override
	protected ApiResponse doNetAccess(int accessForm, ApiRequest apiRequest)
			throws NetAccessException {
		AddressService addressService = getDataAccessInstance(AddressService.class);

		switch (accessForm) {
		// Form 300 is the menu tree request; other forms go to the superclass.
		case 300:
			// メニューツリー取得
			return addressService.getMenuTree((FolderSearchRequest) apiRequest);
		default:
			return super.doNetAccess(accessForm, apiRequest);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and layered over the dialer layout at full size, so
		// AddressFragment_Container exists before any tree is mounted.
		View layout = li.inflate(LayoutIds.address_tree_container, null);
		addContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected boolean postNetAccess(int accessForm, ApiResponse apiResponse) {
		// A rejected response returns false here and leaves the dialog for the superclass to
		// handle.
		if (!super.postNetAccess(accessForm, apiResponse)) {
			return false;
		}
		switch (accessForm) {
		case 300:
			// メニューツリー取得
			postNetGetMenuTree((MenuResponse) apiResponse);
			break;
		}

		// Dismissed for every accepted form, including ones not started by this class.
		dismissNetDialog();
		return true;
	}

	/**
	 * Package-private; set on each menu tree response and read by the Back action.
	 */
	AddressTreeFragment addressTreeFragment;

	protected void postNetGetMenuTree(MenuResponse apiResponse) {
		// providerNo and requestCode must already be set by startAddressTree; the response goes
		// into the global object store under AddressResponse.
		addressTreeFragment = AddressTreeFragment.getInstance(new FolderTreeParams(
				providerNo, "Detail", requestCode));
		setGlobalObject("AddressResponse", apiResponse);

		getSupportFragmentManager().beginTransaction()
				.replace(ViewIds.AddressFragment_Container, addressTreeFragment)
				.commit();
		setAddressToolbarItem();
	}

	/**
	 * Both stay null until startAddressTree runs; startNetGetMenuTree passes providerNo to the
	 * request without checking it.
	 */
	private Integer providerNo;
	private Integer requestCode;

	/**
	 * 連絡帳ツリーを起動する
	 * 
	 * @param providerNo
	 * @param requestCode
	 */
	@Override
	protected void startAddressTree(Integer providerNo, int requestCode) {
		// The fields keep the last values, so a later startNetGetMenuTree call reuses them.
		this.providerNo = providerNo;
		this.requestCode = requestCode;
		startNetGetMenuTree();
	}

	/**
	 * フォルダツリー起動(ネットワークアクセスあり)
	 */
	public void startNetGetMenuTree() {
		String sessionId = getSessionId();
		FolderSearchRequest apiRequest = new FolderSearchRequest(sessionId,
				providerNo);
		// The dialog is shown before the request starts and is dismissed in postNetAccess.
		showNetDialog(getString(StringIds.NetDialog_GetMenuTree));
		startNetAccess(300, apiRequest);
	}

	private void setAddressToolbarItem() {
		// Three slots; the third stays null unless the user interface type is 1.
		ToolbarItem[] menuItems = new ToolbarItem[3];
		menuItems[0] = new ToolbarItem("Back", getResources().getDrawable(
				DrawableIds.toolbar_ic_back));
		menuItems[0].setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				// 連絡帳のツリーを起動する前のfragmentコンテナに戻す
				DialerUxActivity.this
						.getSupportFragmentManager().beginTransaction()
						.remove(addressTreeFragment).commit();

				// The dialer toolbar is restored in order: clear, set the default items, then
				// redraw.
				resetToolbarItems();
				setToolbarItem();
				updateToolbar();
			}
		});
		menuItems[1] = createIcMenuToolbarItem(this);

		if (mApplication.getUserInterfaceType() == 1) {
			menuItems[2] = createServiceListToolbarItem(this);
		}

		replaceToolbarItems(menuItems);
		updateToolbar();
	}
}
