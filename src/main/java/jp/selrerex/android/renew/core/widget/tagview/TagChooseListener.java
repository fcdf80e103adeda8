package jp.selrerex.android.renew.core.widget.tagview;

/**
 * Tap on a tag.
 */
public interface TagChooseListener {
    void onTagTapped(TagView view, TagItem tagItem, int index);
}
