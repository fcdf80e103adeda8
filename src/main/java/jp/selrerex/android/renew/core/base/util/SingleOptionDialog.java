/*
 * Bottom-sheet dialog for picking a single option. Tapping an option gives the listener its
 * position and closes the sheet, while the bottom button closes it without calling the listener.
 * The base ActionSheetDialog builds the rows and asks this class for each row's click listener.
 * Both highlight hooks do nothing here.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.core.ColorIds;
import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.ViewIds;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.view.ActionItem;

//------------------------------------------------------------------------------------------------------
//ボトムシートで選択肢を実装するクラス
//------------------------------------------------------------------------------------------------------
public class SingleOptionDialog extends ActionSheetDialog {
    public SingleOptionDialog(Context activity, @NonNull List<String> listOption, @NonNull List<String> listChosen, int chooseSelectedColorId, FontScale fontScale, int textOptionColorId, OptionClickListener listener) {
        super(activity, listOption, listChosen, chooseSelectedColorId, fontScale, textOptionColorId);
        this.listener = listener;
    }

    public SingleOptionDialog(Context activity, @NonNull String[] items, @NonNull String[] listChosen, int chooseSelectedColorId, FontScale fontScale, int textOptionColorId, OptionClickListener listener) {
        super(activity, items, listChosen, chooseSelectedColorId, fontScale, textOptionColorId);
        this.listener = listener;
    }

    /**
     * Builds the sheet from action items and sets no listener, so a tap on an option only closes
     * the dialog.
     */
    public SingleOptionDialog(Context activity, List<ActionItem> listTask, int chooseSelectedColorId, FontScale fontScale) {
        super(activity, listTask, chooseSelectedColorId, fontScale);
    }

    OptionClickListener listener;

    @Override
    protected int getContentView() {
        return LayoutIds.dialog_single_action_sheet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing through this button never calls the listener, so the caller receives no choice.
        final FrameLayout layout = (FrameLayout) findViewById(ViewIds.mRippleLayoutCancel);
        // On Galaho devices the button is made focusable in touch mode and shows focus by
        // switching its background between the focused color and white.
        if (SelrerexRenewApplicationCore.getInstance().isGalaho()) {
            layout.setFocusableInTouchMode(true);
            layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        layout.setBackgroundColor(getContext().getResources().getColor(ColorIds.bg_focused_not_transparent));
                    } else {
                        layout.setBackgroundColor(getContext().getResources().getColor(ColorIds.white));
                    }
                }
            });
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected View.OnClickListener getClickListener( final int position, final TextView tvOption) {
        // The listener is called before dismiss runs, with the row position the base class passed
        // in. If the listener is null, the tap only closes the dialog.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( listener != null ) {
                    listener.onClickOption(position);
                }
                dismiss();
            }
        };
    }

    /**
     * Both highlight hooks are empty, so rows keep the colors the base class gave them, and any
     * tap on an option closes the sheet.
     */
    @Override
    protected void unHighLightChosenOption(String option, TextView tvOption) {

    }

    @Override
    protected void highLightChosenOption(String option, TextView tvOption, int chooseSelectedColorId) {
    }
}
