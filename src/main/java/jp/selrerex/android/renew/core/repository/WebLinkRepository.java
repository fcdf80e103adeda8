package jp.selrerex.android.renew.core.repository;

import io.reactivex.ab;

import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.bookmark.WebLinkActionResponse;

/**
 * Single operation: sends a web link action request and returns its response.
 */
public interface WebLinkRepository {
    ab<WebLinkActionResponse> webLinkAction(WebLinkActionRequest request);
}
