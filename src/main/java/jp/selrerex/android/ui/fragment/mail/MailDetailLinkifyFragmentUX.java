/*
 * Shows a mail body in a WebView and decides what happens when a link in it is tapped. The
 * WebViewClient from createWebViewClient sorts each URL into custom scheme, tel:, mailto:, folder
 * file or other URL. It checks the matching application flag before handing the URL to
 * LinkActionHelper or the activity. On servers that support web-link queries, the URL goes to
 * WebLinkActionHelper under net interface id 53, and the request and reply come back through
 * doNetAccess and postNetAccess. setBody loads HTML bodies straight away and sends text bodies
 * through load, which runs the RefreshRunner on a SimpleAsyncJob. onCreate must run before any
 * web-link query, and onCreateView sets mApplication, which every link check reads.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.LinkifyBaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.fragment.NetAccessCallback;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.task.RefreshRunner;
import jp.selrerex.android.ui.task.SimpleAsyncJob;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.SchemeUrlUtil;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class MailDetailLinkifyFragmentUX extends MailDetailFragmentUx implements NetAccessCallback {
    /**
     * Created in onCreate; shouldOverrideUrlLoadingURLNew, doNetAccess and postNetAccess all call
     * it, so they depend on onCreate having run first.
     */
    private WebLinkActionHelper weblinkNetDelegate = null; //ウェブリンクアクション対象URL実行用ヘルパー
    final protected int providerNo = 0;
    /**
     * Taken from the hosting BaseActivity in onCreateView and read by every link-flag check, so it
     * stays null until the view has been created.
     */
    protected SelrerexApplication mApplication;
    /**
     * The job started by the most recent load call, kept so that load and cancel can stop it.
     */
    protected SimpleAsyncJob task;

    final boolean isFolderFileLinkActionFlag() {
        return this.mApplication.isFolderFileLinkActionFlag();
    }

    final boolean isMailLinkActionFlag() {
        return this.mApplication.isMailLinkActionFlag();
    }

    /**
     * tel: links are allowed only when the application flag is on and canCallPhone holds. In
     * McfgwMode with a non-empty Zero50plus action URI, the result is true if the activity reports
     * exists050Application, and otherwise isAppBootMode decides. For example, flag on, phone
     * allowed, McfgwMode, URI set, no 050 application and boot mode off gives false. Every other
     * path that passes the first two conditions returns true.
     */
    final boolean isTelLinkActionFlag() {
        if (this.mApplication.isTelLinkActionFlag() && canCallPhone()) {
            if (this.mApplication.isMcfgwMode()) {
                String zero50plusActionUri = this.mApplication.getZero50plusActionUri();
                boolean isAppBootMode = this.mApplication.isAppBootMode();
                if (!StringUtils.isEmpty(zero50plusActionUri)) {
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if (baseActivity.exists050Application()) {
                        return true;
                    }
                    return isAppBootMode;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Handles a URL that passed the WebViewClient's checks. On web-link query servers, non-http(s)
     * URLs are consumed with true and nothing loads, while http(s) URLs are sent to the helper
     * with the session id, and the helper's boolean becomes the WebView's override answer. On
     * other servers the decision falls back to LinkActionHelper.
     */
    final boolean shouldOverrideUrlLoadingURLNew(@NonNull String str) {
        SelrerexApplication selrerexApplication = this.mApplication;
        if (selrerexApplication.isWeblinkQuerySupportServer()) {
            if (!WebLinkActionHelper.isHttpOrHttpsScheme(str)) {
                return true;
            }
            // Registers this fragment for id 53 before the query, so that doNetAccess and
            // postNetAccess are called back with the web-link request and its response.
            addNetAccess(53, this);
            return this.weblinkNetDelegate.doQueryWeblinkAction(getSessionId(), str);
        }
        return LinkActionHelper.shouldOverrideUrlLoadingURL((TimerBaseActivity) getActivity(), str, this.mApplication);
    }

    @Override
    public void cancel() {
        super.cancel();
        SimpleAsyncJob simpleAsyncJob = this.task;
        if (simpleAsyncJob != null) {
            simpleAsyncJob.cancel(true);
        }
    }

    /**
     * Returns a new client each call; onCreateView installs it on mBodyView.
     */
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                if (MailDetailLinkifyFragmentUX.this.mBodyView != null) {
                    MailDetailLinkifyFragmentUX.this.mBodyView.setMarginBottom();
                }
                // Passes the rendered body height from the bounding rect to MyApp.onPageFinished
                // in the page's JavaScript interface.
                webView.evaluateJavascript("javascript:MyApp.onPageFinished(document.body.getBoundingClientRect().height)", null);
                if (isGalaho()) {
                    // In isGalaho mode, inserts an empty anchor with href '#' before the first
                    // child of body, but only when body has child nodes.
                    webView.evaluateJavascript("javascript:var body = document.body;if (body.childNodes != null && body.childNodes.length > 0){var atag = document.createElement('a');atag.setAttribute('href', '#');body.insertBefore(atag, body.childNodes[0]);}", null);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // A null URL is consumed, so the WebView navigates nowhere.
                if (str == null) {
                    return true;
                }
                // Custom-scheme URLs are always consumed. Only when UriSchemeHandler accepts one
                // against the activity's service and account lists is it stored and the activity
                // finished.
                if (SchemeUrlUtil.isSchemeUrl(MailDetailLinkifyFragmentUX.this.mApplication.getCustomSchemeUrl(), str)) {
                    TimerBaseActivity baseActivity = (TimerBaseActivity) MailDetailLinkifyFragmentUX.this.getActivity();
                    if (UriSchemeHandler.isValid(baseActivity.getServiceList(), baseActivity.getAccountList(), MailDetailLinkifyFragmentUX.this.mApplication.getCustomSchemeUrl(), str)) {
                        UriSchemeHandler.setUrlScheme(str);
                        MailDetailLinkifyFragmentUX.this.getActivity().finish();
                    }
                    return true;
                } else if (str.startsWith("tel:")) {
                    if (MailDetailLinkifyFragmentUX.this.isTelLinkActionFlag()) {
                        return LinkActionHelper.shouldOverrideUrlLoadingTel(str, (TimerBaseActivity) MailDetailLinkifyFragmentUX.this.getActivity());
                    }
                    return true;
                } else if (str.startsWith("mailto:")) {
                    if (MailDetailLinkifyFragmentUX.this.isMailLinkActionFlag()) {
                        return LinkActionHelper.shouldOverrideUrlLoadingMail(str, (TimerBaseActivity) MailDetailLinkifyFragmentUX.this.getActivity());
                    }
                    return true;
                } else if (LinkActionHelper.isFolderFile(str)) {
                    if (MailDetailLinkifyFragmentUX.this.isFolderFileLinkActionFlag()) {
                        return ((LinkifyBaseActivity) MailDetailLinkifyFragmentUX.this.getActivity()).shouldOverrideUrlLoadingFileLink(str);
                    }
                    return true;
                } else if (!LinkActionHelper.isUrlLinkActionFlag(str, MailDetailLinkifyFragmentUX.this.mApplication)) {
                    return true;
                } else {
                    return MailDetailLinkifyFragmentUX.this.shouldOverrideUrlLoadingURLNew(str);
                }
            }
        };
    }

    @Override
    public ApiResponse doNetAccess(int netInterfaceId, ApiRequest apiRequest) throws HttpException, ConnectionException2, ServerException {
        if (WebLinkActionHelper.isWebLinkRequest(apiRequest)) {
            return this.weblinkNetDelegate.doNetqueryWebLinkAction((WebLinkActionRequest) apiRequest);
        }
        return super.doNetAccess(netInterfaceId, apiRequest);
    }

    @Override
    protected View internal_onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View internal_onCreateView = super.internal_onCreateView(layoutInflater, viewGroup, bundle);
        // The interface hears about the fragment and its mTargetItem only after the base view
        // exists, and only when canCallInterface allows it.
        if (canCallInterface()) {
            getInterface().onCreateFragment(this.mTargetItem);
        }
        return internal_onCreateView;
    }

    @Override
    protected void load(String str) {
        SimpleAsyncJob simpleAsyncJob = this.task;
        if (simpleAsyncJob != null) {
            simpleAsyncJob.cancel(true);
        }
        this.task = new SimpleAsyncJob((BaseActivity) getActivity(), this.runner);
        this.task.execute(str);
    }

    @Override
    public void onCreate(Bundle bundle) {
        long start = PerfTimer.start();
        super.onCreate(bundle);
        //ウェブリンクアクション実行用ヘルパークラスの生成
        this.weblinkNetDelegate = new WebLinkActionHelper(this);
        PerfTimer.end(start);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The client reads mApplication only inside its callbacks, which fire after this method
        // has assigned it.
        this.mBodyView.setWebViewClient(createWebViewClient());
        this.mApplication = ((BaseActivity) getActivity()).getSelrerexApplication();
        return onCreateView;
    }

    @Override
    public void onDestroy() {
        // Pending work is cancelled before the base teardown runs.
        cancel();
        super.onDestroy();
    }

    @Override
    public boolean postNetAccess(int netInterfaceId, ApiResponse apiResponse) {
        // The code is reduced with ActionCode.getNetInterfaceId. Id 53, the one registered for
        // web-link queries, goes to the helper with the reduced id, and every other id goes to the
        // base class with the original code.
        int interfaceId = ActionCode.getNetInterfaceId(netInterfaceId);
        if (interfaceId != 53) {
            return super.postNetAccess(netInterfaceId, apiResponse);
        }
        return this.weblinkNetDelegate.postNetAccess(interfaceId, apiResponse);
    }

    /**
     * Passed to each SimpleAsyncJob by load and reads the body from replacingString. It returns
     * early if the view is gone. When mNeedGetMail is set, it reloads the whole page from
     * convHTMLBody. Otherwise it writes the escaped text into the moco_text element of the page
     * already loaded, and shows moco_next only when mTargetItem.getNext() is positive.
     */
    private final RefreshRunner runner = new RefreshRunner() {
        @Override
        public void run() {
            PerfTimer.debug("loadDataWithBaseURL:%s", this.replacingString);
            if (MailDetailLinkifyFragmentUX.this.mBodyView == null) {
                return;
            }
            if (MailDetailLinkifyFragmentUX.this.mNeedGetMail) {
                MailDetailLinkifyFragmentUX.this.showProgressBar(false);
                MailDetailLinkifyFragmentUX.this.mBodyView.loadDataWithBaseURL(null, MailDetailLinkifyFragmentUX.this.convHTMLBody(this.replacingString), "text/html", "UTF-8", null);
                return;
            }
            MailDetailLinkifyFragmentUX.this.showProgressBar(false);
            // The body is placed inside a single-quoted JavaScript literal, so it must be escaped
            // before it is concatenated.
            String jsBody = toJsStringContent(this.replacingString);
            if (MailDetailLinkifyFragmentUX.this.mTargetItem.getNext() > 0) {
                MailDetailLinkifyFragmentUX.this.mBodyView.evaluateJavascript("javascript:document.getElementById('moco_next').style.display='block';document.getElementById('moco_text').innerHTML='" + jsBody + "';", null);
            } else {
                MailDetailLinkifyFragmentUX.this.mBodyView.evaluateJavascript("javascript:document.getElementById('moco_next').style.display='none';document.getElementById('moco_text').innerHTML='" + jsBody + "';", null);
            }
        }
    };

    /**
     * Escapes text for a JavaScript string literal: backslash, both quote kinds, CR, LF, U+2028
     * and U+2029, each of which would otherwise end or break the literal. Null becomes empty, and
     * every other character, including '<', passes through unchanged. For example, a'b followed by
     * a line feed becomes a\'b\n written with literal backslashes.
     */
    private static String toJsStringContent(String value) {
        if (value == null) {
            return "";
        }
        // The 16 extra chars leave room for a few escapes; the builder grows if more are needed.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public void setBody(MailItem mailItem) {
        if (this.mBodyView == null) {
            return;
        }
        String displayedMessageId = getDisplayedMessageId();
        if (displayedMessageId == null) {
            displayedMessageId = "";
        }
        if (displayedMessageId.equals(mailItem.getMessageId()) || displayedMessageId.length() == 0) {
            this.mTargetItem = mailItem;
            String textBody = getTextBody(mailItem);
            if (mailItem.getHTMLBody() != null && !isDraft()) {
                showProgressBar(false);
                this.mBodyView.setZoomControll(true);
                this.mBodyView.loadDataWithBaseURL(null, textBody, "text/html", "UTF-8", null);
            } else if (mailItem.getTextBody() == null) {
                this.mBodyView.loadDataWithBaseURL(null, convHTMLBody(""), "text/html", "UTF-8", null);
                showProgressBar(false);
            } else if (!htmlMailInterFaceFlag || this.mTargetItem.isGotAll()) {
                this.mBodyView.setZoomControll(false);
                load(textBody);
            }
        }
    }
}
