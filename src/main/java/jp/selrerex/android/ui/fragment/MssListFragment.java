/*
 * Loads and shows the address list of one holder, either for browsing or, when the select flag is
 * set, for picking one of an item's mail addresses. The hosting activity hands over an intent
 * through onDataRequest. onActivityCreated then either shows a list already held in mData or
 * starts the request. doNetAccess performs that request and postNetAccess stores the response and
 * calls showList. Toolbar actions open the search and edit screens, and onActivityResult either
 * reloads the list or fills the search group from searchItems. onSaveInstance and
 * onRestoreInstance carry the holder, list, selection and search results across recreation in a
 * MssListState.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.MssEditActivity;
import jp.selrerex.android.ui.MssSearchModalActivity;
import jp.selrerex.android.ui.ParentChildRole;
import jp.selrerex.android.ui.async.AddressListHelper;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.CardListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.AddressMenuType;
import jp.selrerex.common.data.mss.AddressItem;
import jp.selrerex.common.data.mss.AddressListResponse;
import jp.selrerex.common.data.mss.AddressSearchMode;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.mss.MssListRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * Address list of one MSS holder (Mss.do getMssList), shown by initial in a CardListAdapter.
 * A holder without a folder id lists the addresses of its child holders. The search group at
 * the top holds the items of the loaded list that match the keyword of MssSearchModalActivity.
 */
public class MssListFragment extends BaseFragment implements NetAccessCallback {
	/**
	 * Intent extra keys. onDataRequest reads the holder, mode, target and select keys.
	 * createAddressIntent writes the item, holder and target. RESULT_MAIL_ADDRESS carries the
	 * picked mail back to the selector.
	 */
	public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";
	public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";
	public static final String ADDRESS_HOLDER_KEY = "AddressHolder";
	public static final String ADDRESS_ITEM_KEY = "AddressItem";
	public static final String SELECT_KEY = "AddressSelect";
	public static final String RESULT_MAIL_ADDRESS = "MailAddress";

	/** Result of the view activity, forwarded by the hosting activity. */
	public static final int RESULT_FOR_ADDRESS_VIEW = 30;
	/**
	 * Request codes for startActivityForResult; onActivityResult reloads the list for the view and
	 * save codes and runs a search for RESULT_FOR_SEARCH.
	 */
	public static final int RESULT_FOR_SEARCH = 40;
	public static final int RESULT_FOR_SAVE_ADDRESS = 50;

	/**
	 * Marks "no remembered row"; showList reopens a row only when both positions are zero or more,
	 * so -1 never passes.
	 */
	public static final int NO_SELECT = -1;

	/**
	 * Null until onDataRequest or onRestoreInstance sets it; while null, startGetAddressList sends
	 * nothing and the New button is not offered.
	 */
	AddressHolder mHolder;
	/**
	 * Last list response; when it is non-null at onActivityCreated, the list is shown without a
	 * new request.
	 */
	AddressListResponse mData;
	Serializable mSearchMode;
	/**
	 * onDataRequest and onRestoreInstance fall back to Parent whenever no target is given.
	 */
	ParentChildRole mSearchTarget = ParentChildRole.Parent;
	/**
	 * When true, a row tap offers the item's mail addresses instead of showing the address, and
	 * the New button is left out.
	 */
	boolean mSelect = false;
	/**
	 * Group and child of the last tapped or requested row, reopened by showList after each refill.
	 */
	int mSelectGroupPos = NO_SELECT;
	int mSelectChildPos = NO_SELECT;

	CardListAdapter mAdapter;
	ExpandableListView mListView;
	/**
	 * Fed every touch by onTouchEvent.
	 */
	GestureDetector mTapDetector;

	/**
	 * Either listener may be null, in which case the matching tap does nothing.
	 */
	MailAddressSelectListener mAddressSelector;
	AddressDisplayListener mAddressListInterface;

	/**
	 * State kept by the hosting activity between onSaveInstance and onRestoreInstance.
	 */
	static class MssListState implements Serializable {
		private static final long serialVersionUID = 1L;

		AddressHolder holder;
		AddressListResponse data;
		/**
		 * The adapter's search group, kept so restored search results appear without running the
		 * search again.
		 */
		List<AddressItem> searchList;
		boolean select;
		int selectGroupPos;
		int selectChildPos;
		ParentChildRole searchTarget;
	}

	@Override
	public int getFragmentId() {
		return ActionCode.FRAGMENT_OU_ADDRESS_LIST;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the list request code to this fragment, so startNetAccess with that code reaches
		// doNetAccess and postNetAccess here.
		addNetAccess(ActionCode.ADDRESS_GET_ADDRESS_LIST, (NetAccessCallback) this);

		mTapDetector = new GestureDetector(new TapGestureListener());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.addresslist_fragment, container, false);
		mListView = (ExpandableListView) view.findViewById(IdRes.AddressList_ExpandableList);
		// The adapter exists only from here on; showList returns early while it is null, so a
		// restore before the view exists only stores state.
		mAdapter = new CardListAdapter(getActivity(), getScaleLevel());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The footer must be added before setAdapter.
		mListView.addFooterView(new PaddingView(getActivity()), null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Positions are stored before the item check, so a later reload reopens this row.
				mSelectGroupPos = groupPosition;
				mSelectChildPos = childPosition;
				AddressItem item = (AddressItem) mAdapter.getChild(groupPosition, childPosition);
				if (item == null) {
					return false;
				}
				if (!mSelect) {
					showAddress(item);
				} else {
					showAddressSelector(item);
				}
				// False in every case, so the click is not consumed by this listener.
				return false;
			}
		});

		// Reads mSelect and mHolder to decide on the New button, so both must be set before this
		// point.
		setToolbarItem();

		// mData comes from onDataRequest (a global object) or from a restore; only when neither
		// supplied a list is a request sent.
		if (mData != null) {
			showList();
		} else {
			startGetAddressList();
		}
	}

	/**
	 * Reads the holder, the search mode and target and the select flag. A list already loaded
	 * for the holder (global "AddressListResponse") is shown without a new request.
	 */
	public void onDataRequest(Intent intent) {
		// A holder extra of any other type is ignored, and the previous mHolder is kept.
		Serializable holder = intent.getSerializableExtra(ADDRESS_HOLDER_KEY);
		if (holder instanceof AddressHolder) {
			mHolder = (AddressHolder) holder;
		}
		mSearchMode = intent.getSerializableExtra(ADDRESS_SEARCH_MODE);
		Serializable target = intent.getSerializableExtra(ADDRESS_SEARCH_TARGET);
		// A missing target falls back to Parent; any other value must be a ParentChildRole for the
		// cast.
		mSearchTarget = (target != null) ? (ParentChildRole) target : ParentChildRole.Parent;
		mSelect = intent.getBooleanExtra(SELECT_KEY, false);
		// Both positions default to NO_SELECT, so a row is reopened only when the caller passes
		// both extras.
		mSelectGroupPos = intent.getIntExtra("SelectGroupPos", NO_SELECT);
		mSelectChildPos = intent.getIntExtra("SelectAddressPos", NO_SELECT);

		Object data = getGlobalObject("AddressListResponse");
		// Anything other than an AddressListResponse, including an absent object, leaves mData
		// null, and onActivityCreated then requests the list.
		mData = (data instanceof AddressListResponse) ? (AddressListResponse) data : null;
	}

	public void setMailAddressSelectorInterface(MailAddressSelectListener selector) {
		mAddressSelector = selector;
	}

	public void setAddressListInterface(AddressDisplayListener listener) {
		mAddressListInterface = listener;
	}

	final ServiceItem getMssService() {
		// Null when the service list has no entry for the MSS action file.
		return ServiceItemUtil.getServiceItem(getServiceList(), MssDataAccess.ACTION_FILE);
	}

	/**
	 * Requests the list of the holder. Nothing is sent without a holder or a Mss.do service.
	 */
	final void startGetAddressList() {
		ServiceItem si = getMssService();
		if (mHolder == null || si == null) {
			return;
		}
		// The holder's folder id may be empty; doNetAccess then gathers the child holders' lists
		// instead of sending this request as is.
		MssListRequest request = new MssListRequest(getSessionId(), si.getProviderNo(),
				mHolder.getFolderId());
		// AddressListHelper adds its async options for this provider before the request is sent.
		AddressListHelper.setupAsyncOption(request, (BaseActivity) getActivity(), si.getProviderNo());
		// The dialog opens before the request starts; postNetAccess dismisses it for every request
		// code.
		showNetDialog(getString(StringRes2.NetDialog_GetAddressList));
		startNetAccess(ActionCode.ADDRESS_GET_ADDRESS_LIST, request);
	}

	@Override
	public ApiResponse doNetAccess(int reqId, ApiRequest request)
			throws HttpException, ConnectionException2, ServerException {
		// getNetInterfaceId maps reqId back to the registered code; any other code falls through
		// and returns null.
		switch (ActionCode.getNetInterfaceId(reqId)) {
		case ActionCode.ADDRESS_GET_ADDRESS_LIST: {
			MssDataAccess da = getDataAccessInstance(MssDataAccess.class);
			MssListRequest req = (MssListRequest) request;
			// A single request is used when the request has a folder id, and also when there is no
			// holder to take children from.
			if (!StringUtils.isEmpty(req.getId()) || mHolder == null) {
				return da.getMssList(req);
			}
			// A holder without a folder id gathers the lists of its child holders.
			AddressListResponse merged = null;
			// Children are read in list order, and each one without a folder id is skipped. For
			// example, with children A (id "1"), B (empty) and C (id "3"), two requests are sent
			// and C's items are appended to A's response.
			for (AddressHolder child : mHolder.getChildList()) {
				if (StringUtils.isEmpty(child.getFolderId())) {
					continue;
				}
				MssListRequest childReq = new MssListRequest(req.getSessionId(),
						req.getProviderNo(), child.getFolderId());
				AddressListResponse res = da.getMssList(childReq);
				// The first failing child response is returned as it is, and the items gathered so
				// far are dropped.
				if (res.getCode() != ApiResponse.CODE_SUCCESS) {
					return res;
				}
				if (merged == null) {
					// The first successful response becomes the merged result, so its fields other
					// than the list are the ones kept.
					merged = res;
				} else {
					merged.getMssList().addAll(res.getMssList());
				}
			}
			if (merged == null) {
				// No child had a folder id, so an empty response is returned.
				merged = new AddressListResponse();
			}
			// The merged list is complete, so it is never read step by step.
			merged.setAsyncSupport(false);
			return merged;
		}
		}
		return null;
	}

	@Override
	public boolean postNetAccess(int reqId, ApiResponse response) {
		switch (ActionCode.getNetInterfaceId(reqId)) {
		case ActionCode.ADDRESS_GET_ADDRESS_LIST:
			// For this code doNetAccess returns an AddressListResponse, which the cast relies on.
			mData = (AddressListResponse) response;
			dismissNetDialog();
			showList();
			// The alert comes after showList, so the empty list is already on screen behind it.
			if (mData.getMssList() == null || mData.getMssList().size() == 0) {
				showAlert(getString(StringRes2.AddressList_AlertTitle),
						getString(StringRes2.AddressList_NoResult));
			}
			break;
		default:
			dismissNetDialog();
			break;
		}
		// True for every request code.
		return true;
	}

	/**
	 * Fills the adapter from mData, starts the step loading where the folder supports it and
	 * reopens the remembered row.
	 */
	final void showList() {
		// Does nothing until both the data and the adapter exist; onRestoreInstance may call this
		// before onCreateView.
		if (mData == null || mAdapter == null) {
			return;
		}
		// The adapter status returns to ST_INIT before AddressListHelper refills the adapter and
		// starts its loading on the list view.
		mAdapter.setStatus(CardListAdapter.ST_INIT);
		AddressListHelper.setAddressList50(mAdapter, mData.getMssList());
		AddressListHelper.start((BaseActivity) getActivity(), mListView, mAdapter, mData);

		// A row is reopened only if it is still in range after the refill. For example, group 2
		// child 5 is skipped when group 2 now has 3 children.
		if (mSelectGroupPos >= 0 && mSelectGroupPos < mAdapter.getGroupCount()
				&& mSelectChildPos >= 0
				&& mSelectChildPos < mAdapter.getChildrenCount(mSelectGroupPos)) {
			mListView.expandGroup(mSelectGroupPos);
			mListView.setSelectedChild(mSelectGroupPos, mSelectChildPos, true);
		}
	}

	/**
	 * Carries the holder and the search target along with the item, so the receiving screen works
	 * on the same holder.
	 */
	final Intent createAddressIntent(AddressItem item) {
		Intent intent = new Intent();
		intent.putExtra(ADDRESS_ITEM_KEY, item);
		intent.putExtra(ADDRESS_HOLDER_KEY, mHolder);
		intent.putExtra(ADDRESS_SEARCH_TARGET, mSearchTarget);
		return intent;
	}

	final void showAddress(AddressItem item) {
		if (mAddressListInterface != null) {
			// Without a display listener the tap has no effect.
			mAddressListInterface.showAddress(createAddressIntent(item));
		}
	}

	final Intent createMailSelectResult(String mail) {
		Intent rIntent = new Intent();
		rIntent.putExtra(RESULT_MAIL_ADDRESS, mail);
		return rIntent;
	}

	/**
	 * Offers the non-empty mail addresses of the item. The chosen one goes to the selector.
	 */
	final void showAddressSelector(AddressItem data) {
		// Up to three addresses, offered in the order Email1, Email2, Email3.
		final String[] mails = { data.getEmail1(), data.getEmail2(), data.getEmail3() };

		List<ActionItem> items = new ArrayList<ActionItem>(3);
		for (final String mail : mails) {
			if (StringUtils.isEmpty(mail)) {
				continue;
			}
			ActionItem item = new ActionItem(mail);
			// Each listener captures its own loop value, so every sheet item returns its own
			// address.
			item.setActinListener(new ActionListener() {
				@Override
				public void onActionFired() {
					if (null != mAddressSelector) {
						mAddressSelector.selectAddress(createMailSelectResult(mail));
					}
				}
			});
			items.add(item);
		}

		// When the item has no address at all, an alert is shown instead of an empty sheet.
		if (items.size() > 0) {
			ActionSheetDialog sheet = createActionSheet();
			sheet.setActionSheetItems(items);
			sheet.setLogoutButtonEnable(false);
			showActionSheet(sheet);
		} else {
			showAlert(getString(StringRes2.CardList_SearchMailAddressTitle),
					getString(StringRes2.CardList_SearchMailAddresNoData));
		}
	}

	/**
	 * Search on the loaded list, and New for a holder that allows new entries (not while
	 * picking an address).
	 */
	final void setToolbarItem() {
		// Leaves the toolbar untouched when this fragment does not control it.
		if (!getEnableToolbarControl()) {
			return;
		}
		// Three slots: the first stays null, the second is Search, and the third is New or null.
		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = null;
		items[1] = new ToolbarItem("Search",
				getResources().getDrawable(DrawableRes2.toolbar_ic_search));
		items[1].setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				Intent intent = new Intent(getActivity(), MssSearchModalActivity.class);
				// COMPANY_SEARCH is true only for an ORGANIZATION holder.
				intent.putExtra(MssSearchModalActivity.COMPANY_SEARCH,
						mHolder != null && mHolder.getType() == AddressMenuType.ORGANIZATION);
				// The keyword and mode come back through onActivityResult under RESULT_FOR_SEARCH.
				startActivityForResult(intent, RESULT_FOR_SEARCH);
			}
		});
		items[2] = null;
		// New is offered only when not picking an address and the holder allows new entries.
		if (!mSelect && mHolder != null && mHolder.canNew()) {
			items[2] = new ToolbarItem("New",
					getResources().getDrawable(DrawableRes2.toolbar_ic_new));
			items[2].setActionListener(new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					Intent intent = new Intent(getActivity(), MssEditActivity.class);
					intent.putExtra(MssEditActivity.ADDRESS_HOLDER_KEY, mHolder);
					// A successful save returns through onActivityResult, which reloads the list.
					startActivityForResult(intent, RESULT_FOR_SAVE_ADDRESS);
				}
			});
		}
		addToolbarItems(items);
	}

	/**
	 * Items of the loaded list whose field for the mode matches the keyword. Names and
	 * departments match by part, phone numbers by their start or end.
	 */
	final List<AddressItem> searchItems(AddressSearchMode mode, String keyword) {
		// Returns an empty list when no list is loaded.
		List<AddressItem> result = new ArrayList<AddressItem>();
		if (mData == null || mData.getMssList() == null) {
			return result;
		}
		for (AddressItem item : mData.getMssList()) {
			// Built as last name plus first name, then a space, then the display name, with nulls
			// as empty. For last "Ab", first "Cd" and display "X" the result is "AbCd X", so "bC"
			// matches but "Ab Cd" does not.
			String name = concat(item.getLastName(), item.getFirstName()) + " " + concat(item.getDisplayName(), null);
			String kana = concat(item.getLastNameKana(), item.getFirstNameKana());
			String[] phones = { item.getPhone1(), item.getPhone2(), item.getPhone3() };
			boolean hit;
			switch (mode) {
			case NAME:
				hit = name.contains(keyword);
				break;
			case KANA:
				hit = kana.contains(keyword);
				break;
			case DEPARTMENT:
				hit = concat(item.getDepartment(), null).contains(keyword);
				break;
			// Both phone modes check all three numbers. With keyword "03", TEL_PREFIX matches
			// "0312", while TEL_SUFFIX would need "12".
			case TEL_PREFIX:
			case TEL_SUFFIX:
				hit = false;
				for (String phone : phones) {
					if (phone != null && (mode == AddressSearchMode.TEL_PREFIX
							? phone.startsWith(keyword) : phone.endsWith(keyword))) {
						hit = true;
					}
				}
				break;
			// Any other mode matches a part of the name, the kana, the department or any phone
			// number.
			default:
				hit = name.contains(keyword) || kana.contains(keyword)
						|| concat(item.getDepartment(), null).contains(keyword);
				for (String phone : phones) {
					if (phone != null && phone.contains(keyword)) {
						hit = true;
					}
				}
				break;
			}
			if (hit) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Treats null as empty, so concat(null, null) gives "" and the contains checks never see a
	 * null.
	 */
	private static String concat(String a, String b) {
		return ((a != null) ? a : "") + ((b != null) ? b : "");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled here; a cancelled result goes straight to super.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case RESULT_FOR_ADDRESS_VIEW:
			case RESULT_FOR_SAVE_ADDRESS:
				// The address was changed or deleted: the list is read again.
				mSelectGroupPos = NO_SELECT;
				mSelectChildPos = NO_SELECT;
				startGetAddressList();
				break;
			case RESULT_FOR_SEARCH: {
				String keyword = data.getStringExtra(MssSearchModalActivity.RESULT_STRING_KEY);
				AddressSearchMode mode = (AddressSearchMode) data
						.getSerializableExtra(MssSearchModalActivity.RESULT_MODE_KEY);
				// The search group is replaced with the matches, then group 0 (the search group)
				// is expanded and scrolled to.
				mAdapter.updateSearchList(searchItems(mode, keyword));
				mListView.expandGroup(0);
				mListView.setSelectedGroup(0);
				break;
			}
			}
		}
		// super runs for every result, after the handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Serializable onSaveInstance() {
		MssListState state = new MssListState();
		state.holder = mHolder;
		state.data = mData;
		// Null when the view was never created.
		state.searchList = (mAdapter != null) ? mAdapter.getSearchList() : null;
		state.select = mSelect;
		state.selectGroupPos = mSelectGroupPos;
		state.selectChildPos = mSelectChildPos;
		state.searchTarget = mSearchTarget;
		return state;
	}

	@Override
	public void onRestoreInstance(Serializable s) {
		MssListState state = (MssListState) s;
		// A null state leaves every field as it was.
		if (state == null) {
			return;
		}
		mHolder = state.holder;
		mData = state.data;
		mSelect = state.select;
		mSelectGroupPos = state.selectGroupPos;
		mSelectChildPos = state.selectChildPos;
		mSearchTarget = (state.searchTarget != null) ? state.searchTarget : ParentChildRole.Parent;
		// showList is a no-op without data or an adapter; the stored search list is likewise
		// dropped when there is no adapter yet.
		showList();
		if (mAdapter != null && state.searchList != null) {
			mAdapter.updateSearchList(state.searchList);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector's result is ignored, and the event always goes on to super.
		mTapDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
