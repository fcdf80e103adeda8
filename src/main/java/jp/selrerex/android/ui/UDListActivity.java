package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import jp.selrerex.android.ui.address.AddressTreeFragment;
import jp.selrerex.android.ui.address.FolderTreeParams;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.app.resources.LayoutIds;
import jp.selrerex.app.resources.StringIds;
import jp.selrerex.app.resources.ViewIds;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.NetAccessException;

/**
 * Address book (Address.do) picker opened from the mail edit screen. It fetches the menu tree of
 * the provider, shows it in select mode, and hands the addresses picked in the address list back
 * to the caller under "Result-List".
 */
public class UDListActivity extends TimerBaseActivity {

	/** Request code of the menu tree, as on the other address tree screens. */
	private static final int STATUS_GET_MENU_TREE = 300;

	private int mProviderNo = -1;

	private int mListMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.address_tree_container);

		Intent intent = getIntent();
		Integer[] providers = (Integer[]) intent.getSerializableExtra(ParamKey.providerNo);
		if (providers != null && providers.length > 0 && providers[0] != null) {
			mProviderNo = providers[0];
		}
		mListMode = intent.getIntExtra(ParamKey.listmode_key, 0);
		MailListResponse header = (MailListResponse) intent.getSerializableExtra(ParamKey.HEADER_TEXT_KEY);
		if (header != null && header.getLabelName() != null) {
			setTitle(header.getLabelName());
		}

		if (savedInstanceState == null) {
			showNetDialog(getString(StringIds.NetDialog_GetMenuTree));
			startNetAccess(STATUS_GET_MENU_TREE, new FolderSearchRequest(getSessionId(), mProviderNo));
		}
	}

	@Override
	protected ApiResponse doNetAccess(int id, ApiRequest request) throws NetAccessException {
		if (id == STATUS_GET_MENU_TREE) {
			AddressService addressService = getDataAccessInstance(AddressService.class);
			return addressService.getMenuTree((FolderSearchRequest) request);
		}
		return super.doNetAccess(id, request);
	}

	@Override
	protected boolean postNetAccess(int id, ApiResponse response) {
		if (!super.postNetAccess(id, response)) {
			return false;
		}
		if (id == STATUS_GET_MENU_TREE) {
			// The tree reads the menu from "AddressResponse" when it is created.
			setGlobalObject("AddressResponse", (MenuResponse) response);
			AddressTreeFragment fragment = AddressTreeFragment.getInstance(
					new FolderTreeParams(mProviderNo, "Select", mListMode));
			getSupportFragmentManager().beginTransaction()
					.replace(ViewIds.AddressFragment_Container, fragment).commit();
		}
		dismissNetDialog();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The address list started from the tree returns the picked addresses under "Result-List".
		if (resultCode == RESULT_OK && data != null && data.hasExtra("Result-List")) {
			setResult(RESULT_OK, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
