/*
 * Carries a list of bookmark items on top of the common API response fields. The setter stores the
 * caller's list and the getter returns that same reference, so every holder shares one list.
 */
package jp.selrerex.common.data.bookmark;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class BookmarkListResponse extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BookmarkItem> bookmarklist;

    public List<BookmarkItem> getBookmarkList() {
        return bookmarklist;
    }

    public void setBookmarkList(List<BookmarkItem> bookmarklist) {
        this.bookmarklist = bookmarklist;
    }

}
