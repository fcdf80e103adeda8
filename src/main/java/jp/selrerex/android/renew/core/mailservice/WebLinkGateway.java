/*
 * Asks the common-library web browser API what action to take for a web link. webLinkClickAction
 * does this synchronously, and webLinkAction does it as a deferred Observable. Each call looks up
 * a fresh WebBrowserApi from the app core's data access controller.
 */
package jp.selrerex.android.renew.core.mailservice;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.repository.WebLinkRepository;
import jp.selrerex.common.data.bookmark.WebBrowserApi;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.bookmark.WebLinkActionResponse;
import jp.selrerex.common.exception.NetAccessException;

public class WebLinkGateway implements WebLinkRepository {

    private WebBrowserApi createWebBrowser() {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(WebBrowserApi.class);
    }

    /**
     * This is the blocking variant: a NetAccessException is printed and swallowed, so callers get
     * null both on network failure and when the API returns no response.
     */
    final WebLinkActionResponse webLinkClickAction(WebLinkActionRequest request) {
        WebLinkActionResponse ret = null;
        WebBrowserApi wb = createWebBrowser();
        try {
            ret = wb.queryWebLinkAction(request);
        } catch (NetAccessException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public Observable<WebLinkActionResponse> webLinkAction(WebLinkActionRequest webLinkActionRequest) {
        return Observable.defer(new Callable<ObservableSource<? extends WebLinkActionResponse>>() {
            @Override
            public ObservableSource<? extends WebLinkActionResponse> call() {
                WebLinkActionResponse ret;
                try {
                    ret = createWebBrowser().queryWebLinkAction(webLinkActionRequest);
                } catch (NetAccessException e) {
                    return Observable.error(e);
                }
                // Both failure kinds surface as errors: NetAccessException as is, and a null
                // response as IllegalStateException, so subscribers never see a null item.
                if (ret != null) {
                    return Observable.just(ret);
                }
                return Observable.error(new IllegalStateException("No web link action response"));
            }
        });
    }
}
