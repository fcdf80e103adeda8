/*
 * Shows a folder tree for choosing a mail folder and reports the chosen folder to the hosting
 * activity through FolderClickListener. Requests registered in onCreate come back through
 * doNetAccess, which sends id 300 to getMenuTree and id 302 to getFolderList; TreeRowBuilder
 * starts 302 when a folder whose children are not loaded is expanded. Both fetchers choose the
 * Exchange, IMAP or Notes API from the URI of mTargetService, so that field has to be set before a
 * request runs. The first tree is built from the response stored under "FolderList" rather than
 * from a new request.
 */
package jp.selrerex.android.ui.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class FolderTreeFragment extends AddressTreeFragment
{
	protected FolderClickListener txtlistner;

	/**
	 * Puts the arguments in a Serializable FolderTreeParams under the "params" key with a null
	 * request code, so they travel in the fragment's argument Bundle.
	 */
	public static FolderTreeFragment getInstance(Integer providerNo, String selectMode)
	{
		FolderTreeParams params = new FolderTreeParams(providerNo, selectMode, null);
		FolderTreeFragment instance = new FolderTreeFragment();

		Bundle args = new Bundle();
		args.putSerializable("params", params);
		instance.setArguments(args);

		return instance;
	}

	@Override
	public ApiResponse doNetAccess(int nid, ApiRequest req)
		throws
			HttpException,
			ConnectionException2,
			AuthException,
			ServerException
	{
		ApiResponse res = null;
		// Any id other than 300 or 302, including 301, which onCreate also registers, falls
		// through and returns null.
		switch (ActionCode.getNetInterfaceId(nid)) {
		case 300: // フォルダ一覧取得API
			res = getMenuTree((FolderSearchRequest)req);
			break;
		case 302: //フォルダ一覧取得API(ダイアログ用)
			res = getFolderList((FolderSearchRequest)req);
			break;
		}
		return res;
	}

	/**
	 * フォルダ一覧取得API(ダイアログ用).
	 * @throws ServerException
	 * @throws ConnectionException2
	 * @throws HttpException
	 */
	protected MenuResponse getFolderList(FolderSearchRequest req)
		throws
			HttpException,
			ConnectionException2,
			ServerException
	{
		long start = PerfTimer.start();
		MenuResponse rtv = null;
		// A URI that matches none of the three services leaves rtv null; a null mTargetService or
		// URI throws NullPointerException here, and PerfTimer.end is skipped whenever the API call
		// throws.
		String uri = mTargetService.getUri();
		if (uri.equals("Exchange.do")) {
			ExchangeApi access = getDataAccessInstance(ExchangeApi.class);
			rtv = access.getFolderList(req);
		}
		else if (uri.equals("Imap.do")) {
			ImapApi access = getDataAccessInstance(ImapApi.class);
			rtv = access.getFolderList(req);
		}
		else if (uri.equals("Notes.do")) {
			NotesApi access = getDataAccessInstance(NotesApi.class);
			rtv = access.getFolderList(req);
		}
		PerfTimer.end(start);
		return rtv;
	}

	/**
	 * メニューツリー取得
	 */
	protected MenuResponse getMenuTree(FolderSearchRequest req)
		throws
			HttpException,
			ConnectionException2,
			AuthException,
			ServerException
	{
		long start = PerfTimer.start();
		MenuResponse rtv = null;
		String uri = mTargetService.getUri();
		if (uri.equals("Exchange.do")) {
			ExchangeApi access = getDataAccessInstance(ExchangeApi.class);
			rtv = access.getMenuTree(req);
		}
		else if (uri.equals("Imap.do")) {
			ImapApi access = getDataAccessInstance(ImapApi.class);
			rtv = access.getMenuTree(req);
		}
		else if (uri.equals("Notes.do")) {
			NotesApi access = getDataAccessInstance(NotesApi.class);
			rtv = access.getMenuTree(req);
		}
		PerfTimer.end(start);
		return rtv;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Attaching to an activity that does not implement FolderClickListener fails at once with
		// ClassCastException, instead of later when a folder is clicked.
		if (activity instanceof FolderClickListener) {
			txtlistner = (FolderClickListener)activity;
		} else {
			throw new ClassCastException("activity が FolderClickListner を実装していません.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addNetAccess(300, this);
		addNetAccess(301, this);
		addNetAccess(302, this);
	}

	/**
	 * 一覧,ツリー取得処理.
	 */
	@Override
	protected void setMenuTree()
	{
		// The stored response is passed as is, so a missing "FolderList" entry reaches
		// resultGetMenuTree as null.
		MenuResponse res = (MenuResponse)getGlobalObject("FolderList");
		resultGetMenuTree(res);
	}

	/**
	 * FolderType に紐づくフォルダへの遷移アクション
	 */
	@Override
	protected void setFolderAction(final FolderItem item, View view)
	{
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// 選択されたフォルダを Activity に通知
				txtlistner.onClick(item);
			}
		};
		// A null item or an empty folder id gets no listener, so tapping that row's name reports
		// nothing; TreeRowBuilder passes the row's name button as view.
		if ((item != null) && !StringUtils.isEmpty(item.getFolderId()))
			view.setOnClickListener(listener);
	}

}
