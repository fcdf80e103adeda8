/*
 * A Spinner that, when ContactViewState.getInstance().isGalaho() is true, keeps the item-selected
 * listener itself. It calls that listener from setSelection whenever the requested position ends
 * up selected. This way a selection set from code always reaches the listener, even when it
 * matches the current one. On other devices the listener is not stored here and is not handed to
 * the base Spinner.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;

@SuppressLint("AppCompatCustomView")
public class CustomSpinner extends Spinner {
    private Context context = null;
    AdapterView.OnItemSelectedListener listener;

    public CustomSpinner(Context context) {
        super(context);
        this.context = context;
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The listener is stored only on the isGalaho() path; super is never called, so the base
     * Spinner does not register it in either case.
     */
    @Override
    public void setOnItemSelectedListener(@Nullable OnItemSelectedListener listener) {
        //GalahoはsetSelection(X)が呼ばれるとコールバックが呼ばれない場合の対策
        if (ContactViewState.getInstance().isGalaho()) {
            this.listener = listener;
        }
    }

    /**
     * The callback fires after super.setSelection only when the selection stuck. It passes null
     * for the parent and view and 0 for the id, so listeners must not rely on those arguments.
     */
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (ContactViewState.getInstance().isGalaho()) {
            if (listener != null && position == getSelectedItemPosition()) {
                listener.onItemSelected(null, null, position, 0);
            }
        }
    }
}
