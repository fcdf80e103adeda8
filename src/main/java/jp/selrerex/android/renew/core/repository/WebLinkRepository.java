/*
 * Declares one operation that sends a web link action request and returns an Observable of its
 * response.
 */
package jp.selrerex.android.renew.core.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.bookmark.WebLinkActionResponse;

public interface WebLinkRepository {
    Observable<WebLinkActionResponse> webLinkAction(WebLinkActionRequest request);
}
