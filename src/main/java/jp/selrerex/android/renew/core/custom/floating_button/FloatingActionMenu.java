/*
 * Opens and closes a stack of sub action views above a main view, using the main view's parent as
 * the container. When there is at least one sub action, the constructor makes a tap on the main
 * view toggle the menu. open places the items with left and top margins and may start an opening
 * animation. close either starts a closing animation or removes the items at once. The open flag
 * and SubActionMenu's isAnimating decide which calls take effect, and a state listener hears each
 * change.
 */
package jp.selrerex.android.renew.core.custom.floating_button;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of a FloatingActionButton: a tap on the main button opens or closes a column of sub
 * action buttons above it.
 */
public class FloatingActionMenu {
    private final View mainActionView;
    private final List<SubActionItem> subActionItems;
    private final int spacing;
    private final SubActionMenu animationHandler;
    private final boolean animated;
    private boolean open;
    private OnMenuStateChangeListener stateChangeListener;

    public FloatingActionMenu(View mainActionView, List<SubActionItem> subActionItems, int spacing,
                              boolean animated) {
        this.mainActionView = mainActionView;
        this.subActionItems = subActionItems;
        this.spacing = spacing;
        this.animated = animated;
        this.animationHandler = new SubActionMenu(this);
        if (!subActionItems.isEmpty()) {
            mainActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(FloatingActionMenu.this.animated);
                }
            });
        }
    }

    public List<SubActionItem> getSubActionItems() {
        return subActionItems;
    }

    public View getMainActionView() {
        return mainActionView;
    }

    public boolean isOpen() {
        return open;
    }

    public void setStateChangeListener(OnMenuStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void toggle(boolean animated) {
        if (open) {
            close(animated);
        } else {
            open(animated);
        }
    }

    private ViewGroup container() {
        // The container is the main view's parent, so it is null until the main view is attached,
        // and open does nothing then.
        return (ViewGroup) mainActionView.getParent();
    }

    /**
     * Places the sub actions one above the other over the main button, right edges aligned.
     */
    private void calculateItemPositions() {
        // The items stack upward from the main view's top. With the main view at left 500, width
        // 100 and top 1000, spacing 10 and two 60×60 items, the first item lands at x 540, y 930
        // and the second at x 540, y 860.
        int right = mainActionView.getLeft() + mainActionView.getWidth();
        int bottom = mainActionView.getTop() - spacing;
        for (SubActionItem item : subActionItems) {
            item.x = right - item.width;
            item.y = bottom - item.height;
            bottom = item.y - spacing;
        }
    }

    public void open(boolean animated) {
        ViewGroup container = container();
        // Opening is refused while the menu is already open, while the main view has no parent,
        // and while an animation runs.
        if (open || container == null || animationHandler.isAnimating()) {
            return;
        }
        calculateItemPositions();
        for (SubActionItem item : subActionItems) {
            // Each item is first removed from any earlier parent, because addView throws for a
            // view that already has one.
            if (item.view.getParent() != null) {
                ((ViewGroup) item.view.getParent()).removeView(item.view);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(item.width, item.height);
            params.setMargins(item.x, item.y, 0, 0);
            container.addView(item.view, params);
        }
        if (animated) {
            animationHandler.animateMenuOpening(centerX(), centerY());
        }
        open = true;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    public void close(boolean animated) {
        if (!open) {
            return;
        }
        // When animation is asked for but one is already running, the items are removed at once
        // instead, and the menu still becomes closed.
        if (animated && !animationHandler.isAnimating()) {
            animationHandler.animateMenuClosing(centerX(), centerY());
        } else {
            for (SubActionItem item : subActionItems) {
                ViewGroup parent = (ViewGroup) item.view.getParent();
                if (parent != null) {
                    parent.removeView(item.view);
                }
            }
        }
        open = false;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    private int centerX() {
        return mainActionView.getLeft() + mainActionView.getWidth() / 2;
    }

    private int centerY() {
        return mainActionView.getTop() + mainActionView.getHeight() / 2;
    }

    public void showAllFloatingButton() {
        mainActionView.setVisibility(View.VISIBLE);
    }

    public void hideAllFloatingButton() {
        // Closing without animation first removes the sub actions, so none stay on screen above a
        // hidden main view.
        close(false);
        mainActionView.setVisibility(View.GONE);
    }

    /**
     * Takes the sub actions and the main button off the screen.
     */
    public void removeAllViews() {
        // close(false) acts only while the menu is open, so the loop also takes off any item still
        // in a parent while the menu counts as closed.
        close(false);
        for (SubActionItem item : subActionItems) {
            ViewGroup parent = (ViewGroup) item.view.getParent();
            if (parent != null) {
                parent.removeView(item.view);
            }
        }
        // The main view goes last, because container() reads its parent. Once it is removed, open
        // refuses to run.
        ViewGroup parent = container();
        if (parent != null) {
            parent.removeView(mainActionView);
        }
    }
}
