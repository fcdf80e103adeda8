/*
 * Shows an address-book folder tree for one service and opens the address list or edit screen for
 * a tapped folder. onCreate reads the params and registers four request ids. onActivityCreated
 * then builds the tree from a cached menu response, or fetches one. doNetAccess dispatches each id
 * to AddressService, and postNetAccess routes the result to tree building, child insertion, the
 * list screen or the edit screen. Click handlers store mTargetService and mTargetFolder (and, for
 * expansion, the target row views) before starting a request, because the result handlers read
 * them afterwards.
 */
package jp.selrerex.android.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.StringIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.data.file.ActivityInstanceData;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.ui.AddressEditActivity;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.FolderIconProvider;
import jp.selrerex.android.ui.FolderSelectParams;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.fragment.BaseFragment;
import jp.selrerex.android.ui.image.IconResourceSetter;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.PagedAddressRequest;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class AddressTreeFragment extends BaseFragment {
	/** メニューリスト取得中 */
	public static final int STATUS_GET_MENU_TREE = 300;
	/** 住所録リスト取得中 */
	public static final int STATUS_GET_ADDRESS_LIST = 301;
	/** フォルダ一覧取得中 */
	public static final int STATUS_GET_FOLDER_LIST = 302;
	/** 住所登録中 */
	public static final int STATUS_GET_ADDRESS = 303;

	/**
	 * Read from the "params" argument in onCreate; its selectMode, treeMode, requestCode,
	 * providerNo, phoneNumber and mailAddress drive every navigation decision below.
	 */
	protected FolderTreeParams params;
	/**
	 * 選択したサービス
	 *
	 */
	protected ServiceItem mTargetService = null;
	/**
	 * 選択したフォルダ/メニュー
	 *
	 */
	protected FolderItem mTargetFolder = null;
	/**
	 * 選択したフォルダ/メニューに該当するビューの子項目格納ビュー
	 */
	protected ViewGroup mTargetChildContainer = null;
	/**
	 * 選択したフォルダ/メニューに該当するビューの展開ビュー
	 */
	protected ImageButton mTargetExpandBtn = null;
	/**
	 * Focused on Galaho when a fetched folder turns out to have no children; insertSubMenuFolder
	 * clears it together with the other target view fields.
	 */
	protected ImageView mTargetFolderImage = null;

	/**
	 * Replaced by a fresh instance on every menu result, so the tree is always rebuilt from the
	 * latest folder list.
	 */
	protected ActivityInstanceData mInstanceData = null;

	/**
	 * Set to the inflated root in resultGetMenuTree; stays null until the first menu result
	 * arrives.
	 */
	protected LinearLayout mTreeViewParent = null;

	/**
	 * Fetched in resultGetMenuTree, so createFolderRow works only after a menu result has been
	 * handled.
	 */
	protected LayoutInflater mInflater;
	private LinearLayout layout;

	/**
	 * A field initializer runs during construction, so a subclass changes the icons by overriding
	 * createResourceWrapperImpl, not by assigning this field.
	 */
	private FolderIconProvider resourceWrapper = createResourceWrapperImpl();

	/**
	 * 指定パラメータのFragmentを生成して返す。
	 * @param params ツリー表示パラメータ
	 * @return パラメータを指定したFragment
	 */
	public static AddressTreeFragment getInstance(FolderTreeParams params) {
		AddressTreeFragment fragment = new AddressTreeFragment();
		Bundle args = new Bundle();
		// onCreate reads the params back under the same "params" key, and the arguments Bundle is
		// kept when the system re-creates the fragment.
		args.putSerializable("params", params);
		fragment.setArguments(args);
		return fragment;
	}

	final FolderIconProvider getResourceWrapper() {
		return resourceWrapper;
	}
	/**
	 * Requires the host activity to be a BaseActivity, whose saved auth key is passed to the icon
	 * loader.
	 */
	final void setImageFromResource(ImageView view, String iconChar) {
		BaseActivity a = (BaseActivity) getActivity();
		IconResourceSetter setter = new IconResourceSetter(a, iconChar, a.getSavedAuthKey());
		setter.setTreeResource(view);
	}

	/**
	 * 選択したアドレスと旧タブ互換のパラメータを、アドレス編集画面を起動する。
	 * @param data 選択された住所録データ
	 */
	private void startAddressEditActivity(AddressResponse data) {
		// Both targets were stored by the click listener before the request started; a null target
		// here throws.
		int providerNo = mTargetService.getProviderNo();
		String folderId = mTargetFolder.getFolderId();
		String folderName = mTargetFolder.getName();
		String mode = params.selectMode;
		boolean canEditGroup = mTargetFolder.isCanEditGroupFlag();
		// Built before the branch, but only the tab-UI branch sends it.
		FolderSelectParams toParams = new FolderSelectParams(providerNo, folderId, folderName, mode, canEditGroup);

		// モダン
		if (getSelrerexApplication().isSettingAddressModernUI()) {
			// 最初の１件のみを対象とする。
			if (data == null) { return; }
			// Each missing or empty level returns without opening anything or showing an error.
			if (data.getAddresses() == null) { return; }
			if (data.getAddresses().getAddress() == null) { return; }
			if (data.getAddresses().getAddress().isEmpty()) { return; }
			// イベントの発火元
			TimerBaseActivity act = (TimerBaseActivity)getActivity();
			// Only element 0 is passed on; the host must be a TimerBaseActivity.
			act.startEditAddressUI(providerNo, folderId, params.phoneNumber, data.getAddresses().getAddress().get(0));

		// 旧 タブUI
		} else {
			Intent intent = new Intent(getActivity(), AddressEditActivity.class);
			toParams.treeMode = params.treeMode;
			toParams.treeAddFrom = params.treeAddFrom;
			toParams.phoneNumber = params.phoneNumber;
			toParams.mailAddress = params.mailAddress;
			intent.putExtra("params", toParams);
			// 編集対象のアドレスが格納されたレスポンスを渡す。
			intent.putExtra("Address", data.getAddresses());
			// The result arrives in onActivityResult, which here only calls super.
			startActivityForResult(intent, 110);
		}
	}

	/**
	 * 選択したフォルダと親画面のパラメータを、アドレス一覧画面へ渡して起動する。
	 * @param data アドレス一覧画面へ渡すデータ
	 */
	private void startAddressListActivity(ApiResponse data) {
		int providerNo = mTargetService.getProviderNo();
		String folderName = mTargetFolder.getName();
		String folderId = mTargetFolder.getFolderId();
		boolean canEditGroup = mTargetFolder.isCanEditGroupFlag();
		Intent intent = AddressListActivity.createIntent(getActivity(), providerNo, folderId, folderName, params.selectMode, canEditGroup);
		// Written under the same global key that setMenuTree reads and clears.
		setGlobalObject("AddressResponse", data);

		// "Detail" starts without a result, "Select" starts for params.requestCode, and any other
		// mode starts nothing.
		if (params.selectMode.equals("Detail")) {
			startActivity(intent);
		} else if (params.selectMode.equals("Select")) {
			startActivityForResult(intent, params.requestCode);
		}
	}

	/**
	 * Hides a row's child container, resets its expand icon and closes its folder image, then
	 * recurses. Nested rows are therefore already collapsed when a parent is expanded again.
	 */
	protected void collapseChildTree(ViewGroup textBase) {
		long startAt = PerfTimer.start();
		ViewGroup child = (ViewGroup) textBase.findViewById(ViewIds.TreeViewItem_ChildContainer);
		// A row without child rows keeps its current icons.
		if (child.getChildCount() <= 0) {
			PerfTimer.end(startAt);
			return;
		}
		ImageButton imageButton = (ImageButton) textBase.findViewById(ViewIds.TreeViewItem_ExpandBtn);

		Object tmp = textBase.getTag();
		// Only rows tagged with a FolderItem get the closed-folder image; other tags just get the
		// expand icon.
		if (tmp instanceof FolderItem) {
			FolderItem item = (FolderItem)tmp;
			ImageView img = (ImageView) textBase.findViewById(ViewIds.TreeViewItem_ItemImage);
			img.setImageResource(getResourceWrapper().getClosedFolderImageResouceId(item.getFolderType()));
		}
		imageButton.setImageResource(getResourceWrapper().getTreeExpand());
		child.setVisibility(View.GONE);
		int count = child.getChildCount();
		for (int i = 0; i < count; ++i) {
			collapseChildTree((ViewGroup)child.getChildAt(i));
		}
		PerfTimer.end(startAt);
	}

	protected FolderSearchRequest createFolderRequest(ServiceItem target, FolderItem item) {
		int providerNo = target.getProviderNo();
		FolderSearchRequest tmp = new FolderSearchRequest(getSessionId(), providerNo);
		tmp.setSearchRoot(item.getFolderId());
		// Nest level is the parent count plus two; for example, a folder with one parent asks for
		// level 3.
		tmp.setNestLevel(item.takeParentCount() + 2);
		return tmp;
	}

	protected ViewGroup createFolderRow(ServiceItem target, FolderItem item) {
		long startAt = PerfTimer.start();
		// The row is inflated without a parent; a null item builds the service's root row.
		ViewGroup textBase = new TreeRowBuilder(this, (ViewGroup) mInflater.inflate(LayoutIds.treeview_item_ux, null), target, item).makeViewGroup();
		ImageView img = (ImageView) textBase.findViewById(ViewIds.TreeViewItem_ItemImage);
		img.setFocusable(true);
		PerfTimer.end(startAt);
		return textBase;
	}

	/**
	 * The local layout shadows the field of the same name and is the list inside the scroll view.
	 */
	protected void createFolderTree(ServiceItem service) {
		long startAt = PerfTimer.start();
    	mTreeViewParent.setVisibility(View.VISIBLE);
    	View treeLayout = mTreeViewParent.findViewById(ViewIds.TreeLayoutParent);

    	ScrollView scroll = (ScrollView) treeLayout.findViewById(ViewIds.SelectLayoutScroll);
    	ViewGroup layout = (LinearLayout)treeLayout.findViewById(ViewIds.SelectLayout);
    	layout.removeAllViews();
		List<FolderItem> folderItem = mInstanceData.getFolderList();

		Button captionButton = null;
    	// With no folder list the tree area stays empty and only a warning is logged.
    	if (folderItem != null) {
    		ViewGroup serviceView = createFolderRow(service, null);
			layout.addView(serviceView);
			captionButton = (Button)serviceView.findViewById(ViewIds.TreeViewItem_ItemText);
		} else{
			PerfTimer.warm("folderItem is empty.");
		}

		// A ScrollView holds at most one direct child, so it is emptied before the list is
		// re-added.
		scroll.removeAllViews();
		scroll.addView(layout);
		ScalableViewUtil.setScalableViewSize(mTreeViewParent, getScaleLevel());
		// Galahoチェック
		if (captionButton != null && isGalaho()) {
			captionButton.requestFocus();
		}
		PerfTimer.end(startAt);
	}

	protected FolderIconProvider createResourceWrapperImpl()
	{
		return new TreeResourceProvider(this);
	}

	@Override
	public ApiResponse doNetAccess(int interfaceId, ApiRequest request)
			throws HttpException, ConnectionException2, AuthException,
			ServerException {
		// Both the menu-tree and folder-list ids call getMenuTree; postNetAccess tells them apart.
		// Unknown ids yield null.
		int actualId = ActionCode.getNetInterfaceId(interfaceId);
		AddressService service = getDataAccessInstance(AddressService.class);
		switch (actualId) {
		// フォルダ
		case STATUS_GET_MENU_TREE:		// 住所録フォルダツリー
		case STATUS_GET_FOLDER_LIST:	// フォルダ選択画面
			return service.getMenuTree((FolderSearchRequest)request);
		// リスト
		case STATUS_GET_ADDRESS_LIST:
			return service.getAddressList((PagedAddressRequest)request);
		// 詳細
		case STATUS_GET_ADDRESS:
			return service.getAddress((AddressRequest)request);
		}
		return null;
	}

	@Override
	public int getFragmentId() {
		return 1441792;
	}

	/**
	 * 取得したフォルダツリーを子項目として挿入する。<br/>
	 *
	 * サーバから読み出したメニュー情報を、ツリー用のローカルデータ・ビュー双方に設定する。
	 *
	 * @param data サーバから読み出したフォルダ一覧。<br/>
	 * 		子項目（サブフォルダ等）が取得できなかった場合はエリアの展開操作をしない。
	 */
	protected void insertSubMenuFolder(MenuResponse data) {
		// Each child is added both to the folder model and, as a row, to the stored child
		// container; a null list hides the expand button instead.
		List<FolderItem> children = data.getMenus();
		if (children != null) {
			for(FolderItem item : children) {
				mTargetFolder.addChild(item);
				ViewGroup subFolderUx = createFolderRow(mTargetService, item);
				if (subFolderUx != null) {
					mTargetChildContainer.addView(subFolderUx);
				}
			}
			mTargetChildContainer.setVisibility(View.VISIBLE);
			mTargetExpandBtn.setImageResource(getResourceWrapper().getTreeCollapse());
		} else {
			if ( mTargetFolderImage != null && isGalaho()) {
				mTargetFolderImage.requestFocus();
			}
			mTargetExpandBtn.setVisibility(View.INVISIBLE);
		}
		// mTargetFolder is deliberately left set, so an overriding subclass can still read it
		// after calling this method.
		mTargetService = null;
		mTargetChildContainer = null;
		mTargetExpandBtn = null;
		mTargetFolderImage = null;
		ScalableViewUtil.setScalableViewSize(mTreeViewParent, getScaleLevel());
	}

	protected boolean isGotChildren(FolderItem item) {
		// Only a null list means not fetched; an empty list counts as fetched.
		return item.getChildList() != null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here because resultGetMenuTree needs getActivity() for the inflater.
		setMenuTree();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		params = (FolderTreeParams)getArguments().getSerializable("params");
		// Registers this fragment as handler for all four ids, so doNetAccess and postNetAccess
		// receive them.
		addNetAccess(STATUS_GET_MENU_TREE, this);
		addNetAccess(STATUS_GET_ADDRESS_LIST, this);
		addNetAccess(STATUS_GET_FOLDER_LIST, this);
		addNetAccess(STATUS_GET_ADDRESS, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = (LinearLayout)inflater.inflate(LayoutIds.address_tree, null);
		return layout;
	}

	@Override
	public boolean postNetAccess(int interfaceId, ApiResponse data) {
		// Every id, including unknown ones, ends with the dialog dismissed and returns true.
		int actualId = ActionCode.getNetInterfaceId(interfaceId);
		switch (actualId) {
		// 起点
		case STATUS_GET_MENU_TREE:
			resultGetMenuTree((MenuResponse)data);
			break;
		// リスト
		case STATUS_GET_ADDRESS_LIST:
			startAddressListActivity(data);
			break;
		// フォルダ
		case STATUS_GET_FOLDER_LIST:
			insertSubMenuFolder((MenuResponse)data);
			break;
		// 詳細
		case STATUS_GET_ADDRESS:
			startAddressEditActivity((AddressResponse)data);
			break;
		}
		dismissNetDialog();
		return true;
	}

	protected void resultGetMenuTree(MenuResponse data) {
		// 対象サービスを返却データのプロバイダNOから取得する
		int providerNo = data.getProviderNo();
		// The service is looked up from the provider number in the response, replacing whatever a
		// click stored.
		mTargetService = ServiceItemUtil.getServiceItem(getServiceList(), providerNo);

		mInstanceData = new ActivityInstanceData();
		mTreeViewParent = layout;

		mInflater = (LayoutInflater)getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		mInstanceData.setFolderList(mTargetService, data.getMenus());
		createFolderTree(mTargetService);
	}

	/**
	 * The service is captured when the listener is set, so a row keeps the service that was
	 * current when it was built.
	 */
	protected void setFolderAction(final FolderItem item, View view) {
		long startAt = PerfTimer.start();
		final ServiceItem target = mTargetService;
		if (item == null) return;
		final String folderId = item.getFolderId();
		final String serviceUri = target.getUri();
		// Rows of services with any other URI get no click listener.
		if (serviceUri.equals("Address.do")) {
			view.setOnClickListener("add".equals(params.treeMode) ?
					// 宛先追加モード時のアクション定義
					new View.OnClickListener()
					{
						public void onClick( View v )
						{
							long startAt = PerfTimer.start();
							// When new entries are not allowed, only an alert is shown and no
							// request is made.
							if (item.isCanNew()) {
								// 新規登録
								int providerNo = target.getProviderNo();
								AddressRequest request = new AddressRequest(getSessionId(),providerNo ,folderId, null);

								// Stored before the request so startAddressEditActivity can read
								// them when the response arrives.
								mTargetFolder = item;
								mTargetService = target;
								showNetDialog(getString(StringIds.NowLoading));
								startNetAccess(AddressTreeFragment.STATUS_GET_ADDRESS, request);
							} else {
								// 新規登録不可
								String alertMsg = getString(StringIds.Alert_AddressTree_ErrorTitle);
								String alertNo = getString(StringIds.Alert_AddressTree_CanNewError);
								showAlert(alertMsg,alertNo);
							}
							PerfTimer.end(startAt);
						}
					}
				:
					// 通常のアクション定義
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 住所録リストへの移動
							mTargetFolder = item;
							mTargetService = target;

							// Modern UI opens the list directly without a request; the dialog is
							// dismissed in case one is showing.
							if (getSelrerexApplication().isSettingAddressModernUI()) {
								// モダンUI

								// イベントの発火元
								TimerBaseActivity act = (TimerBaseActivity)getActivity();
								act.startAddressModernUI(
										mTargetFolder.getFolderId(), // フォルダID
										mTargetFolder.getName(),     // フォルダ名
										mTargetService.getProviderNo(), // メニュープロバイダNo
										params.selectMode, // 選択モード
										mTargetFolder.isCanEditGroupFlag(), // グループ編集可能か
										params.requestCode);
								dismissNetDialog();
							} else {
								// 旧 タブUI
								long startAt = PerfTimer.start();
								String waitMessage = getString(StringIds.NetDialog_GetWithParam, item.getName());
								String srcId = getSessionId();
								int providerNo = target.getProviderNo();
								PagedAddressRequest request = new PagedAddressRequest(srcId, providerNo, folderId);
								showNetDialog(waitMessage);
								// The response is routed to startAddressListActivity.
								startNetAccess(AddressTreeFragment.STATUS_GET_ADDRESS_LIST, request);
								PerfTimer.end(startAt);
							}
						}
					}
			);
		}
	}

	/**
	 * 保持されたメニュー取得結果を取り出し、フォルダツリーを生成する。
	 */
	protected void setMenuTree() {
		// The cached response is cleared after reading, so a later call fetches from the server
		// instead.
		MenuResponse data = (MenuResponse)getGlobalObject("AddressResponse");
		setGlobalObject("AddressResponse", null);
		if (data == null) {
			startNetGetMenuTree();
			return;
		}
		resultGetMenuTree(data);
	}

	/**
	 * サービス選択メニューの各項目にアクションを設定する。
	 */
	protected void setServiceAction(final ServiceItem item, View view) {
		// mTargetService is set before the request, but resultGetMenuTree overwrites it using the
		// provider number in the response.
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick( View v )
			{
				long startAt = PerfTimer.start();
				String srcId = getSessionId();
				int providerNo = item.getProviderNo();
				FolderSearchRequest request = new FolderSearchRequest(srcId, providerNo);
				//サービス情報を保持
				String dialogMsg = getString(StringIds.NetDialog_GetMenuTree);
				mTargetService = item;
				showNetDialog(dialogMsg);
				startNetAccess(AddressTreeFragment.STATUS_GET_MENU_TREE, request);

				PerfTimer.end(startAt);
			}
		} );
	}

	/**
	 * メニューツリーをサーバから取得する。
	 */
	public void startNetGetMenuTree() {
		// 旧タイプのフォルダリスト取得
		int providerNo = params.providerNo;
		// Uses the provider from the fragment params, not from a clicked service.
		String srcId = getSessionId();
		FolderSearchRequest request = new FolderSearchRequest(srcId, providerNo);
		showNetDialog(getString(StringIds.NetDialog_GetMenuTree));
		startNetAccess(AddressTreeFragment.STATUS_GET_MENU_TREE, request);
	}

}
