package jp.selrerex.android.renew.core.custom.floating_button;

import android.content.Context;
import android.view.View;

/**
 * Builder of a sub action button for screens that add their own entries to the menu.
 */
public class SubActionButtonBuilder extends BaseSubActionButtonBuilder {
    public SubActionButtonBuilder(Context context, View.OnClickListener onClickListener) {
        super(context, onClickListener);
    }
}
