/*
 * An abstract dialog that shows a list of text options as full-width rows pinned to the bottom of
 * the window. Constructors store the options and either an icon flag with optional icon resources
 * or a list of chosen options. onCreate inflates the subclass's layout, then adds one row per
 * option to container_option, asking the subclass for each row's click listener and whether to
 * highlight it. Subclasses supply the layout id and the three hooks.
 */
package jp.selrerex.android.renew.core.custom.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.renew.core.DimenIds;
import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.ViewIds;
import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.ui.util.ScalableViewUtil;

public abstract class BaseActionSheet extends Dialog {
    List<String> listOption;
    List<String> listChosen;
    /**
     * Icon resource ids matched to options by index. It defaults to an empty list, so sheets built
     * without icons need no null check at listIcon.size().
     */
    List<Integer> listIcon = new ArrayList<>();
    /**
     * The chosen-list constructors leave this false, so those sheets always show text-only rows.
     */
    boolean isShowIcon;
    private List<String> listChosenOrigin;

    public BaseActionSheet(Context context, @NonNull List<String> listOption, boolean isShowIcon, int theme) {
        super(context, theme);
        this.listOption = listOption;
        this.isShowIcon = isShowIcon;
    }

    public BaseActionSheet(Context context, @NonNull List<String> listOption,boolean isShowIcon, int theme,List<Integer>listIcon) {
        super(context, theme);
        this.listOption = listOption;
        this.isShowIcon = isShowIcon;
        this.listIcon = listIcon;

    }

    public BaseActionSheet(Context context, @NonNull List<String> listOption, @NonNull List<String> listChosen, int theme) {
        super(context, theme);
        this.listOption = listOption;
        // The chosen list is copied, so later changes to the caller's list do not affect the
        // highlighting, and the reverse.
        this.listChosen = new ArrayList<>(listChosen);
        this.listChosenOrigin = new ArrayList<>(listChosen);
    }

    public BaseActionSheet(Context context, @NonNull String[] options, @NonNull String[] chosen, int theme) {
        super(context, theme);
        // Arrays.asList gives a fixed-size list backed by the options array, while the chosen
        // array is copied into an ArrayList.
        this.listOption = Arrays.asList(options);
        this.listChosen = new ArrayList<>(Arrays.asList(chosen));
        this.listChosenOrigin = new ArrayList<>(listChosen);
    }


    @LayoutRes
    protected abstract int getContentView();

    protected abstract View.OnClickListener getClickListener(int position, TextView mTvOption);

    protected abstract void highLightChosenOption(String option, TextView mTvOption);

    protected abstract void unHighLightChosenOption(String option, TextView mTvOption);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only width, height and gravity change
        // and the theme's other window settings stay.
        params.copyFrom(getWindow().getAttributes());

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Bottom gravity with MATCH_PARENT width places the sheet along the screen's lower edge.
        params.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(params);
        // Tapping outside the sheet cancels it without any option callback.
        this.setCanceledOnTouchOutside(true);


        LinearLayout containerOption = (LinearLayout) findViewById(ViewIds.container_option);

        final int size = listOption.size();

        // Uses the taller row dimension when icons are shown. getDimension returns a float that
        // the cast truncates, so 48.75 becomes 48.
        final int itemHeight =(int)getContext().getResources().getDimension(isShowIcon ?  DimenIds.mail_item_bottom_actionsheet_long_height : DimenIds.mail_item_bottom_actionsheet_height);

        for (int i = 0; i < size; i++) {
            // The row is inflated with no parent, so its root layout params are not applied. The
            // height comes from the layoutParams passed to addView below.
            View view = getLayoutInflater().inflate(LayoutIds.item_bottom_mail_actionsheet, null);
            final TextView mTvOption = (TextView) view.findViewById(ViewIds.tv_option);
            final TextView mTvOptionNoIcon = (TextView) view.findViewById(ViewIds.tv_option_without_icon);
            final ImageView mIvOptionThumbnail = (ImageView)view.findViewById(ViewIds.iv_option_thumbnail);
            final String thisOption = listOption.get(i);
            //highlight the option that is chosen
            if (listChosen != null && listChosen.contains(thisOption))
                highLightChosenOption(thisOption, isShowIcon ? mTvOption : mTvOptionNoIcon);
            if(isShowIcon){
                mIvOptionThumbnail.setVisibility(View.VISIBLE);
                mTvOption.setVisibility(View.VISIBLE);
                mTvOptionNoIcon.setVisibility(View.GONE);
                mTvOption.setText(thisOption);
                // If there are fewer icons than options, later rows keep the layout's default
                // image. For example, with 3 options and 2 icons, row 2 gets no image set.
                if( i < listIcon.size())
                    mIvOptionThumbnail.setImageResource(listIcon.get(i));

            }else{
                mIvOptionThumbnail.setVisibility(View.GONE);
                mTvOption.setVisibility(View.GONE);
                mTvOptionNoIcon.setVisibility(View.VISIBLE);
                mTvOptionNoIcon.setText(thisOption);
            }


            final View mView = view.findViewById(ViewIds.view_divider);
            // The last row hides its divider; with a single option, that row is the only one.
            if (i == size - 1) {
                mView.setVisibility(View.GONE);
            }

            // Always passes mTvOption, even in text-only mode, where mTvOptionNoIcon is the
            // visible view.
            view.setOnClickListener(getClickListener(i, mTvOption));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight);
            containerOption.addView(view, layoutParams);
        }

        // Runs after all rows are added, so the scaling reaches every row's text.
        ScalableViewUtil.setTextSizeForTextView(containerOption, ScaleLevelManager.getInstance().getScaleLevel());
    }
}
