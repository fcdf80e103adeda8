/*
 * Edits an existing note or creates a new one, keeping its subject and body as attributes of the
 * CrmRecord in mData. onCreate reads the record and its context from the Intent and fills two
 * label/value rows. Each row's edit button opens TextBoxModalActivity, and onActivityResult copies
 * the returned text into both the view and mData and sets mUpdate. Save requires a subject, then
 * sends an AnnotationListRequest under STATUS_UPDATE_ANNOTATION, which doNetAccess routes to
 * CrmService.updateAnnotation; postNetAccess returns the resulting SearchResult to the caller and
 * finishes. mUpdate decides whether leaving asks for confirmation, and mData and mUpdate survive
 * recreation through mApplication.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.selrerex.android.data.file.UpdatableData;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.AnnotationListRequest;
import jp.selrerex.common.data.form.AnnotationUpdate;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * 備考新規／編集画面。
 */
public class AnnotationEditActivity
	extends TimerBaseActivity
{

	/** ログ用タグ */
	private String TAG = "AnnotationEditActivity";

	/** Intentの値のキー(編集対象の備考) */
	public static final String ANNOTATION_OBJECT_KEY
						= "EntityObject";
	/** Intentの値のキー(選択したプロバイダ) */
	public static final String PROVIDER_NO_KEY
						= "ProviderNo";
	/** Intentの値のキー(システムID) */
	public static final String OBJECT_ID_KEY
						= "ObjectId";
	/** Intentの値のキー(備考のエンティティID) */
	public static final String PARENT_ENTITY_ID_KEY
			= "parentEntityId";
	/** Intentの値のキー(ページ数) */
	public static final String PAGE_NO_KEY
	= "pageNo";


	/** ActivityResultのデータキー(編集処理更新後のCRMレコード) */
	public static final String RESULT_DATA_KEY
						= "EntityObjectsResponse";

	/** 件名編集遷移時のActivityResultコード
	 * ActivityResultでStringが渡されてくる */
	public static final int RESULT_FOR_SUBJECT_EDIT = 111;
	/** 本文編集遷移時のActivityResultコード
	 * ActivityResultでStringが渡されてくる */
	public static final int RESULT_FOR_NOTETEXT_EDIT = 112;

	/** 備考の編集／新規処理ステータス */
	public static final int STATUS_UPDATE_ANNOTATION
							= 1110;


	/** 編集対象(備考の新規処理の場合は新規で生成) */
	CrmRecord mData;
	/** 親となるエンティティID */
	private String mParentEntityId;
	/** 選択したプロバイダ */
	private int mProviderNo;
	/** システムID */
	private String mObjectId;
	/** 遷移元のページ数 */
	private int mPageNo;
	/** 編集有無フラグ */
	private boolean mUpdate = false;



	/** 「件名」編集コントロール */
	TextView mSubjectView;
	/** 「本文」編集コントロール */
	TextView mNoteTextView;



	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		// 親クラスの処理を実行
		super.onCreate(savedInstanceState);
		// レイアウトをセット
		setContentView(LayoutIds.annotation_edit);

		// リソースを取得
		Intent intent = getIntent();
		// 編集対象の備考データを取得(ない場合は、新規にCRMレコードを生成)
		mData = (CrmRecord)
				intent.getSerializableExtra(ANNOTATION_OBJECT_KEY);
		// No record in the Intent means a new note, as when the list's Add button opens this
		// screen; the empty record then gets its subject and body only through onActivityResult.
		if (mData == null)
		{
			// CRMレコード生成
			mData = new CrmRecord();
		}

		// 選択したプロバイダをセット
		mProviderNo = intent.getIntExtra(PROVIDER_NO_KEY, -1);
		// システムIDをセット
		mObjectId = intent.getStringExtra(OBJECT_ID_KEY);
		// 親となるエンティティIDをセット
		mParentEntityId = intent.getStringExtra(PARENT_ENTITY_ID_KEY);
		// 遷移元のページ数をセット
		mPageNo = intent.getIntExtra(PAGE_NO_KEY, 1);


		// 「件名」コントロールを取得
		TextView tmpView;

		// 「件名」ラベルを設定
		tmpView =
				(TextView) findViewById(IdRes.AnnotationEdit_Subject)
						.findViewById(IdRes.InputTextView_Title);
		// Each row container is searched with the same child ids, so both AnnotationEdit_Subject
		// and AnnotationEdit_NoteText must hold InputTextView_Title, InputTextView_Content and
		// InputTextView_EditBtn.
		tmpView.setText(getString(StringRes2.AnnotationEdit_Subject));
		// 「件名」値を設定
		mSubjectView =
				(TextView) findViewById(IdRes.AnnotationEdit_Subject)
						.findViewById(IdRes.InputTextView_Content);
		String subject = mData.getAttrValue("subject");
		// An empty subject leaves whatever text the layout gives the value view.
		if (!StringUtils.isEmpty(subject))
		{
			mSubjectView.setText(subject);
		}
		// 「件名」編集ボタン
		ImageButton editBtn =
				(ImageButton) findViewById(IdRes.AnnotationEdit_Subject)
						.findViewById(IdRes.InputTextView_EditBtn);
		// ボタンイベントのリスナを登録
		editBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(final View v)
			{
				// 件名編集モーダル画面呼び出し
				Intent intent =	new Intent(
						AnnotationEditActivity.this, TextBoxModalActivity.class);
				// These extras are keyed by string literals that TextBoxModalActivity must read.
				// The initial value is taken from the view rather than mData; the two match
				// because onActivityResult writes both.
				intent.putExtra("TitleLabel",
						getString(StringRes2.AnnotationEdit_Subject));
				intent.putExtra("PropertyType",
						ParamKey.crmAnnotationSubject);
				intent.putExtra("InitialValue",
						mSubjectView.getText().toString());
				// The request code tells onActivityResult which field the returned string belongs
				// to.
				startActivityForResult(intent, RESULT_FOR_SUBJECT_EDIT);
			}
		});


		// 「本文」ラベルを設定
		tmpView =
				(TextView) findViewById(IdRes.AnnotationEdit_NoteText)
						.findViewById(IdRes.InputTextView_Title);
		tmpView.setText(getString(StringRes2.AnnotationEdit_NoteText));
		// 「本文」値を設定
		mNoteTextView =
				(TextView) findViewById(IdRes.AnnotationEdit_NoteText)
						.findViewById(IdRes.InputTextView_Content);
		String notetext = mData.getAttrValue("notetext");
		if (!StringUtils.isEmpty(notetext))
		{
			mNoteTextView.setText(notetext);
		}
		// 「本文」編集ボタン
		editBtn =
				(ImageButton) findViewById(IdRes.AnnotationEdit_NoteText)
						.findViewById(IdRes.InputTextView_EditBtn);
		// ボタンイベントのリスナを登録
		editBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(final View v)
			{
				// 本文編集モーダル画面呼び出し
				Intent intent =	new Intent(
						AnnotationEditActivity.this, TextBoxModalActivity.class);

				intent.putExtra("TitleLabel",
						getString(StringRes2.AnnotationEdit_NoteText));
				intent.putExtra("PropertyType",
						ParamKey.crmAnnotationNoteText);
				intent.putExtra("InitialValue",
						mNoteTextView.getText().toString());
				// Only the body request passes InputAreaMode; the value 2 is interpreted by
				// TextBoxModalActivity.
				intent.putExtra("InputAreaMode",
						2);
				startActivityForResult(intent, RESULT_FOR_NOTETEXT_EDIT);
			}
		});



		// アクションバーの初期化
		prepareToolbar();
	}


	/**
	 * アクションバーの初期化
	 */
	private void prepareToolbar()
	{
		// Slots are positional: the two null entries are passed to addToolbarItems as they are, so
		// Save sits in the third slot.
		ToolbarItem[] items = new ToolbarItem[3];
		// 1番目、2番目は未使用
		items[0] = null;
		items[1] = null;

		// 3番目は登録ボタン
		items[2] = new ToolbarItem("Save",
				getResources().getDrawable(DrawableRes2.toolbar_exec_save));
		// The check reads mData, not the view. For an existing note the subject comes from the
		// Intent record; for a new one it exists only after the subject modal returns OK.
		items[2].setActionListener(new ToolbarActionListener()
		{
			@Override
			public void onActionFired()
			{
				// 件名がない場合はエラー表示
				if (StringUtils.isEmpty(
						mData.getAttrValue("subject")))
				{
					String title = getString(StringRes2.AnnotationEdit_AlertTitle);
					String msg = getString(StringRes2.AnnotationEdit_AlertNoSubject);
					showAlert(title, msg);
				}
				else
				{
					// 備考更新
					doUpdateAnnotation();
				}
			}
		});

		// アクションバーを登録
		addToolbarItems(items);

	}

	/**
	 * 未保存時のYesNo確認ダイアログを表示。
	 */
	private void showUnsaveConfirmDialog()
	{
		String title = getString(StringRes2.YesNo_NoticeTitle);
		String msg = getString(StringRes2.YesNo_CancelBeforeSave);

		// No only closes the dialog and keeps the screen. Yes finishes without calling setResult,
		// so the caller receives RESULT_CANCELED and keeps its list.
		showYesNoDialog(title, msg,
				new YesNoListener()
				{
					public void performNo()
					{
						// 何もしない
					}

					public void performYes()
					{
						finish();
					}
				});
	}

	/**
	 * 備考(編集／追加)の更新。
	 */
	final void doUpdateAnnotation()
	{
		// Values are copied out of the fields and mData at Save time; subject and body come from
		// mData, which onActivityResult keeps in line with the screen.
		String sessionId = getSessionId();
		int providerNo = mProviderNo;
		String tmpEntityId = mParentEntityId;
		String systemId = mObjectId;
		String annotationId = mData.getAttrValue("annotationid");
		String subject = mData.getAttrValue("subject");
		String noteText = mData.getAttrValue("notetext");
		int pageNo = mPageNo;

		// リクエストの生成
		AnnotationUpdate update =
			new AnnotationUpdate(tmpEntityId, systemId, annotationId, subject, noteText);
		// systemId and annotationId go into both the update and the request. The page size 30
		// matches the one AnnotationListActivity uses for its own requests and in setPrevNext, and
		// pageNo is the page the list was on when this screen opened.
		AnnotationListRequest request =
			new AnnotationListRequest(
				sessionId,
				providerNo,
				systemId,
				annotationId,
				update,
				30,		// リクエストの備考件数は 30
				pageNo,
				true);

		// ダイアログ表示
		showNetDialog(getString(StringRes2.NetDialog_UpdateAnnotation));

		// 通信処理の開始
		startNetAccess(STATUS_UPDATE_ANNOTATION, request);
	}

	/**
	 * 更新処理。
	 *
	 * @param request 更新リクエスト
	 * @return 検索結果(更新結果のCRMレコードが含まれている)
	 * @throws HttpException HTTP例外が発生した場合
	 * @throws ServerException サーバ例外が発生した場合
	 */
	private SearchResult updateAnnotation(final AnnotationListRequest request)
			throws HttpException, ServerException
	{
		// The service instance comes from the base class; the SearchResult returned here is what
		// postNetAccess later casts.
		CrmService service = getDataAccessInstance(CrmService.class);
		return service.updateAnnotation(request);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ApiResponse doNetAccess(
			final int status, final ApiRequest request)
			throws NetAccessException
	{
		// Only the update status is handled here; the cast holds because doUpdateAnnotation is the
		// place in this class that starts this status, always with an AnnotationListRequest.
		switch (status)
		{
			case STATUS_UPDATE_ANNOTATION:
				// [更新処理]
				return updateAnnotation((AnnotationListRequest) request);
			default:
				// その他はスーパークラスで処理する。
				return super.doNetAccess(status, request);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean postNetAccess(final int status, final ApiResponse response)
	{
		// The base class sees the response first; when it returns false, this method returns at
		// once without finishing or dismissing the dialog here.
		boolean result = super.postNetAccess(status, response);
		if (!result)
		{
			// 処理継続不可能な場合
			return false;
		}

		switch (status)
		{
			// The result goes back under RESULT_DATA_KEY, which AnnotationListActivity reads to
			// replace its list and reset to page 1.
			case STATUS_UPDATE_ANNOTATION:
				// [更新結果]
				SearchResult searchResult = (SearchResult) response;
				if (isDebugMode())
				{
					Log.v(TAG, String.format("totalCount [%d]",
							searchResult.getTotalCount()));
				}

				// 呼び出し元に更新結果を返す
				Intent retIntent = new Intent();
				retIntent.putExtra(RESULT_DATA_KEY, searchResult);
				setResult(RESULT_OK, retIntent);
				// 現在の画面を終了する。
				finish();

				// After finish the method still falls through to dismissNetDialog; other statuses
				// only dismiss the dialog.
				break;
		}

		// ダイアログを消す
		dismissNetDialog();

		return true;
	}

	/**
	 * 呼び出した画面から戻ってきた際に呼び出される。
	 * @param requestCode ActivityResultメソッドに渡されてくるコード。
	 * @param resultCode 画面からの結果を表すコード
	 * @param data 画面からの戻り値
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(final int  requestCode,
                                    final int  resultCode,
                                    final Intent data)
	{
		// Any result other than RESULT_OK leaves the views, mData and mUpdate untouched.
		if(resultCode == RESULT_OK)
		{
			// mUpdate is set on every OK return, even when the text is unchanged, so any confirmed
			// modal makes leaving ask for confirmation.
			mUpdate = true;

			// OKで戻ってきた場合
			if (requestCode == RESULT_FOR_SUBJECT_EDIT)
			{
				// [件名編集から]
				// 画面に反映
				String stringValue = data.getStringExtra("Result-String");
				// The view and mData are written together so the shown text and the value sent on
				// Save stay the same.
				mSubjectView.setText(stringValue);
				// データに値を反映
				mData.addAttrVal("subject", stringValue);
			}
			else if (requestCode == RESULT_FOR_NOTETEXT_EDIT)
			{
				// [本文編集から]
				// 画面に反映
				String stringValue = data.getStringExtra("Result-String");
				mNoteTextView.setText(stringValue);
				// データに値を反映
				mData.addAttrVal("notetext", stringValue);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 戻るボタンイベントをフックし、編集状態の
	 * 場合は、「登録せずに戻りますか？」でのYesNo確認を行う。
	 * @return 戻るキーアクションを継続可否
	 */
	@Override
    protected boolean onBackActionFired()
    {
		// Both back paths, this one and the hardware key in onKeyDown, check mUpdate and show the
		// same dialog.
		if (mUpdate)
		{
			// 未保存時の確認ダイアログ
			showUnsaveConfirmDialog();
			// Backアクションを継続させない
			return false;
		}

        // Backアクションを継続させる。
        return super.onBackActionFired();
    }

	/**
	 * 端末の戻るキーイベントをフックし、編集状態の
	 * 場合は、「登録せずに戻りますか？」でのYesNo確認を行う。
	 * @param keyCode キーコード
	 * @param event キーイベント
	 * @return 確認ダイアログを表示した場合、false、そうでない場合、スーパークラスの結果
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Other keys, and back with no edits, go straight to the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			if (mUpdate)
			{
				// 未保存時の確認ダイアログ
				showUnsaveConfirmDialog();
				// Backアクションを継続させない
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState)
	{
		// スーパークラスに通知
		super.onRestoreInstanceState(savedInstanceState);

		// State lives in mApplication keyed by this class rather than in the Bundle. Android calls
		// this after onCreate, so the views found there exist and the restored record replaces the
		// one read from the Intent.
		UpdatableData restored = (UpdatableData) mApplication.restoreInstance(
				this.getClass());
		if (restored != null)
		{
			// 編集データと編集状態が復元される
			mData = restored.getData();
			mUpdate = restored.isUpdate();

			// 件名をセット
			String subject = mData.getAttrValue("subject");
			// Unlike onCreate, an empty value writes an empty string, clearing any text the view
			// had.
			if (StringUtils.isEmpty(subject))
			{
				subject = "";
			}
			mSubjectView.setText(subject);

			// 本文をセット
			String notetext = mData.getAttrValue("notetext");
			if (StringUtils.isEmpty(notetext))
			{
				notetext = "";
			}
			mNoteTextView.setText(notetext);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState)
	{
		// 編集状態の保存
		UpdatableData saveData = new UpdatableData();
		// Saved under the class key that onRestoreInstanceState reads back.
		saveData.setData(mData);
		saveData.setUpdate(mUpdate);
		mApplication.saveInstance(this.getClass(), saveData);

		// スーパークラスに通知する。
		super.onSaveInstanceState(outState);
	}
}
