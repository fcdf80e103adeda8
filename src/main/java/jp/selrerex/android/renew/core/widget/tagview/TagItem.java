/*
 * Plain mutable holder for one tag's id, text, flags and colour resources, with no behaviour of
 * its own. Only id and text are fixed after construction.
 */
package jp.selrerex.android.renew.core.widget.tagview;

/**
 * One tag of a {@link TagView}. Colours are colour resource ids.
 */
public class TagItem {
    public final String id;
    public final String text;
    public boolean isDeletable;
    public boolean isChoosable;
    public boolean isGalaho;
    public int backgroundColorRes;
    public int textColorRes;
    public int borderColorRes;

    public TagItem(String id, String text, int colorRes) {
        this(id, text, false, colorRes, false);
    }

    /**
     * Outlined form: the background is 0, text and border share colorRes, and isChoosable stays
     * false.
     */
    public TagItem(String id, String text, boolean isDeletable, int colorRes, boolean isGalaho) {
        this.id = id;
        this.text = text;
        this.isDeletable = isDeletable;
        this.isGalaho = isGalaho;
        this.backgroundColorRes = 0;
        this.textColorRes = colorRes;
        this.borderColorRes = colorRes;
    }

    /**
     * Sets all three colours independently; isDeletable stays false unless the field is changed
     * later.
     */
    public TagItem(String id, String text, int backgroundColorRes, int textColorRes, int borderColorRes,
            boolean isGalaho, boolean isChoosable) {
        this.id = id;
        this.text = text;
        this.backgroundColorRes = backgroundColorRes;
        this.textColorRes = textColorRes;
        this.borderColorRes = borderColorRes;
        this.isGalaho = isGalaho;
        this.isChoosable = isChoosable;
    }
}
