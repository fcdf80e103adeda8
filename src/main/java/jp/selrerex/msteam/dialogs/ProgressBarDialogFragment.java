/*
 * Shows a centred progress spinner that the user cannot cancel, as a support DialogFragment.
 * onCreate sets a no-title custom style, onCreateDialog centres the window and clears its
 * background, and onCreateView inflates the spinner layout and tints it. Because
 * setCancelable(false) blocks back presses and outside taps, the caller must dismiss the fragment
 * itself.
 */
package jp.selrerex.msteam.dialogs;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import jp.selrerex.resources.ColorRes;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.lib.resources.StyleRes;

/**
 * 独自スタイル用プログレスバーを使ったキャンセルできないローデイングダイアログ
 */

public class ProgressBarDialogFragment extends DialogFragment {



    /**
     * Gives the fragment an empty arguments bundle, so a fragment that the framework recreates
     * gets the same empty arguments.
     */
    public static ProgressBarDialogFragment newInstance() {
        Bundle args = new Bundle();

        ProgressBarDialogFragment fragment = new ProgressBarDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * The style must be set here, before onCreateDialog builds the dialog, or the no-title style
     * and custom theme would not apply.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment.STYLE_NO_TITLE: ノータイトルタイプ
        setStyle(STYLE_NO_TITLE, StyleRes.AppTheme_Dialog_Custom);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the dialog that DialogFragment builds from the style set in onCreate, then adjusts
        // its window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        //背景領域を非表示
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(ColorRes.transparent);


        return dialog;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.dialog_fragment_progress_bar, container, false);

        // キャンセルできないように
        setCancelable(false);

        // The indeterminate drawable is tinted default_blue with MULTIPLY, so its own colours are
        // multiplied by the blue rather than replaced.
        ProgressBar prgbLoading = (ProgressBar) rootView.findViewById(IdRes.prg_loading);
        prgbLoading.getIndeterminateDrawable().setColorFilter(getResources().getColor(ColorRes.default_blue), PorterDuff.Mode.MULTIPLY);

        return rootView;
    }
}
