/*
 * Shows a paged list of call history entries that can be filtered by direction (all, received or
 * placed). It also supports tapping an entry for phone and address actions, swiping an entry to
 * flip its delete flag, and a bulk mode for selecting several entries and deleting them. Requests
 * go through startNetAccess and the CallHistoryActions helpers. doNetAccess maps each request
 * number to a service call, and postNetAccess acts on the response for the same number. The
 * `sources` list, the page counters and the footer "next" container are shared state that every
 * reload resets and every search response refills.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.file.CallHistoryItem;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.util.CallHistoryAdapter;
import jp.selrerex.android.ui.util.HistoryAction;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.SwipeGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.callhistory.CallHistoryActions;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryResponse;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.data.mss.GetAddressResponse;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;


/**
 * mAdapter must be created before setupSegmentedButton runs, because that method clears the list
 * and refreshes the adapter. The first history request is also sent from setupSegmentedButton.
 */
public class CallHistoryActivity extends TimerBaseActivity {
	/** このActivityに起動時に渡すBooleanのExtra値のキー */
	public static String INTENT_EXTRA_IS_LOGINED = "LOGINED";

	/** ログに使用するタグ */
	private static final String TAG = CallHistoryActivity.class.getSimpleName();

	/** 選択された履歴の種別 */
	String selectedGetType = "ALL";
	/** コンテンツエリア下部の「次へ」ボタンを格納したコンテナ */
	private ViewGroup mNextContainer;
	/** TELサービスによる発信要求を行う場合に、TRUEに設定されるフラグ */
	private boolean phoneCallFlag = false;
	/**
	 * Read from the intent in onCreate, and false when the extra is absent. setToolbarItem adds
	 * its address item only when this is true.
	 */
	private boolean logined = false;
	/**
	 * The list of rows handed to the adapter's constructor. Every change here is followed by
	 * notifyDataSetChanged. The swipe handler indexes it directly by adapter position.
	 */
	final List<CallHistoryItem> sources = new ArrayList<CallHistoryItem>();
	/**
	 * Holds the number of pages loaded so far. A successful search response adds one, and each
	 * reload resets it to 0. doNext asks for page mNowPage + 1.
	 */
	int mNowPage = 0;
	/**
	 * Holds the page count to restore after a delete or display-name refresh, and is 0 when no
	 * refresh is running. While it is non-zero, postNetAccess keeps loading pages and keeps the
	 * network dialog open.
	 */
	int mRefreshingPage = 0;
	/**
	 * Holds the first visible row, saved at delete time. A multi-page refresh restores it with
	 * setSelection so the list returns near where the user was.
	 */
	private int mListViewOffset = 0;
	/**
	 * Reset on every touch event and set only when a swipe flipped a row's delete flag. The
	 * long-click handler checks it so that a swipe does not also toggle bulk mode.
	 */
	boolean mFlicked = false;
	ListView listView;
	/**
	 * Filled in onCreate after the views are set up. A search response reads its size, so it must
	 * be assigned before such a response is handled.
	 */
	private List<ServiceItem> canAddAddressServices;
	public static final String PROVIDER_NO_KEY = "ProviderNo";

	/**
	 * Takes a null providerNo. getProviderNo reads the stored value back with a default of -1.
	 */
	public static Intent createIntent(final Context context, final boolean isLoggedIn, final Integer providerNo) {
		Intent intent = new Intent(context, CallHistoryActivity.class);
		intent.putExtra(INTENT_EXTRA_IS_LOGINED, isLoggedIn);
		intent.putExtra(PROVIDER_NO_KEY, providerNo);
		return intent;
	}

	/**
	 * The LinkedHashMap keeps services in list order, and a later service with the same name
	 * replaces an earlier one. With no entries nothing happens. With exactly one entry its action
	 * runs at once without a sheet. With two or more, an action sheet lists them by name.
	 */
	final void addCallHistoryAddress(final CallHistoryItem history) {
		final long t = PerfTimer.start();
		final Map<String, ActionListener> serviceActions = new LinkedHashMap<String, ActionListener>();
		for (final ServiceItem addService : canAddAddressServices) {
			final Integer providerNoOfItem = addService.getProviderNo();
			// Each listener captures its own service's provider number. Choosing an entry opens
			// the address tree for that provider.
			ActionListener actionListener = new ActionListener() {
				@Override
				public void onActionFired() {
					startAddressTreeAddPhone(providerNoOfItem, 0, history.getPhoneNumber());
				}
			};
			serviceActions.put(addService.getName(), actionListener);
		}
		if (serviceActions.size() > 0) {
			if (serviceActions.size() == 1) {
				serviceActions.values().iterator().next().onActionFired();
			} else {
				List<ActionItem> actionItems = new ArrayList<ActionItem>();
				for (String name : serviceActions.keySet()) {
					ActionItem actionItem = new ActionItem(name);
					actionItem.setActinListener(serviceActions.get(name));
					actionItems.add(actionItem);
				}
				ActionSheetDialog actionSheetDialog = createActionSheet();
				actionSheetDialog.setActionSheetItems(actionItems);
				actionSheetDialog.setLogoutButtonEnable(false);
				showActionSheet(actionSheetDialog);
			}
		}
		PerfTimer.end(t);
	}

	/**
	 * Keeps only services whose URI is "Address.do" and whose account radio values "useUCLink" and
	 * "canAddAddresses" both equal "1". For example, a service with "1" and "0" is left out. The
	 * result decides whether rows offer "add to address book".
	 */
	private List<ServiceItem> canAddaddressServices() {
		List<ServiceItem> addaddressServices = new ArrayList<ServiceItem>();
		List<ServiceItem> serviceList = getServiceList();
		for (ServiceItem serviceItem : serviceList) {
			if (!serviceItem.getUri().equals("Address.do")) {
				continue;
			}
			Integer providerNo = serviceItem.getProviderNo();
			String useUcLink = ServiceAccountUtil.getRadio(getAccountList(), providerNo, "useUCLink");
			String canAddAddresses = ServiceAccountUtil.getRadio(getAccountList(), providerNo, "canAddAddresses");
			if ("1".equals(useUcLink) && "1".equals(canAddAddresses)) {
				addaddressServices.add(serviceItem);
			}
		}
		return addaddressServices;
	}

	/**
	 * Converts a ListView position to an adapter index by dropping header rows. With one header,
	 * position 3 becomes index 2. Header positions give negative results.
	 */
	private int convToAttachDataPosition(final int position) {
		return position - listView.getHeaderViewsCount();
	}

	//CallHistoryActivity用のListViewAdapter
	CallHistoryAdapter mAdapter;

	/**
	 * Removes the entry through CallHistoryActions first. It then saves the scroll position and
	 * drops the row locally so the list updates without waiting for a reload.
	 */
	final void deleteCallHistory(final CallHistoryItem callHistory) {
		final long t = PerfTimer.start();
		CallHistoryActions.deleteCallOriginationHistory(this, callHistory);
		mListViewOffset = listView.getFirstVisiblePosition();
		sources.remove(callHistory);
		mAdapter.notifyDataSetChanged();
		PerfTimer.end(t);
	}

	/**
	 * Removes each selected entry from the local list by object equality. An entry that is already
	 * absent is a no-op, and any exception is only printed, so the loop always finishes before the
	 * adapter refresh.
	 */
	final void deleteMultiCallHistory(final HashMap<String, CallHistoryItem> mapItems) {
		final long t = PerfTimer.start();
		CallHistoryActions.deleteMultiCallOriginationHistory(this, mapItems);
		mListViewOffset = listView.getFirstVisiblePosition();
		for (String key : mapItems.keySet()) {
			final CallHistoryItem history = mapItems.get(key);
			try {
				sources.remove(history);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mAdapter.notifyDataSetChanged();
		PerfTimer.end(t);
	}

	/**
	 * Chooses the data access by the request's concrete type: the mss AddressRequest goes to
	 * MssDataAccess, the address AddressRequest goes to AddressService. Any other request gives
	 * null.
	 */
	private ApiResponse doNetGetAddress(ApiRequest request) throws HttpException, ConnectionException2, ServerException {
		if (request instanceof jp.selrerex.common.data.mss.AddressRequest) {
			MssDataAccess dataAccess = getDataAccessInstance(MssDataAccess.class);
			return dataAccess.getMss((jp.selrerex.common.data.mss.AddressRequest) request);
		} else if (request instanceof AddressRequest) {
			AddressService dataAccess = getDataAccessInstance(AddressService.class);
			return dataAccess.getAddress((AddressRequest) request);
		}
		return null;

	}

	/**
	 * Requests the page after the last loaded one with the current filter. After the first page
	 * mNowPage is 1, so this asks for "2". `show` is passed through to CallHistoryActions.
	 */
	final void doNext(final boolean show) {
		CallHistoryActions.getOriginationHistoryData_next(this, getProviderNo(), //
				Integer.toString(mNowPage + 1), selectedGetType, show);
	}

	final ActionItem getActionSheet(final String name, final ActionListener actionListener) {
		ActionItem action = new ActionItem(name);
		action.setActinListener(actionListener);
		return action;
	}

	/**
	 * Returns the name of the first service whose provider number matches. If none matches, it
	 * falls back to the generic address-detail string.
	 */
	final String getAddressName(final int providerNo) {
		List<ServiceItem> serviceList = getServiceList();
		for (ServiceItem serviceItem : serviceList) {
			if (serviceItem.getProviderNo() == providerNo) {
				return serviceItem.getName();
			}
		}
		return getString(StringRes2.Address_History_Detail);
	}

	/**
	 * Scans the adapter's list and keeps the last index whose call history id matches. It returns
	 * -1 when nothing matches.
	 */
	private int getPositionByItem(final CallHistoryItem history) {
		List<CallHistoryItem> sources = mAdapter.getSources();
		int position = -1;
		for (int i = 0; i < sources.size(); i++) {
			CallHistoryItem source = sources.get(i);
			if (history.getCallhistoryId().equals(source.getCallhistoryId())) {
				position = i;
			}
		}
		return position;
	}

	final int getProviderNo() {
		return this.getIntent().getIntExtra(PROVIDER_NO_KEY, -1);
	}

	/**
	 * On Galaho the container lives only as a footer, so hiding means removing it. Elsewhere it
	 * stays attached as a footer and is only set to GONE.
	 */
	final void hideNextContainer() {
		if (isGalaho()) {
			// Galahoの場合は、フッターからの削除のみ
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(mNextContainer);
			}
		} else {
			// それ以外の場合は、「隠し」にする
			mNextContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * True only for rows backed by adapter data. Header positions and footer positions (next
	 * button, padding) give false.
	 */
	final boolean isPostionInnerAttachData(final int position) {
		int convToPosition = convToAttachDataPosition(position);
		return convToPosition >= 0 && convToPosition < mAdapter.getCount();
	}

	/**
	 * An mss response opens MssViewActivity in detail mode. An address response uses only its
	 * first record and opens either the modern detail UI or AddressViewActivity. An empty record
	 * list, or any other response type, opens nothing.
	 */
	private void postNetGetAddress(ApiResponse response) {
		if (response instanceof GetAddressResponse) {
			GetAddressResponse ucResponse = (GetAddressResponse) response;
			Intent intent = new Intent();
			intent.putExtra("AddressItem", ucResponse.getMssItem());

			intent.putExtra("ShowDetail", true);
			intent.setClass(CallHistoryActivity.this, MssViewActivity.class);
			startActivity(intent);
		}
		else if(response instanceof AddressResponse) {
			final AddressResponse addressResponse = (AddressResponse) response;
			List<AddressRecord> addresses = addressResponse.getAddresses().getAddress();
			if (addresses.size() >= 1) {
				final AddressRecord ar = addresses.get(0);
				int providerNo = response.getProviderNo();
				if (getSelrerexApplication().isSettingAddressModernUI()) {
					startDetailAddressUI(providerNo, "", ar);
				} else {
					FolderSelectParams fs = new FolderSelectParams(addressResponse.getProviderNo(), "", "", "", false);
					Intent intent = AddressViewActivity.createIntent(this, fs, ar);
					intent.putExtra("Address", ar);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Marks the row as selected and redraws it. The animation waits for the next layout pass so it
	 * runs on the laid-out view. The listener removes itself so it fires only once.
	 */
	final void selectCell(final View view, final int position) {
		mAdapter.setItemSelected(convToAttachDataPosition(position));
		mAdapter.notifyDataSetChanged();
		listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				listView.removeOnLayoutChangeListener(this);
				mAdapter.doSelectedAnimation(view);
			}
		});

	}

	/**
	 * Replaces the toolbar with two items: one that leaves bulk mode, and one that asks to delete
	 * the selected rows.
	 */
	private void setBulkModeToolbarItem() {
		ToolbarItem backItem = new ToolbarItem("Back", getResources().getDrawable(DrawableRes2.toolbar_ic_cancel));
		backItem.setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				switchBulkMode(!mAdapter.getBulkMode());
			}
		});

		ToolbarItem execBulkDeleteItem = new ToolbarItem("Delete", getResources().getDrawable(DrawableRes2.toolbar_exec_delete));
		execBulkDeleteItem.setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				showDeleteConfirmDialog();
			}
		});
		replaceToolbarItems(new ToolbarItem[] { backItem, execBulkDeleteItem });
	}

	/**
	 * A contact id of null or "0" means the entry has no address entry, and the info action is
	 * skipped. A null or 0 contact provider id selects the "Mss.do" service. Any other value
	 * selects the service with that provider number.
	 */
	private void setupAddressService(CallHistoryItem history) {
		String contactId = history.getContactId();
		if (contactId == null || contactId.equals("0")) {
			history.setAddressService(null);
		} else {
			Integer providerNoOfAddress = history.getContactProviderId();
			ServiceItem addressService;
			if (providerNoOfAddress == null || providerNoOfAddress == 0) {
				addressService = ServiceItemUtil.getServiceItem(getServiceList(), "Mss.do");
			} else {
				addressService = ServiceItemUtil.getServiceItem(getServiceList(), providerNoOfAddress.intValue());
			}
			history.setAddressService(addressService);
		}
	}

	/**
	 * Wires every list interaction (tap, long press, swipe and the adapter's row buttons) and
	 * returns the ListView with the adapter attached.
	 */
	private ListView setupListView() {
		final long t = PerfTimer.start();
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final long t2 = PerfTimer.start();
				try {
				// In bulk mode a tap only toggles selection. Otherwise it opens the phone-number
				// action sheet.
				if ((view instanceof CallHistoryAdapter.CallHistoryCell)) {
					if (mAdapter.getBulkMode()) {
						selectCell(view, position);
						return;
					}
					else {
						final CallHistoryItem history = ((CallHistoryAdapter.CallHistoryCell) view).getHistory();
						/**
						 *	住電呼び出し処理
						 *  住電の権限を持っている場合は追加と表示の処理の選択を行う
						 */
						if(isGalaho()) {
							// Galahoの場合の処理
							List<ActionItem> actionItemList = new ArrayList<ActionItem>(1);
							ActionItem action;
							if (history.getAddressService() != null) {
								// 住電情報ありの場合は、詳細表示
								String actionName = history.getContactProviderId() != null
										? getAddressName(history.getContactProviderId())
										: history.getAddressService().getName();
								action = getActionSheet(actionName, new ActionListener() {
									@Override
									public void onActionFired() {
										showCallHistoryAddress(history);
									}
								});
								actionItemList.add(action);
							} else if (history.isCanNew() &&  history.isCanAddAddressServices()) {
								// 住電情報なしの場合は追加処理(住電権限ありの場合のみ)
								String actionName = getString(StringRes2.Address_History_AddPhone);
								action = getActionSheet(actionName, new ActionListener() {
									@Override
									public void onActionFired() {
										addCallHistoryAddress(history);
									}
								});
								actionItemList.add(action);
							}
							LinkActionHelper.showTelNoActionSheet(CallHistoryActivity.this, history.getPhoneNumber(),
									history.getName(), history.getContactId(), history.getContactProviderId(), actionItemList);
						} else {
							// 通常呼出しモード
							LinkActionHelper.showTelNoActionSheet(CallHistoryActivity.this, history.getPhoneNumber(),
									history.getName(), history.getContactId(), history.getContactProviderId());
						}
					}
				}
				// A tap at or past the adapter count, with a footer present, is treated as the
				// "next" button. For a visible footer it loads the next page as a fresh request,
				// not as part of a refresh.
				int footerCount = ((ListView)parent).getFooterViewsCount();
				if (position >= mAdapter.getCount() && footerCount > 0) {
					if (view.getVisibility() == View.VISIBLE) {
						mRefreshingPage = 0;
						doNext(true);
					}
					return ;
				}
				} catch (Throwable e) {
					PerfTimer.err(e);
				}
				PerfTimer.end(t2);
			}

		};

		final ListView view = (ListView) findViewById(IdRes.listView_ch);
		view.setOnItemClickListener(listener);

		view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long press works only on data rows and not right after a swipe. It toggles bulk
				// mode, and entering bulk mode also selects the pressed row. Returning true
				// consumes the press so no click follows.
				if (isPostionInnerAttachData(position) && !mFlicked) {
					switchBulkMode(!mAdapter.getBulkMode());
					if (mAdapter.getBulkMode()) {
						selectCell(view, position);
						return true;
					} else {
						mAdapter.notifyDataSetChanged();
					}
					return true;
				}
				return false;
			}
		});

		mAdapter = new CallHistoryAdapter(this.getApplicationContext(), sources);
		mAdapter.setInfoInvoker(new HistoryAction() {

			@Override
			public void invoke(View v, CallHistoryItem history) {
				showCallHistoryAddress(history);
			}
		});
		mAdapter.setDeleteInvoker(new HistoryAction() {

			@Override
			public void invoke(View view, CallHistoryItem history) {
				deleteCallHistory(history);
			}
		});
		mAdapter.setAddInvoker(new HistoryAction() {
			@Override
			public void invoke(View v, CallHistoryItem callHistory) {
				addCallHistoryAddress(callHistory);
			}
		});
		// Feeds every touch to a swipe detector. Outside bulk mode, a detected gesture is consumed
		// even when no row is under the finger.
		view.setOnTouchListener(new View.OnTouchListener() {
			final GestureDetector mHandDetector = new GestureDetector(CallHistoryActivity.this, new SwipeGestureListener());
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				boolean consumed = false;
				mFlicked = false;
				if (mHandDetector.onTouchEvent(motionEvent) && ! mAdapter.getBulkMode()) {
					// 対象のセルを取得する
					int position = view.pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
					// ジェスチャーを検知した場合はタッチイベントを消費する
					consumed = true;
					if (position != AdapterView.INVALID_POSITION) {
						// Uses the same header offset as convToAttachDataPosition, so `sources` is
						// indexed by the adapter row that was swiped.
						position = position - view.getHeaderViewsCount();
						if (0 <= position && position < mAdapter.getCount()) {
							mFlicked = true;
							// フリックした場合の処理
							CallHistoryItem item = sources.get(position);
							// 削除フラグを引っくり返す
							item.inverseDeleteFlag();
							// 表示のみの更新をかける
							mAdapter.notifyDataSetChanged();
						}
					}
				}
				return consumed;
			}
		});

		view.setAdapter(mAdapter);

		PerfTimer.end(t);
		return view;
	}

	/**
	 * Checks "all" before the listener is installed, so the initial check does not trigger a
	 * second request. If the layout has no segment group, no initial request is sent.
	 */
	private RadioGroup setupSegmentedButton() {
		final long t = PerfTimer.start();
		final RadioGroup radio = (RadioGroup) findViewById(IdRes.viewingSegmentGroup);

		if (radio != null) {
			radio.check(IdRes.allButton);
			sources.clear();
			mAdapter.notifyDataSetChanged();

			CallHistoryActions.getOriginationHistoryData(this, getProviderNo(), "0", "ALL");

			radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					final long t2 = PerfTimer.start();
					try {
					/*
					 * ALL => 全件
					 * CALLED => 着信
					 * CALLING => 発信
					 * 
					 */
					if (checkedId == IdRes.allButton) selectedGetType = "ALL";
					else if (checkedId == IdRes.reciveButton) selectedGetType = "CALLED";
					else if (checkedId == IdRes.calledButton) selectedGetType = "CALLING";
					else return;

					// A filter change discards all pages and any pending refresh, leaves bulk
					// mode, and loads page "0" again.
					mNowPage = 0;
					mRefreshingPage = 0;

					sources.clear();
					hideNextContainer();

					switchBulkMode(false);

					mAdapter.notifyDataSetChanged();

					CallHistoryActions.getOriginationHistoryData(CallHistoryActivity.this, getProviderNo(), "0", selectedGetType);
				} finally {
					PerfTimer.end(t2);
				}
				}

			});
		}
		PerfTimer.end(t);
		return radio;
	}

	/**
	 * Uses request number 47. The network dialog appears only when startNetGetAddress built a
	 * request.
	 */
	final void showCallHistoryAddress(CallHistoryItem item) {
		final long t = PerfTimer.start();
		ApiRequest request = startNetGetAddress(item);
		if (request != null) {
			showNetDialog(getString(StringRes2.NetDialog_GetAddress));
			// 住電情報の取得
			startNetAccess(47, request);
		}
		PerfTimer.end(t);
	}

	/**
	 * The confirmation appears only when at least one row is selected. Otherwise an alert says
	 * that nothing is selected.
	 */
	final void showDeleteConfirmDialog() {
		if (isCheckValueMap()) {
			showDeleteConfirm();
		} else {
			showAlert(getResources().getString(StringRes2.CallHistory_DeleteConfirmTitle), //
					getResources().getString(StringRes2.CallHistory_UnselectedCall));
		}
	}

	private void showNextContainer() {
		if (isGalaho()) {
			// Galahoの場合は、フッターへの追加のみ
			if (listView.getFooterViewsCount() <= 0) {
				listView.addFooterView(mNextContainer);
			}
		} else {
			// それ以外の場合は、「見せる」にする
			mNextContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * "Mss.do" gives an mss request keyed by the service's provider number. "Address.do" gives an
	 * address request keyed by the contact's provider id, but only when the UI type is not 0. With
	 * type 0 it shows a warning and returns null. Any other URI gives null.
	 */
	private ApiRequest startNetGetAddress(CallHistoryItem item) {
		ServiceItem addressService = item.getAddressService();
		if (addressService == null) {
			return null;
		}
		if (addressService.getUri().equals("Mss.do")) {
			return new jp.selrerex.common.data.mss.AddressRequest(getSessionId(), addressService.getProviderNo(),
					null, item.getContactId());
		} else if (addressService.getUri().equals("Address.do")) {
			if(getSelrerexApplication().getUserInterfaceType() != 0) {
				return new AddressRequest(getSessionId(),
						item.getContactProviderId(), null, item.getContactId());
			} else {
				showAlert(StringRes2.empty , StringRes2.Alert_AddressUISettingWarning);
				return null;
			}
		}
		return null;
	}
	/**
	 * Sends request 50 only when contactProviderId is non-null and not -1 and the phone number is
	 * non-null. Otherwise it only logs the values.
	 */
	protected void doCallHistoryUpdateDisplayName(Integer contactProviderId, String otherPhoneNum) {

		if(contactProviderId != null && -1 != contactProviderId && otherPhoneNum != null) {
			String sessionId = getSessionId();
			CallHistoryRequest request = new CallHistoryRequest(sessionId);
			request.setParamter("providerNo", Integer.toString(this.getProviderNo()));
			request.setParamter("contactProviderId", Integer.toString((int) contactProviderId));
			request.setParamter("otherPhoneNum", otherPhoneNum);

			showNetDialog(getString(StringRes2.NetDialog_CallHistory_UpdateDisplayName));
			// 通話履歴のDisplayName更新
			startNetAccess(50, request);

		}
		else {
			Log.d(TAG, "not update DisplayName contactProviderId=" + contactProviderId + " otherPhoneNum=" + otherPhoneNum);
		}
	}

	@Override
	protected ApiResponse doNetAccess(int apiNo, ApiRequest apiRequest) throws NetAccessException {
		final long t = PerfTimer.start();
		final CallHistoryService dataAccess = getDataAccessInstance(CallHistoryService.class);
		final ApiResponse response;
		switch (apiNo) {
			// 住電情報の取得
		case 47:
			PerfTimer.debug("doNetAccess_ADDRESS_GET_ADDRESS");
			response = doNetGetAddress(apiRequest);
			break;
			// 通話履歴情報の取得
		case 20:
			PerfTimer.debug("doNetAccess_SEARCH_CALLHISTORY");
			PerfTimer.debug("doNetAccess_SEARCH_CALLHISTORY_BG");
			response = dataAccess.searchCallHistory((CallHistoryRequest) apiRequest);
			break;

			// 通話履歴情報の保存
		case 910:
			PerfTimer.debug("doNetAccess_SAVE_CALLHISTORY");
			response = dataAccess.saveCallHistory((CallHistoryRequest) apiRequest);
			break;

			// 通話履歴情報の取得(バックグラウンド)
		case 40:
			PerfTimer.debug("doNetAccess_SEARCH_CALLHISTORY_BG");
			response = dataAccess.searchCallHistory((CallHistoryRequest) apiRequest);
			break;

			// 通話履歴の削除
		case 30:
			PerfTimer.debug("doNetAccess_DELETE_CALLHISTORY");
			response = dataAccess.deleteCallHistory((CallHistoryRequest) apiRequest);
			break;

			// 通話履歴のDisplayName更新
		case 50:
			PerfTimer.debug("doNetAccess_UPDATE_DISPLAYNAME");
			response = dataAccess.callHistoryUpdateDisplayName((CallHistoryRequest) apiRequest);
			break;
		default:
			PerfTimer.debug("doNetAccess_other");
			response = super.doNetAccess(apiNo, apiRequest);
		}
		PerfTimer.end(t);
		return response;
	}

	/**
	 * True only when the adapter's selection map is non-null and has at least one entry.
	 */
	protected boolean isCheckValueMap() {
		HashMap<String, CallHistoryItem> mapItems = mAdapter.getSelectedItem();
		if(mapItems == null || mapItems.size() <= 0) return false;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final long t = PerfTimer.start();
		// Read before super.onCreate. It is false when the extra is missing.
		this.logined = this.getIntent().getBooleanExtra(INTENT_EXTRA_IS_LOGINED, false);
		super.onCreate(savedInstanceState);

		// canAddAddressServices is computed after the views and the first request are set up.
		setupViewConponents();
		canAddAddressServices = canAddaddressServices();
		PerfTimer.end(t);
	}

	@Override
	protected boolean postNetAccess(int apiNo, ApiResponse response) {
		final long t = PerfTimer.start();
		final boolean handled;
		try {
			// Results are processed only when the base class reports the response as handled.
			handled = super.postNetAccess(apiNo, response);

			if (handled) {
				CallHistoryResponse ucResponse = response instanceof CallHistoryResponse ?//
						(CallHistoryResponse) response : null;
						int responceCode = response.getCode();

						switch (apiNo) {
						// 通話履歴の削除
						case 30 :
						{
							if(ucResponse != null) {
								if(responceCode == 200) {
									// After a successful delete, the number of loaded pages is
									// kept in mRefreshingPage and loading restarts from page "0".
									// The search responses then keep calling doNext until that
									// many pages are back.
									mRefreshingPage = mNowPage;
									mNowPage = 0;
									sources.clear();
									hideNextContainer();
									mAdapter.notifyDataSetChanged();

									//通話履歴を更新
									CallHistoryActions.getOriginationHistoryData(this, getProviderNo(), "0", selectedGetType, false);
									switchBulkMode(false);
								}

							}
						}
						break;
						// 通話履歴のDisplayName更新
						case 50:
						{
							if(ucResponse != null) {
								if(responceCode == 200) {
									// Same refresh as after a delete, but bulk mode is left as it
									// is.
									mRefreshingPage = mNowPage;
									mNowPage = 0;
									sources.clear();
									hideNextContainer();
									mAdapter.notifyDataSetChanged();

									//通話履歴を更新
									CallHistoryActions.getOriginationHistoryData(this, getProviderNo(), "0", selectedGetType, false);
								}

							}
						}
						break;

						// 通話履歴情報の保存
						case 910:
						{
							// Reads the filter from the checked segment, not from selectedGetType.
							// It arms phoneCallFlag so the next case 20 response places the call
							// after the reload.
							RadioGroup radio = (RadioGroup) findViewById(IdRes.viewingSegmentGroup);
							int type = radio.getCheckedRadioButtonId();

							String getType = "ALL";
							if(type == IdRes.allButton) getType = "ALL";
							else if(type == IdRes.reciveButton) getType = "CALLED";
							else if(type == IdRes.calledButton) getType = "CALLING";
							phoneCallFlag = true;


							mNowPage = 0;
							CallHistoryActions.getOriginationHistoryData(this, getProviderNo(), "0", getType);
						}
						break;
						// 住電情報の取得
						case 47:
						{
							PerfTimer.debug("postNetAccess_ADDRESS_GET_ADDRESS");
							postNetGetAddress(response);
						}
						break;
						// 通話履歴情報の取得
						case 20 : {
							PerfTimer.debug("postNetAccess_SEARCH_CALLHISTORY");
							// A successful case 20 response empties the list first. Since this
							// case has no break, it then continues into the case 40 block, which
							// appends the page. So case 20 replaces the list while case 40 adds to
							// it.
							if (ucResponse != null && responceCode == 200) {
								PerfTimer.debug("(ucResponse != null) && (responceCode == 200)");
								sources.clear();

								CallHistoryResponse response2 = (CallHistoryResponse) response;

								int pageDataCnt = response2.getPageDataCnt();
								int totle = response2.getTotal();
								PerfTimer.debug("pageDataCnt:%d", pageDataCnt);
								PerfTimer.debug("totle:%d", totle);
							}else {
								PerfTimer.debug("(ucResponse == null)");
							}

							if(phoneCallFlag) {
								phoneCallFlag = false;
								phoneCall();
							}
						}
						// 通話履歴情報の取得(バックグラウンド)
						case 40 : {
							PerfTimer.debug("postNetAccess_SEARCH_CALLHISTORY_BG");
							if(ucResponse != null && responceCode == 200) {

								// Counts the page only on success. The loop below then reprocesses
								// every row, old and new, to set the anonymous-caller name, the
								// address service and the add flag.
								mNowPage += 1;

								sources.addAll(ucResponse.getCallHistoryList());

								/**
								 * DisplayNameの表示処理
								 */
								for (final CallHistoryItem source : sources) {
									if (source.getAnonymous()) {
										source.setName(getString(StringRes2.CallerID_Non_Notification_Message));
									}

									setupAddressService(source);
									(source).setCanAddAddress(canAddAddressServices.size() > 0);
								}

								// The "next" container stays shown while fewer rows are loaded
								// than the server's total. For example, 40 of 55 shows it, and 55
								// of 55 hides it.
								if(sources.size() < ucResponse.getTotal()) {
									showNextContainer();
								} else {
									hideNextContainer();
								}
								mAdapter.notifyDataSetChanged();
								if(mRefreshingPage != 0 && mNowPage > 1) {
									listView.setSelection(mListViewOffset);

								}

								// Example with mRefreshingPage 3. The first page gives mNowPage 1,
								// so doNext runs. The second gives 2, restores the scroll and runs
								// doNext. The third gives 3, so mRefreshingPage becomes 0 and the
								// dialog below is dismissed.
								if(mRefreshingPage != 0 && mNowPage < mRefreshingPage) {
									doNext(false);
								} else {
									mRefreshingPage = 0;
								}
							}
						}
						default: {

						}
						break;
						}
			}
		} finally {
			PerfTimer.end(t);
		}
		// During a multi-page refresh the network dialog stays up until the last page has loaded.
		if (mRefreshingPage == 0) {
			dismissNetDialog();
		}
		return handled;
	}

	/**
	 * The address item is added only for a logged-in user and when the helper returned an item. It
	 * is followed by two empty slots.
	 */
	protected void setToolbarItem() {
		ToolbarItem backItem = LinkActionHelper.setupAddressToolbarItem(this, new AddressTreeStarter() {

			@Override
			public void startAddressTree(int providerNo) {
				CallHistoryActivity.this.startAddressTree(providerNo, 0);
			}
		});
		if (!logined || backItem == null) {
			return;
		}
		addToolbarItems(new ToolbarItem[] { backItem, null, null });
	}

	/**
	 * The service-list item exists only for UI type 1 and stays null otherwise. The last item
	 * toggles bulk mode.
	 */
	protected void setToolbarItemWithBulkModeIcon() {
		ToolbarItem backItem = createBackToolbarItem(this);
		ToolbarItem bulkModeItem = createIcMenuToolbarItem(this);
		ToolbarItem serviceListItem = null;
		if (mApplication.getUserInterfaceType() == 1) {
			serviceListItem = createServiceListToolbarItem(this);
		}
		ToolbarItem saveAddressItem = new ToolbarItem("Delete", getResources().getDrawable(DrawableRes2.toolbar_ic_bulkaction));
		saveAddressItem.setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				switchBulkMode(!mAdapter.getBulkMode());
			}
		});
		replaceToolbarItems(new ToolbarItem[] { backItem, bulkModeItem, serviceListItem, saveAddressItem });
		updateToolbar();
	}

	/**
	 * Order matters. setupListView creates mAdapter, which setupSegmentedButton uses. The next
	 * container is inflated with the list as parent but not attached. On non-Galaho it is added as
	 * a hidden footer along with a non-selectable padding footer.
	 */
	protected void setupViewConponents() {
		final long t = PerfTimer.start();
		this.setContentView(getLayoutInflater().inflate(LayoutIds.call_history, null));
		listView = this.setupListView();
		mNextContainer = (ViewGroup) getLayoutInflater().inflate(LayoutIds.prev_next_button, listView, false);
		TextView nextButton = (TextView) mNextContainer.findViewById(IdRes.PrevNext_Btn);
		nextButton.setText(getString(StringRes2.CallHistory_Next));
		if (!isGalaho()) {
			listView.addFooterView(mNextContainer);
			listView.addFooterView(new PaddingView(this), null, false);
			mNextContainer.setVisibility(View.GONE);
		}
		setupSegmentedButton();
		setToolbarItemWithBulkModeIcon();
		PerfTimer.end(t);
	}

	/**
	 * Yes deletes the current selection only if bulk mode is still on. No does nothing.
	 */
	protected void showDeleteConfirm() {
		this.showDeleteConfirm(new YesNoListener() {
			@Override
			public void performYes() {
				if (mAdapter.getBulkMode()) {
					HashMap<String, CallHistoryItem> mapItem = mAdapter.getSelectedItem();
					deleteMultiCallHistory(mapItem);
				}
			}

			@Override
			public void performNo() {
			}
		});
	}

	protected void showDeleteConfirm(final YesNoListener yesNoListener) {
		this.showYesNoDialog(//
				getResources().getString(StringRes2.CallHistory_DeleteConfirmTitle), //
				getResources().getString(StringRes2.CallHistory_DeleteConfirm), //
				yesNoListener);
	}

	/**
	 * In this class it only warns when the UI type is 0 and otherwise returns without opening
	 * anything.
	 */
	protected void startAddressTree(final Integer providerNo, final int tab) {
		if(getSelrerexApplication().getUserInterfaceType() == 0) {
			showAlert(StringRes2.empty, StringRes2.Alert_AddressUISettingWarning);
			return;
		}
	}

	/**
	 * Delegates to startAddressTree with the provider and tab. The phone number is not used here.
	 */
	protected void startAddressTreeAddPhone(final Integer providerNo, final int tab, String tel) {
		startAddressTree(providerNo, tab);
	}

	/**
	 * Does nothing when the mode is unchanged. Otherwise it redraws all rows, clears the selection
	 * and rebuilds the toolbar for the new mode.
	 */
	protected void switchBulkMode(final boolean newMode) {
		if (mAdapter.getBulkMode() == newMode) {
			return ;
		}
		mAdapter.setBulkMode(newMode);
		// 一旦全部更新しましょ
		mAdapter.notifyDataSetChanged();
		mAdapter.resetItemSelected();
		resetToolbarItems();
		if (mAdapter.getBulkMode()) {
			setBulkModeToolbarItem();
		} else {
			setToolbarItemWithBulkModeIcon();
		}
		disableToolbar();
		enableToolbar();
	}
}
