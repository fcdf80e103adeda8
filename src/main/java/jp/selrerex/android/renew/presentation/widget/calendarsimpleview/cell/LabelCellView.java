/*
 * Shows one weekday name: the constructors inflate a label layout into the cell and keep its text
 * view, which every getter and setter goes through.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;

/**
 * Weekday label cell of the month grids.
 */
public class LabelCellView extends BaseCellView {
    TextView text;

    public LabelCellView(Context context) {
        super(context);
        init();
    }

    public LabelCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Runs in each constructor, so text is set before any setter uses it.
        inflate(getContext(), LayoutResourceIds.label_simple_cell_view, this);
        text = (TextView) findViewById(IdRes.text);
    }

    public String getText() {
        return text.getText().toString();
    }

    public void setText(String textValue) {
        text.setText(textValue);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setDayType(int dayType) {
        // Stores the type before repainting, because the repaint reads the field.
        this.dayType = dayType;
        setTextBackgroundByDayType();
    }
}
