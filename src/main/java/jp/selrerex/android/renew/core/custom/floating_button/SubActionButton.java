package jp.selrerex.android.renew.core.custom.floating_button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.selrerex.android.renew.core.ColorIds;
import jp.selrerex.android.renew.core.DimenIds;

/**
 * Round button showing an image, used as a sub action.
 */
public class SubActionButton extends FrameLayout {


    /**
     * The constant THEME_LIGHT.
     */
    public static final int THEME_LIGHT = 0;
    /**
     * The constant THEME_DARK.
     */
    public static final int THEME_DARK = 1;
    /**
     * The constant THEME_LIGHTER.
     */
    public static final int THEME_LIGHTER = 2;
    /**
     * The constant THEME_DARKER.
     */
    public static final int THEME_DARKER = 3;

    /**
     * Handed to the inner image view in setContentView, not registered on this frame itself.
     */
    private View.OnClickListener onClickListener;

    private int imageId;

    /**
     * Instantiates a new Sub action button.
     *
     * @param context      the context
     * @param attributeSet the attribute set
     */
    public SubActionButton(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Instantiates a new Sub action button.
     *
     * @param context        the context
     * @param layoutParams   the layout params
     * @param themeResId     the theme, or a color resource id
     * @param backgroundDrawable  the background drawable
     * @param contentParams  the content params
     * @param onClickListener  the on click listener
     * @param imageId  the image id
     */
    public SubActionButton(Context context,
                           LayoutParams layoutParams,
                           int themeResId,
                           Drawable backgroundDrawable,
                           LayoutParams contentParams,
                           View.OnClickListener onClickListener,
                           int imageId) {
        super(context);
        setLayoutParams(layoutParams);
        setTheme(themeResId);
        if (backgroundDrawable != null) {
            setBackgroundResource(backgroundDrawable);
        }
        // The listener and imageId must be assigned before setContentView, which reads both when
        // it builds the image view.
        this.onClickListener = onClickListener;
        this.imageId = imageId;
        setContentView(context, contentParams);
        setClickable(true);
    }

    /**
     * Uses setBackground on Jelly Bean and later, and the older setBackgroundDrawable below that.
     */
    @SuppressWarnings("deprecation")
    private void setBackgroundResource(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    /**
     * Gets image id.
     *
     * @return the image id
     */
    public int getImageId() {
        return imageId;
    }

    /**
     * Gets on click listener.
     *
     * @return the on click listener
     */
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Sets content view.
     *
     * @param context     the context
     * @param layoutParams the layout params
     */
    public void setContentView(Context context, LayoutParams layoutParams) {
        ImageView imageView = new ImageView(context);
        // getDrawable throws Resources.NotFoundException if imageId is not a valid drawable
        // resource.
        imageView.setImageDrawable(context.getResources().getDrawable(imageId));
        imageView.setOnClickListener(onClickListener);

        // The default padding is applied only when no params are given. Caller-supplied params
        // leave the image without padding.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            int padding = getResources().getDimensionPixelSize(DimenIds.sub_action_button_content_margin);
            imageView.setPadding(padding, padding, padding, padding);
        }
        imageView.setClickable(true);
        // Each call adds another image view on top of any view added earlier.
        addView(imageView, layoutParams);
    }

    /**
     * Sets image id.
     *
     * @param imageId the image id
     */
    public void setImageId(int imageId) {
        // Affects only later setContentView calls. An image view already added keeps its drawable.
        this.imageId = imageId;
    }

    /**
     * Stores the listener that {@link #setContentView} gives to the content image view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Not passed to super, so the frame gets no listener. An image view already added keeps
        // the old listener.
        this.onClickListener = onClickListener;
    }

    /**
     * Sets theme.
     *
     * @param themeLight THEME_LIGHT for the default color, otherwise a color resource id
     */
    public void setTheme(int themeLight) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new OvalShape());
        // Any value other than THEME_LIGHT, including the other THEME constants, is passed to
        // getColor as a color resource id.
        int colorId = themeLight == THEME_LIGHT ? ColorIds.theme_blue_primary : themeLight;
        drawable.getPaint().setColor(getContext().getResources().getColor(colorId));
        setBackground(drawable);
    }

}
