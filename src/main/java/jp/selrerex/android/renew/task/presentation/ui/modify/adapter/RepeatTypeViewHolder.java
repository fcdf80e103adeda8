/*
 * Holds the views of one repeat-type row and, on creation, scales the text sizes under the row's
 * container to the scale level stored in TaskSettings, so rows follow the user's text size
 * setting.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.task.TaskIdRes;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.ui.util.ScalableViewUtil;

class RepeatTypeViewHolder {

    private LinearLayout lnContainer;
    TextView tvRepeatType;

    RepeatTypeViewHolder(View itemView) {
        tvRepeatType = (TextView) itemView.findViewById(TaskIdRes.tv_repeat_type);
        lnContainer = (LinearLayout) itemView.findViewById(TaskIdRes.lnContainer);
        ScalableViewUtil.setTextSizeForTextView(lnContainer, TaskSettings.getInstance().getScaleLevel());
    }
}
