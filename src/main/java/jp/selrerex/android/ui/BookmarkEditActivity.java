/*
 * Lets the user edit a bookmark's name, URL and parent folder, and hands the edited BookmarkItem
 * back to the caller. onCreate reads the new/edit flag, the item and the global bookmark key from
 * the launching intent. It then calls internal_onCreate, which builds the views and loads
 * mBookmark with that key. After that it picks the parent folder and fills the fields through
 * updateView. Name and URL are edited in TextBoxModalActivity and the folder in
 * BookmarkFolderListActivity, and their results come back through onActivityResult by request
 * code. doEndEdit validates the shown text, copies it into mBookmarkItem and finishes with
 * RESULT_OK.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.bookmark.BookmarkManager;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.common.data.bookmark.BookmarkItem;
import jp.selrerex.common.data.bookmark.BookmarkUtil;

/**
 * ブックマーク編集画面アクティビティ
 *
 */
public class BookmarkEditActivity extends TimerBaseActivity {
	/**
	 * onCreate reads this extra as a Serializable Boolean, so the caller must put a Boolean; a
	 * missing value counts as new mode.
	 */
	public static final String BOOKMARKEDITKEY_NEW = "EditForNew"; //SERIALIZABLE BOOL
	/**
	 * The item must be present: onCreate dereferences it in both modes, and doEndEdit returns this
	 * same object after changing it.
	 */
	public static final String BOOKMARKEDITKEY_ITEM = "EditInitialItem"; //BookmarkItem
	/**
	 * Key under which doEndEdit returns the edited BookmarkItem as a Serializable extra.
	 */
	public static final String RESULT_KEY_BOOKMARK = "Result-Bookmark";

	//フォルダリストからの復帰
	private final int RESULT_FOR_BOOKMARKFOLDERLIST = 13;

	//名前文字列編集からの復帰
	private final int RESULT_FOR_BOOKMARK_NAME = 12310;

	//URL文字列編集からの復帰
	private final int RESULT_FOR_BOOKMARK_URL = 12311;

	////////////////////////////////////ユーザデータ////////////////////////

	//編集中のブックマーク
	private BookmarkItem mBookmarkItem;

	//編集中のブックマークの初期フォルダ
	private int mInitialFolderIdKey;

	//編集中のブックマークの初期名
	private String mInitialName;

	//編集中のブックマークの初期URL
	private String mInitialUrl;

	//編集中のブックマークの現在のフォルダ
	private BookmarkItem mParentFolder;

	//フォルダリスト表示対象
	private List<BookmarkItem> mBookmark;

	//編集モード:true=新規false=変更
	private boolean mEditMode;

	//globalbookmark参照キー
	String globalBookmarkKey;


	//////////////////////////////////////GUI///////////////////////////


	/**
	 * 戻るボタン
	 */
	protected Button mBackBtn;
	/**
	 * 完了ボタン
	 */
	protected Button mDoneBtn;
	/**
	 * タイトルラベル
	 */
	protected TextView mTitleLabel;
	//URLラベル
	protected TextView mUrlLabel;
	//URL値
	protected TextView mUrlText;
	//フォルダラベル
	protected TextView mFolderLabel;
	//フォルダ値(リストへのリンク)
	protected TextView mFolderText;
	//名前ラベル
	protected TextView mNameLabel;
	//名前値
	protected TextView mNameText;


	////////////////////////ボタンイベント処理//////////////////////////////////

	/**
	 * 編集の終了操作のリスナからのコールバック
	 */
	final void doEndEdit(){
		//Nameテキストの妥当性を判定
		String name = mNameText.getText().toString().trim();
		// Validation uses the trimmed text on screen, so whitespace around a name never reaches
		// mBookmarkItem.
		BookmarkNameValidator nameValidator = new BookmarkNameValidator();
		boolean ret = nameValidator.isValid(name, getApplicationContext());
		// On failure the screen stays open and mBookmarkItem is untouched, so the user can correct
		// the field and press Done again.
		if( ret == false ){
			showAlert(getInputStringErrorTitle() , nameValidator.getInvalidMessage() );
			return;
		}

		//urlテキストの妥当性を判定
		String url = mUrlText.getText().toString().trim();
		// The URL is only checked once the name has passed, so only the first failing field is
		// reported.
		BookmarkUrlValidator urlValidator = new BookmarkUrlValidator();
		ret = urlValidator.isValid(url, getApplicationContext());
		if( ret == false ){
			showAlert(getInputStringErrorTitle() , urlValidator.getInvalidMessage() );
			return;
		}

		//BookmarkItemにコンテントを詰める
		mBookmarkItem.displayString = name;
		mBookmarkItem.urlString = url;
		// With no parent folder the id 0 is stored, which matches updateView showing the root
		// folder name for a null parent.
		mBookmarkItem.parentIdKey = (mParentFolder != null)?mParentFolder.idKey : 0;


		//結果を設定して終了
		Intent resultIntent = new Intent();
		// The item returned is the instance that was read from the launching intent, now holding
		// the edited values.
		resultIntent.putExtra(RESULT_KEY_BOOKMARK, mBookmarkItem);

		setResult(Activity.RESULT_OK , resultIntent);

		finish();

	}


	/////////////////////////////////////メンバ関数//////////////////////////////////

	/**
	 * URL文字列からドメイン部分を取得する。
	 * @param url
	 * @return
	 */
	private String getFQDN(String url){
		String ret = "";
		try{
			//必要な情報だけパースする
			Uri uri = Uri.parse(url);
			ret = uri.getHost();
		}catch(Exception e){
			return "";
		}

		if(ret != null){
			return ret;
		}
		return "";
	}

	/**
	 * 親フォルダの表示を自分のブックマークアイテムの値に合わせます
	 */
	private void updateParentFolder(){
		// A null parent stands for the root, so the fixed root folder name is shown instead of a
		// folder's display string.
		if(mParentFolder == null){
			mFolderText.setText(StringRes2.BookmarkRootFolderName);
		}
		else{
			mFolderText.setText(mParentFolder.displayString);
		}
	}

	/**
	 * プロパティUIを自分のブックマークアイテムの値を反映します
	 */
	private void updateView(){
		// The folder text comes from mParentFolder, not from mBookmarkItem.parentIdKey, so the two
		// can differ until doEndEdit copies the id.
		mNameText.setText(mBookmarkItem.displayString);
		mUrlText.setText(mBookmarkItem.urlString);
		if(mParentFolder == null){
			mFolderText.setText(StringRes2.BookmarkRootFolderName);
		}
		else{
			mFolderText.setText(mParentFolder.displayString);
		}
	}


	/**
	 * 名前プロパティ編集
	 */
	void doEditName(){
		//名前編集画面へ
		Intent editNameIntent = new Intent(this , TextBoxModalActivity.class );
		// TextBoxModalActivity receives these keys, and onActivityResult reads its answer from
		// "Result-String".
		editNameIntent.putExtra("TitleLabel", getString(StringRes2.BookmarkEdit_NameLabel) );
		editNameIntent.putExtra("PropertyType", ParamKey.bookmarkName);
		// The starting value is the text on screen, not mBookmarkItem, so an earlier edit that is
		// not yet saved carries over into the new edit.
		editNameIntent.putExtra("InitialValue", mNameText.getText().toString());
		//編集時チェックを追加する
		editNameIntent.putExtra("ExtendValidator", new BookmarkNameValidator() );
		//プッシュ
		startActivityForResult(editNameIntent , RESULT_FOR_BOOKMARK_NAME );
	}

	/**
	 * URLプロパティ編集
	 */
	void doEditUrl(){
		//URL編集画面へ
		Intent editNameIntent = new Intent(this , TextBoxModalActivity.class );
		// The URL editor uses the same keys, with the URL label, the URL validator and its own
		// request code.
		editNameIntent.putExtra("TitleLabel", getString(StringRes2.BookmarkEdit_UrlLabel) );
		editNameIntent.putExtra("PropertyType", ParamKey.bookmarkUrl);
		editNameIntent.putExtra("InitialValue", mUrlText.getText().toString());
		//編集時チェックを追加する
		editNameIntent.putExtra("ExtendValidator", new BookmarkUrlValidator() );
		//プッシュ
		startActivityForResult(editNameIntent , RESULT_FOR_BOOKMARK_URL );
	}

	////////////////////////////////アクティビティ再定義/////////////////////////////

	protected int getContentViewId() {
		return LayoutIds.bookmark_edit;
	}


	/**
	 * アクティビティ処理
	 */
	@Override
	protected void internal_onCreate() {
		// 画面構成
		setContentView(getContentViewId());

		// ボタンセット
		// Doneボタン
		mDoneBtn = (Button)findViewById(IdRes.BMEdit_TitledNavigationBar).findViewById(IdRes.TitledNavigation_RightBtn);
		mDoneBtn.setText(StringRes2.Navigation_DoneBtnLabel);
		mDoneBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Done is the only path that sets RESULT_OK.
				doEndEdit();
			}}
		);
		// 戻るボタン
		mBackBtn = (Button)findViewById(IdRes.BMEdit_TitledNavigationBar).findViewById(IdRes.TitledNavigation_LeftBtn);
		mBackBtn.setText(StringRes2.Cancel);
		mBackBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// No result is set here, so the caller gets the Activity default of
				// RESULT_CANCELED and the bookmark is left unchanged.
				finish();
			}}
		);

		// タイトルセット
		mTitleLabel = (TextView)findViewById(IdRes.BMEdit_TitledNavigationBar).findViewById(IdRes.TitledNavigation_TitleLabel);
		mTitleLabel.setText(StringRes2.BookmarkEdit_TitleString);

		//各プロパティセット
		mNameLabel = (TextView)findViewById(IdRes.BMEdit_LabelName);
		mNameLabel.setText(StringRes2.BookmarkEdit_NameLabel);
		mNameText = (TextView)findViewById(IdRes.BMEdit_TextName);

		//各編集ボタンセット
		ImageButton imgBtn = (ImageButton)findViewById(IdRes.BMEdit_NameEditBtn);
		imgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doEditName();
			}});

		mUrlLabel = (TextView)findViewById(IdRes.BMEdit_LabelUrl);
		mUrlLabel.setText(StringRes2.BookmarkEdit_UrlLabel);
		mUrlText = (TextView)findViewById(IdRes.BMEdit_TextUrl);

		imgBtn = (ImageButton)findViewById(IdRes.BMEdit_UrlEditBtn);
		imgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doEditUrl();
			}});

		//フォルダ
		mFolderLabel = (TextView)findViewById(IdRes.BMEdit_LabelParson);
		mFolderLabel.setText(StringRes2.BookmarkEdit_FolderLabel);
		mFolderText = (TextView)findViewById(IdRes.BMEdit_TextParson);

		mFolderText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//フォルダリスト画面へ
				Intent intent = new Intent(BookmarkEditActivity.this , BookmarkFolderListActivity.class );
				//globalbookmark参照キーを渡す
				intent.putExtra("IntentGlobalBookmarkKey", globalBookmarkKey);
				// The key is passed on so that the picker lists folders from the same bookmark set
				// as this screen.
				startActivityForResult(intent , RESULT_FOR_BOOKMARKFOLDERLIST);
			}});

		// ブックマークリストを取得
		mBookmark = BookmarkManager.getGlobalBookmarkList(mApplication, globalBookmarkKey);

	}

	/**
	 * アクティビティ結果ハンドラ
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(resultCode == Activity.RESULT_OK){
			if(requestCode == RESULT_FOR_BOOKMARKFOLDERLIST){
				//選択されたフォルダを親にする
				mParentFolder = (BookmarkItem)data.getSerializableExtra(BookmarkFolderListActivity.RESULT_KEY_BOOKMARKFOLDER);
				// The chosen folder takes effect at once; a null folder means the root, stored as
				// id 0.
				mBookmarkItem.parentIdKey = (mParentFolder != null)?mParentFolder.idKey : 0;
				updateParentFolder();
				return;
			}

			switch(requestCode){
			case RESULT_FOR_BOOKMARK_NAME:
				// Only the text on screen changes here; mBookmarkItem takes the name when
				// doEndEdit runs.
				String value = data.getStringExtra("Result-String");
				//当然トリム
				mNameText.setText(value.trim()) ;
				return;
			case RESULT_FOR_BOOKMARK_URL:
				value = data.getStringExtra("Result-String");
				//当然トリム
				mUrlText.setText(value.trim()) ;
				return;
			}

		}

		// Results that are not OK, and request codes this class does not handle, go to the base
		// class.
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 生成
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();

		//Serializableとして
		Boolean editModeNew = (Boolean)intent.getSerializableExtra(BOOKMARKEDITKEY_NEW);
		// Boxed Boolean: null, meaning absent, selects new mode.
		mEditMode = (editModeNew != null)?editModeNew : true ;
		mBookmarkItem = (BookmarkItem)intent.getSerializableExtra(BOOKMARKEDITKEY_ITEM);

		//globalbookmark参照キーを取得する
		globalBookmarkKey = (String) getIntent().getSerializableExtra("IntentGlobalBookmarkKey");

		// Must run after globalBookmarkKey is set, because it loads mBookmark with that key. It
		// must also run before the content block, which needs the views and mBookmark.
		internal_onCreate();

		//コンテントセット
		if(mEditMode){
			//親フォルダだけデフォルトで個人フォルダ
			mParentFolder =  BookmarkUtil.getPersonalRoot(mBookmark);

			//名前をトリム
			mBookmarkItem.displayString = mBookmarkItem.displayString.trim();
			//名前設定項目が空の場合はurlのドメインを設定する。
			if(mBookmarkItem.displayString.equals("")){
				// In new mode a name that is empty after trimming is replaced by the URL's host.
				// If getFQDN returns "", the name stays empty, and doEndEdit's validator will
				// judge it.
				String fqdn = getFQDN(mBookmarkItem.urlString);
				if(fqdn.equals("")){
					//今のところなし
				}
				else{
					mBookmarkItem.displayString = fqdn;
				}
			}

		}
		else{
			//既存の場合は現在の親フォルダを取得する
			mParentFolder = BookmarkUtil.getParentItem(mBookmark, mBookmarkItem);
		}


		// In new mode the folder shown is the personal root from mBookmark, while
		// mBookmarkItem.parentIdKey is only overwritten when a folder is picked or doEndEdit runs.
		updateView();


	}


}
