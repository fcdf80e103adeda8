/*
 * Creates a new bookmark folder or renames an existing one and chooses its parent, then hands the
 * folder back under RESULT_KEY_BOOKMARKFOLDER. In new mode onCreate builds a fresh folder item
 * from the parent passed in; in edit mode it takes the item from the intent. It then runs
 * internal_onCreate, which sets up the views and loads mBookmark with the global bookmark key.
 * After that it looks up the parent in mBookmark for both modes and fills the fields. Name edits
 * go through TextBoxModalActivity and parent choice through BookmarkFolderListActivity. doEndEdit
 * validates the name and writes the name and parent id into the folder.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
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
import jp.selrerex.common.data.bookmark.BookmarkItemType;
import jp.selrerex.common.data.bookmark.BookmarkUtil;

/**
 * フォルダ編集画面アクティビティ
 *
 */
public class BookmarkFolderEditActivity extends TimerBaseActivity {
	//パラメタキー
	public static final String BOOKMARKFOLDEREDITKEY_NEW = "FolderEditForNew" ; //SERIALIZABLE Boolean
	/**
	 * Read only in edit mode; the item is dereferenced directly, so it must be present.
	 */
	public static final String BOOKMARKFOLDEREDITKEY_ITEM = "FolderEditInitialItem"; //BookmarkItem
	/**
	 * Read only in new mode, and it must be present there: its idKey and group are copied without
	 * a null check.
	 */
	public static final String BOOKMARKFOLDEREDITKEY_PARENT = "FolderEditParent"; //BookmarkItem

	//結果受け取りキー
	public static final String RESULT_KEY_BOOKMARKFOLDER = "Result-BookmarkFolder";


	//フォルダリストからの復帰
	private final int RESULT_FOR_BOOKMARKFOLDERLIST = 13;


	//名前文字列編集からの復帰
	private final int RESULT_FOR_BOOKMARK_NAME = 12310;


	////////////////////////////////////ユーザデータ////////////////////////

	//編集中のブックマークフォルダ
	BookmarkItem mBookmarkFolder;

	//編集中のフォルダの初期フォルダ
	private int mInitialFolderIdKey;

	//編集中のフォルダの初期名
	private String mInitialName;


	//編集中のブックマークの現在のフォルダ
	private BookmarkItem mParentFolder;

	//フォルダリスト表示対象
	private List<BookmarkItem> mBookmark;

	//編集モード:true=新規false=変更
	private boolean mIsEditModeNew;

	/**
	 * Set in onCreate from the "IntentGlobalBookmarkKey" extra before internal_onCreate loads
	 * mBookmark with it.
	 */
	private String globalBookmarkKey;


	//////////////////////////////////////GUI///////////////////////////


	//戻るボタン
	protected Button mBackBtn;
	//完了ボタン
	protected Button mDoneBtn;
	//タイトルラベル
	protected TextView mTitleLabel;
	//フォルダラベル
	protected TextView mFolderLabel;
	//名前ラベル
	protected TextView mNameLabel;
	//名前値
	protected TextView mNameText;

	//フォルダ値(リストへのリンク)
	protected TextView mFolderText;



	/////////////////////////////////////メンバ関数//////////////////////////////////

	/**
	 * 親フォルダの表示を自分のブックマークアイテムの値に合わせます
	 */
	private void UpdateParentFolder(){
		// A null parent means the root, so the root folder name is shown.
		if(mParentFolder == null){
			mFolderText.setText(StringRes2.BookmarkRootFolderName);
		}
		else{
			mFolderText.setText(mParentFolder.displayString);
		}
	}



	/**
	 * 名前プロパティについて編集処理を呼び出します
	 */
	final void doEditName(){
		//名前編集画面へ
		Intent editNameIntent = new Intent(this , TextBoxModalActivity.class );
		// The same BookmarkTitleValidator is used here and in doEndEdit, so the name is checked
		// both while typing and when saving.
		editNameIntent.putExtra("TitleLabel", getString(StringRes2.BookmarkEdit_NameLabel) );
		editNameIntent.putExtra("PropertyType", ParamKey.bookmarkName);
		// Starts from the text on screen, so an earlier edit that is not yet saved carries over.
		editNameIntent.putExtra("InitialValue", mNameText.getText().toString());
		//編集時チェックを追加する
		editNameIntent.putExtra("ExtendValidator", new BookmarkTitleValidator() );
		//プッシュ
		startActivityForResult(editNameIntent , RESULT_FOR_BOOKMARK_NAME );
	}


	/**
	 * エディットエンド処理
	 */
	final void doEndEdit(){
		//Nameテキストの妥当性を判定
		String name = mNameText.getText().toString().trim();
		BookmarkTitleValidator nameValidator = new BookmarkTitleValidator();
		boolean ret = nameValidator.isValid(name, getApplicationContext());
		// On failure an alert is shown and the folder is left unchanged, so the screen stays open
		// for correction.
		if( ret == false ){
			showAlert(getInputStringErrorTitle() , nameValidator.getInvalidMessage() );
			return;
		}


		//名前をフォルダ側にセット
		mBookmarkFolder.displayString = name;

		// A missing parent is stored as 0, the same id used when the picker returns no folder.
		mBookmarkFolder.parentIdKey = (mParentFolder != null)?mParentFolder.idKey : 0;

		//結果を設定して終了
		Intent resultIntent = new Intent();
		// Returns the same folder object created or received in onCreate, now updated.
		resultIntent.putExtra(RESULT_KEY_BOOKMARKFOLDER, mBookmarkFolder);

		setResult(Activity.RESULT_OK , resultIntent);

		finish();

	}



	/**
	 * 変更時にフィールドに値を反映
	 */
	private void updateView(){
		// The folder text reflects mParentFolder, which onCreate resolves from mBookmark before
		// calling this.
		mNameText.setText(mBookmarkFolder.displayString);
		if(mParentFolder == null){
			mFolderText.setText(StringRes2.BookmarkRootFolderName);
		}
		else{
			mFolderText.setText(mParentFolder.displayString);
		}
	}


	////////////////////////////////アクティビティ再定義/////////////////////////////

	protected int getContentViewId() {
		return LayoutIds.bookmarkfolder_edit;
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
		mDoneBtn = (Button)findViewById(IdRes.BMFEdit_TitledNavigationBar).findViewById(IdRes.TitledNavigation_RightBtn);
		mDoneBtn.setText(StringRes2.Navigation_DoneBtnLabel);
		mDoneBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Done is the only path that sets RESULT_OK.
				doEndEdit();
			}}
		);
		// 戻るボタン
		mBackBtn = (Button)findViewById(IdRes.BMFEdit_TitledNavigationBar).findViewById(IdRes.TitledNavigation_LeftBtn);
		mBackBtn.setText(StringRes2.Cancel);
		mBackBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller RESULT_CANCELED.
				finish();
			}}
		);

		// タイトルセット
		mTitleLabel = (TextView)findViewById(IdRes.BMFEdit_TitledNavigationBar).findViewById(IdRes.TitledNavigation_TitleLabel);
		mTitleLabel.setText(StringRes2.BookmarkFolderEdit_TitleString);

		//各プロパティセット
		mNameLabel = (TextView)findViewById(IdRes.BMFEdit_LabelName);
		mNameLabel.setText(StringRes2.BookmarkEdit_NameLabel);
		mNameText = (TextView)findViewById(IdRes.BMFEdit_TextName);

		//各編集ボタンセット
		ImageButton imgBtn = (ImageButton)findViewById(IdRes.BMFEdit_NameEditBtn);
		imgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doEditName();
			}}
		);


		//フォルダ
		mFolderLabel = (TextView)findViewById(IdRes.BMFEdit_LabelParson);
		mFolderLabel.setText(StringRes2.BookmarkEdit_FolderLabel);
		mFolderText = (TextView)findViewById(IdRes.BMFEdit_TextParson);

		mFolderText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//フォルダリスト画面へ
						Intent intent = new Intent(BookmarkFolderEditActivity.this , BookmarkFolderListActivity.class );
						//ignoreするためのフォルダ
						intent.putExtra(BookmarkFolderListActivity.BOOKMARKFOLDERLISTKEY_IGNORE, mBookmarkFolder);
						// The folder being edited goes to the list as the item to ignore, and the
						// list passes it to BookmarkUtil.getFolderList.
						startActivityForResult(intent , RESULT_FOR_BOOKMARKFOLDERLIST);
					}}
				);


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
				// The picked folder becomes the parent at once; null is stored as id 0 and shown
				// as the root.
				mBookmarkFolder.parentIdKey = (mParentFolder != null)?mParentFolder.idKey : 0;
				UpdateParentFolder();
				return;
			}

			switch(requestCode){
			case RESULT_FOR_BOOKMARK_NAME:
				// The trimmed result only updates the screen; mBookmarkFolder.displayString is set
				// in doEndEdit.
				String value = data.getStringExtra("Result-String");
				//当然トリム
				mNameText.setText(value.trim()) ;
				return;
			}

		}

		// Unhandled request codes and results that are not OK go to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 生成
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//パラメタを取得する

		Intent intent = this.getIntent();
		// This flag is read with getBooleanExtra, and a missing extra counts as new mode.
		mIsEditModeNew = intent.getBooleanExtra(BOOKMARKFOLDEREDITKEY_NEW, true);

		//取得
		if(mIsEditModeNew){
			//新規なら親は取得できる
			mParentFolder = (BookmarkItem)intent.getSerializableExtra(BOOKMARKFOLDEREDITKEY_PARENT);
			//フォルダアイテムを生成
			mBookmarkFolder = new BookmarkItem();
			// A new folder takes the parent's id and group, is typed as a folder and gets idKey
			// -2.
			mBookmarkFolder.parentIdKey = mParentFolder.idKey;
			mBookmarkFolder.group = mParentFolder.group;
			mBookmarkFolder.type = BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER;
			mBookmarkFolder.idKey = -2;
		}
		else{
			// Edit mode: the existing folder comes from the intent and keeps its own ids.
			mBookmarkFolder = (BookmarkItem)intent.getSerializableExtra(BOOKMARKFOLDEREDITKEY_ITEM);
		}

		//globalbookmark参照キーを取得する
		globalBookmarkKey = (String)intent.getSerializableExtra("IntentGlobalBookmarkKey");

		// Runs after globalBookmarkKey is set, since it loads mBookmark, and before the parent
		// lookup that follows, which reads mBookmark.
		internal_onCreate();
		//親フォルダ抽出
		mParentFolder = BookmarkUtil.getParentItem(mBookmark, mBookmarkFolder);

		// In both modes the parent shown is the one getParentItem finds in mBookmark. In new mode
		// this replaces the parent object taken from the intent.
		updateView();

	}


}
