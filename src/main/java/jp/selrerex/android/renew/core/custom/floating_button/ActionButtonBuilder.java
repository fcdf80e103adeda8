package jp.selrerex.android.renew.core.custom.floating_button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.selrerex.android.renew.core.DimenIds;

/**
 * Define the work flow builder create floating action button
 */

public class ActionButtonBuilder {
    private Context context;
    private ViewGroup.LayoutParams layoutParams;
    private Drawable backgroundDrawable;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int position;
    private int theme;

    /**
     * Instantiates a new action button builder.
     *
     * @param context the context
     * @param isHideRightIconAndIconAI whether to use the longer bottom margin
     */
    public ActionButtonBuilder(Context context, boolean isHideRightIconAndIconAI) {
        this.context = context;
        // Both choices give a square button with the same side margins. Only the bottom margin
        // differs.
        FrameLayout.LayoutParams layoutParams;
        if (isHideRightIconAndIconAI) {
            layoutParams = longBottomMarginLayoutParams();
        } else {
            layoutParams = defaultLayoutParams();
        }
        setLayoutParams(layoutParams);
        // Defaults to 4 unless setPosition is called. build passes it unchanged to
        // FloatingActionButton.
        setPosition(4);
    }

    /**
     * Build the floating action button
     *
     * @return new floating action button
     */
    public FloatingActionButton build() {
        // Reads the current fields, so every call makes a new button from the same settings. theme
        // stays 0 and backgroundDrawable and contentView stay null unless their setters were
        // called.
        return new FloatingActionButton(context, layoutParams, theme, backgroundDrawable, position, contentView, contentParams);
    }

    /**
     * A size-by-size button anchored bottom right, with a bottom margin of dimen_15 rather than
     * action_button_margin.
     */
    public FrameLayout.LayoutParams defaultLayoutParams() {
        int size = context.getResources().getDimensionPixelSize(DimenIds.action_button_size);
        int margin = context.getResources().getDimensionPixelSize(DimenIds.action_button_margin);
        int bottomMargin = context.getResources().getDimensionPixelSize(DimenIds.dimen_15);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        layoutParams.setMargins(margin, margin, margin, bottomMargin);
        return layoutParams;
    }

    /**
     * Same as defaultLayoutParams except that the bottom margin is action_button_big_margin.
     */
    public FrameLayout.LayoutParams longBottomMarginLayoutParams() {
        int size = context.getResources().getDimensionPixelSize(DimenIds.action_button_size);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        int margin = context.getResources().getDimensionPixelSize(DimenIds.action_button_margin);
        int bottomMargin = context.getResources().getDimensionPixelSize(DimenIds.action_button_big_margin);
        layoutParams.setMargins(margin, margin, margin, bottomMargin);
        return layoutParams;
    }

    /**
     * Set the background drawable of the action button from a resource id
     *
     * @param drawable the drawable resource id
     * @return the builder
     */
    public ActionButtonBuilder setBackgroundDrawable(int drawable) {
        // getDrawable throws Resources.NotFoundException for an id that is not a drawable
        // resource.
        return setBackgroundDrawable(context.getResources().getDrawable(drawable));
    }

    /**
     * Set the background drawable of the action button
     *
     * @param drawable the drawable
     * @return the builder
     */
    public ActionButtonBuilder setBackgroundDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
        return this;
    }

    /**
     * Set the content view of the action button
     *
     * @param view the content view of the action button
     * @return the action builder
     */
    public ActionButtonBuilder setContentView(View view) {
        // Stores null content params, replacing any set by an earlier call.
        return setContentView(view, null);
    }

    /**
     * Set the content view of the action button
     *
     * @param view         the view
     * @param contentParams the content params
     * @return the action builder
     */
    public ActionButtonBuilder setContentView(View view, FrameLayout.LayoutParams contentParams) {
        this.contentView = view;
        this.contentParams = contentParams;
        return this;
    }

    /**
     * Set the layout parameters of the action button
     *
     * @param layoutParams the layout params
     * @return the builder
     */
    public ActionButtonBuilder setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Replaces the params built in the constructor, so their gravity and margins are lost
        // unless the new params carry them.
        this.layoutParams = layoutParams;
        return this;
    }

    /**
     * Set position shown the action button
     *
     * @param position the position to set
     * @return the action builder
     */
    public ActionButtonBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    /**
     * Set theme to the action button
     *
     * @param theme the theme to set
     * @return the action builder
     */
    public ActionButtonBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

}
