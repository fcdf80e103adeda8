/*
 * Resizes text in view trees according to a FontScale, using view tags as opt-in markers. Text
 * views tagged with the Scalable string get an absolute size from setViewStyle, reached through
 * setScalableViewSize. Text views tagged with the ScalableToIncreaseTextViewSize string get a
 * per-scale delta, added by setTextSizeForTextView or subtracted by resetTextSizeToTextView. A
 * view is touched only when its tag equals the matching resource string.
 */
package jp.selrerex.android.ui.util;

import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.StringRes2;

/**
 * スケール指定に合わせてViewの文字サイズを変更するユーティリティクラス
 */
public class ScalableViewUtil {

    /**
     * Overwrites any tag already set, unlike addScaleTagToIncreaseTextViewSize, which leaves a
     * tagged view alone.
     */
    public static void addScaleTag(View view) {
        if (view == null) return; 
        Resources resources = view.getResources();
        String tag = resources.getString(StringRes2.Scalable);
        view.setTag(tag);
    }
    
    public static void addScaleTagToIncreaseTextViewSize(View view) {
        if (view == null) return; 
        // A view that already carries any other tag, including the Scalable tag, keeps it, so
        // addTextViewSizeByScale later skips that view.
        if (view.getTag() != null) { // すでにタグがついている場合
            return;
        }
        
        Resources resources = view.getResources();
        String tag = resources.getString(StringRes2.ScalableToIncreaseTextViewSize);
        view.setTag(tag);
    }
    
    /**
     * Returns the delta in pixels; SMALL and any value not matched above fall to the small
     * resource.
     */
    public static float textSizePlus(Resources resources, FontScale scale) {
        int id;
        switch(scale) {
        case LARGE:
            id = DimenRes.textViewSizeIncreaseForLarge;
            break;
        case MEDIUM:
            id = DimenRes.textViewSizeIncreaseForMedium;
            break;
        default:
            id = DimenRes.textViewSizeIncreaseForSmall;
            break;
        }
        return resources.getDimension(id); 
    }
    
    private static void addTextViewSizeByScale(View view, FontScale scale,
            boolean isAddSize) {
        // Non-text views and views whose tag differs from the delta-scheme string are left
        // unchanged; a missing string resource also ends the method without error.
        if (!(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView)view;
        Resources resources = textView.getResources();
        String tag = null;
        if (resources != null) {
            try {
                tag = resources.getString(StringRes2.ScalableToIncreaseTextViewSize);
            } catch (NotFoundException e) {
                return;
            }
        }
        if (tag == null) {
            return;
        }
        if (!tag.equals(textView.getTag())) {
            return;
        }
        // getTextSize is in pixels, so the new size is also set in COMPLEX_UNIT_PX to keep units
        // consistent. The delta is applied to the current size, so calls stack: with a 4px delta,
        // 14px becomes 18px, a second call makes it 22px, and one reset brings it back to 18px.
        float size = textView.getTextSize();
        float newSize = size;
        if (isAddSize) {
            newSize += textSizePlus(resources, scale);
        } else {
            newSize -= textSizePlus(resources, scale);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
    }
    
    /**
     * Undoes one setTextSizeForTextView call only when given the same scale, since the subtracted
     * delta depends on it.
     */
    public static void resetTextSizeToTextView(ViewGroup layout, FontScale scale) {
        setTextSizeForTextView(layout, scale, false);
    }

    /**
     * ViewGroup配下のスケール対象Viewにスケール指定の文字サイズを設定する
     * @param layout
     * @param scale
     */
    public static void setScalableViewSize(ViewGroup layout, FontScale scale) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = layout.getChildAt(i);
            // Only leaf views reach setViewStyle; ViewGroups are recursed into but never styled
            // themselves.
            if (child instanceof ViewGroup) {
                setScalableViewSize((ViewGroup)child, scale);
            } else { // setTextView
                setViewStyle(child, scale);
            }
        }
    }

    public static void setTextSizeForTextView(ViewGroup layout, FontScale scale) {
        setTextSizeForTextView(layout, scale, true);
    }
    
    private static void setTextSizeForTextView(ViewGroup layout, FontScale scale, boolean isAddSize) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                // Each TextView is tagged first, if untagged, so that the size change right after
                // applies to it.
                addScaleTagToIncreaseTextViewSize(child);
                addTextViewSizeByScale(child, scale, isAddSize);
            } 
            if (child instanceof ViewGroup) {
                setTextSizeForTextView((ViewGroup)child, scale, isAddSize);
            }
        }
    }

    /**
     * スケール指定に合わせてテキスト付き領域のスタイルを変更する
     * @param view
     * @param scale
     */
    public static void setViewStyle(View view, FontScale scale) {
        if (!(view instanceof TextView)) {
            return;
        }
        Resources resources = view.getResources();
        String tag = null;
        if (resources != null) {
            try {
                tag = resources.getString(StringRes2.Scalable);
            } catch (NotFoundException e) {
                return;
            }
        }
        if (tag == null) {
            return;
        }
        if (!tag.equals(view.getTag())) {
            return;
        }
        // Unlike the delta scheme, this sets an absolute size, so repeated calls with the same
        // scale give the same result.
        final int textViewId;
        switch(scale) {
            case LARGE:
                textViewId = DimenRes.LargeFont;
                break;
            case MEDIUM:
                textViewId = DimenRes.MediumFont;
                break;
            default:
                textViewId = DimenRes.SmallFont;
                break;
        }
        float textSize = resources.getDimension(textViewId); 
        TextView textView = (TextView)view;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
