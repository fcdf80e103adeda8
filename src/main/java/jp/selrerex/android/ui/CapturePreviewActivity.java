/*
 * Shows a preview of a Capture image that a caller passes in an Intent. createIntent serializes
 * the Capture into a byte-array extra and maps the ViewMode to an integer call-up code. onCreate
 * reads both extras back, finishing early if either is missing, and displays the resized bitmap.
 * The Capture is serialized again into the saved state so it can be rebuilt after the process is
 * recreated. Every close goes through finish, which returns the stored resultCode together with
 * the original Intent.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.error.WrappedException;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.Serializer;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.browser.custom.Capture;

/**
 * Capture画像のプレビューを表示するActivity
 */
public class CapturePreviewActivity extends TimerBaseActivity{
	/** String - 呼び出しモードのキー */
	private static String CallupMode = "callupMode";
	
	/** String - Captureアクセススキーム */
	private static String CaptureSchme = "captureSchme";
	
	/** int - ブラウザモード */
	private static int BROWSER_MODE = 1;
	
	/** int - メール添付モード */
	private static int APPENDIX_MODE = 2;
	
	/** int - エラー時の結果コード */
	private static int RESULT_ERROR = -99;

	/** Map - 呼び出しモード対応表 */
	private static Map<ViewMode,  Integer> callupMap = new HashMap<ViewMode,  Integer>();
	static {
		// Every ViewMode that callers pass to createIntent needs an entry here.
		callupMap.put(ViewMode.BROWSER_MODE, BROWSER_MODE);
		// The integer codes are what travel in the Intent. onCreate reads them back with -1 as the
		// default, so neither code may be -1.
		callupMap.put(ViewMode.APPENDIX_MODE, APPENDIX_MODE);
	}
	
	/** Capture画像情報呼び出し用IntentにCaptureImageを格納する */
	public static Intent createIntent(Activity activity, ViewMode mode, Capture image) throws IOException{
		Intent intent = new Intent(activity, CapturePreviewActivity.class);
		byte[] buff = Serializer.serialize(image);
		intent.putExtra(CaptureSchme, buff);
		// A mode without a map entry yields null here, and intValue then throws.
		Integer callupMode = callupMap.get(mode);
		intent.putExtra(CallupMode, callupMode.intValue());
		
		return intent;
	}
	
	/* UIコントロール */
	/** ImageView - プレビュー画像View */
	private ImageView previewImage = null;
	
	/** Capture - Capture画像データ */
	private Capture capture = null;
	
	/** int - 呼び出しモード */
	private int callupMode = 0;
	
	//画面を閉じる際に戻すResultコード
	private int resultCode = 0;
	
	/**
	 * カレントのintentまたはセーブインスタンスからオブジェクトを復元する。
	 * 
	 * @param savedInstanceState  保存値
	 * @param key                 保存時のキー
	 * @return 復元したオブジェクト、復元できなかった場合null
	 */
	private Object restoreObject(Bundle savedInstanceState, String key) {
		final long start = PerfTimer.start();
		Object obj = null;
		// The Intent extra wins over the saved state. The saved bundle is only consulted when the
		// Intent lacks the key.
		byte[] buff = getIntent().getByteArrayExtra(key);
		if( buff == null ) {
			buff = savedInstanceState.getByteArray(key);
		}
		
		try {
			// Any deserialization failure is swallowed here, so the method returns null and the
			// caller treats that as "not found".
			obj = Serializer.deserialize(buff);
		} 
		catch (Throwable t) {
			PerfTimer.err(t);
			PerfTimer.end(start);
		}
		return obj;
	}
		
	/** Captureの元画像をプレビュー表示する */
	private void setPreviewImage() throws WrappedException{
		final long start = PerfTimer.start();
		previewImage = (ImageView) findViewById(IdRes.previewView);
		// Uses the Capture's resized bitmap rather than the full image. The view is looked up
		// here, so setContentView must already have run.
		previewImage.setImageBitmap(this.capture.getResizingBitmap());
		PerfTimer.end(start);
	}
	
	/**　ツールバーを更新 */
	@Override
	public void createToolbar(){
		final long start = PerfTimer.start();
		List<ToolbarItem> toolbarItems = new ArrayList<ToolbarItem>();
		
		// 戻るボタンの追加
		toolbarItems.add(createBackToolbarItem(this));
		
		// メニューボタンの追加
		toolbarItems.add(createIcMenuToolbarItem(this));

		// The Post button's listener only times an empty body, so tapping it has no visible
		// effect.
		ToolbarItem postButton = new ToolbarItem(
				"Post",  
				this.getResources().getDrawable(DrawableRes2.toolbar_ic_back)
		);
		
		postButton.setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				long start = PerfTimer.start();
				PerfTimer.end(start);
			}
		});
		
		toolbarItems.add(postButton);

		// ツールバーの更新
		replaceToolbarItems(toolbarItems.toArray(new ToolbarItem[0]));
		
		// ツールバー更新？
		updateToolbar();
		
		super.createToolbar();
		PerfTimer.end(start);
	}
	
	@Override
	public void finish() {
		final long start = PerfTimer.start();
		// Returns the original Intent with resultCode. That is 0 (RESULT_CANCELED) unless the
		// error path in onCreate changed it.
		this.setResult(this.resultCode, getIntent());
		super.finish();
		PerfTimer.end(start);
	}
	
	@Override
	public void finish(int resultCode){
		final long start = PerfTimer.start();
		// Lets callers choose the code directly instead of using the resultCode field.
		this.setResult(resultCode, getIntent());
		super.finish();
		PerfTimer.end(start);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final long start = PerfTimer.start();
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.capture_preview);	
		createToolbar();
		final Intent intent = getIntent();
		createToolbar();
	
		try {
			if(intent == null)
			{
				PerfTimer.debug("intent is null.");
				throw new WrappedException("Intent disappeared because the resource is insufficient");
			}
			
			//---  初期化処理　---
			callupMode = intent.getIntExtra(CallupMode, -1);
			// A missing call-up mode finishes immediately with the default resultCode 0, not
			// RESULT_ERROR.
			if(callupMode == -1)
			{
				PerfTimer.debug("%s not found.", CallupMode);
				finish();
				return;
			}
			
			// Passes savedInstanceState through. On a first launch it is null, so restoreObject
			// relies on the Intent extra being present.
			this.capture = (Capture) restoreObject(savedInstanceState, CaptureSchme);
			if(this.capture == null )
			{
				PerfTimer.debug("%s not found.", CaptureSchme);
				finish();
				return;
			}
		
			//--- プレビュー表示
			setPreviewImage();
			
		}
		catch (WrappedException we) {
			// RESULT_ERROR (-99) is stored in resultCode, which finish() passes to setResult.
			this.resultCode = RESULT_ERROR;
			finish();
		}
		finally {
			PerfTimer.end(start);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		final long start = PerfTimer.start();
		super.onSaveInstanceState(outState);
		try {
			// Stores the Capture under the same key restoreObject reads, so a recreated activity
			// can rebuild it from the bundle.
			outState.putByteArray(CaptureSchme, Serializer.serialize(this.capture));
		}
		catch(IOException e) {
			PerfTimer.err(e);
		}
		PerfTimer.end(start);
	}
	
	@Override
	public void onUserInteraction() {
		// Every touch or key interaction on this screen calls updateLogoutTimer.
		updateLogoutTimer();
	}
}
