/*
 * Keeps a list of TagItem entries and shows each one as a rounded TextView child. The children run
 * left to right and wrap to a new row when the next one would pass the content width. drawTags
 * rebuilds every child from the list, so a change to the list shows only once it runs; addTag,
 * remove and removeAll call it themselves. onMeasure and onLayout walk the children with the same
 * wrapping rule: the first sizes the view, and the second places each child at the width the first
 * measured. A tap on a child goes to the delete listener for a deletable tag, otherwise to the
 * choose listener, with the tag and its list index.
 */
package jp.selrerex.android.renew.core.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags in rows that wrap at the view's width.
 */
public class TagView extends ViewGroup {

    /**
     * Appended to the text of a deletable tag, so the tag reads as its text, two spaces and a
     * multiplication sign.
     */
    private static final String DELETE_MARK = "  \u00d7";

    /**
     * This is the only source of the children, and getTags hands out this same list, so changes
     * made by callers appear at the next drawTags.
     */
    private final List<TagItem> tags = new ArrayList<>();
    private TagDeleteListener onTagDeleteListener;
    private TagChooseListener onTagChooseListener;
    /**
     * Gap in pixels between tags on a row and between rows.
     */
    private final int spacing;
    /**
     * Inner padding of each tag in pixels; it is also the base for the corner radius and the
     * border width.
     */
    private final int padding;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dp values are scaled by density and the cast truncates: at density 2.0 spacing is 12
        // px and padding 16 px, and at 1.5 they are 9 and 12.
        float density = getResources().getDisplayMetrics().density;
        spacing = (int) (6 * density);
        padding = (int) (8 * density);
    }

    /**
     * The list itself; after changing it, call {@link #addTag} or {@link #drawTags} to redraw.
     */
    public List<TagItem> getTags() {
        return tags;
    }

    public void addTag(TagItem tag) {
        tags.add(tag);
        drawTags();
    }

    public void remove(int position) {
        // An out-of-range position is ignored, and no redraw happens.
        if (position >= 0 && position < tags.size()) {
            tags.remove(position);
            drawTags();
        }
    }

    public void removeAll() {
        tags.clear();
        drawTags();
    }

    public boolean hasTag(String text) {
        for (TagItem tag : tags) {
            // Tags with null text never match, and a null argument matches nothing, because
            // String.equals(null) is false.
            if (tag.text != null && tag.text.equals(text)) {
                return true;
            }
        }
        return false;
    }

    public void setOnTagDeleteListener(TagDeleteListener onTagDeleteListener) {
        this.onTagDeleteListener = onTagDeleteListener;
    }

    public void setOnTagChooseListener(TagChooseListener onTagChooseListener) {
        this.onTagChooseListener = onTagChooseListener;
    }

    public void drawTags() {
        // Every child is discarded and rebuilt, so the position captured by each click listener
        // always equals the tag's current index.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addView(createTagView(tags.get(i), i));
        }
    }

    private View createTagView(final TagItem tag, final int position) {
        TextView view = new TextView(getContext());
        view.setText(tag.isDeletable ? tag.text + DELETE_MARK : tag.text);
        // Vertical padding is half the horizontal: with padding 16 px a tag gets 16 px left and
        // right and 8 px top and bottom.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        // A resource id of 0 means no colour was given, so the default stays; the background and
        // border checks below follow the same rule.
        if (tag.textColorRes != 0) {
            view.setTextColor(ContextCompat.getColor(getContext(), tag.textColorRes));
        }
        GradientDrawable background = new GradientDrawable();
        // The corner radius is twice the padding, for example 32 px when padding is 16.
        background.setCornerRadius(padding * 2);
        if (tag.backgroundColorRes != 0) {
            background.setColor(ContextCompat.getColor(getContext(), tag.backgroundColorRes));
        }
        if (tag.borderColorRes != 0) {
            // The border width is padding / 8, but at least 1 px: padding 16 gives 2 px, and
            // padding 6 gives 0, which is raised to 1.
            background.setStroke(Math.max(1, padding / 8), ContextCompat.getColor(getContext(), tag.borderColorRes));
        }
        view.setBackground(background);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A deletable tag with no delete listener falls through to the choose listener.
                if (tag.isDeletable && onTagDeleteListener != null) {
                    onTagDeleteListener.onTagDeleted(TagView.this, tag, position);
                } else if (onTagChooseListener != null) {
                    onTagChooseListener.onTagTapped(TagView.this, tag, position);
                }
            }
        });
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for tags inside the view's own left and right padding.
        int widthLimit = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // In UNSPECIFIED mode the size is no limit, so no wrapping happens and every tag stays on
        // one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured without limits, so a tag is never narrowed; a tag wider than
            // the limit gets a row of its own and overflows.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // The check x > 0 keeps at least one tag on each row. Example: with limit 200, spacing
            // 12 and widths 90 then 120, x is 102 after the first tag, and 102 + 120 = 222 > 200,
            // so the second tag starts a new row.
            if (!unbounded && x > 0 && x + w > widthLimit) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // x already includes the spacing after this tag, so it is taken off to get the row's
            // real width.
            maxWidth = Math.max(maxWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The loop adds a row's height only when it wraps, so the last row's height is added here.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize fits the wanted size into what the parent's spec allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge of the content comes from the final bounds, in the same coordinates as x,
        // which starts at the left padding.
        int widthLimit = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same wrap rule as onMeasure, shifted by the left padding: x >
            // getPaddingLeft() means a tag is already on the row.
            if (x > getPaddingLeft() && x + w > widthLimit) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
