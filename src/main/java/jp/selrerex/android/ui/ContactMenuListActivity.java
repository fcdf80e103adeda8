/*
 * Lists contact folders from a MenuResponse passed in the Intent and, on a tap, gets that folder's
 * contacts for address selection. With the modern address UI setting on, the folder goes to
 * startCardModernUI. Otherwise doGetContactList starts a network request keyed by
 * STATUS_GET_CONTACT_LIST. doNetAccess routes that request to getContactList, which picks the
 * Exchange or Notes API from the menu URL, and postNetAccess opens CardListActivity in select
 * mode. The chosen address, or the result list in the modern UI, comes back through
 * onActivityResult and is handed on to this activity's caller before it finishes.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.view.ContactMenuAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

public class ContactMenuListActivity extends TimerBaseActivity {
	public static final String FOLDER_DATA_KEY = "FolderResponse";

	public static final int RESULT_FOR_SELECT_MAIL = 100;
	public static final String RESULT_SELECT_MAIL = "SelectedMailAdress";

	/**
	 * Equal to RESULT_FOR_SELECT_MAIL (both 100). It keys the network request and is also the
	 * value passed to startCardModernUI.
	 */
	public static final int STATUS_GET_CONTACT_LIST = 100;

	private MenuResponse mData;
	ContactMenuAdapter mAdapter;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(LayoutIds.cardgrouplist);

		mData = (MenuResponse) getIntent().getSerializableExtra(FOLDER_DATA_KEY);

		mAdapter = new ContactMenuAdapter(this, mData.getMenus(), getScaleLevel());
		mListView = (ListView) findViewById(IdRes.CardGroupList);
		// The footer is added as not selectable, so it only pads the end of the list.
		mListView.addFooterView(new PaddingView(this), null, false);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FolderItem folder = (FolderItem) mAdapter.getItem(position);
				doGetContactList(folder);
			}
		});

		mListView.setAdapter(mAdapter);
	}

	/**
	 * A null folder is ignored and nothing is started.
	 */
	final void doGetContactList(FolderItem folder) {
		if (folder == null) {
			return;
		}

		String sessionId = getSessionId();
		int providerId = mData.getProviderNo();
		String folderId = folder.getFolderId();
		FolderType subType = folder.getFolderType();

		// The setting is read at click time and read again in onActivityResult to decide which
		// result extra to expect.
		if (getSelrerexApplication().isSettingAddressModernUI()) {
			// このフラグは設定からきている.

			startCardModernUI(subType, providerId, folderId, folder.getName(), mData.getUrl(), "Select", STATUS_GET_CONTACT_LIST);

		} else {
			ContactQuery query = new ContactQuery(sessionId, providerId, folderId, subType);

			CardListHelper.setupAsyncOption(query, this, providerId);

			showNetDialog(getString(StringRes2.NetDialog_GetContactList));
			startNetAccess(STATUS_GET_CONTACT_LIST, query);
		}
	}

	private ContactCardPage getContactList(ContactQuery query) throws HttpException, ConnectionException2, ServerException {
		String url = mData.getUrl();

		ContactCardPage res = null;
		// The URL must match exactly. Any other URL returns null without calling either API.
		if (url.equals("Exchange.do")) {
			ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
			res = api.getContactList(query);
		} else if (url.equals("Notes.do")) {
			NotesApi api = getDataAccessInstance(NotesApi.class);
			res = api.getContactList(query);
		}
		return res;
	}

	@Override
	protected ApiResponse doNetAccess(int stateId, ApiRequest request) throws NetAccessException {
		switch (stateId) {
			case STATUS_GET_CONTACT_LIST:
				return getContactList((ContactQuery) request);
			default:
				return super.doNetAccess(stateId, request);
		}
	}

	@Override
	protected boolean postNetAccess(int stateId, ApiResponse response) {
		// When the base class rejects the response, nothing below runs, including
		// dismissNetDialog.
		if (!super.postNetAccess(stateId, response)) {
			return false;
		}

		switch (stateId) {
			case STATUS_GET_CONTACT_LIST:
				ContactCardPage cardList = (ContactCardPage) response;

				Intent intent = new Intent(this, CardListActivity.class);
				intent.putExtra("Mode", 2);
				intent.putExtra("CardListResponse", cardList);
				intent.putExtra("AddressSelect", true);
				// The request code routes the selection back to onActivityResult below.
				startActivityForResult(intent, RESULT_FOR_SELECT_MAIL);
				break;
		}

		dismissNetDialog();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful result for the select request is forwarded. Any other result just goes
		// to the base class.
		if (resultCode == RESULT_OK && requestCode == RESULT_FOR_SELECT_MAIL) {
			Intent intent = null;

			if (getSelrerexApplication().isSettingAddressModernUI()) {
				// In the modern UI the list arrives under "Result-List" and is passed on under
				// that same key. Otherwise the single "MailAddress" string is passed on as
				// RESULT_SELECT_MAIL.
				ArrayList resultList = (ArrayList) data.getSerializableExtra("Result-List");
				intent = new Intent();
				intent.putExtra("Result-List", resultList);
			} else {
				String resultMailAddress = data.getStringExtra("MailAddress");
				intent = new Intent();
				intent.putExtra(RESULT_SELECT_MAIL, resultMailAddress);
			}

			setResult(RESULT_OK, intent);
			finish();
		}

		// Runs in every case, including after finish has been requested above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
