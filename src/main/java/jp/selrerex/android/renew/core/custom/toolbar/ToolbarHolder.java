package jp.selrerex.android.renew.core.custom.toolbar;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holds the views of a toolbar layout. Subclass fields are bound in the constructor, so they can be
 * read as soon as super returns.
 */
public class ToolbarHolder {

    protected final View view;

    public ToolbarHolder(View view) {
        this.view = view;
        ButterKnife.bind(this, view);
    }

    public View getView() {
        return view;
    }
}
