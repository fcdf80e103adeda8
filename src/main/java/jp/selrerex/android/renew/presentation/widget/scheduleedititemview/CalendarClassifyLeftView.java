/*
 * Inflates left_classify_layout into itself on construction; it holds no state and takes no data.
 */
package jp.selrerex.android.renew.presentation.widget.scheduleedititemview;

import android.content.Context;
import android.widget.LinearLayout;

import jp.selrerex.android.renew.LayoutResourceIds;

public class CalendarClassifyLeftView extends LinearLayout{
    public CalendarClassifyLeftView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), LayoutResourceIds.left_classify_layout,this);
    }
}
