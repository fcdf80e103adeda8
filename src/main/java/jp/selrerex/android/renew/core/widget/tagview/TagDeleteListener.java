package jp.selrerex.android.renew.core.widget.tagview;

/**
 * Tap on the delete mark of a deletable tag.
 */
public interface TagDeleteListener {
    void onTagDeleted(TagView view, TagItem tag, int position);
}
