/*
 * Shows a folder's addresses grouped into kana-order sections in an expandable list, where a tap
 * either opens a record's detail screen or toggles one of its e-mail items, depending on the
 * select mode. The first page is handed over by the previous screen as a global object, and later
 * loads go through network requests: 301 reloads from the start, 304 fetches the next page.
 * doNetAccess runs the service call, and postNetAccess passes the reply to onDataRequest, which
 * merges it into addressList50 and refreshes the adapter. The paging token and offset are shared
 * between the request builders and that response handler.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.data.file.AddressBookSorter;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.AddressViewActivity;
import jp.selrerex.android.ui.FolderSelectParams;
import jp.selrerex.android.ui.SelectableItemList;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.AddressExpandableAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressPage;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.PagedAddressRequest;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * アドレス一覧画面のフラグメント
 */
public class AddressListFragment extends BaseFragment implements SelectableItemList, NetAccessCallback {

	private static final String TAG = AddressListFragment.class.getSimpleName();

	// 「さらに読み込む」を表す定義済みのアドレス. 取得したアドレスリストの最後に追加する。
	AddressRecord moreItem = AddressListActivity.moreItem;

	// アドレスリストのページング用のオフセット
	private int moreOffest = 1;

	// アドレスリストのページング用のトークン
	private String nextPageToken;

	// アドレス取得データ用の画面パラメータ
	FolderSelectParams params;

	/** アドレス一覧表示のリスト */
	ExpandableListView listView;
	/** アドレス一覧のアダプター */
	AddressExpandableAdapter adapter;

	/** アドレス一覧の五十音順アドレス表示用マップ. リクエストから返されたアドレスを五十音順の配列にしたもの */
	private Map<String, List<AddressRecord>> addressList50;

	/** 全グループを自動展開しているかどうか */
	boolean isExpandAllOpen = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Every request builder and the click setup read selectMode, folderId, folderName and
		// providerNo from these params.
		params = (FolderSelectParams) bundle.getSerializable("params");

		// Registers this fragment for request 301 (full reload) and request 304 (next page), and
		// the same doNetAccess and postNetAccess serve both.
		addNetAccess(301, this);
		addNetAccess(304, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.addresslist_fragment, container, false);
		listView = (ExpandableListView) view.findViewById(IdRes.AddressList_ExpandableList);
		// リストの最後にダミービューを追加
		listView.addFooterView(new PaddingView(getActivity()), null, false);
		adapter = new AddressExpandableAdapter(getActivity(), getScaleLevel());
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

		// アダプターの準備
		adapter = new AddressExpandableAdapter(getActivity(), getScaleLevel());

		// 「アドレス一覧取得」で受け取ったデータを展開する
		AddressResponse response = (AddressResponse) getGlobalObject("AddressResponse");
		// The handed-over response is cleared right after reading, so it is consumed only once.
		setGlobalObject("AddressResponse", null);
		// Fills addressList50 from the first page before the adapter is attached to the list.
		onDataRequest(response);

		listView.setAdapter(adapter);

		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			// Holds the last group the user opened, and -1 means none yet.
			private int expandPosition = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				// While expand-all is on, every group may stay open, so the one-open-group rule is
				// skipped.
				if(isExpandAllOpen){
					return;
				}
				// Otherwise only one group stays open: with group 2 open, expanding group 5
				// collapses 2 and records 5.
				if (expandPosition != -1
						&& expandPosition != groupPosition
						&& listView.isGroupExpanded(expandPosition)) {
					listView.collapseGroup(expandPosition);
				}
				expandPosition = groupPosition;
			}
		});

		ExpandableListView.OnChildClickListener detailListener = new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				AddressRecord itemRecord = adapter.getChild(groupPosition, childPosition);
				// onDataRequest puts the load-more row at the end of every group, so the last
				// child of any group can trigger the next page.
				if (moreItem.equals(itemRecord)) {
					// 「さらに読み込む」フッターをタップした場合はアドレス一覧を追加取得する
					startNetGetAddressMoreList();
					return false;
				}
				Intent intent = AddressViewActivity.createIntent(getActivity(), params, itemRecord);
				intent.putExtra("Address", itemRecord);
				// onActivityResult matches request code 110 and reloads the list when the detail
				// screen returns OK.
				startActivityForResult(intent, 110);
				return false;
			}
		};

		ExpandableListView.OnChildClickListener selectListener = new ExpandableListView.OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
                AddressRecord itemRecord = adapter.getChild(groupPosition, childPosition);
                if (moreItem.equals(itemRecord)) {
                    // 「さらに読み込む」フッターをタップした場合はアドレス一覧を追加取得する
                    startNetGetAddressMoreList();
                    return false;
                }
                showAddressSelector(itemRecord);
			return false;
			}
		};

		// 詳細からのモードで起動された場合はリスト選択で詳細画面に遷移するための設定
		if (selectMode != null && selectMode.equals("Detail")) {
			// Only the exact mode "Detail" opens the detail screen, and null or any other mode
			// uses selection.
			listView.setOnChildClickListener(detailListener);
		} else {
			listView.setOnChildClickListener(selectListener);
		}

		// 設定値に従って全グループを自動展開する（既定値は true）
		boolean expandAll = getSelrerexApplication().getAppPreferences().getBoolean("Addresslist_expand_autoOpen", true);
		// Runs after the first page is in addressList50, so there are groups to expand, and the
		// preference defaults to true.
		expandAllOpen(expandAll);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 詳細画面から正常に戻った場合はアドレス一覧を取得し直す
		if (resultCode == Activity.RESULT_OK && requestCode == 110) {
			startNetGetAddressList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest requestObject) throws HttpException, ConnectionException2,
			ServerException {
		// The switch is keyed on the interface id derived from the request code, not on the raw
		// code.
		int net = ActionCode.getNetInterfaceId(requestCode);
		AddressService service = getDataAccessInstance(AddressService.class);
		switch (net) {
		case 301:
		case 304:
			// The full reload and the next-page fetch use the same service call, and the request
			// object decides which page comes back.
			return service.getAddressList((PagedAddressRequest) requestObject);
		}

		return null;
	}

	@Override
	public boolean postNetAccess(int requestCode, ApiResponse responseObject) {
		int net = ActionCode.getNetInterfaceId(requestCode);
		switch (net) {
		case 301:
			// 新規にアドレス一覧を表示するケース.
			addressList50.clear();
			// Dropping the map makes onDataRequest start a new one instead of merging into the old
			// groups.
			addressList50 = null;
			moreOffest = 1;
			onDataRequest((AddressResponse) responseObject);
			break;
		case 304:
			// ページング取得の場合
			onDataRequest((AddressResponse) responseObject);
			// Incremented only after the page is merged, so the next load-more asks for the
			// following offset.
			moreOffest++;
			break;
		default:
			break;
		}
		dismissNetDialog();

		return true;
	}

	@Override
	public void onDataRequest(AddressResponse responseObject) {
		AddressPage addressPage = responseObject.getAddresses();
		// ページングトークンの保持
		nextPageToken = addressPage.getNextPageToken();

		// ５０音順データ取得
		Map<String, List<AddressRecord>> addresses = AddressBookSorter.adr50List(addressPage.getAddress());

		// For a later page, records are merged key by key: a known kana group has them appended,
		// an unknown key is added as a new group, and a null list is skipped.
		if (addressList50 != null) {
			for (Map.Entry<String, List<AddressRecord>> entry : addresses.entrySet()) {

				// 既存のグループに取得したアドレスを追加し、新しいグループはそのまま追加
				List<AddressRecord> list = entry.getValue();
				if (list != null) {
					List<AddressRecord> existing = addressList50.get(entry.getKey());
					if (existing != null) {
						existing.addAll(list);
					} else {
						addressList50.put(entry.getKey(), list);
					}
				}
			}

		} else {
			// For the first page, or the first one after a reload, the sorter's map is kept as is.
			addressList50 = addresses;
		}

		// The load-more row is taken out of every group, each group is counted, and the row is
		// added back at the end of every group if the page says more remain; groups of 3 and 5
		// records give nCount 8.
		int nCount = 0;
		for (List<AddressRecord> addList : addressList50.values()) {
			if (addList.contains(moreItem)) {
				addList.remove(moreItem);
			}

			nCount += addList.size();

			if (addressPage.isOver()) {
				addList.add(moreItem);
			}

		}

		Log.d(TAG, "list Total:" + nCount + " over:" + addressPage.isOver());

		// The adapter receives the whole merged map, not just the new page.
		adapter.setData(addressList50);

	}

	// フラグメントのIDを返します。
	@Override
	public int getFragmentId() {
		return 1310720;
	}

	/*
	 * 選択されたアイテムのリストを返します
	 */
	@Override
	public List<AddressRecord> selectedItems() {
		// Walks every group in map iteration order and keeps the records marked selected.
		List<AddressRecord> CardRecords = new ArrayList<AddressRecord>();
		for (List<AddressRecord> addList : addressList50.values()) {
			for (AddressRecord record : addList) {
				if (record.isSelected()) {
					CardRecords.add(record);
				}
			}
		}
		return CardRecords;
	}

	/**
	 * フラグメント上の全アイテムデータを返します。
	 * @return アイテムデータを返します。
	 */
	@Override
	public List<AddressRecord> getItems() {
		// Flattens all groups in map iteration order, including the load-more rows added by
		// onDataRequest.
		List<AddressRecord> list = new ArrayList<AddressRecord>();
		for (List<AddressRecord> addList : addressList50.values()) {
			for (AddressRecord record : addList) {
				list.add(record);
			}

		}
		return list;
	}

	/**
	 * アドレス帳一覧をさらに取得する。通信部分の処理.
	 */
	public void startNetGetAddressMoreList() {
		long start = PerfTimer.start();
		String folderId = params.folderId;
		String folderName = params.folderName;
		int providerNo = params.providerNo;

		// リクエストの組み立て
		PagedAddressRequest request = new PagedAddressRequest(getSessionId(), providerNo, folderId);
		// ページングトークンを保持しているか判定
		if(!StringUtils.isEmpty(nextPageToken)){
			// A server paging token takes priority, and the numeric offset is sent only when no
			// token is held.
			request.setNextPageToken(nextPageToken);
		}else{
			request.setOffset(moreOffest);
		}

		// 通信開始
		showNetDialog(getString(StringRes2.NetDialog_GetWithParam, folderName));
		// The reply arrives in postNetAccess under 304 and is appended to the current groups.
		startNetAccess(304, request);
		PerfTimer.end(start);
	}

	/**
	 * アドレス帳一覧を取得する。通信部分の処理
	 */
	public void startNetGetAddressList() {
		long start = PerfTimer.start();
		String folderId = params.folderId;
		String folderName = params.folderName;
		int providerNo = params.providerNo;

		// リクエストの組み立て
		PagedAddressRequest request = new PagedAddressRequest(getSessionId(), providerNo, folderId);

		// 通信開始
		showNetDialog(getString(StringRes2.NetDialog_GetWithParam, folderName));
		// Carries no token or offset, and the reply under 301 replaces the current groups.
		startNetAccess(301, request);
		PerfTimer.end(start);
	}

	public static AddressListFragment getInstancce(FolderSelectParams params) {
		AddressListFragment addressfragment = new AddressListFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("params", params);
		addressfragment.setArguments(bundle);
		return addressfragment;
	}

	public void expandAllOpen(boolean expand){
		// The flag is stored even when false, so the expand listener returns to keeping one group
		// open.
		isExpandAllOpen = expand;
		
		if (isExpandAllOpen == false) {
			return;
		}

		if (addressList50 != null && addressList50.size() > 0) {
			for (int i = 0; i < addressList50.size(); ++i) {
				int groupPosition = i;
				listView.expandGroup(groupPosition);
			}
		}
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
}
