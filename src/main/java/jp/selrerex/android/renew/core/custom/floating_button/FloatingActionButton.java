/*
 * Wraps a content view in a clickable frame and adds itself to an activity's content container
 * with the given layout params at construction. When the context is not an Activity, it only keeps
 * the params. Taps on the frame reach its own listener, because the content is made non-clickable
 * and non-focusable, and a listener set here is also given to the content. The position is only
 * stored and read back, and detach takes the frame off whatever parent holds it.
 */
package jp.selrerex.android.renew.core.custom.floating_button;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The main round button, placed on top of the activity's content view with the given layout
 * params. theme 1 marks a button that runs its single action itself, without a menu.
 */
public class FloatingActionButton extends FrameLayout {
    public static final int THEME_MENU = 0;
    public static final int THEME_SINGLE = 1;

    private final int theme;
    private int position;
    private View contentView;

    public FloatingActionButton(Context context, ViewGroup.LayoutParams layoutParams, int theme,
                                Drawable backgroundDrawable, int position, View contentView,
                                FrameLayout.LayoutParams contentParams) {
        super(context);
        this.theme = theme;
        this.position = position;
        if (backgroundDrawable != null) {
            setBackground(backgroundDrawable);
        }
        if (contentView != null) {
            setContentView(contentView, contentParams);
        }
        setClickable(true);
        attach(layoutParams);
    }

    private void attach(ViewGroup.LayoutParams layoutParams) {
        ViewGroup root = getActivityContentView();
        if (root != null) {
            root.addView(this, layoutParams);
        } else {
            setLayoutParams(layoutParams);
        }
    }

    public ViewGroup getActivityContentView() {
        Context context = getContext();
        if (context instanceof Activity) {
            // android.R.id.content is the container that holds the activity's layout, so the
            // button is added on top of that layout.
            return (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        return null;
    }

    public void setContentView(View view, FrameLayout.LayoutParams contentParams) {
        // Replacing the content removes the old view first, so the frame holds at most one content
        // view added through this method.
        if (this.contentView != null) {
            removeView(this.contentView);
        }
        this.contentView = view;
        if (contentParams == null) {
            // Without params, the content fills the frame.
            contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Clicks on the content reach this button's listener.
        view.setClickable(false);
        view.setFocusable(false);
        addView(view, contentParams);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Setting a listener on the content makes it clickable again, so taps on it run the same
        // listener directly. A listener set before setContentView is not copied to content added
        // later.
        super.setOnClickListener(listener);
        if (contentView != null) {
            contentView.setOnClickListener(listener);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isHasOneChild() {
        return theme == THEME_SINGLE;
    }

    /**
     * Tints the content, when it is a design library button, with the given colours.
     */
    public void setContentBackground(ColorStateList colorStateList) {
        // The design library button is cast so that its own setBackgroundTintList is used, and any
        // other view gets the platform View method.
        if (contentView instanceof android.support.design.widget.FloatingActionButton) {
            ((android.support.design.widget.FloatingActionButton) contentView).setBackgroundTintList(colorStateList);
        } else if (contentView != null) {
            contentView.setBackgroundTintList(colorStateList);
        }
    }

    public void detach() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
