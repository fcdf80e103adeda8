/*
 * Lazily creates a single reload button and puts it back into the layout whenever it has been
 * removed. The button's tap is forwarded to the MenuTreeCallback, and its tint comes from the
 * stored colour resource. showFabReload creates and attaches the button if needed, while
 * hideFabReload never creates it.
 */
package jp.selrerex.android.renew.core.custom.menu_tree;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import jp.selrerex.android.renew.R;

/**
 * Holds the tree view of a menu tree and, after a failed load, a reload button in its middle. The
 * button is added again when needed, because the tree is rebuilt with removeAllViews.
 */
public class MenuTreeContainer extends RelativeLayout {
    private FloatingActionButton fabReload;
    /**
     * Can be null, in which case a tap on the button does nothing.
     */
    private MenuTreeCallback reloadClickedListener;
    /**
     * Zero means no colour was chosen, so the button keeps its default tint.
     */
    private int reloadColorRes;

    public MenuTreeContainer(Context context) {
        super(context);
    }

    public MenuTreeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuTreeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReloadClickedListener(MenuTreeCallback reloadClickedListener) {
        this.reloadClickedListener = reloadClickedListener;
    }

    private FloatingActionButton reloadButton() {
        // Created only once, so the listener and tint set here survive later removals from the
        // layout.
        if (fabReload == null) {
            fabReload = new FloatingActionButton(getContext());
            fabReload.setImageResource(R.drawable.ic_reload_white);
            fabReload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reloadClickedListener != null) {
                        reloadClickedListener.menuTreeReload();
                    }
                }
            });
            // Applies a colour that setReloadTheme stored before the button existed.
            applyTheme();
        }
        // Attached again after removeAllViews has taken it out, centred in the container.
        if (fabReload.getParent() != this) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(fabReload, params);
        }
        return fabReload;
    }

    public void showFabReload() {
        reloadButton().setVisibility(View.VISIBLE);
        // Moved above children added later, such as a rebuilt tree view.
        fabReload.bringToFront();
    }

    public void hideFabReload() {
        // Does nothing when the button was never created.
        if (fabReload != null) {
            fabReload.setVisibility(View.GONE);
        }
    }

    /**
     * colorRes is a colour resource id, such as the screen's primary colour.
     */
    public void setReloadTheme(int colorRes) {
        this.reloadColorRes = colorRes;
        // A button that already exists is tinted at once; otherwise the colour waits for creation.
        applyTheme();
    }

    private void applyTheme() {
        // Both checks are needed: the button may not exist yet, and zero means no colour is set.
        if (fabReload != null && reloadColorRes != 0) {
            fabReload.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(reloadColorRes)));
        }
    }
}
