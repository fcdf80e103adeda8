/*
 * Callback that receives a drag event together with the requested view.
 */
package jp.selrerex.android.renew.presentation.ui.main;

import android.view.DragEvent;
import android.view.View;

public interface DragListener {
    void onDrag(View requestedView, DragEvent event);
}
