/*
 * Connects the fragment's view fields and click handlers to the views of its inflated layout, and
 * undoes this in unbind. The constructor looks up each id in source, and unbind clears every field
 * it set. The three views that carry click listeners are kept so unbind can detach them; otherwise
 * the views would keep referencing the fragment.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.IdRes;

public class CalendarSettingFragment_ViewBinding<T extends CalendarSettingFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View chooseFirstDayClickView;
    private View pickStartTimeClickView;
    private View switchCurrentStartTimeLayoutView;

    /**
     * Must run on the UI thread. Each required lookup throws IllegalStateException naming the
     * field when the id is missing from the layout, and the typed lookups also throw when the view
     * has another type.
     */
    @UiThread
    public CalendarSettingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.chooseColor = Utils.findRequiredView(source, IdRes.choose_color, "field 'chooseColor'");
        View tvChooseFirstDay = Utils.findRequiredView(source, IdRes.tv_choose_first_day, "field 'tvChooseFirstDay' and method 'pickStartdayOfWeek'");
        target.tvChooseFirstDay = Utils.castView(tvChooseFirstDay, IdRes.tv_choose_first_day, "field 'tvChooseFirstDay'", TextView.class);
        chooseFirstDayClickView = tvChooseFirstDay;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens one dialog.
        tvChooseFirstDay.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.pickStartdayOfWeek();
            }
        });
        target.switchCurrentStartTime = Utils.findRequiredViewAsType(source, IdRes.switch_current_start_time, "field 'switchCurrentStartTime'", SwitchCompat.class);
        target.titlePickStartTimeOfDay = Utils.findRequiredViewAsType(source, IdRes.title_pick_start_time_of_day, "field 'titlePickStartTimeOfDay'", TextView.class);
        View tvPickStartTimeOfDay = Utils.findRequiredView(source, IdRes.tv_pick_start_time_of_day, "field 'tvPickStartTimeOfDay' and method 'pickStartTimeOfDay'");
        target.tvPickStartTimeOfDay = Utils.castView(tvPickStartTimeOfDay, IdRes.tv_pick_start_time_of_day, "field 'tvPickStartTimeOfDay'", TextView.class);
        pickStartTimeClickView = tvPickStartTimeOfDay;
        tvPickStartTimeOfDay.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.pickStartTimeOfDay();
            }
        });
        target.settingFirstDayContainer = Utils.findRequiredViewAsType(source, IdRes.setting_first_day_container, "field 'settingFirstDayContainer'", RelativeLayout.class);
        target.chooseColorContainer = Utils.findRequiredViewAsType(source, IdRes.choose_color_container, "field 'chooseColorContainer'", RelativeLayout.class);
        target.pickStartTimeContainer = Utils.findRequiredViewAsType(source, IdRes.pick_start_time_container, "field 'pickStartTimeContainer'", RelativeLayout.class);
        // This row is bound only to a method, with no field, so it just forwards taps to
        // onSwitchCurrentStartTime.
        switchCurrentStartTimeLayoutView = Utils.findRequiredView(source, IdRes.layout_switch_current_start_time, "method 'onSwitchCurrentStartTime'");
        switchCurrentStartTimeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchCurrentStartTime();
            }
        });
    }

    /**
     * Clears the fragment's view fields and detaches the three listeners. A second call throws
     * IllegalStateException because target is null by then.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.chooseColor = null;
        target.tvChooseFirstDay = null;
        target.switchCurrentStartTime = null;
        target.titlePickStartTimeOfDay = null;
        target.tvPickStartTimeOfDay = null;
        target.settingFirstDayContainer = null;
        target.chooseColorContainer = null;
        target.pickStartTimeContainer = null;

        chooseFirstDayClickView.setOnClickListener(null);
        chooseFirstDayClickView = null;
        pickStartTimeClickView.setOnClickListener(null);
        pickStartTimeClickView = null;
        switchCurrentStartTimeLayoutView.setOnClickListener(null);
        switchCurrentStartTimeLayoutView = null;

        // Marks this binding as cleared, which the check at the top of unbind relies on.
        this.target = null;
    }
}
