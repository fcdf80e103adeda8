/*
 * Shows contact cards in an expandable list and runs keyword searches against a card backend, a
 * contact folder (Exchange or Notes) or a global address list (GAL), chosen by mMode. The host
 * must call onDataRequest before onActivityCreated, because onDataRequest sets the mode, the
 * contact page and mAdapter. onActivityCreated then wires the listeners, builds the toolbar and
 * calls UpdateNotify, which regroups the cards by index label or by card group. Searches go
 * through startNetAccess with the ids registered in onCreate: doNetAccess performs the request,
 * and postNetAccess puts the results into the adapter's search list and shows an alert. Tapping a
 * card either forwards it to CardListener for the detail view or, in select mode, offers its mail
 * addresses to AddressSelectListener; the view mode and tapped position are saved and restored
 * through CardListState.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.data.file.AddressIndexPairs;
import jp.selrerex.android.data.file.CardListState;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.CardEditActivity;
import jp.selrerex.android.ui.CardGroupListActivity;
import jp.selrerex.android.ui.GALContactSearchActivity;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ContactCardListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.card.CardApi;
import jp.selrerex.common.data.card.CardConverter;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class CardListFragment extends BaseFragment implements NetAccessCallback {
	/**
	 * Intent extra keys read by onDataRequest; RESULT_MAIL_ADDRESS is the key of the Intent handed
	 * to AddressSelectListener.
	 */
	public static final String MODE_KEY = "Mode";
	public static final String CONTACT_DATA_KEY = "CardListResponse";
	public static final String SELECT_KEY = "AddressSelect";
	public static final String RESULT_MAIL_ADDRESS = "MailAddress";

	/**
	 * Values of mMode; onDataRequest defaults to CARD_MODE, and doSearchContact and
	 * onActivityCreated throw for any other value.
	 */
	public static final int CARD_MODE = 1;
	public static final int CONTACT_MODE = 2;
	public static final int GALCONTACT_MODE = 3;

	private static final String TAG = "CardListFragment";
	/**
	 * Values of mCurrentView, which only changes the grouping in card mode; the View toolbar item
	 * switches between them.
	 */
	public static final int CARD50_VIEW = 10;
	public static final int CARDGROUP_VIEW = 20;
	public static final int NO_SELECT = -1;
	/**
	 * Starts in the index view; onRestoreInstance may overwrite it.
	 */
	int mCurrentView = CARD50_VIEW;

	/**
	 * Request codes for startActivityForResult; on RESULT_OK the first three reload the list and
	 * RESULT_FOR_SEARCH starts a GAL search.
	 */
	public static final int RESULT_FOR_MODIFY_CARDGROUP = 10;
	public static final int RESULT_FOR_CARDVIEW = 20;
	public static final int RESULT_FOR_SAVECARD = 30;
	public static final int RESULT_FOR_SEARCH = 40;

	/**
	 * Contact page used in contact and GAL modes: it supplies the card list, the URL that picks
	 * the backend, and the provider, folder and menu ids for queries.
	 */
	ContactCardPage mData;
	/**
	 * In card mode both lists come from global objects; in other modes only mCardList is set, from
	 * mData.
	 */
	private List<CardGroup> mGroupList;
	private List<ContactCard> mCardList;
	ContactCardListAdapter mAdapter;

	ExpandableListView mListView;
	EditText mSearchText;
	private Button mSearchBtn;
	GestureDetector mTapDetector;

	CardListener mCardListInterface;
	AddressSelectListener mAddressSelector;

	int mMode;
	/**
	 * When true, a tapped card offers its mail addresses instead of opening details, and the New
	 * toolbar item and the group edit menu are not offered.
	 */
	boolean mSelect = false;
	/**
	 * Position of the last tapped child; onResume reselects it if it is still in range, and it is
	 * reset to NO_SELECT after an edit reloads the list.
	 */
	int mSelectGroupPos = NO_SELECT;
	int mSelectChildPos = NO_SELECT;

	/**
	 * Set only in contact and GAL modes, so that UpdateNotify schedules existPollingResponse on
	 * mData.
	 */
	private boolean mNeedPollCheck = false;

	private boolean isCardMode() {
		return (mMode == CARD_MODE);
	}

	final boolean isContactListMode() {
		return (mMode == CONTACT_MODE);
	}

	final boolean isGALContactMode() {
		return (mMode == GALCONTACT_MODE);
	}

	final void collapseAllGroups() {
		int len = mAdapter.getGroupCount();
		for (int i = 0; i < len; i++) {
			mListView.collapseGroup(i);
		}
	}

	/**
	 * Buckets mCardList by the display name of each card's key, then passes the adapter only the
	 * non-empty buckets, in the order of the AddressIndexPairs key list. Example: if the cards
	 * fall only under the first and third labels, the adapter gets those two labels in that order.
	 * Cards whose label is not in the map are dropped.
	 */
	final void createCardList50() {
		if (isDebugMode())
			Log.v(TAG, "createCardList50");

		// With no card list the adapter is not touched, so it keeps its previous contents.
		if (null == mCardList)
			return;

		HashMap<String, List<ContactCard>> group = new HashMap<String, List<ContactCard>>(
				AddressIndexPairs.getKeySize());
		List<String> key_list = AddressIndexPairs.getKeyList();

		for (String label : key_list) {
			List<ContactCard> items = new ArrayList<ContactCard>();
			group.put(AddressIndexPairs.getDisplayName(label), items);
		}

		for (ContactCard c : mCardList) {
			String label = AddressIndexPairs.getDisplayName(c.getKey());
			List<ContactCard> cc = group.get(label);
			if (null != cc) {
				cc.add(c);
			}
		}

		// The HashMap has no order, so a second pass over key_list fixes the group order and
		// removes empty buckets.
		List<String> children_order = new ArrayList<String>();
		for (String label : key_list) {
			String childLabel = AddressIndexPairs.getDisplayName(label);
			List<ContactCard> items = group.get(childLabel);
			if (null != items && items.size() > 0) {
				children_order.add(childLabel);
			} else {
				group.remove(childLabel);
			}
		}

		mAdapter.setData(children_order, group);
	}

	/**
	 * Groups mCardList by card group name in mGroupList order and skips empty groups. Both lists
	 * are required; a card whose group number matches no CardGroup is left out.
	 */
	final void createCardListGroup() {
		if (isDebugMode())
			Log.v(TAG, "createCardListGroup");

		if (null == mGroupList)
			return;

		if (null == mCardList)
			return;

		// 出力用データ
		HashMap<String, List<ContactCard>> group = new HashMap<String, List<ContactCard>>(
				mGroupList.size());

		for (CardGroup grp : mGroupList) {
			List<ContactCard> items = new ArrayList<ContactCard>();
			group.put(grp.getGroupName(), items);
		}

		for (ContactCard c : mCardList) {
			// Resolved through CardConverter against mGroupList; a null result means the card
			// belongs to no known group.
			CardGroup grp = getCardGroup(c.getGroupNo());
			if (null == grp)
				continue;

			List<ContactCard> cc = group.get(grp.getGroupName());
			if (null != cc) {
				cc.add(c);
			}
		}

		List<String> children_order = new ArrayList<String>();
		for (CardGroup grp : mGroupList) {
			String childLabel = grp.getGroupName();
			List<ContactCard> items = group.get(childLabel);
			if (null != items && items.size() > 0) {
				children_order.add(childLabel);
			} else {
				group.remove(childLabel);
			}
		}

		mAdapter.setData(children_order, group);
	}

	final Intent createMailSelectResult(String mail) {
		Intent rIntent = new Intent();
		rIntent.putExtra(RESULT_MAIL_ADDRESS, mail);
		return rIntent;
	}

	/**
	 * Returns false for an empty keyword, so the editor action is not consumed. Otherwise it hides
	 * the keyboard, builds a query for the mode and starts the search. In GAL mode it searches
	 * directly, with the keyword as display name and no department. Returns true whenever a search
	 * was started.
	 */
	final boolean doSearchContact() {
		String keyword = mSearchText.getText().toString();
		if (StringUtils.isEmpty(keyword))
			return false;

		dismissInputMethodKey(mSearchText);

		int nid;
		String nmes;
		ContactQuery nparam;

		String sessionId = getSessionId();
		if (isCardMode()) {
			// Id 35 is the card search in doNetAccess; the query holds only the session id, the
			// literal 0 and the keyword.
			nid = 35;
			nparam = new ContactQuery(sessionId, 0);
			nparam.setKeyword(keyword);
			nmes = getString(StringRes2.NetDialog_SearchCard);

		} else {
			if (isContactListMode()) {
				// Id 17 is the contact search; this branch needs mData to be set, since the query
				// takes its provider, folder and menu ids.
				nid = 17;
				nparam = new ContactQuery(sessionId, mData.getProviderNo(),
						mData.getFolderId(), mData.getMenuId());
				nparam.setKeyword(keyword);
				nmes = getString(StringRes2.NetDialog_SearchContact);
			} else if (isGALContactMode()) {
				doSearchGALContact(keyword, null);
				/* ここでExit */
				return true;
			} else {
				throw new RuntimeException("invalid mode:" + mMode);
			}

		}

		// The dialog stays up until postNetAccess dismisses it.
		showNetDialog(nmes);
		startNetAccess(nid, nparam);
		return true;
	}

	@SuppressWarnings("unchecked")
	private void getGlobalObjects() {
		// In other modes mGroupList is left as it was; with a null mData nothing changes.
		if (isCardMode()) {
			mGroupList = (List<CardGroup>) getGlobalObject("CardGroupList");
			mCardList = (List<ContactCard>) getGlobalObject("CardList");
		} else {
			// 連絡先の時はmDataを使う
			if (null == mData)
				return;

			mCardList = mData.getCardList();
		}
	}

	/**
	 * Maps each search hit back to the entry in mCardList with the same card number, so the
	 * adapter shows the same card objects as the grouped list. Hits with no match are dropped; a
	 * null page or null list gives an empty list.
	 */
	private List<ContactCard> getSearchCardList(ContactCardPage saveEntry) {
		List<ContactCard> cList = new ArrayList<ContactCard>();

		if (null == saveEntry)
			return cList;

		List<ContactCard> list = saveEntry.getCardList();
		if (null == list)
			return cList;

		for (ContactCard entyry : list) {
			ContactCard baseEntry = getCardItemFromList(entyry.getCardNo());
			if (null != baseEntry) {
				cList.add(baseEntry);
			}
		}

		return cList;
	}

	/**
	 * Only card mode in the group view gets the edit-group item; other cases pass null. In select
	 * mode it returns before setMenuActionSheetItem is called, so the menu sheet is left as it
	 * was.
	 */
	private void prepareMenuActionSheet() {
		List<ActionItem> items = null;

		if (isCardMode()) {
			if (mCurrentView == CARDGROUP_VIEW) {
				// グループの表示中のみ使える
				if (mSelect)
					return;

				// グループの編集
				items = new ArrayList<ActionItem>(1);

				String mgName = getString(StringRes2.CardList_ModifyGroupName);
				ActionItem item = new ActionItem(mgName);
				item.setActinListener(new ActionListener() {
					@Override
					public void onActionFired() {
						Intent intent = new Intent(getActivity(),
								CardGroupListActivity.class);
						intent.putExtra("SelectOrModify", 60);
						startActivityForResult(intent,
								RESULT_FOR_MODIFY_CARDGROUP);
					}
				});
				items.add(item);
			}
		}
		setMenuActionSheetItem(items);
	}

	/**
	 * Asks the listener to refresh the detail pane with the mode and, outside card mode, the
	 * folder info; unlike showCardView it sends no card item.
	 */
	private void resetCardView() {
		if (null != mCardListInterface) {
			Intent intent = new Intent();

			intent.putExtra("DataMode", mMode);
			if (!isCardMode()) {
				FolderInfo fInfo = new FolderInfo(mData);
				intent.putExtra("Action", fInfo);
			}

			intent.putExtra("ViewMode", 1);

			mCardListInterface.updateCard(intent);
		}
	}

	/**
	 * Picks the backend from the page URL; any URL other than the two known ones gives null.
	 */
	private ContactCardPage searchContact(ContactQuery param)
			throws HttpException, ConnectionException2, ServerException {

		String downloadUrl = mData.getUrl();
		if (downloadUrl.equals("Exchange.do")) {
			ExchangeApi exDa = getDataAccessInstance(ExchangeApi.class);
			return exDa.searchContact(param);

		} else if (downloadUrl.equals("Notes.do")) {

			NotesApi noDa = getDataAccessInstance(NotesApi.class);
			return noDa.searchContact(param);
		}

		return null;
	}

	/**
	 * Same URL dispatch as searchContact, but for the GAL search.
	 */
	private ContactCardPage searchGALContact(ContactQuery param)
			throws HttpException, ConnectionException2, ServerException {

		String downloadUrl = mData.getUrl();
		if (downloadUrl.equals("Exchange.do")) {
			ExchangeApi exDa = getDataAccessInstance(ExchangeApi.class);
			return exDa.searchGALContact(param);

		} else if (downloadUrl.equals("Notes.do")) {
			NotesApi noDa = getDataAccessInstance(NotesApi.class);
			return noDa.searchGALContact(param);
		}

		return null;
	}

	/**
	 * Rebuilds all three toolbar slots on each call, so it must run again after a change of mode,
	 * view or select flag. Slot 0 is always null. Card mode gets the view toggle and, outside
	 * select mode, New. Of the other modes, only GAL mode gets Search.
	 */
	final void setToolbarItem() {
		if (!getEnableToolbarControl())
			return;

		prepareMenuActionSheet();

		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = null;

		if (isCardMode()) {
			// --- VIEW表示 ---
			int resId;
			// Records whether slot 2 got New; if not, it is set to null explicitly.
			boolean espace = false;
			// The icon shows the view that a tap will switch to, e.g. the group icon while the
			// index view is shown.
			if (mCurrentView == CARD50_VIEW) {
				resId = DrawableRes2.toolbar_ic_group;
			} else {
				resId = DrawableRes2.toolbar_ic_card50;
			}
			items[1] = new ToolbarItem("View",
					getResources().getDrawable(resId));
			items[1].setActionListener(new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					// The toolbar is disabled while the list is regrouped, then rebuilt so the
					// icon matches the new view.
					disableToolbar();
					if (mCurrentView == CARD50_VIEW) {
						mCurrentView = CARDGROUP_VIEW;
						createCardListGroup();
					} else {
						mCurrentView = CARD50_VIEW;
						createCardList50();
					}
					collapseAllGroups();
					setToolbarItem();
					enableToolbar();
				}
			});

			// --- 新規 ---
			if (!mSelect) {
				espace = true;
				items[2] = new ToolbarItem("New", getResources().getDrawable(
						DrawableRes2.toolbar_ic_new));
				items[2].setActionListener(new ToolbarActionListener() {
					@Override
					public void onActionFired() {
						Intent intent = new Intent(getActivity(),
								CardEditActivity.class);
						startActivityForResult(intent, RESULT_FOR_SAVECARD);
					}
				});
			}

			// --- 右側のスペース ---
			if (!espace) {
				items[2] = null;
			}

		} else {
			// --- 連絡先 ---
			if (isGALContactMode()) {
				items[1] = new ToolbarItem("Search", getResources()
						.getDrawable(DrawableRes2.toolbar_ic_search));
				items[1].setActionListener(new ToolbarActionListener() {
					@Override
					public void onActionFired() {
						if (null != mSearchText) {
							// Clears the keyword before the search screen opens; its answer
							// returns as RESULT_FOR_SEARCH in onActivityResult.
							mSearchText.setText("");
						}
						Intent intent = new Intent(getActivity(),
								GALContactSearchActivity.class);
						startActivityForResult(intent, RESULT_FOR_SEARCH);
					}
				});
			} else {
				items[1] = null;
			}
			items[2] = null;
		}

		addToolbarItems(items);
	}

	/**
	 * Adds one sheet item for each non-empty address among the three. Each item returns its
	 * address through createMailSelectResult; the locals are final so the listeners can capture
	 * them. With no address at all, an alert is shown instead.
	 */
	final void showAddressSelector(ContactCard data) {
		if (null == data)
			return;

		final String mail1 = data.getEmail1();
		final String mail2 = data.getEmail2();
		final String mail3 = data.getEmail3();

		ActionSheetDialog sheet = createActionSheet();

		List<ActionItem> items = new ArrayList<ActionItem>(3);
		if (!StringUtils.isEmpty(mail1)) {
			ActionItem item = new ActionItem(mail1);
			item.setActinListener(new ActionListener() {
				@Override
				public void onActionFired() {
					if (null != mAddressSelector) {
						Intent rIntent = createMailSelectResult(mail1);
						mAddressSelector.selectAddress(rIntent);
					}
				}
			});
			items.add(item);
		}
		if (!StringUtils.isEmpty(mail2)) {
			ActionItem item = new ActionItem(mail2);
			item.setActinListener(new ActionListener() {
				@Override
				public void onActionFired() {
					if (null != mAddressSelector) {
						Intent rIntent = createMailSelectResult(mail2);
						mAddressSelector.selectAddress(rIntent);
					}
				}
			});
			items.add(item);
		}
		if (!StringUtils.isEmpty(mail3)) {
			ActionItem item = new ActionItem(mail3);
			item.setActinListener(new ActionListener() {
				@Override
				public void onActionFired() {
					if (null != mAddressSelector) {
						Intent rIntent = createMailSelectResult(mail3);
						mAddressSelector.selectAddress(rIntent);
					}
				}
			});
			items.add(item);
		}

		if (items.size() > 0) {
			sheet.setActionSheetItems(items);
			sheet.setLogoutButtonEnable(false);
			showActionSheet(sheet);

		} else {
			String title = getString(StringRes2.CardList_SearchMailAddressTitle);
			String message = getString(StringRes2.CardList_SearchMailAddresNoData);
			showAlert(title, message);
		}
	}

	/**
	 * Sends the tapped card, the mode and, outside card mode, the folder info to the listener;
	 * with no listener the tap has no effect.
	 */
	final void showCardView(ContactCard data) {
		if (null != mCardListInterface) {
			Intent intent = new Intent();

			intent.putExtra("DataMode", mMode);
			if (!isCardMode()) {
				FolderInfo fInfo = new FolderInfo(mData);
				intent.putExtra("Action", fInfo);
			}
			intent.putExtra("ViewMode", 1);
			intent.putExtra("CardItem", data);

			mCardListInterface.showCard(intent);
		}
	}

	/**
	 * Reloads the source lists and rebuilds the adapter data. It needs mAdapter and the views, so
	 * it runs only after onDataRequest and onCreateView. Contact and GAL modes always use the
	 * index grouping.
	 */
	public void UpdateNotify() {
		if (isDebugMode())
			Log.v(TAG, "updateNotify");

		/** mAdapterは作成済み **/
		getGlobalObjects();
		if (isCardMode() && (mCurrentView != CARD50_VIEW)) {
			createCardListGroup();
		} else {
			createCardList50();
		}

		performOnLostFocus(mSearchText);

		if (mNeedPollCheck) {
			// Posted to the list view, so the check runs on a later pass of the UI message loop,
			// after the current rebuild.
			mListView.post(new Runnable() {
				@Override
				public void run() {
					existPollingResponse(mData);
				}
			});
		}

		resetCardView();
	}

	@Override
	public ApiResponse doNetAccess(int actionCode, ApiRequest queryParams)
			throws HttpException, ConnectionException2, ServerException {

		// The action code is reduced to an interface id; an id other than the three known ones
		// returns null.
		int nid = ActionCode.getNetInterfaceId(actionCode);
		CardApi cardDa = getDataAccessInstance(CardApi.class);

		// 35: 名刺検索, 17: 連絡先検索, 48: GAL検索
		switch (nid) {
		case 35:
			return cardDa.searchCard((ContactQuery) queryParams);

		case 17:
			return searchContact((ContactQuery) queryParams);

		case 48:
			return searchGALContact((ContactQuery) queryParams);

		default:
			break;
		}
		return null;
	}

	@Override
	public int getFragmentId() {
		return 262144;
	}

	/**
	 * The listeners are attached here rather than in onCreateView, and the method ends with
	 * setToolbarItem and then UpdateNotify, which fills the list.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/** setAdapter前にフッターのPaddingViewを登録すること **/
		mListView.addFooterView(new PaddingView(getActivity()), null, false);

		mListView.setAdapter(mAdapter);
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				performOnLostFocus(mSearchText);

				// The position is kept for onResume and onSaveInstance.
				mSelectGroupPos = groupPosition;
				mSelectChildPos = childPosition;
				ContactCard item = (ContactCard) mAdapter.getChild(
						groupPosition, childPosition);

				if (!mSelect) {
					// 詳細の表示
					showCardView(item);

				} else {
					showAddressSelector(item);
				}

				// Returning false leaves the click unconsumed, so the list's default handling
				// still runs.
				return false;
			}
		});
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				performOnLostFocus(mSearchText);
				// Returning false keeps the default expand and collapse on group taps.
				return false;
			}
		});

		// 各フラグメントで検索ヒント文字を変える
		int resId;
		if (isCardMode()) {
			resId = StringRes2.CardList_SearchCardTitle;
		} else {
			if (isContactListMode()) {
				resId = StringRes2.CardList_SearchContactTitle;
			} else if (isGALContactMode()) {
				resId = StringRes2.CardList_SearchGALContactTitle;
			} else {
				throw new RuntimeException("invalid mode:" + mMode);
			}
		}
		mSearchText.setHint(resId);

		// タッチの検知
		mSearchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performOnGetForcus(v);
			}
		});
		mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returns doSearchContact's result, so an empty keyword leaves the editor action
				// unconsumed.
				return doSearchContact();
			}
		});
		mSearchText
				.setOnFocusChangeListener(handleToolbarListener());

		mSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearchContact();
			}
		});

		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// If the detector reports true while the search box has focus, focus is dropped;
				// returning false keeps normal scrolling and clicks.
				boolean wasDoubleTap = mTapDetector.onTouchEvent(event);
				if (wasDoubleTap && mSearchText.hasFocus()) {
					performOnLostFocus(mSearchText);
				}
				return false;
			}
		});

		setToolbarItem();

		UpdateNotify();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored; super is called for every result.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case RESULT_FOR_MODIFY_CARDGROUP:
			case RESULT_FOR_CARDVIEW:
			case RESULT_FOR_SAVECARD:
				// An edit may change the groups, so the old position could point at another card;
				// it is cleared before the reload.
				mSelectGroupPos = NO_SELECT;
				mSelectChildPos = NO_SELECT;
				UpdateNotify();
				break;

			case RESULT_FOR_SEARCH: {
				String searchName = data
						.getStringExtra("ResultDisplayName");
				String department = data
						.getStringExtra("ResultDepartment");

				doSearchGALContact(searchName, department);
			}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds a GAL query from mData's ids with a display name and department; department is null
	 * when the search comes from the keyword box. Requires mData.
	 */
	private void doSearchGALContact(String searchName, String department) {
		String nmes = getString(StringRes2.NetDialog_SearchGALContact);

		ContactQuery nparam = new ContactQuery(getSessionId(),
				mData.getProviderNo(), mData.getFolderId(), mData.getMenuId());
		nparam.setSearchDisplayName(searchName);
		nparam.setSearchDepartment(department);

		showNetDialog(nmes);
		startNetAccess(48, nparam);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this fragment as the callback for the three ids that startNetAccess uses.
		addNetAccess(35, (NetAccessCallback) this);
		addNetAccess(17, (NetAccessCallback) this);
		addNetAccess(48, (NetAccessCallback) this);

		mTapDetector = new GestureDetector(new TapGestureListener());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.cardlist_fragment, container,
				false);

		// views
		mListView = (ExpandableListView) view
				.findViewById(IdRes.CardList_ExpandableList);
		// The input box and button are looked up inside the CardList_Search container.
		mSearchText = (EditText) view.findViewById(IdRes.CardList_Search)
				.findViewById(IdRes.Search_Input);
		mSearchBtn = (Button) view.findViewById(IdRes.CardList_Search)
				.findViewById(IdRes.Search_Btn);
		return view;
	}

	/**
	 * Must run before onActivityCreated, because it creates mAdapter. The GAL adapter shows the
	 * department in the second column; the other modes show the company name. Leaves mData
	 * unchanged in card mode and resets the remembered position.
	 */
	public void onDataRequest(Intent intent) {
		mMode = intent.getIntExtra(MODE_KEY, CARD_MODE);
		if (!isCardMode()) {
			mData = (ContactCardPage) intent
					.getSerializableExtra(CONTACT_DATA_KEY);

			// 保持データをチェックするフラグ
			mNeedPollCheck = true;
		}

		if (isGALContactMode()) {
			mAdapter = new ContactCardListAdapter(getActivity(), getScaleLevel()) {
				@Override
				public String getSecondColumnValue(ContactCard item) {
					return item.getDepartment();
				}
			};
		} else {
			mAdapter = new ContactCardListAdapter(getActivity(), getScaleLevel()) {
				@Override
				public String getSecondColumnValue(ContactCard item) {
					return item.getCompanyName();
				}
			};
		}

		mSelect = intent.getBooleanExtra(SELECT_KEY, false);

		mSelectGroupPos = NO_SELECT;
		mSelectChildPos = NO_SELECT;
	}

	/**
	 * A null state is ignored. Otherwise the adapter is regrouped from the restored mode and view,
	 * the saved search list is applied afterwards, and the toolbar is rebuilt for the restored
	 * mode.
	 */
	@Override
	public void onRestoreInstance(Serializable param) {
		CardListState state = (CardListState) param;
		if (null != state) {
			mMode = state.getMode();
			mSelect = state.isSelect();
			mCurrentView = state.getCurrentView();
			mData = state.getData();

			// mAdapterを再初期化
			getGlobalObjects();
			if (isCardMode() && (mCurrentView != CARD50_VIEW)) {
				createCardListGroup();
			} else {
				createCardList50();
			}

			List<ContactCard> saveList = state.getSearchList();
			mAdapter.updateSearchList(saveList);

			mSelectGroupPos = state.getSelectGroupPos();
			mSelectChildPos = state.getSelectChildPos();

			setToolbarItem();
		}
	}

	/**
	 * Only contact mode starts CardListHelper. The posted runnable refocuses the list and
	 * reselects the remembered child only when both positions are in range. Example: group 2,
	 * child 5 needs at least 3 groups and 6 children in group 2. It then refreshes the detail pane
	 * with that card, or with null.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (!isCardMode() && !isGALContactMode()) {
			CardListHelper.start((BaseActivity) getActivity(), mListView,
					mAdapter, mData);
		}

		mListView.post(new Runnable() {
			@Override
			public void run() {
				mListView.requestFocus();

				if (isDebugMode())
					Log.d(TAG, String.format("show group:%d  child:%d",
							mSelectGroupPos, mSelectChildPos));

				ContactCard contact = null;
				if (mSelectGroupPos != NO_SELECT && mSelectChildPos != NO_SELECT
						&& mSelectGroupPos >= 0
						&& mSelectGroupPos < mAdapter.getGroupCount()
						&& mSelectChildPos >= 0
						&& mSelectChildPos < mAdapter
								.getChildrenCount(mSelectGroupPos)) {

					mListView.expandGroup(mSelectGroupPos);
					mListView.setSelectedChild(mSelectGroupPos, mSelectChildPos,
							true);

					contact = (ContactCard) mAdapter.getChild(mSelectGroupPos,
							mSelectChildPos);
				}

				if (mCardListInterface != null) {
					if (isDebugMode())
						Log.v(TAG, "update detail view");

					Intent intent = new Intent();
					intent.putExtra("DataMode", mMode);
					if (isContactListMode() || isGALContactMode()) {
						FolderInfo fInfo = new FolderInfo(mData);
						intent.putExtra("Action", fInfo);
					}
					intent.putExtra("ViewMode", 1);
					intent.putExtra("CardItem", contact);
					mCardListInterface.updateCard(intent);
				}
			}
		});

	}

	/**
	 * Stores the fields that onRestoreInstance reads back, including the adapter's current search
	 * list.
	 */
	@Override
	public Serializable onSaveInstance() {
		CardListState state = new CardListState();

		state.setMode(mMode);
		state.setSelect(mSelect);
		state.setCurrentView(mCurrentView);
		state.setData(mData);

		List<ContactCard> itemList = mAdapter.getSearchList();
		state.setSearchList(itemList);
		state.setSelectGroupPos(mSelectGroupPos);
		state.setSelectChildPos(mSelectChildPos);

		return state;
	}

	/**
	 * Same double-tap rule as the list's touch listener, applied to touches reaching the fragment.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean wasDoubleTap = mTapDetector.onTouchEvent(ev);
		if (wasDoubleTap && mSearchText.hasFocus()) {
			performOnLostFocus(mSearchText);
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Linear search for the first card with the number; null if none. mCardList must be set.
	 */
	private ContactCard getCardItemFromList(int cardNo) {
		ContactCard card = null;
		for (ContactCard entry : mCardList) {
			if (entry.getCardNo() == cardNo) {
				card = entry;
				break;
			}
		}
		return card;
	}

	private CardGroup getCardGroup(int groupNo) {
		return CardConverter.getCardGroup(groupNo, mGroupList);
	}

	/**
	 * Turns each search result into adapter data and alert text. Card search always replaces the
	 * search list and alerts on zero hits. Contact search replaces it only when there are hits.
	 * GAL search picks a singular or plural message formatted with the count (e.g. 1 or 3) and
	 * appends the over text when isOver is true. Always returns true.
	 */
	@Override
	public boolean postNetAccess(int actionCode, ApiResponse result) {

		int nid = ActionCode.getNetInterfaceId(actionCode);
		String alTitle = null;
		String alMessage = null;

		int resId;
		switch (nid) {
		case 35: {
			List<ContactCard> cList = getSearchCardList((ContactCardPage) result);
			mAdapter.updateSearchList(cList);

			if (cList.size() == 0) {
				alTitle = getString(StringRes2.CardList_SearchCardTitle);
				resId = StringRes2.CardList_SearchCardNoResult;
				alMessage = getString(resId);
			}
		}
			break;

		case 17: {
			List<ContactCard> cardList = ((ContactCardPage) result)
					.getCardList();

			if (cardList.size() <= 0) {
				alTitle = getString(StringRes2.CardList_SearchContactTitle);
				resId = StringRes2.CardList_SearchContactNoResult;
				alMessage = getString(resId);
			} else {
				mAdapter.updateSearchList(cardList);
			}
		}
			break;

		case 48: {
			ContactCardPage contact = (ContactCardPage) result;
			if (contact.getCount() > 0) {

				List<ContactCard> cardList = contact.getCardList();
				mAdapter.updateSearchList(cardList);

				alTitle = getString(StringRes2.Alert_GAddressTitle);

				if (contact.getCount() == 1) {
					resId = StringRes2.GASearch_Result;
					alMessage = String.format(getString(resId),
							contact.getCount());
				} else if (contact.getCount() > 1) {
					resId = StringRes2.GASearch_Results;
					alMessage = String.format(getString(resId),
							contact.getCount());
				}

				if (contact.isOver()) {
					alMessage += getString(StringRes2.GASearch_ResultOver);
				}

			} else {
				alTitle = getString(StringRes2.Alert_GAddressTitle);
				resId = StringRes2.Alert_GAddressNoResult;
				alMessage = getString(resId);
			}
		}
			break;

		default:
			break;
		}

		dismissNetDialog();

		// When a polling response exists, the list reset and the alert are skipped.
		boolean poll = existPollingResponse(result);

		if (!poll) {
			switch (nid) {
			case 35:
			case 17:
			case 48:
				// Shows the first group from the top and refreshes the detail pane without a card.
				mListView.expandGroup(0);
				mListView.setSelection(0);
				mListView.requestFocus();
				resetCardView();
				break;
			}

			// The alert needs both a title and a message; card and contact searches with hits
			// leave both null.
			if (!StringUtils.isEmpty(alTitle) && !StringUtils.isEmpty(alMessage)) {
				showAlert(alTitle, alMessage);
			}
		}

		return true;
	}

	/**
	 * Listener for the detail pane; while it is null, taps, resets and resume updates send
	 * nothing.
	 */
	public void setCardListInterface(CardListener cardListInterface) {
		this.mCardListInterface = cardListInterface;
	}

	/**
	 * Receives the chosen address in select mode; while it is null, the sheet items do nothing.
	 */
	public void setMailAddressSelectorInterface(
			AddressSelectListener addressSelectInterface) {
		this.mAddressSelector = addressSelectInterface;
	}
}
