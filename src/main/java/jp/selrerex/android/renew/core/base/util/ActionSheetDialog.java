/*
 * Shows a list of options as rows in a dialog pinned to the bottom of the screen. It has two
 * modes, chosen by the constructor. With ActionItems, each row runs its item's action and then
 * closes the dialog. With string options, subclasses supply the layout, the click handling and the
 * highlighting of chosen options. In onCreate the window is sized first and the rows are built
 * next; the ActionItem mode takes precedence and returns early.
 */
package jp.selrerex.android.renew.core.base.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.renew.core.DimenIds;
import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.ViewIds;
import jp.selrerex.android.renew.core.view.ViewHelper;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.ActionItem;

/**
 * Subclasses must supply a layout that contains ViewIds.container_option as a LinearLayout,
 * because onCreate adds every row to it.
 */
public abstract class ActionSheetDialog extends Dialog {
    List<String>                listOption;
    /**
     * A mutable copy of the chosen options, so subclasses can change it without touching the
     * caller's list.
     */
    List<String>                listChosen;

    private List<ActionItem>    actionSheetItems;
    /**
     * A snapshot of the selection as first passed in, kept apart from later edits to listChosen.
     */
    private List<String>        listChosenOrigin;

    /**
     * Passed to highLightChosenOption; it stays 0 in ActionItem mode because that constructor
     * never sets it.
     */
    private int                 textHighlightColorId;
    private FontScale           scaleLevel;

    /**
     * This constructor leaves listOption and listChosen null, so onCreate must return before the
     * string-option loop reads them.
     */
    ActionSheetDialog(Context context, List<ActionItem> actionSheetItems, int theme, FontScale scaleLevel) {
        super(context, theme);

        this.actionSheetItems = actionSheetItems;
        this.scaleLevel = scaleLevel;
    }

    ActionSheetDialog(Context context, @NonNull List<String> options, @NonNull List<String> chosen,
                      int theme, FontScale scaleLevel, int textHighlightColorId) {
        super(context, theme);

        this.listOption = options;
        this.listChosen = new ArrayList<>(chosen);
        this.listChosenOrigin = new ArrayList<>(listChosen);
        this.textHighlightColorId = textHighlightColorId;
        this.scaleLevel = scaleLevel;
    }

    ActionSheetDialog(Context context, @NonNull String[] options, @NonNull String[] chosen,
                      int theme, FontScale scaleLevel, int textHighlightColorId) {
        super(context, theme);

        // Arrays.asList gives a fixed-size view backed by the array, so rows can't be added to or
        // removed from listOption.
        this.listOption = Arrays.asList(options);
        this.listChosen = new ArrayList<>(Arrays.asList(chosen));
        this.listChosenOrigin = new ArrayList<>(listChosen);
        this.textHighlightColorId = textHighlightColorId;
        this.scaleLevel = scaleLevel;
    }

    /**
     * Inflates one row per ActionItem, in list order, each with the given height.
     */
    private void bindViewForActionSheetItems(ViewGroup viewGroup, int layoutHeight) {
        for (final ActionItem item : actionSheetItems) {
            View mViewItemAction = getLayoutInflater().inflate(
                    LayoutIds.item_action_sheet, null);

            final TextView tvOption = (TextView) mViewItemAction.findViewById(ViewIds.tv_option);
            final View view_divider = mViewItemAction.findViewById(ViewIds.view_divider);

            tvOption.setText(item.getLabel());

            // Hides the divider under the last row, so the list ends without a trailing line.
            if(actionSheetItems.indexOf(item) == actionSheetItems.size() - 1) {
                view_divider.setVisibility(View.GONE);
            }

            mViewItemAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action runs before the dialog is dismissed.
                    item.fireAction();
                    dismiss();
                }
            });

            viewGroup.addView(mViewItemAction, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, layoutHeight));

            // The tag is added before the style is applied, so the text view takes the size for
            // scaleLevel.
            ScalableViewUtil.addScaleTag(tvOption);
            ScalableViewUtil.setViewStyle(tvOption, scaleLevel);
        }
    }

    @LayoutRes
    protected abstract int getContentView();

    protected abstract View.OnClickListener getClickListener(int position, TextView tvOption);

    protected abstract void highLightChosenOption(String option, TextView tvOption, int textHighlightColorId);

    protected abstract void unHighLightChosenOption(String option, TextView tvOption);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before findViewById can find container_option.
        setContentView(getContentView());

        // Copies the current window attributes, then changes only the size and gravity, so the
        // sheet spans the full width, wraps its rows and sits at the bottom.
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);

        LinearLayout container_option = (LinearLayout) findViewById(ViewIds.container_option);
        // Every row gets this fixed height, read from the dimen_50 resource and cut to whole
        // pixels.
        int itemHeight = (int) getContext().getResources().getDimension(DimenIds.dimen_50);
        if(actionSheetItems != null) {
            bindViewForActionSheetItems(container_option, itemHeight);
            return;
        }
        View mViewItemAction;
        final int size = listOption.size();
        for (int i = 0; i < size; i++) {
            mViewItemAction = getLayoutInflater().inflate(LayoutIds.item_action_sheet, null);

            final TextView tvOption = (TextView) mViewItemAction.findViewById(ViewIds.tv_option);
            final View view_divider = mViewItemAction.findViewById(ViewIds.view_divider);

            String option = listOption.get(i);
            // contains uses equals, so an option is highlighted whenever any equal string is in
            // listChosen.
            if (listChosen.contains(option)) {
                highLightChosenOption(option, tvOption, textHighlightColorId);
            }

            tvOption.setText(option);

            if (i == size - 1) {
                view_divider.setVisibility(View.GONE);
            }

            // The subclass gets the row index and its text view, so it can toggle highlighting on
            // click.
            mViewItemAction.setOnClickListener(getClickListener(i, tvOption));

            container_option.addView(mViewItemAction, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));

            ScalableViewUtil.addScaleTag(tvOption);
            ScalableViewUtil.setViewStyle(tvOption, scaleLevel);

            // On Galaho the rows become focusable, and the first row takes focus so key navigation
            // starts at the top.
            if (SelrerexRenewApplicationCore.getInstance().isGalaho()) {
                ViewHelper.setViewEnableForGalaho(mViewItemAction);

                if (i == 0) {
                    mViewItemAction.requestFocus();
                }
            }
        }
    }
}
