/*
 * Shows a pick list of bookmark folders and returns the tapped one to the caller. onCreate reads
 * an optional item to ignore and the global bookmark key. It loads the bookmark list and builds
 * mFolders with BookmarkUtil.getFolderList, limited by the application's maximum bookmark depth.
 * internal_onCreate then binds mFolders to an indented BookmarkAdapter, so it must run last. A tap
 * returns that folder with RESULT_OK under RESULT_KEY_BOOKMARKFOLDER; Cancel returns
 * RESULT_CANCELED.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.bookmark.BookmarkManager;
import jp.selrerex.android.ui.view.BookmarkAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.bookmark.BookmarkItem;
import jp.selrerex.common.data.bookmark.BookmarkUtil;

/**
 * ブックマークフォルダリスト画面
 *
 */
public class BookmarkFolderListActivity extends TimerBaseActivity {
	//パラメタの識別子
	public static final String BOOKMARKFOLDERLISTKEY_IGNORE = "IgnoreItem"; //BookmarkItem
	//結果の識別子 BookMarkItem
	public static final String RESULT_KEY_BOOKMARKFOLDER = "FolderItem";

	////////////////////////////////////データ///////////////////////////////////

	//編集中のフォルダEdit情報。表示内には出てこない
	protected BookmarkItem mIgnore;

	//フォルダリスト
	protected List<BookmarkItem> mFolders;

	//フォルダリスト表示対象
	protected List<BookmarkItem> mBookmark;

	////////////////////////////////////GUI///////////////////////////////////
	//ListView
	protected ListView mListView;

	//リストデータアダプタ
	private BookmarkAdapter mAdapter;

	//キャンセルボタン
	protected Button mBackBtn;



	//完了ボタン(表示してない)
	protected Button mDoneBtn;

	//タイトルラベル
	protected TextView mTitleLabel;

	/**
	 * Read from "IntentGlobalBookmarkKey", the same extra name the editing screens use.
	 */
	private String globalBookmarkKey;

	////////////////////////////////////レイアウト//////////////////////////////////
	protected int getContentViewId() {
		// Layout inflated by internal_onCreate.
		return LayoutIds.bookmarkfolder_list;
	}

	/////////////////////////////////////メンバ関数//////////////////////////////

	/**
	 * 項目選択時コール
	 * @param idx 項目のインデックス
	 */
	final void onClickItem(int idx){
		// Positions outside mFolders are ignored. For example, with 3 folders the footer
		// PaddingView sits at position 3, so tapping it does nothing.
		if(idx < 0 || idx>= mFolders.size()){

		}
		else{
			//そのフォルダを返して終了
			Intent resultIntent = new Intent();
			// The chosen folder is sent back as the BookmarkItem held in mFolders.
			resultIntent.putExtra(RESULT_KEY_BOOKMARKFOLDER, mFolders.get(idx));

			setResult(Activity.RESULT_OK , resultIntent);

			finish();
		}
	}


	////////////////////////////////アクティビティ再定義/////////////////////////////

	@Override
	protected void internal_onCreate() {
		//フォルダ一覧画面
		setContentView(getContentViewId());

		//リスト関連
		mListView = (ListView)findViewById(IdRes.BMFList_List);
		// mFolders must already be built, which is why onCreate calls this method last.
		mAdapter = new BookmarkAdapter(this , mFolders , getScaleLevel() );
		//インデントモードを設定
		mAdapter.setIndentMode(true);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> a,
									View v,
									int position,
									long id) {
				onClickItem(position);
			}
		});
		///リストにパディングを追加
		mListView.addFooterView(new PaddingView(this));


		//ナビゲーションバー
		//完了ボタン

		mDoneBtn = (Button)findViewById(IdRes.BMFList_TitledNavigation).findViewById(IdRes.TitledNavigation_RightBtn);
		// Hidden, because picking happens by tapping a row.
		mDoneBtn.setVisibility(View.INVISIBLE);
		// 戻るボタン
		mBackBtn = (Button)findViewById(IdRes.BMFList_TitledNavigation).findViewById(IdRes.TitledNavigation_LeftBtn);
		mBackBtn.setText(StringRes2.Cancel);
		mBackBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//キャンセルを出して終了
				Intent resultIntent = new Intent();
				// An explicit cancel leaves the caller's parent folder unchanged, since its
				// onActivityResult acts only on RESULT_OK.
				setResult(Activity.RESULT_CANCELED , resultIntent);

				finish();
			}}
		);

		// タイトルセット

		mTitleLabel = (TextView)findViewById(IdRes.BMFList_TitledNavigation).findViewById(IdRes.TitledNavigation_TitleLabel);
		mTitleLabel.setText(StringRes2.BookmarkFolderList_TitleString);

	}

	/**
	 * 生成
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//パラメタを取得する
		Intent intent = this.getIntent();
		// The item is optional; whatever is found, including nothing, is passed on to
		// getFolderList.
		BookmarkItem ignoreitem = (BookmarkItem)intent.getSerializableExtra(BOOKMARKFOLDERLISTKEY_IGNORE);
		mIgnore = ignoreitem;

		//globalbookmark参照キーを取得する
		globalBookmarkKey = (String)intent.getSerializableExtra("IntentGlobalBookmarkKey");

		// ブックマークリストを取得
		mBookmark = BookmarkManager.getGlobalBookmarkList(mApplication, globalBookmarkKey);

		//フォルダを取得する
		mFolders = BookmarkUtil.getFolderList(mBookmark, mIgnore, mApplication.getBookmarkDepthMax() );


		// Called after mFolders is built, because the adapter is created from that list.
		internal_onCreate();

	}


}
