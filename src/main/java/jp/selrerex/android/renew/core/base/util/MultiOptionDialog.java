/*
 * Bottom-sheet dialog where the user can turn any number of options on and off, then close it to
 * hand over the selection. The base ActionSheetDialog builds the option rows and asks this class
 * for each row's click listener and highlight colors. Taps add or remove the option's text in the
 * base class's chosen list. The bottom button is relabelled OK and closes the dialog, and the
 * dismissal passes the chosen list to the listener with isCancel false.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.core.ColorIds;
import jp.selrerex.android.renew.core.CoreStyleIds;
import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.StringIds;
import jp.selrerex.android.renew.core.ViewIds;
import jp.selrerex.android.ui.util.FontScale;

//------------------------------------------------------------------------------------------------------
// 選択肢ダイアログ 複数選択できるタイプ
//------------------------------------------------------------------------------------------------------
public class MultiOptionDialog extends ActionSheetDialog {

    /**
     * Both constructors pass the transparent dialog style and the highlight color to the base
     * class, then keep the listener and the color for later taps.
     */
    public MultiOptionDialog(final Context activity,@NonNull final List<String> listOption,@NonNull
    final List<String> listChosen, int chooseSelectedColorId, FontScale fontScale, MultiOptionListener listener){
        super(activity, listOption, listChosen, CoreStyleIds.TransparentDialog, fontScale, chooseSelectedColorId);
        this.listener = listener;
        this.textHighlightColorId = chooseSelectedColorId;
    }

    public MultiOptionDialog(final Context activity,@NonNull final String[] items,@NonNull
    final String[] listChosen, int chooseSelectedColorId, FontScale fontScale, MultiOptionListener listener){
        super(activity, items, listChosen, CoreStyleIds.TransparentDialog, fontScale, chooseSelectedColorId);
        this.listener = listener;
        this.textHighlightColorId = chooseSelectedColorId;
    }

    /**
     * May be null, in which case dismissal reports nothing.
     */
    MultiOptionListener listener;
    /**
     * Color resource id applied to an option's text when it becomes chosen.
     */
    int textHighlightColorId;
    @Override
    protected int getContentView() {
        return LayoutIds.dialog_single_action_sheet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set Text in bottom sheet
        TextView tvCancel = (TextView) findViewById(ViewIds.mTvCancel);
        // The cancel-slot button shows OK because closing the dialog is what reports the
        // selection.
        tvCancel.setText(getContext().getString(StringIds.ok));


        final FrameLayout layout = (FrameLayout) findViewById(ViewIds.mRippleLayoutCancel);
        // On Galaho devices the button is made focusable in touch mode so it can take focus. It
        // shows focus by switching its background between the focused color and white.
        if (SelrerexRenewApplicationCore.getInstance().isGalaho()) {
            layout.setFocusableInTouchMode(true);
            layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        layout.setBackgroundColor(getContext().getResources().getColor( ColorIds.bg_focused_not_transparent));
                    } else {
                        layout.setBackgroundColor(getContext().getResources().getColor( ColorIds.white));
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

        // Set up here, this listener runs on every dismissal, from the button or any other way. It
        // always reports isCancel false with the chosen list as it stands.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener!= null){
                    listener.onClickMultiOption(false, listChosen);
                }
            }
        });
    }

    @Override
    protected void unHighLightChosenOption(String option, TextView tvOption) {
        //change Color Item
        tvOption.setTextColor( ContextCompat.getColor(tvOption.getContext(), ColorIds.ds_black));
    }

    @Override
    protected void highLightChosenOption(String option, TextView tvOption, int chooseSelectedColorId) {
        //change Color Item
        tvOption.setTextColor(ContextCompat.getColor(tvOption.getContext(), chooseSelectedColorId));
    }

    /**
     * Toggles the tapped option by its text. If the text is already in the chosen list it is
     * removed and turned black; otherwise it is added and given the highlight color. For example,
     * with chosen [A], tapping A gives [], and tapping B next gives [B]. The contains check keeps
     * taps from adding duplicates. With a null chosen list, taps change nothing.
     */
    @Override
    protected View.OnClickListener getClickListener( final int position, final TextView tvOption) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listChosen != null) {
                    String textClick = listOption.get(position);
                    if (listChosen.contains(textClick)) {
                        unHighLightChosenOption(textClick, tvOption);
                        listChosen.remove(textClick);
                    } else {
                        highLightChosenOption(textClick, tvOption, textHighlightColorId);
                        listChosen.add(textClick);
                    }
                }
            }
        };
    }
}
