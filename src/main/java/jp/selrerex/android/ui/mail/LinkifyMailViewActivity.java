/*
 * Shows a mail body in a pull-to-refresh WebView and lets the user page through long bodies. The
 * mail item, service URI and menu ID come from intent extras, which getBody reads once. Pulling
 * down asks for the previous page and pulling up asks for the next one. Both requests go out under
 * MAIL_MORE: doNetAccess finds a MailApi service for serviceURI, and postNetAccess swaps in the
 * returned mail item and calls replacing(). Action 910 saves call history and then calls
 * phoneCall().
 */
package jp.selrerex.android.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.StringIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.ui.BaseLinkifyViewActivity;
import jp.selrerex.android.ui.task.ClassInstanceChecker;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.TimeZoneHelper;

public class LinkifyMailViewActivity extends BaseLinkifyViewActivity {
    /**
     * Network id for page requests. The switches match it against the interface id that ActionCode
     * derives from the raw id.
     */
    static final int MAIL_MORE = 1;
    private static final String MailItemTag = "MailItem";
    private static final String MenuIDTag = "MenuID";
    private static final String ServiceURITag = "ServiceURI";

    /**
     * Stores the three values under the same keys that getBody reads back.
     */
    public static Intent createIntent(Activity activity, String serviceURI,
            FolderType menuID, MailItem mailItem) {
        long starttick = PerfTimer.start();
        Intent intent = new Intent(activity, LinkifyMailViewActivity.class);

        intent.putExtra(ServiceURITag, serviceURI);
        intent.putExtra(MenuIDTag, menuID);
        intent.putExtra(MailItemTag, mailItem);
        PerfTimer.end(starttick);
        return intent;
    }

    MailItem mailItem = null;

    private FolderType menuID = null;

    private String serviceURI = null;

    protected PullToRefreshWebView view;

    final void requestHasNextMailBody(MailItem target) {
        long starttick = PerfTimer.start();

        // The next page number comes from the mail item itself.
        int next = target.getNext();

        PerfTimer.debug("next:[%d]", next);

        requestMailBody(target, next);

        PerfTimer.end(starttick);
    }

    final void requestHasPrevMailBody(MailItem target) {
        long starttick = PerfTimer.start();

        int prev = target.getPrev();

        // A previous page of zero or less is raised to 1. For example, prev 0 requests page 1.
        if (prev <= 0) prev = 1; //unavailable patch.

        PerfTimer.debug("prev:[%d]", prev);

        requestMailBody(target, prev);
        PerfTimer.end(starttick);
    }

    /**
     * Builds the page request with the current menuID and adds the default time zone only when
     * checkMailTimeZone allows it. It then shows the progress dialog and starts the MAIL_MORE
     * access.
     */
    private void requestMailBody(MailItem target, int page) {
        long starttick = PerfTimer.start();

        MailPageRequest req = new MailPageRequest(
                getSessionId(),
                target.getProviderNo(),
                target.getFolderId(),
                menuID,
                target.getMailType(),
                target.getMessageId(),
                page
        );

        if (checkMailTimeZone()) {
            req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }

        showNetDialog(getString(StringIds.NetDialog_GetMail));

        startNetAccess(MAIL_MORE, req);
        PerfTimer.end(starttick);
    }

    @Override
    public ApiResponse doNetAccess(int netAccessId, ApiRequest request)
            throws NetAccessException {
        long starttick = PerfTimer.start();

        ApiResponse result = null;

        int action = ActionCode.getNetInterfaceId(netAccessId);
        switch (action) {
            case 910: {
                PerfTimer.debug("doNetAccess_SAVE_CALLHISTORY");
                // The call history is saved only when the request has the right type and the
                // service is found. In any other case the result stays null.
                if (request instanceof CallHistoryRequest) {
                    CallHistoryService service = getDataAccessInstance(CallHistoryService.class);
                    if (service != null) {
                        result = service
                                .saveCallHistory((CallHistoryRequest) request);
                    }
                }
                break;
            }
            case MAIL_MORE: {
                // The base result is computed first and is kept only if no MailApi service is
                // found for serviceURI. Otherwise the service's getMail result replaces it.
                result = super.doNetAccess(action, request);
                List intfClassList = new ArrayList();
                intfClassList.add(MailApi.class);
                ClassInstanceChecker intfChecker = new ClassInstanceChecker(
                        intfClassList);

                Object service = ServiceRegistry.getServiceInstance(
                        mApplication.getDataAccessController(), serviceURI, intfChecker);
                if (service != null) {
                    result = ((MailApi) service).getMail((MailPageRequest) request);
                }
                break;
            }
            default: {
                result = super.doNetAccess(action, request);
                break;
            }
        }
        PerfTimer.end(starttick);
        return result;
    }

    @Override
    protected String getBody() {
        long starttick = PerfTimer.start();

        String result = null;

        Intent intent = getIntent();

        // The extras are read only while mailItem is unset. Throwing here sends a missing item
        // down the same toast-and-finish path as a failed cast, and the method then returns null.
        if (mailItem == null) {
            try {
                serviceURI = (String) intent.getSerializableExtra(ServiceURITag);
                menuID = (FolderType) intent.getSerializableExtra(MenuIDTag);
                mailItem = (MailItem) intent.getSerializableExtra(MailItemTag);
                if (mailItem == null) {
                    throw new Throwable();
                }
            } catch (Throwable t) {
                PerfTimer.err(t);
                showToast(String.format("target mailitem is not avarable.\n%s", t.getMessage()),
                        Toast.LENGTH_SHORT);
                finish();
            }
        }
        PerfTimer.end(starttick);

        if (mailItem != null) {
            // Prefers the HTML body. The text body is HTML-escaped and its line breaks become
            // <br/>. "\r\n" is replaced before "\n", so "a\r\nb" becomes "a<br/>b" rather than
            // leaving a stray "\r".
            result = mailItem.getHTMLBody();
            if (result == null) {
                result = "<html><body><pre>" +
                        TextUtils.htmlEncode(mailItem.getTextBody())
                                .replace("\r\n", "<br/>")
                                .replace("\n", "<br/>") +
                        "</pre></body></html>";
            }
        }
        return result;
    }

    @Override
    protected int getContentViewId() {
        return LayoutIds.linkymailview;
    }

    @Override
    protected WebView getWebView() {
        view = (PullToRefreshWebView) findViewById(ViewIds.LinkyfyMailView_Body);
        // Pulling starts disabled, and previewMode turns on the allowed directions later.
        view.setMode(Mode.DISABLED);
        return view.getRefreshableView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final long starttick = PerfTimer.start();
        super.onCreate(savedInstanceState);

        // If mailItem is still null after the base setup, no pull listeners are attached. getBody
        // has already finished the activity in that case.
        if (mailItem == null) {
            PerfTimer.end(starttick);
            return;
        }
        previewMode(mailItem);

        // Both pull handlers read the mailItem field, which postNetAccess replaces, so each pull
        // pages from the most recently loaded item.
        view.setOnRefreshListener(new OnRefreshListener2<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                final long starttick = PerfTimer.start();
                requestHasPrevMailBody(mailItem);
                PerfTimer.end(starttick);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                final long starttick = PerfTimer.start();
                requestHasNextMailBody(mailItem);
                PerfTimer.end(starttick);
            }
        });
        PerfTimer.end(starttick);
    }

    @Override
    public boolean postNetAccess(int netAccessId, ApiResponse result) {
        long starttick = PerfTimer.start();

        // The progress dialog is closed for every result before dispatch.
        dismissNetDialog();

        int action = ActionCode.getNetInterfaceId(netAccessId);
        switch (action) {
            case 910: {
                phoneCall();
                break;
            }
            case MAIL_MORE: {
                PerfTimer.debug("MAIL_MORE");
                // The result is cast directly and becomes the current item before replacing() is
                // called.
                MailPageResult mailpage = (MailPageResult) result;
                mailItem = mailpage.getMailItem();
                replacing();
                break;
            }
            default: {
                super.postNetAccess(action, result);
                break;
            }
        }
        PerfTimer.end(starttick);
        return true;
    }

    /**
     * The mode comes from the field, not the argument. PULL_FROM_START is always allowed, and BOTH
     * is used when next is greater than 0. For example, next 0 permits only pull-down.
     */
    protected void previewMode(MailItem mailItem2) {
        final long starttick = PerfTimer.start();

        Mode mode = Mode.PULL_FROM_START;

        if (mailItem.getNext() > 0) {
            mode = Mode.BOTH;
        }
        view.setMode(mode);
        PerfTimer.end(starttick);
    }
}
