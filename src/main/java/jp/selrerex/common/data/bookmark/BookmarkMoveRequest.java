/*
 * Request for moving a bookmark item. The session id goes to the base request, and the remaining
 * inputs are public fields the caller assigns after construction.
 */
package jp.selrerex.common.data.bookmark;

import jp.selrerex.common.data.ApiRequest;

public class BookmarkMoveRequest extends ApiRequest {

    public BookmarkItem bookmarkItem;
    public int toIdKey;
    public boolean toFirst;
    public int providerNo;

    public BookmarkMoveRequest(String sessionId) {
        super(sessionId);
    }
}
