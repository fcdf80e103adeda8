/*
 * Shows a body of text as linkified HTML in a WebView and routes taps on tel:, mailto: and other
 * links to action sheets, an in-app browser, a VIEW intent or a server-side link query. onCreate
 * wires the subclass's layout and WebView, installs the link-intercepting client, then calls
 * replacing(), whose HtmlLinkifyTask hands its result to a RefreshRunner that loads it. Network
 * work comes back through doNetAccess and postNetAccess, which pass weblink requests to a
 * WebLinkActionHelper and place a phone call after a call-history save.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.net.URLDecoder;

import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.helper.actions.MailActionHelper;
import jp.selrerex.android.ui.task.HtmlLinkifyTask;
import jp.selrerex.android.ui.task.RefreshRunner;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.callhistory.CallHistoryActions;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtils;

abstract public class BaseLinkifyViewActivity extends TimerBaseActivity {

	/**
	 * Always 0; only onUriAction reads it, in Mcfgw mode. The local providerNo in the
	 * WebViewClient hides this field.
	 */
	protected final int providerNo = 0;
	protected WebView mWebView = null;
	protected HtmlLinkifyTask task = null;
    private WebLinkActionHelper weblinkNetDelegate = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final long timerId = PerfTimer.start();
        super.onCreate(savedInstanceState);
        // Must exist before any link tap or network callback, since
        // shouldOverrideUrlLoadingURLNew, doNetAccess and postNetAccess all use it.
        weblinkNetDelegate = new WebLinkActionHelper(this);
        
        setContentView(getContentViewId());
        
        mWebView = getWebView();

        final WebViewClient cl = createWebViewClient();
        mWebView.setWebViewClient(cl);

        // Returning true consumes the long press so the WebView's own long-press handling does not
        // run; returning false lets it run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
        	@Override
			public boolean onLongClick(View v) {
        		return isEnableCopyAndPaste();
        	}
        });

        // Runs after the client is set, so links in the first loaded HTML are already intercepted.
        replacing();
        PerfTimer.end(timerId);
    }
    
    protected WebViewClient createWebViewClient() {
    	return new WebViewClient() {

    		@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {

    			if (url != null) {
    				// Looked up on each tapped URL and passed only to the tel: branch.
    				final int providerNo = getProviderNo(getServiceList(), "UnifiedCom.do");
    				
    				if (url.startsWith("tel:")) {
    					return shouldOverrideUrlLoadingTel(providerNo, url);
    				}

    				if (url.startsWith("mailto:")) {
    					return shouldOverrideUrlLoadingMail(url);
    				}

    				// Every non-null URL that is neither tel: nor mailto: ends here, whatever its
    				// scheme.
    				return shouldOverrideUrlLoadingURLNew(url);

    			}
    			// A null URL is not intercepted; the WebView handles the load itself.
    			return false;
    		}

    	};
    }
    
    protected abstract int getContentViewId();
    protected abstract WebView getWebView();
    protected abstract String getBody();
    
    protected void replacing() {
		// Asks any earlier task to stop before a new one starts on the current body.
		if (task != null) {
			task.cancel(true);
		}
		
		task = new HtmlLinkifyTask(BaseLinkifyViewActivity.this, runner);
		String body = getBody();
		PerfTimer.debug("Body:[%s]", body);
		task.execute(body);
    }
    
    private final RefreshRunner runner = new RefreshRunner() {
		public void run() {
	        PerfTimer.start();
	        PerfTimer.debug("loadDataWithBaseURL:%s", replacingString);
			// Null base and history URLs; the runner's replacingString is loaded as UTF-8 HTML.
			mWebView.loadDataWithBaseURL(null, replacingString, "text/html", "UTF-8", null);
		}
    };
    
    final boolean shouldOverrideUrlLoadingMail(String url) {
    	final String mailAddress = url.replaceAll("mailto:", "");
    	MailActionHelper.showMailActionSheet(this, mailAddress, new ActionListener() {
			@Override
			public void onActionFired() {
				final Intent i = MailActionHelper.getPerformClickEmailIntent(BaseLinkifyViewActivity.this, mailAddress);
				startActivity(i);
			}
    	});
    	// True keeps the WebView from navigating to the mailto: URL itself.
    	return true;
	}
    
    /**
     * Both branches show the tel action sheet for the whole tel: URL and consume the load.
     */
    final boolean shouldOverrideUrlLoadingTel(int providerNo, String replaceUrl) {
    	if (providerNo == -1) {
			LinkActionHelper.showTelNoActionSheet(this, replaceUrl);
    		return true;
    	}
		LinkActionHelper.showTelNoActionSheet(this, replaceUrl);
    	return true;
    }
    
    /**
     * リンク先をアプリ内ブラウザ、またはVIEWインテントで表示する。
     */
	private boolean shouldOverrideUrlLoadingURL(String url) {
		// The in-app browser gets the tapped url, while the VIEW intent gets this converted
		// openUrl.
		String openUrl = LinkActionHelper.getURL(getSelrerexApplication(), url);
		
		if (!mApplication.isMcForGwLanchMode()) {
			WebLinkActionHelper.openURLWithSelrerexBrW(this, url);
		} else {
			WebLinkActionHelper.openURLWithViewIntent(this, openUrl);
		}
		
		return true;
	}
	
	/**
	 * LinkActionをWebサーバに渡すRequestを投げる。
	 */
	final boolean shouldOverrideUrlLoadingURLNew(String url) {
		// When the server supports weblink queries, non-http(s) links are consumed with no action,
		// and for http(s) the delegate's result decides whether the load is overridden.
		if (mApplication.isWeblinkQuerySupportServer()) {
			// LinkActionがhttp, httpsのみWebServerに送るのでそれ以外はここでNG
			if (!WebLinkActionHelper.isHttpOrHttpsScheme(url)) return true;
			
			return weblinkNetDelegate.doQueryWeblinkAction(getSessionId(), url) ; 
		} else {
			return shouldOverrideUrlLoadingURL(url);
		}
	}
    
    @Override
    protected void onDestroy() {
        final long timerId = PerfTimer.start();
        super.onDestroy();
        // Loading is stopped, a blank page shown and the clients detached before cache clearing,
        // onPause and destroy, and the field is nulled so nothing uses the destroyed view.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.loadUrl("about:blank");

            unregisterForContextMenu(mWebView);
            
            mWebView.removeAllViews();
            
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.clearView();
            mWebView.freeMemory();
            
            // WebView#onPause をリフレクションで呼び出す
            try {
                // Looks up the public no-argument onPause; any failure is only logged and destroy
                // still runs.
                Class   gimpCls = Class.forName("android.webkit.WebView");
                Class[] actual = {  };
                Method  gimpMth = gimpCls.getMethod("onPause", actual);
                Object[] wrap = { };
                gimpMth.invoke(mWebView, wrap);
                
            } catch (Throwable t) {
            	PerfTimer.err(t);
            }
            mWebView.destroy();
            mWebView = null;
            System.gc();
        }
        PerfTimer.end(timerId);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        final long timerId = PerfTimer.start();
    	Uri uri = intent.getData();
    	// Handled before super.onNewIntent; an intent without data is ignored.
    	if (uri != null) {
    		onUriAction(uri);
    	}
    	super.onNewIntent(intent);
        PerfTimer.end(timerId);
    }

    void onUriAction(Uri uri) {
        final long timerId = PerfTimer.start();
        if (uri != null) {
	    	String addr = "";
	    	// getQueryParameter returns the decoded value; a missing or empty addr leaves addr
	    	// empty and no mail editor opens.
	    	String addrEnc = uri.getQueryParameter("addr");
	    	try {
	    		if (StringUtils.isEmpty(addrEnc) == false) {
	        		addr = addrEnc;
	        	}
	    	} catch (Exception e) {
	    		PerfTimer.err(e);
	    	}
	    	if (StringUtils.isEmpty(addr) == false) {
	        	Intent intent = new Intent(this,
	        				mApplication.dispatchActivity(ActivityScreen.MAIL_EDIT_ACTIVITY));
	        	if (mApplication.isMcfgwMode()) {
	        		intent.putExtra("TargetAccountProviderNo", providerNo);
	        	}
				// The editor receives a fixed ReplyFwdMode value and the address as the single To
				// recipient.
				intent.putExtra("ReplyFwdMode", 1000);
				intent.putExtra("ToAddrSingle", addr);
				startActivity(intent);
	    	}
        }
        PerfTimer.end(timerId);
    }

	@Override
	protected ApiResponse doNetAccess(int request, ApiRequest param) throws NetAccessException {
		// Weblink requests are checked first, whatever the request code; only then is a
		// call-history save matched by both code and parameter type.
		if (WebLinkActionHelper.isWebLinkRequest(param)) {
			return weblinkNetDelegate.doNetqueryWebLinkAction((WebLinkActionRequest)param);
		} else if (request == CallHistoryActions.SAVE_CALLHISTORY && param instanceof CallHistoryRequest) {
			// a tel link's call is logged first (LinkActionHelper), then placed in postNetAccess
			return getDataAccessInstance(CallHistoryService.class).saveCallHistory((CallHistoryRequest) param);
		} else {
			return super.doNetAccess(request, param);
		}
	}

	@Override
	public boolean postNetAccess(int request, ApiResponse result) {
        // If the base class rejects the result, the net dialog stays up and no call or weblink
        // handling happens.
        if (!super.postNetAccess(request, result)) {
            return false;
        }

        dismissNetDialog();
		if (request == CallHistoryActions.SAVE_CALLHISTORY) {
			// The call is placed whatever the save result held.
			phoneCall();
			return true;
		}
		
		// Any other request's outcome is decided by the weblink delegate.
		return weblinkNetDelegate.postNetAccess(request, result);
	}

    
    
}
