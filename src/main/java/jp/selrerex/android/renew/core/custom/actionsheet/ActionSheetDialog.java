/*
 * A concrete bottom action sheet that reports a row click to an OptionClickListener with the row's
 * position and then closes itself. Each constructor passes the options, and either an icon flag
 * with optional icons or a chosen list, to BaseActionSheet, which builds the rows in onCreate.
 * This class adds a cancel area. Its highlight hooks are empty, so a chosen list has no visible
 * effect here.
 */
package jp.selrerex.android.renew.core.custom.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.ViewIds;
import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.ui.util.ScalableViewUtil;

public class ActionSheetDialog extends BaseActionSheet {
    /**
     * Set by every constructor. It may be null, which the click handler checks for before calling
     * it.
     */
    OptionClickListener listener;

    public ActionSheetDialog(Context context, @NonNull List<String> listOption, @NonNull List<String> listChosen,
                             int theme, OptionClickListener listener) {
        super(context, listOption, listChosen, theme);
        this.listener = listener;
    }

    public ActionSheetDialog(Context context, @NonNull List<String> listOption, int theme, boolean isShowIcon, OptionClickListener listener) {
        super(context, listOption, isShowIcon, theme);
        this.listener = listener;
    }

    /**
     * Wraps an IActionSheetCallback in a listener and passes this dialog along with the position,
     * so the callback can tell which sheet fired.
     */
    public ActionSheetDialog(Context context, @NonNull List<String> listOption, int theme, boolean isShowIcon, final IActionSheetCallback callback) {
        super(context, listOption, isShowIcon, theme);
        this.listener = new OptionClickListener() {
            @Override
            public void onClickOption(int position) {
                callback.onActionSheetItemClicked(ActionSheetDialog.this, position);
            }
        };
    }

    public ActionSheetDialog(Context context, @NonNull String[] listOption, @NonNull String[] listChosen, int theme,
                             OptionClickListener listener) {
        super(context, listOption, listChosen, theme);
        this.listener = listener;
    }

    public ActionSheetDialog(Context context, @NonNull List<String> listOption, int theme, boolean isShowIcon, OptionClickListener listener,List<Integer> listIcon) {
        super(context, listOption, isShowIcon, theme,listIcon);
        this.listener = listener;
    }

    @Override
    protected View.OnClickListener getClickListener(final int position, TextView mTvOption) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                if (listener != null) listener.onClickOption(position);
                dismiss();
            }
        };
    }

    @Override
    protected int getContentView() {
        // This layout must hold both container_option, which the base onCreate looks up, and
        // mRippleLayoutCancel, which is looked up below; otherwise findViewById returns null.
        return LayoutIds.dialog_mail_single_actionsheet;
    }

    @Override
    protected void highLightChosenOption(String option, TextView mTvOption) {

    }

    @Override
    protected void unHighLightChosenOption(String option, TextView mTvOption) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come first: the base onCreate sets the content view and adds the rows,
        // and without it the cancel view cannot be found.
        super.onCreate(savedInstanceState);

        final FrameLayout mLayoutClickCancel = (FrameLayout) findViewById(ViewIds.mRippleLayoutCancel);
        mLayoutClickCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Scales the cancel area's text to the current scale level, as the base class does for the
        // option rows.
        ScalableViewUtil.setTextSizeForTextView(
                mLayoutClickCancel, ScaleLevelManager.getInstance().getScaleLevel());
    }
}
