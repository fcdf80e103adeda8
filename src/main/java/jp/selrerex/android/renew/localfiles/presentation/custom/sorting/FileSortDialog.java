/*
 * Dialog for choosing how local files are sorted: by name, download date or file size, each
 * ascending or descending. onCreate loads the stored FileSortingConditional from
 * LocalFileSettings, copies it into a working conditional and highlights the matching row. Row
 * clicks replace the working conditional with that type's default, and order-icon clicks flip its
 * direction. Only OK writes the working conditional back to LocalFileSettings and notifies the
 * listener. Cancel or a touch outside dismisses without saving.
 */
package jp.selrerex.android.renew.localfiles.presentation.custom.sorting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import jp.selrerex.android.localfile.sorting.FileSortingConditional;
import jp.selrerex.android.localfile.sorting.LocalFileSettings;
import jp.selrerex.android.renew.localfiles.LocalFileColorIds;
import jp.selrerex.android.renew.localfiles.LayoutIds;
import jp.selrerex.android.renew.localfiles.R;
import jp.selrerex.android.renew.localfiles.presentation.ui.theme.ThemeManager;

public class FileSortDialog extends Dialog {

    /**
     * The order of these ids fixes row indexes 0, 1 and 2, which setIndexFocus and the row click
     * handlers use. onCreate passes sortingType.getValue() as this index.
     */
    @BindViews({R.id.rl_sort_by_name, R.id.rl_sort_by_date_download, R.id.rl_sort_by_file_size})
    List<RelativeLayout> listSortContainer;

    @BindView(R.id.iv_sort_name)
    ImageView ivSortName;
    @BindView(R.id.iv_sort_due_download)
    ImageView ivSortDueDownload;
    @BindView(R.id.iv_sort_by_file_size)
    ImageView ivSortByFileSize;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * The original is the stored setting. The new one is the working copy that OK saves.
     */
    FileSortingConditional originalTaskSortingConditional;
    FileSortingConditional newTaskSortingConditional;

    /**
     * Stays null with the one-argument constructor, so OK checks it before calling.
     */
    private OnResetConditionalListener iChangeSortConditional;

    public FileSortDialog(@NonNull Context context) {
        super(context);
    }

    public FileSortDialog(@NonNull Context context, int themeResId, OnResetConditionalListener iChangeSortConditional) {
        super(context, themeResId);
        this.iChangeSortConditional = iChangeSortConditional;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_file_sorting);
        ButterKnife.bind(this);
        // Copies the current window attributes, then makes the dialog span the full width, wrap
        // its height and center vertically.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        tvOk.setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        tvCancel.setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));

        originalTaskSortingConditional = LocalFileSettings.getInstance().getFileSortingConditional();

        if (originalTaskSortingConditional != null) {
            // A separate object, so direction toggles do not touch the stored conditional before
            // OK.
            newTaskSortingConditional = new FileSortingConditional(originalTaskSortingConditional.sortingType, originalTaskSortingConditional.isDescSorting());
            setIndexFocus(originalTaskSortingConditional.sortingType.getValue());
        }
    }

    @OnClick(R.id.rl_sort_by_name)
    void rlSortByNameClicked() {
        // Choosing a row resets the direction to that factory's default instead of keeping the
        // previous direction.
        newTaskSortingConditional = FileSortingConditional.createDefaultSortingByName();
        setIndexFocus(0);
    }

    @OnClick(R.id.rl_sort_by_date_download)
    void rlSortByDateDownloadClicked() {
        newTaskSortingConditional = FileSortingConditional.createDefaultSortingByDateDownload();
        setIndexFocus(1);
    }

    @OnClick(R.id.rl_sort_by_file_size)
    void rlSortByFileSizeClicked() {
        newTaskSortingConditional = FileSortingConditional.createDefaultSortingByFileSize();
        setIndexFocus(2);
    }

    @OnClick({R.id.iv_sort_order_by_file_size, R.id.iv_sort_order_by_due_download, R.id.iv_sort_order_name})
    void ivConditionalClicked(ImageView view) {
        LevelListDrawable drawable = (LevelListDrawable) view.getDrawable();
        // Flips the level between 0 and 1: 0 becomes 1 and 1 becomes 0.
        drawable.setLevel(1 - drawable.getLevel());
        // Flipped together with the icon level. setIndexFocus gives ascending level 1, so a
        // descending row at level 0 turns into ascending at level 1.
        newTaskSortingConditional.setDescSorting(!newTaskSortingConditional.isDescSorting());
    }

    @OnClick(R.id.tv_cancel)
    void tvCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.tv_ok)
    void tvOkClicked() {
        LocalFileSettings.getInstance().setFileSortingConditional(newTaskSortingConditional);
        if (iChangeSortConditional != null) {
            iChangeSortConditional.onResetConditional();
        }
        dismiss();
    }

    public void setIndexFocus(int index) {
        // Visits every row, so the previous focus is cleared. An index outside 0 to 2 leaves every
        // row unfocused.
        for (int i = 0; i < listSortContainer.size(); i++) {
            RelativeLayout sortTypeContainer = listSortContainer.get(i);
            boolean focus = i == index;

            // Each row holds: type icon, label, sort order icon
            ImageView ivSortType = (ImageView) sortTypeContainer.getChildAt(0);
            TextView tvSortType = (TextView) sortTypeContainer.getChildAt(1);
            ImageView ivSortTypeCondition = (ImageView) sortTypeContainer.getChildAt(2);

            tvSortType.setTextColor(getContext().getResources().getColor(focus ? ThemeManager.getInstance().getPrimaryColorRes() : LocalFileColorIds.black));
            // Level 1 selects the drawable's focused variant and 0 the plain one.
            ivSortType.getDrawable().setLevel(focus ? 1 : 0);
            ivSortType.setColorFilter(getContext().getResources().getColor(focus ? ThemeManager.getInstance().getPrimaryColorRes() : LocalFileColorIds.black));

            if (focus) {
                ivSortTypeCondition.setVisibility(View.VISIBLE);
                // Level 1 means ascending and 0 means descending, the same mapping the toggle in
                // ivConditionalClicked keeps.
                ivSortTypeCondition.getDrawable().setLevel(!newTaskSortingConditional.isDescSorting() ? 1 : 0);
                ivSortTypeCondition.setColorFilter(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
            } else {
                // INVISIBLE keeps the icon's space, so unfocused rows keep the same layout.
                ivSortTypeCondition.setVisibility(View.INVISIBLE);
            }
        }
    }
}
