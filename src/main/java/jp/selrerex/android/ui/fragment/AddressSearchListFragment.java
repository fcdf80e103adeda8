/*
 * Shows keyword search results for a folder as a flat list, where a tap either opens a record's
 * detail screen or toggles one of its e-mail items, depending on the select mode. The first page
 * is handed over by the previous screen as a global object, and each further page is fetched with
 * request 100 when the load-more row is tapped. postNetAccess passes every reply to onDataRequest,
 * which appends it to addressList and moves the load-more row to the end. The paging token and
 * offset persist between startNetSearchAddress and that handler.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.AddressViewActivity;
import jp.selrerex.android.ui.FolderSelectParams;
import jp.selrerex.android.ui.SelectableItemList;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.AddressSearchListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.address.SearchAddressRequest;
import jp.selrerex.common.data.address.AddressPage;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class AddressSearchListFragment extends BaseFragment implements SelectableItemList {

	/**
	 * 検索キーワードを受け渡す引数のキー
	 */
	public static final String ADDRESS_SEARCHKEYWORD = "searchKeyword";

	private static final String TAG = "AddressSearchListFragment";

	// 「さらに読み込む」を表す定義済みのアドレス. 取得したアドレスリストの最後に追加する。
	AddressRecord moreItem = AddressListActivity.moreItem;

	private String searchKeyword;

	// アドレス帳一覧のアドレス配列データ
	private List<AddressRecord> addressList;

	// アドレス取得データ用の画面パラメータ
	FolderSelectParams params;


	/** アドレス帳一覧のリスト */
	ListView listView;
	/** アドレス帳一覧のアダプター */
	AddressSearchListAdapter adapter;
	// アドレスリストのページング用のトークン
	private String nextPageToken;
	// アドレスリストのページング用のオフセット
	private int moreOffest = 1;

	/**
	 * Stores params and the keyword in the arguments bundle, and onCreate reads both back; without
	 * a keyword no further page is ever requested.
	 */
	public static AddressSearchListFragment getInstancce(FolderSelectParams params, String searchKeyword) {
		AddressSearchListFragment addressFragment = new AddressSearchListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", params);
		bundle.putString(ADDRESS_SEARCHKEYWORD, searchKeyword);
		addressFragment.setArguments(bundle);
		return addressFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.addresssearchlist_fragment, container, false);

		listView = (ListView) view.findViewById(IdRes.AddressSearch_List);
		// リストの最後にダミービューを追加
		listView.addFooterView(new PaddingView(getActivity()), null, false);

		adapter = new AddressSearchListAdapter(getActivity(), getScaleLevel());

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 初期表示時のフォーカスをリストに強制的に設定する
		listView.requestFocus();
		// リストがタッチされたら強制的にフォーカスをセット
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listView.requestFocus();
				return false;
			}
		});

		String selectMode = params.selectMode;

		// 「アドレス一覧取得」で受け取ったデータを展開する
		AddressResponse response = (AddressResponse) getGlobalObject("AddressResponse");
		// The response from the previous screen is consumed once and then cleared. When it is
		// absent, the list already taken in is shown again.
		setGlobalObject("AddressResponse", null);

		// アダプターの準備
		adapter = new AddressSearchListAdapter(getActivity(), getScaleLevel());
		if (response != null) {
			onDataRequest(response);
		} else if (addressList != null) {
			adapter.setData(addressList);
		}

		listView.setAdapter(adapter);

		AdapterView.OnItemClickListener detailListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int recordIndex, long id) {
				AddressRecord itemRecord = (AddressRecord) listView.getItemAtPosition(recordIndex);

				// The load-more row is the last list entry, and tapping it fetches the next page
				// instead of opening details.
				if (moreItem.equals(itemRecord)) {
					// 「さらに読み込む」フッターをタップした場合はアドレス帳一覧を追加取得する
					startNetSearchAddress();
					return;
				}

				Intent intent = AddressViewActivity.createIntent(getActivity(), params, itemRecord);
				intent.putExtra("Address", itemRecord);
				// The detail screen is opened for a result so that request code 110 comes back to
				// this fragment.
				startActivityForResult(intent, 110);

			}
		};

		// リスト選択で選択チェックをする
		AdapterView.OnItemClickListener selectListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int recordIndex, long id) {
				AddressRecord itemRecord = adapter.getItem(recordIndex);

				if (moreItem.equals(itemRecord)) {
					// 「さらに読み込む」フッターをタップした場合はアドレス帳一覧を追加取得する
					startNetSearchAddress();
					return;
				}

				// In select mode a tap toggles one of the record's e-mail items.
				showAddressSelector(itemRecord);
			}
		};

		// Only the exact mode "Detail" opens details, and null or any other value uses selection.
		if (selectMode != null && selectMode.equals("Detail")) {
			listView.setOnItemClickListener(detailListener);
		} else {
			listView.setOnItemClickListener(selectListener);
		}
	}

	@Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest requestObject) throws HttpException, ConnectionException2, ServerException {
		// The switch is keyed on the interface id derived from the request code.
		int net = ActionCode.getNetInterfaceId(requestCode);
		AddressService service = getDataAccessInstance(AddressService.class);
		switch (net) {
		case 100:
			return service.searchAddress((SearchAddressRequest) requestObject);
		}

		return null;
	}

	@Override
	public boolean postNetAccess(int requestCode, ApiResponse responseObject) {
		int net = ActionCode.getNetInterfaceId(requestCode);
		switch (net) {
		case 100:
			// Each search reply is treated as a further page: it is appended, and then the offset
			// grows by one for the next load-more.
			onDataRequest((AddressResponse) responseObject);
			moreOffest++;
			break;
		default:
			break;
		}
		dismissNetDialog();

		return true;
	}

	@Override
	public void onDataRequest(AddressResponse addressResponse) {
		AddressPage addressPage = addressResponse.getAddresses();

		// ページングトークンの保持
		nextPageToken = addressPage.getNextPageToken();

		// リストの追加
		if (addressList != null) {
			// On the first page the returned list itself is kept, and later pages are appended to
			// it.
			addressList.addAll(addressPage.getAddress());
		} else {
			addressList = addressPage.getAddress();
		}

		// The load-more row is removed and then re-added only when more results remain, so it ends
		// up last; 20 records with isOver true give 21 entries.
		if (addressList.contains(moreItem)) {
			addressList.remove(moreItem);
		}

		// 一番最後に加える
		if (addressPage.isOver()) {
			addressList.add(moreItem);
		}

		// 画面の更新
		adapter.setData(addressList);
	}

	// フラグメントのIDを返します。
	@Override
	public int getFragmentId() {
		return 1376256;
	}

	/*
	 * 選択されたアイテムのリストを返します
	 */
	@Override
	public List<AddressRecord> selectedItems() {
		List<AddressRecord> addressRecords = new ArrayList<AddressRecord>();
		// Scans the flat list, load-more row included, and keeps the records marked selected.
		for (AddressRecord record : addressList) {
			if (record.isSelected()) {
				addressRecords.add(record);
			}
		}
		return addressRecords;
	}

	/**
	 * フラグメント上の全アイテムデータを返します。
	 * @return アイテムデータを返します。
	 */
	@Override
	public List<AddressRecord> getItems() {
		// Returns the held list itself, which may still end with the load-more row.
		return addressList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		params = (FolderSelectParams) bundle.getSerializable("params");
		searchKeyword = bundle.getString(ADDRESS_SEARCHKEYWORD);

		// Registers this fragment for search request 100, which doNetAccess and postNetAccess
		// handle.
		addNetAccess(100, this);
	}

	final void showAddressSelector(final AddressRecord record) {
		// Only the record's "email" items are offered: none shows an alert, one is toggled at
		// once, and several are listed in an action sheet where the chosen item is toggled.
		List<AddressItem> items = record.getActionItems("email");
		if (items.size() <= 0) {
			showAlert(getString(StringRes2.CardList_SearchMailAddressTitle),
					getString(StringRes2.CardList_SearchMailAddresNoData));
			return;
		} else if (items.size() == 1) {
			record.toggleSelectedItem(items.get(0));
			adapter.notifyDataSetChanged();
		} else {
			List<ActionItem> actions = new ArrayList<ActionItem>();
			for (final AddressItem item : items) {
				ActionItem actionItem = new ActionItem(item.getTextValue());
				actionItem.setActinListener(new ActionListener() {
					@Override
					public void onActionFired() {
						record.toggleSelectedItem(item);
						adapter.notifyDataSetChanged();
					}
				});
				actions.add(actionItem);
			}
			ActionSheetDialog actionSheetDialog = createActionSheet();
			actionSheetDialog.setActionSheetItems(actions);
			actionSheetDialog.setLogoutButtonEnable(false);
			showActionSheet(actionSheetDialog);
		}
	}

	/**
	 * アドレス帳を検索する。通信部分の処理.
	 */
	public void startNetSearchAddress() {
		// Without a keyword no search is sent, so tapping load-more does nothing.
		if (StringUtils.isEmpty(searchKeyword)) {
			return;
		}
		String sessionId = getSessionId();
		SearchAddressRequest request = new SearchAddressRequest(sessionId, params.providerNo, params.folderId);
		request.setKeyword(searchKeyword);
		// ページングトークンを保持しているか判定
		if (!StringUtils.isEmpty(nextPageToken)) {
			// A paging token takes priority, and the offset is sent only when no token is held.
			request.setNextPageToken(nextPageToken);
		} else {
			request.setOffset(moreOffest);
		}
		showNetDialog(getString(StringRes2.Address_SearchTitle, params.folderName));
		// The reply is appended to the list in postNetAccess under request 100.
		startNetAccess(100, request);

	}
}
