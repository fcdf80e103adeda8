package jp.selrerex.android.ui.view.browser;

import android.util.Log;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandler;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandlerHolder;

/**
 * Holds per-WebView state: the fixed id, view, provider number and index, and mutable fields for
 * title, progress, the loading, error and initializing flags, the action to run on page finish,
 * and the file-chooser handler. Other classes in the package read and write these fields directly.
 * The event listener is held through a WeakReference, so this record does not keep a listener
 * alive on its own.
 */
public class ManagedWebViewInfo implements FileChooserHandlerHolder, WebViewInfo {
	private final String TAG = "WebViewInfo";
	final int index;
	/**
	 * WebView 固有キー文字列.
	 */
	final String id;
	/**
	 * WebView.
	 */
	final WebView view;
	/**
	 * WebView の webviewprovider の provider index.
	 */
	final int providerNo;
	/**
	 * WebView のタイトル.
	 */
	String title;
	/**
	 * 内部WebviewEventListener.
	 */
	WeakReference<WebViewEventListener> listenerRef;
	/**
	 * 読み込み〜中〜完了後 Progress.
	 */
	int progress;
	/**
	 * 読み込み中は true.
	 */
	boolean isLoading;
	/**
	 * エラー画面の表示中は true.
	 */
	boolean isError;
	/**
	 * 初期化中は true.
	 */
	boolean isInitialzing;
	/** ページ読み込み完了時に実行するアクション. */
	BrowserAction onPageFinishedAction;
	/** File Choose Dialog 制御用クラス. */
	FileChooserHandler fileChooserHandler;

	ManagedWebViewInfo(String id, WebView view, int providerNo, int index) {
		this.id = id;
		this.view = view;
		this.providerNo = providerNo;
		this.index = index;
		// Title starts empty rather than null, so a listener attached before any title arrives
		// receives "".
		this.title = "";
		this.isInitialzing = true;
	}

	@Override
	public FileChooserHandler getFilechooserhandler() {
		return fileChooserHandler;
	}
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Returns null when no listener was ever set, when null was set, or when the listener has been
	 * garbage-collected.
	 */
	WebViewEventListener getListener() {
		if (listenerRef != null) {
			return listenerRef.get();
		}
		return null;
	}
	@Override
	public int getProviderNo() {
		return providerNo;
	}
	@Override
	public WebView getView() {
		return view;
	}

	@Override
	public void setFilechooserhandler(FileChooserHandler filechooser) {
		this.fileChooserHandler = filechooser;
	}

	/**
	 * status を更新する.
	 */
	boolean setWeakListener(WebViewEventListener listener) {
		WebViewEventListener oldListener = listenerRef != null ? listenerRef.get() : null;
		if (oldListener != null) {
			Log.d(TAG, "listener updated");
		}
		// A null listener is wrapped as well, which clears the old one. A non-null listener then
		// gets the current title and progress replayed at once, so it starts in step with the
		// page. The method returns true in every case.
		listenerRef = new WeakReference<WebViewEventListener>(listener);
		if (listener != null) {
			listener.onReceivedTitle(id, title);
			listener.onProgressChanged(id, progress);
		}
		return true;
	}
}
