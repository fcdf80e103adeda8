/*
 * Shows one address-book contact as a card, either in a short form (name, company, phones, mails
 * and a row that loads details) or in a full detail form, and runs the server calls behind it.
 * onCreate registers this fragment as the handler for its request codes, onDataRequest reads the
 * contact, holder and mode from an Intent, and onCreateView binds the widgets and click handlers.
 * onActivityCreated and onRestoreInstance then call showContent to fill those widgets. Loading
 * details, deleting and placing a server call each show a progress dialog and start a request
 * whose code doNetAccess maps to a data-access call and postNetAccess maps to the follow-up.
 * Results reach the host list through the ListDetailListener set by setAddressViewInterface.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.file.MssViewState;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.MssEditActivity;
import jp.selrerex.android.ui.ParentChildRole;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.helper.actions.MailActionHelper;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.SecureTextView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.mss.AddressItem;
import jp.selrerex.common.data.mss.AddressListResponse;
import jp.selrerex.common.data.mss.AddressRequest;
import jp.selrerex.common.data.mss.GetAddressResponse;
import jp.selrerex.common.data.mss.MakePhoneCallRequest;
import jp.selrerex.common.data.mss.MakePhoneCallResponse;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * Acts as its own NetAccessCallback, so doNetAccess and postNetAccess must handle each code this
 * class passes to startNetAccess.
 */
public class MssViewFragment extends BaseFragment implements NetAccessCallback {
	/**
	 * Intent extra keys shared with the edit screen, the host listener and onDataRequest; values
	 * are looked up by these exact strings, so a renamed key breaks reads on the other side.
	 */
	public static final String ADDRESS_HOLDER_KEY = "AddressHolder";

	public static final String ADDRESS_ITEM_KEY = "AddressItem";

	public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";

	public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";

	public static final String ADDRESS_SHOW_DETAIL = "ShowDetail";

	/**
	 * Request code for the edit screen; onActivityResult matches it to refresh the host list after
	 * a save returns RESULT_OK.
	 */
	public static final int RESULT_FOR_SAVE_ADDRESS = 10;

	private static final String TAG = "AddressViewFragment";

	/**
	 * One shared instance used when no contact is supplied, so showContent can still fill the
	 * views; being static, it is seen by every instance of this fragment.
	 */
	private static AddressItem sEmptyItem = new AddressItem();

	/**
	 * Passed on to the edit screen; onDataRequest falls back to ParentChildRole.Parent when the
	 * Intent carries none.
	 */
	private ParentChildRole addressSearchTarget;

	private SecureTextView mCity;

	private SecureTextView mCompanyName;

	private SecureTextView mCompanyNameKana;

	private SecureTextView mDepartment;

	// Detail part.
	private ViewGroup mDetailContainer;

	private SecureTextView mDisplayName;

	private TextView mEmail1;

	private TextView mEmail2;

	private TextView mEmail3;

	private SecureTextView mFax;

	private SecureTextView mFirstName;

	private SecureTextView mFirstNameKana;

	private TextView mGroup;

	private ViewGroup mGroupContainer;

	/**
	 * Groups from getAddressGroupList, used by getGroupName to turn a contact's group ids into
	 * names; reloaded on each onDataRequest.
	 */
	private List<AddressHolder> mGroupList;

	/**
	 * Host callback; null until setAddressViewInterface is called, and each use checks for null,
	 * so results then go nowhere.
	 */
	private ListDetailListener mInterface;

	private SecureTextView mLastName;

	private ImageView mLastNameImage;

	// Name part
	private SecureTextView mLastNameKana;

	private SecureTextView mMemo;

	/**
	 * Folder the contact belongs to; it supplies the folder id for requests and the canNew and
	 * canEditGroup rights, and it may stay null when the Intent has no AddressHolder.
	 */
	private AddressHolder mMssHolder;

	private ViewGroup mNameContainer;

	private TextView mPhone1;

	private TextView mPhone2;

	private TextView mPhone3;

	private SecureTextView mPosition;

	private SecureTextView mPostalCode;

	private ScrollView mScrollView;

	private ViewGroup mSimpleCompanyContainer;

	// Company part.
	private TextView mSimpleCompanyName;

	private SecureTextView mState;

	private SecureTextView mStreet;

	// Url part.
	TextView mUrl;

	private TextView mViewDetailBtn;

	// View part.
	private ViewGroup mViewDetailContainer;

	private ViewGroup mViewMemberScheduleContainer;

	/**
	 * Contact being shown; starts as sEmptyItem and is replaced by onDataRequest,
	 * onRestoreInstance or a finished detail request.
	 */
	AddressItem mMssItem = sEmptyItem;

	/**
	 * Makes showContent choose setDetailView when true and setSimpleView when false; it is saved
	 * and restored together with the item.
	 */
	private boolean mIsDetail = false;

	private boolean isTellink = false;

	private String txt050uri = null;

	private boolean appBootMode = false;

	/** サブクラスに提供するレイアウトID. */
	protected int LAYOUT_ID = LayoutIds.cardview_detail_fragment;

	/**
	 * Handles web-link requests; it is created in onCreate, so doNetAccess, postNetAccess and
	 * performClickBrowser depend on onCreate having run.
	 */
	private WebLinkActionHelper weblinkdelegate = null;

	/**
	 * Read only in onActivityCreated, which uses it once to give the scroll view the right-pane
	 * background and padding.
	 */
	private boolean mIsRightPane = false;

	/**
	 * MSSデータアクセス.
	 *
	 * @param reqObject
	 *            リクエスト.
	 * @return レスポンス.
	 * @throws HttpException
	 *             HttpException.
	 * @throws ConnectionException2
	 *             ConnectionException2.
	 * @throws ServerException
	 *             ServerException.
	 */
	private GetAddressResponse getAddress(AddressRequest reqObject) throws HttpException, ConnectionException2,
																	ServerException {
		// Runs on the net-access path for code 47; its exceptions leave through doNetAccess.
		return getDataAccessInstance(MssDataAccess.class).getMss(reqObject);
	}

	/**
	 * MSSデータアクセス.
	 *
	 * @param reqObject
	 *            リクエスト.
	 * @return レスポンス.
	 * @throws HttpException
	 *             HttpException.
	 * @throws ConnectionException2
	 *             ConnectionException2.
	 * @throws ServerException
	 *             ServerException.
	 */
	private AddressListResponse deleteAddress(AddressRequest reqObject) throws HttpException, ConnectionException2,
																		ServerException {
		// Reached from doNetAccess for code 45; postNetAccess stores the returned list response.
		return getDataAccessInstance(MssDataAccess.class).deleteMss(reqObject);
	}

	/**
	 * Returns the name of the first group whose folder id equals domId, or null for an empty id, a
	 * null or empty list, or no match; setDetailView skips ids that come back null.
	 */
	private String getGroupName(String domId) {
		if (StringUtils.isEmpty(domId)) {
			return null;
		}

		if (mGroupList != null) {
			if (mGroupList.size() == 0) {
				return null;
			}
			for (AddressHolder group : mGroupList) {
				String id = group.getFolderId();
				if (domId.equals(id)) {
					return group.getName();
				}
			}
		}
		return null;
	}

	/**
	 * Treats an item whose contact id is empty as no contact; setSimpleView uses this to hide the
	 * view-detail row.
	 */
	private boolean isEmptyItem() {
		if (StringUtils.isEmpty(mMssItem.getContactId()))
			return true;
		else
			return false;
	}

	/**
	 * 電話発信 MSSデータアクセス.
	 *
	 * @param reqObject
	 *            リクエスト.
	 * @return レスポンス.
	 * @throws HttpException
	 *             HttpException.
	 * @throws ConnectionException2
	 *             ConnectionException2.
	 * @throws ServerException
	 *             ServerException.
	 */
	private MakePhoneCallResponse makePhoneCall(MakePhoneCallRequest reqObject) throws HttpException,
																				ConnectionException2, ServerException {
		// Reached from doNetAccess for code 52; postNetAccess shows any message in the response.
		return getDataAccessInstance(MssDataAccess.class).makePhoneCall(reqObject);
	}

	/**
	 * Asks the server to place a call to the given number for this contact, using the provider
	 * number of the "Mss.do" service. It returns without a dialog when that service is absent, and
	 * postNetAccess handles the result under code 52.
	 */
	private void doAdapterPhoneCall(AddressItem context, String phone) {
		ServiceItem appName = ServiceItemUtil.getServiceItem(getServiceList(), "Mss.do");
		if (appName == null) {
			return;
		}

		String sessionId = getSessionId();
		int providerId = appName.getProviderNo();
		String contactId = context.getContactId();
		MakePhoneCallRequest req = new MakePhoneCallRequest(sessionId, providerId, contactId, phone);
		showNetDialog(getString(StringRes2.Address_MakePhoneCall));
		startNetAccess(52, req);
	}

	/**
	 * MSS連絡先を削除.
	 *
	 * @param context
	 *            MSS連絡先.
	 */
	final void doDeleteAddress(AddressItem context) {
		// Returns without a dialog if the "Mss.do" service entry is missing. A missing holder sends
		// an empty folder id, as in doGetAddress.
		ServiceItem appName = ServiceItemUtil.getServiceItem(getServiceList(), "Mss.do");
		if (appName == null) {
			return;
		}
		String sessionId = getSessionId();
		int providerId = appName.getProviderNo();
		String folderId = mMssHolder != null ? mMssHolder.getFolderId() : "";
		String contactId = context.getContactId();
		AddressRequest req = new AddressRequest(sessionId, providerId, folderId, contactId);

		String title = getString(StringRes2.NetDialog_DeleteAddress);
		showNetDialog(title);
		// Code 45 must match the cases in doNetAccess and postNetAccess; on success the list
		// response is stored and the host is told the list changed.
		startNetAccess(45, req);
	}

	/**
	 * MSS連絡先の詳細情報を取得.
	 *
	 * @param context
	 *            MSS連絡先
	 */
	final void doGetAddress(AddressItem context) {
		// Called from the view-detail row; the code-47 reply does not redraw this fragment but
		// hands the full item to the host through showDetailContent.
		ServiceItem appName = ServiceItemUtil.getServiceItem(getServiceList(), "Mss.do");
		if (appName == null) {
			return;
		}
		String sessionId = getSessionId();
		int providerId = appName.getProviderNo();
		// As in deletion, a missing holder is allowed here and sends an empty folder id.
		String folderId = mMssHolder != null ? mMssHolder.getFolderId() : "";
		String contactId = context.getContactId();
		AddressRequest req = new AddressRequest(sessionId, providerId, folderId, contactId);
		showNetDialog(getString(StringRes2.NetDialog_GetAddress));
		startNetAccess(47, req);
	}

	/**
	 * Builds three toolbar slots in a fixed order: edit, delete, new. A slot left null stands for
	 * an action the item or holder does not allow; for example, a read-only item gets no edit
	 * button.
	 */
	private void prepareDetailToolbar() {
		// 設定状態によってはツールバーの使用をやめる.
		if (!getEnableToolbarControl()) {
			return;
		}

		ToolbarItem[] items = new ToolbarItem[3];
		if (mMssItem == null || mMssItem.isReadOnly()) {
			items[0] = null;
		} else {
			// 編集ボタン.
			items[0] = new ToolbarItem("Edit", getResources().getDrawable(DrawableRes2.toolbar_ic_cardedit));
			items[0].setActionListener(new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					showEditAddress(mMssItem);
				}
			});
		}

		// 削除ボタン.
		if (mMssItem == null || !mMssItem.canDelete()) {
			items[1] = null;
		} else {
			items[1] = new ToolbarItem("Delete", getResources().getDrawable(DrawableRes2.toolbar_ic_delete));
			items[1].setActionListener(new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					// Deletion runs only after the user confirms; choosing No does nothing.
					YesNoListener listener = new YesNoListener() {
						@Override
						public void performNo() {
						}

						@Override
						public void performYes() {
							doDeleteAddress(mMssItem);
						}
					};
					String title = getString(StringRes2.AddressList_AlertTitle);
					String message = getString(StringRes2.AddressList_DeleteConfirm);
					showYesNoDialog(title, message, listener);
				}
			});
		}

		// 新規ボタン.
		if (mMssHolder == null || !mMssHolder.canNew()) {
			items[2] = null;
		} else {
			items[2] = new ToolbarItem("New", getResources().getDrawable(DrawableRes2.toolbar_ic_new));
			items[2].setActionListener(new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					showEditAddress(null);
				}
			});
		}

		addToolbarItems(items);
	}

	/**
	 * Fills the full card: it shows the separate name fields and the detail block, hides the
	 * view-detail rows, then rebuilds the toolbar. The kana views are null-checked, so a layout
	 * may omit them.
	 */
	private void setDetailView() {
		if (isDebugMode()) {
			Log.v(TAG, "setDetailView");
		}

		// Name
		mLastName.setText(mMssItem.getLastName());
		mLastNameImage.setImageResource(DrawableRes2.card_familyname);
		mSimpleCompanyContainer.setVisibility(View.GONE);
		mNameContainer.setVisibility(View.VISIBLE);

		if (mLastNameKana != null) {
			mLastNameKana.setText(mMssItem.getLastNameKana());
		}
		mFirstName.setText(mMssItem.getFirstName());
		if (mFirstNameKana != null) {
			mFirstNameKana.setText(mMssItem.getFirstNameKana());
		}

		// 編集可能時だけ表示.
		String groupDescription = mMssItem.getGroupDescription();
		// The group row shows when there is no holder, when the holder allows group edits, or when
		// the item brings its own group description; in that last case the description is shown as
		// is instead of resolved ids.
		if (mMssHolder == null || mMssHolder.canEditGroup() || groupDescription != null) {
			mGroupContainer.setVisibility(View.VISIBLE);

			StringBuilder builder = new StringBuilder();
			if (groupDescription != null) {
				builder.append(groupDescription);
			} else {
				// Example: ids g1, g2 and g9, with only g1 (Sales) and g2 (Dev) in mGroupList,
				// give the text Sales, a line break, then Dev; g9 is skipped.
				List<String> groupList = mMssItem.getGroupList();

				if (groupList != null) {
					for (String id : groupList) {
						String name = getGroupName(id);
						if (name != null) {
							if (builder.length() > 0) {
								builder.append("\n");
							}
							builder.append(name);
						}
					}
				}
			}
			mGroup.setText(builder.toString());
		} else {
			mGroupContainer.setVisibility(View.GONE);
		}

		// Phone
		mPhone1.setText(mMssItem.getPhone1());
		mPhone2.setText(mMssItem.getPhone2());
		mPhone3.setText(mMssItem.getPhone3());

		// Email
		mEmail1.setText(mMssItem.getEmail1());
		mEmail2.setText(mMssItem.getEmail2());
		mEmail3.setText(mMssItem.getEmail3());

		// View detail
		mViewMemberScheduleContainer.setVisibility(View.GONE);
		mViewDetailContainer.setVisibility(View.GONE);

		// Detail card
		mDetailContainer.setVisibility(View.VISIBLE);

		mDisplayName.setText(mMssItem.getDisplayName());
		mCompanyName.setText(mMssItem.getCompanyName());

		if (mCompanyNameKana != null) {
			mCompanyNameKana.setText(mMssItem.getCompanyNameKana());
		}

		mDepartment.setText(mMssItem.getDepartment());
		mPosition.setText(mMssItem.getPosition());
		mFax.setText(mMssItem.getFax());

		mPostalCode.setText(mMssItem.getPostalCode());
		mState.setText(mMssItem.getState());
		mCity.setText(mMssItem.getCity());
		mStreet.setText(mMssItem.getStreet());

		mUrl.setText(mMssItem.getUrl());
		mMemo.setText(mMssItem.getAbout());

		// ツールバー表示.
		prepareDetailToolbar();
	}

	/**
	 * Fills the short card. The first and last name go through the CardList_Name format string
	 * into the last-name view, the company moves to the simple company row, and the name, group
	 * and detail blocks are hidden.
	 */
	private void setSimpleView() {
		String name = String.format(getString(StringRes2.CardList_Name), mMssItem.getFirstName(),
								mMssItem.getLastName());
		mLastName.setText(name);
		mLastNameImage.setImageResource(DrawableRes2.card_displayname);
		mSimpleCompanyContainer.setVisibility(View.VISIBLE);
		mSimpleCompanyName.setText(mMssItem.getCompanyName());
		mNameContainer.setVisibility(View.GONE);
		mGroupContainer.setVisibility(View.GONE);

		// Phone
		mPhone1.setText(mMssItem.getPhone1());
		mPhone2.setText(mMssItem.getPhone2());
		mPhone3.setText(mMssItem.getPhone3());

		// Email
		mEmail1.setText(mMssItem.getEmail1());
		mEmail2.setText(mMssItem.getEmail2());
		mEmail3.setText(mMssItem.getEmail3());

		// View
		mViewDetailContainer.setVisibility(View.VISIBLE);

		// Detail
		mDetailContainer.setVisibility(View.GONE);
		// The view-detail row ends up visible only for an item with a contact id, which
		// doGetAddress sends in its request.
		if (isEmptyItem()) {
			mViewDetailContainer.setVisibility(View.GONE);
		} else {
			mViewDetailContainer.setVisibility(View.VISIBLE);
		}

		mViewMemberScheduleContainer.setVisibility(View.GONE);
	}

	/**
	 * アドレスの編集画面を表示.
	 *
	 * @param context
	 *            編集対象のアドレス.
	 */
	final void showEditAddress(AddressItem context) {
		// A null context opens the editor without an item extra, which the New toolbar action
		// relies on; the holder and search target are passed in every case.
		Intent intent = new Intent(getActivity(), MssEditActivity.class);
		intent.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);
		intent.putExtra(ADDRESS_SEARCH_TARGET, addressSearchTarget);
		if (context != null) {
			intent.putExtra(ADDRESS_ITEM_KEY, context);
		}
		// The result comes back to onActivityResult under RESULT_FOR_SAVE_ADDRESS.
		startActivityForResult(intent, RESULT_FOR_SAVE_ADDRESS);
	}

	@Override
	public ApiResponse doNetAccess(int code, ApiRequest req) throws HttpException, ConnectionException2, ServerException {
		// The cases below test the id derived by ActionCode.getNetInterfaceId from the code given
		// to startNetAccess.
		int apiKind = ActionCode.getNetInterfaceId(code);

		// Web-link requests are recognised by the request object and handed to the helper before
		// the switch; any other unmatched id returns null.
		if (WebLinkActionHelper.isWebLinkRequest(req)) {
			return weblinkdelegate.doNetqueryWebLinkAction((WebLinkActionRequest) req);
		}

		switch (apiKind) {
		case 47:
			return getAddress((AddressRequest) req);
		case 45:
			return deleteAddress((AddressRequest) req);
		case 52:
			return makePhoneCall((MakePhoneCallRequest) req);
		default:
			return null;
		}
	}

	@Override
	public int getFragmentId() {
		return 524288;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so mScrollView is bound; setRightPane must have been called
		// earlier for the styling to apply. showContent then fills the card from whatever
		// onDataRequest stored.
		super.onActivityCreated(savedInstanceState);

		if (mIsRightPane) {
			mScrollView.setBackgroundDrawable(getResources().getDrawable(DrawableRes2.rightpane_background));
			mScrollView.setPadding(getResources().getDimensionPixelSize(DimenRes.RightPane_LeftPadding), 0,
								getResources().getDimensionPixelSize(DimenRes.RightPane_RightPadding), 0);
		}
		showContent();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a successful save from the editor refreshes the host list; cancels and other
		// request codes go to the superclass unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RESULT_FOR_SAVE_ADDRESS:
				if (mInterface != null) {
					mInterface.onListDataChanged();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper and the handler registrations must exist before any request starts; each code
		// registered here routes doNetAccess and postNetAccess back to this fragment.
		weblinkdelegate = new WebLinkActionHelper(this);
		// イベントを追加.
		addNetAccess(47, this);
		addNetAccess(45, this);
		addNetAccess(52, this);
		addNetAccess(53, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates LAYOUT_ID, which a subclass may change. The layout must provide the ids looked
		// up below, and the scroll view, the URL container and the IM id container are used
		// without null checks.
		View view = inflater.inflate(LAYOUT_ID, container, false);

		view.getContext();

		mScrollView = (ScrollView) view.findViewById(IdRes.CardView_ScrollView);

		mLastName = (SecureTextView) view.findViewById(IdRes.CardView_LastName);
		mLastNameImage = (ImageView) view.findViewById(IdRes.CardView_LastNameImg);
		mSimpleCompanyContainer = (ViewGroup) view.findViewById(IdRes.CardView_SimpleCompanyNameContainer);
		mSimpleCompanyName = (SecureTextView) view.findViewById(IdRes.CardView_SimpleCompanyName);
		mNameContainer = (ViewGroup) view.findViewById(IdRes.CardDetail_NameContainer);

		mLastNameKana = (SecureTextView) view.findViewById(IdRes.CardView_LastNameKana);
		mFirstName = (SecureTextView) view.findViewById(IdRes.CardView_FirstName);
		mFirstNameKana = (SecureTextView) view.findViewById(IdRes.CardView_FirstNameKana);
		mGroup = (TextView) view.findViewById(IdRes.CardView_GroupName);
		mGroupContainer = (ViewGroup) view.findViewById(IdRes.CardView_GroupContainer);

		View phone1Container = view.findViewById(IdRes.CardView_Phone1Container);
		View phone2Container = view.findViewById(IdRes.CardView_Phone2Container);
		View phone3Container = view.findViewById(IdRes.CardView_Phone3Container);

		mPhone1 = (TextView) view.findViewById(IdRes.CardView_Phone1);
		mPhone2 = (TextView) view.findViewById(IdRes.CardView_Phone2);
		mPhone3 = (TextView) view.findViewById(IdRes.CardView_Phone3);

		// Maps each phone container id to its number view, so the shared click handler can tell
		// from the clicked view's id which number was tapped; emailViews below does the same for
		// mail.
		final Map<Integer, TextView> phoneViews = new HashMap<Integer, TextView>();
		phoneViews.put(IdRes.CardView_Phone1Container, mPhone1);
		phoneViews.put(IdRes.CardView_Phone2Container, mPhone2);
		phoneViews.put(IdRes.CardView_Phone3Container, mPhone3);

		View email1Container = view.findViewById(IdRes.CardView_Email1Container);
		View email2Container = view.findViewById(IdRes.CardView_Email2Container);
		View email3Container = view.findViewById(IdRes.CardView_Email3Container);

		mEmail1 = (TextView) view.findViewById(IdRes.CardView_Email1);
		mEmail2 = (TextView) view.findViewById(IdRes.CardView_Email2);
		mEmail3 = (TextView) view.findViewById(IdRes.CardView_Email3);

		final Map<Integer, TextView> emailViews = new HashMap<Integer, TextView>();
		emailViews.put(IdRes.CardView_Email1Container, mEmail1);
		emailViews.put(IdRes.CardView_Email2Container, mEmail2);
		emailViews.put(IdRes.CardView_Email3Container, mEmail3);

		View[] containers = new View[] {
			phone1Container, phone2Container, phone3Container,
			email1Container, email2Container, email3Container
		};
		View.OnClickListener containerClickListener = new View.OnClickListener() {
			// Joins last and first name with no separator, or returns whichever one is non-empty,
			// or an empty string. For example, AB and CD give ABCD, while an empty last name and
			// CD give CD.
			private String getCallHistoryName(String lastName, String firstName) {
				PerfTimer.debug("lastName=" + lastName + " firstName=" + firstName);
				if (StringUtils.isEmpty(lastName) || StringUtils.isEmpty(firstName)) {
					// null, 空文字列が含まれている場合はそのまま連結.
					if (!StringUtils.isEmpty(lastName)) {
						return lastName;
					} else if (!StringUtils.isEmpty(firstName)) {
						return firstName;
					} else {
						return "";
					}

				} else {
					return lastName + firstName;
				}
			}

			@Override
			public void onClick(View view) {
				long startTime = PerfTimer.start();
				try {
					FragmentActivity activity = getActivity();
					// Only a TimerBaseActivity host gets the action sheets; with any other host,
					// or none, a tap does nothing.
					if (activity instanceof TimerBaseActivity) {
						final TimerBaseActivity fragmentActivity = (TimerBaseActivity) activity;

						Integer viewId = view.getId();
						TextView phoneView = phoneViews.get(viewId);
						if (phoneView != null) {
							final String phoneNumber = phoneView.getText().toString();
							PerfTimer.debug("phoneNumber:%s", phoneNumber);
							if (!StringUtils.isEmpty(phoneNumber)) {
								// Names are read from the views currently shown in the host
								// activity, so in the short card the last-name view holds the
								// formatted full name.
								SecureTextView lastNameView = (SecureTextView)fragmentActivity.findViewById(IdRes.CardView_LastName);
								SecureTextView firstNameView = (SecureTextView)fragmentActivity.findViewById(IdRes.CardView_FirstName);

								String lastName = lastNameView.getText().toString();
								String firstName = firstNameView.getText().toString();
								final String name = getCallHistoryName(lastName, firstName);

								String contactId = mMssItem.getContactId();
								ServiceItem serviceItem = ServiceItemUtil.getServiceItem(getServiceList(), "Mss.do");
								// Without the "Mss.do" service the sheet is not shown at all, not
								// even the phone actions.
								if (serviceItem == null) {
									return;
								}
								Integer providerId = serviceItem.getProviderNo();
								PerfTimer.debug(" name="+name + " contactId="+contactId);
								// the call placed through the server comes first, then the phone actions
								List<ActionItem> addressItems = new ArrayList<ActionItem>();
								// The server-placed call goes first in the sheet's extra entries;
								// it uses the number captured at tap time.
								ActionItem serverCall = new ActionItem(getString(StringRes2.Address_MakePhoneCall));
								serverCall.setActinListener(new ActionListener() {
									@Override
									public void onActionFired() {
										doAdapterPhoneCall(mMssItem, phoneNumber);
									}
								});
								addressItems.add(serverCall);
								LinkActionHelper.showTelNoActionSheet(fragmentActivity, phoneNumber, name, contactId, providerId, addressItems);
							}
						} else {
							// A mail tap offers a sheet whose action starts the intent
							// MailActionHelper builds for the address; empty fields are ignored.
							TextView mailView = emailViews.get(viewId);
							if (mailView != null) {
								final String mailAddress = mailView.getText().toString();
								PerfTimer.debug("mailAddress:%s", mailAddress);
								if (!StringUtils.isEmpty(mailAddress)) {
									MailActionHelper.showMailActionSheet(fragmentActivity, mailAddress,
										new ActionListener() {
											@Override
											public void onActionFired() {
												Intent intent = MailActionHelper.getPerformClickEmailIntent(fragmentActivity, mailAddress);
												fragmentActivity.startActivity(intent);
											}
										});
								}
							}
						}
					}
				} finally {
					// The timer is closed on every path, including the early return above.
					PerfTimer.end(startTime);
				}
			}
		};

		// All six containers share one listener; the maps above decide what a tap means.
		for (View containerView : containers) {
			containerView.setOnClickListener(containerClickListener);
		}

		mViewMemberScheduleContainer = (ViewGroup) view.findViewById(IdRes.CardView_ViewMemberScheduleContainer);
		mViewDetailBtn = (TextView) view.findViewById(IdRes.CardView_ViewDetailBtn);
		mViewDetailContainer = (ViewGroup) view.findViewById(IdRes.CardView_ViewDetailContainer);
		// Tapping the view-detail row requests the full contact from the server under code 47.
		mViewDetailContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doGetAddress(mMssItem);
			}
		});

		mDetailContainer = (ViewGroup) view.findViewById(IdRes.CardDetail_DetailContainer);

		mDisplayName = (SecureTextView) view.findViewById(IdRes.CardView_DisplayName);
		mCompanyName = (SecureTextView) view.findViewById(IdRes.CardView_CompanyName);
		mCompanyNameKana = (SecureTextView) view.findViewById(IdRes.CardView_CompanyNameKana);
		mDepartment = (SecureTextView) view.findViewById(IdRes.CardView_Department);
		mPosition = (SecureTextView) view.findViewById(IdRes.CardView_Position);
		mFax = (SecureTextView) view.findViewById(IdRes.CardView_Fax);

		mPostalCode = (SecureTextView) view.findViewById(IdRes.CardView_PostalCode);
		mState = (SecureTextView) view.findViewById(IdRes.CardView_State);
		mCity = (SecureTextView) view.findViewById(IdRes.CardView_City);
		mStreet = (SecureTextView) view.findViewById(IdRes.CardView_Street);

		mUrl = (TextView) view.findViewById(IdRes.CardView_Url);
		ViewGroup urlContainer = (ViewGroup)view.findViewById(IdRes.CardView_UrlContainer);
		// The URL row passes mUrl to performClickBrowser, which ignores empty values and values
		// without an http or https scheme.
		urlContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performClickBrowser(mUrl);
			}
		});

		mMemo = (SecureTextView) view.findViewById(IdRes.CardView_Memo);

		// IM ID欄は非表示.
		ViewGroup imiid = (ViewGroup) view.findViewById(IdRes.CardView_ImIdContainer);
		imiid.setVisibility(View.GONE);

		return view;
	}

	/**
	 * Loads the fragment's state from the Intent before display: groups, item, detail flag, search
	 * target and holder. The fallback to sEmptyItem and the holder read happen only when
	 * getActivity returns an activity. With no activity, mMssItem may stay null and showContent
	 * then draws nothing. A holder extra that is not an AddressHolder leaves the previous holder
	 * in place.
	 */
	public void onDataRequest(Intent intent) {
		long startTime = PerfTimer.start();
		{
			mGroupList = getAddressGroupList();

			{
				mMssItem = (AddressItem) intent.getSerializableExtra(ADDRESS_ITEM_KEY);
			}
			mIsDetail = intent.getBooleanExtra(ADDRESS_SHOW_DETAIL, false);

			Serializable obj = intent.getSerializableExtra(ADDRESS_SEARCH_TARGET);
			// When the extra is present it must be a ParentChildRole, because it is cast without a
			// type check.
			addressSearchTarget = (obj != null) ? (ParentChildRole) obj : ParentChildRole.Parent;

			BaseActivity ba = (BaseActivity) getActivity();
			if (ba != null) {
				SelrerexApplication app = (SelrerexApplication) ba.getApplication();
				// The tel-link, URI and boot settings are copied only in this mode; otherwise they
				// keep their earlier values.
				if (app.isMcfgwMode()) {
					isTellink = app.isTelLinkActionFlag();
					txt050uri = app.getZero50plusActionUri();
					appBootMode = app.isAppBootMode();
				}

				// 空のAddressItemも扱う.
				mMssItem = (mMssItem != null) ? mMssItem : sEmptyItem;
				Serializable object = intent.getSerializableExtra(ADDRESS_HOLDER_KEY);
				if (object instanceof AddressHolder) {
					PerfTimer.debug("object instanceof AddressHolder");
					mMssHolder = (AddressHolder) object;
				}
			}
		}
		PerfTimer.end(startTime);
	}

	@Override
	public void onRestoreInstance(Serializable serializable) {
		// Restores the item and mode saved by onSaveInstance and redraws; a null state changes
		// nothing, and a failure while restoring or redrawing is logged through PerfTimer.err
		// instead of thrown.
		MssViewState is = (MssViewState) serializable;
		if (is != null) {
			try {
				mMssItem = is.getMssItem();
				mIsDetail = is.isDetail();
				showContent();
			} catch (Throwable e) {
				PerfTimer.err(e);
			}
		}
	}

	@Override
	public Serializable onSaveInstance() {
		// Only the item and the detail flag are saved; the holder, groups and search target are
		// not part of this state.
		MssViewState os = new MssViewState();

		os.setMssItem(mMssItem);
		os.setDetail(mIsDetail);
		return os;
	}

	/**
	 * Opens a web URL from a text view. Empty values and values without an http or https scheme
	 * are ignored. If the server supports web-link queries, the URL goes to the helper with the
	 * session id; otherwise the user confirms before a plain ACTION_VIEW intent starts.
	 */
	public void performClickBrowser(TextView textView) {
	    final String url = textView.getText().toString();
	    if (StringUtils.isEmpty(url)) {
	    	// 無視.
	    	return;
	    }
	    if (!WebLinkActionHelper.isHttpOrHttpsScheme(url)) {
	    	// 無視.
	    	return;
	    }
		// Casts the host to BaseActivity, so this must run only while the fragment is attached to
		// one.
		BaseActivity baseActivity = (BaseActivity)getActivity();
		SelrerexApplication app = baseActivity.getSelrerexApplication();
		if (app.isWeblinkQuerySupportServer()) {
			String sessionId = getSessionId();
		    weblinkdelegate.doQueryWeblinkAction(sessionId, url);
		} else {
			// WebLinkAction非対応
			String title = getString(StringRes2.YesNo_WebBrowserTitle);
			String message = getString(StringRes2.YesNo_WebBrowserMessage);
			YesNoListener listener = new YesNoListener() {
				@Override
				public void performNo() {
				}

				@Override
				public void performYes() {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
			};

			// 確認ダイアログを表示します.
			showYesNoDialog(title, message, listener);
		}

	}

	@Override
	public boolean postNetAccess(int code, ApiResponse res) {
		int apiKind = ActionCode.getNetInterfaceId(code);
		if (WebLinkActionHelper.isWebLinkRequest(apiKind)) {
			return weblinkdelegate.postNetAccess(apiKind, res);
		} else {
			switch (apiKind) {
			case 47:
				// アドレスの詳細を取得完了.
				GetAddressResponse getAddressResponse = (GetAddressResponse) res;
				mMssItem = getAddressResponse.getMssItem();

				if (mInterface != null) {
					// This fragment is not redrawn here; the host receives the item with
					// ShowDetail set to true and decides how to show it.
					Intent bundle = new Intent();
					// ビュー画面を開いて欲しい.
					bundle.putExtra(ADDRESS_ITEM_KEY, mMssItem);
					bundle.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);
					bundle.putExtra(ADDRESS_SHOW_DETAIL, true);
					mInterface.showDetailContent(bundle);
				}
				break;
			case 45:
				setGlobalObject("AddressListResponse", (AddressListResponse) res);
				if (mInterface != null) {
					mInterface.onListDataChanged();
				}
				break;
			case 52:
				String message = ((MakePhoneCallResponse) res).getMessage();
				if (message != null) {
					// Do post-processing if message has been set.
					String title = getString(StringRes2.YesNo_PhoneCallTitle);
					showAlert(title, message);
				}
				break;

			default:
				break;
			}
		}
		dismissNetDialog();
		return true;
	}

	public void setAddressViewInterface(ListDetailListener listener) {
		mInterface = listener;
	}

	/**
	 * Must be called before onActivityCreated, the only place the flag is read.
	 */
	public void setRightPane(boolean flag) {
		mIsRightPane = flag;
	}

	/**
	 * Draws nothing until the fragment is attached and an item exists; both setSimpleView and
	 * setDetailView expect the views from onCreateView to be bound.
	 */
	public void showContent() {
		if (getActivity() != null && mMssItem != null) {
			if (!mIsDetail) {
				setSimpleView();
			} else {
				setDetailView();
			}
		}
	}
}
