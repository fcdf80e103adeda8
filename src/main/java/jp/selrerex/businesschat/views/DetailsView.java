/*
 * A vertical LinearLayout that shows a map of details as label and value rows. createDetailsView
 * drops any old rows, then for each map key adds a vertical row holding two text views inflated
 * from the same detail layout. The first shows the key as translated by ProfileKeyMapper, and the
 * second shows the value in bold.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import jp.selrerex.businesschat.utils.ProfileKeyMapper;
import jp.selrerex.resources.LayoutIds;

public class DetailsView extends LinearLayout {

    public DetailsView(Context context) {
        super(context);
        init(context);
    }

    public DetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    public void createDetailsView(Map<String,String> details) {
        // Clearing first makes each call replace the display rather than append to it.
        this.removeAllViews();
        // Rows appear in the map's key iteration order, so an unordered map gives an unordered
        // display.
        for(String key : details.keySet()){
            LinearLayout ll = createRow();
            createTextView(ProfileKeyMapper.mapToKey(key,getContext()), ll);
            TextView tvPropertyValue = createTextView(details.get(key), ll);
            tvPropertyValue.setTypeface(tvPropertyValue.getTypeface(), Typeface.BOLD);
        }
    }

    private LinearLayout createRow() {

        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row takes the full width and is as
        // tall as its two text views.
        this.addView(rowLayout, -1, -2);

        return rowLayout;
    }

    private TextView createTextView(String text, LinearLayout layout) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        TextView textView =
                (TextView)inflater.inflate(LayoutIds.layout_detail_textview, layout, false);
        layout.addView(textView);
        textView.setText(text);

        return textView;
    }
}
