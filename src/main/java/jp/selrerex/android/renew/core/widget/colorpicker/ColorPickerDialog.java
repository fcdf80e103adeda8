/*
 * Builds a dialog whose content is a GridLayout of square swatches, one per colour resource stored
 * by initialize. onCreateDialog reads everything back from the fragment arguments, so initialize
 * has to run before the dialog is shown. The arguments survive fragment recreation, but the
 * listener is a plain field and is null in a recreated instance. Tapping a swatch reports its
 * colour resource to the listener, if one is set, and dismisses the dialog.
 */
package jp.selrerex.android.renew.core.widget.colorpicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

/**
 * Grid of colour swatches; a tap picks one colour resource and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_COLORS = "colors";
    private static final String KEY_SELECTED = "selected";
    private static final String KEY_COLUMNS = "columns";
    private static final String KEY_SIZE = "size";

    private OnColorSelectedListener onColorSelectedListener;

    /**
     * @param titleRes      string resource of the title
     * @param colors        colour resources to offer
     * @param selectedColor colour resource shown as picked
     * @param columns       swatches per row
     * @param size          number of swatches shown
     */
    public void initialize(int titleRes, int[] colors, int selectedColor, int columns, int size) {
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, titleRes);
        args.putIntArray(KEY_COLORS, colors);
        args.putInt(KEY_SELECTED, selectedColor);
        args.putInt(KEY_COLUMNS, columns);
        args.putInt(KEY_SIZE, size);
        setArguments(args);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int[] colors = args.getIntArray(KEY_COLORS);
        if (colors == null) {
            colors = new int[0];
        }
        int selected = args.getInt(KEY_SELECTED);
        // A missing column count, or one below 1, becomes 1, so the grid always has at least one
        // column.
        int columns = Math.max(1, args.getInt(KEY_COLUMNS, 1));
        // The swatch count is capped at the array length: size 12 with 8 colours shows 8, and a
        // missing size shows all of them.
        int size = Math.min(colors.length, args.getInt(KEY_SIZE, colors.length));
        // 40 dp in pixels: at density 3.0, a swatch is 120 px wide with a 24 px margin.
        int swatch = (int) (40 * getResources().getDisplayMetrics().density);
        int margin = swatch / 5;

        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(columns);
        grid.setPadding(margin, margin, margin, margin);
        for (int i = 0; i < size; i++) {
            final int colorRes = colors[i];
            ImageView view = new ImageView(getActivity());
            view.setBackgroundResource(colorRes);
            // Swatches are matched by resource id, so the selected colour has to be given as the
            // same resource id, not as a resolved colour value.
            view.setSelected(colorRes == selected);
            view.setAlpha(colorRes == selected ? 1f : 0.6f);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onColorSelectedListener != null) {
                        onColorSelectedListener.onColorSelected(colorRes);
                    }
                    dismiss();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = swatch;
            params.height = swatch;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(view, params);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(grid);
        // A title of 0, or no stored title, leaves the dialog untitled.
        if (args.getInt(KEY_TITLE) != 0) {
            builder.setTitle(args.getInt(KEY_TITLE));
        }
        return builder.create();
    }
}
