/*
 * Shows one classification entry of a schedule. The constructor inflates right_classify_layout,
 * binds the three views and calls fillData. fillData writes the display name and text node, then
 * uses the entry's type to choose which view is visible. Radio and text show the text node and
 * checkbox shows the tag view, each hiding the other.
 */
package jp.selrerex.android.renew.presentation.widget.scheduleedititemview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.common.data.calendar.ScheduleEditItem;

public class CalendarDetailClassifyRightView extends LinearLayout{
    /**
     * Compared with the item's type through a string switch, which matches by equals and is
     * case-sensitive.
     */
    private static final String EVENT_CLASSIFY_TYPE_RADIO = "radio";
    private static final String EVENT_CLASSIFY_TYPE_TEXT = "text";
    private static final String EVENT_CLASSIFY_TYPE_CHECKBOX = "checkbox";
    @BindView(R.id.tv_display_name) TextView tvDisplayName;
    @BindView(R.id.tv_text_node) TextView tvTextNode;
    @BindView(R.id.tag_classify) TagView tagClassify;

    public CalendarDetailClassifyRightView(Context context,ScheduleEditItem scheduleEditItem) {
        super(context);
        init(scheduleEditItem);
    }

    private void init(ScheduleEditItem scheduleEditItem) {
        inflate(getContext(), LayoutResourceIds.right_classify_layout,this);
        ButterKnife.bind(this);
        fillData(scheduleEditItem);
    }

    /**
     * Switching on a null type throws NullPointerException. An unmatched type leaves the views'
     * visibility as inflated.
     */
    public void fillData(ScheduleEditItem classify) {
        String classifyType = classify.getType();
        // Both texts are written before the type check, so they are set whatever the type,
        // unmatched ones included.
        tvTextNode.setText(classify.getTextNode());
        tvDisplayName.setText(classify.getDisplayName());
        switch (classifyType){
            case EVENT_CLASSIFY_TYPE_RADIO:
                // radio also shows the text node like the text type
            case EVENT_CLASSIFY_TYPE_TEXT:
                tagClassify.setVisibility(GONE);
                tvTextNode.setVisibility(VISIBLE);
                break;
            case EVENT_CLASSIFY_TYPE_CHECKBOX:
                tagClassify.setVisibility(VISIBLE);
                tvTextNode.setVisibility(GONE);
        }
    }
}
