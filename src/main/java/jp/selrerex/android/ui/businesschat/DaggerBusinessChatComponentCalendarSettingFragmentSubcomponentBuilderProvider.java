/*
 * Creates CalendarSettingSubcomponentBuilder objects on request through javax.inject.Provider; its
 * single field is the component captured by the constructor.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarSettingSubcomponentBuilder;

class DaggerBusinessChatComponentCalendarSettingFragmentSubcomponentBuilderProvider implements javax.inject.Provider<CalendarSettingSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentCalendarSettingFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarSettingSubcomponentBuilder get() {
        // Nothing is memoized here: every call yields a distinct
        // CalendarSettingFragmentSubcomponentBuilder built from that component.
        return new CalendarSettingFragmentSubcomponentBuilder(component);
    }
}
