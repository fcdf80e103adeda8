/*
 * Sends a web link action request, built from a session id and a url, through WebLinkRepository.
 * buildUseCaseObservable takes both values from WebLinkParams for the UseCase base class.
 * webLinkClickAction builds the same request directly from two strings and skips the params path.
 */
package jp.selrerex.android.renew.core.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.core.repository.WebLinkRepository;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.bookmark.WebLinkActionResponse;

/**
 * Webリンククリックアクションのユースケース.
 */
public class WebLinkActionUseCase extends UseCase<WebLinkActionResponse, WebLinkParams> {
    private WebLinkRepository calendarActionLinkRepository;

    @Inject
    public WebLinkActionUseCase(CompositeDisposable disposable,
                                WebLinkRepository calendarActionLinkRepository) {
        super(disposable);
        this.calendarActionLinkRepository = calendarActionLinkRepository;
    }

    @Override
    protected Observable<WebLinkActionResponse> buildUseCaseObservable(WebLinkParams params) {
        // params must not be null, since reading its fields would throw here before any request is
        // built.
        return calendarActionLinkRepository.webLinkAction(new WebLinkActionRequest(params.sessionId, params.url));
    }

    /**
     * Returns the repository Observable unchanged, with no scheduling or tracking added, so
     * nothing is sent until the caller subscribes.
     */
    public Observable<WebLinkActionResponse> webLinkClickAction(String sessionId, String url) {
        return calendarActionLinkRepository.webLinkAction(new WebLinkActionRequest(sessionId, url));
    }
}
