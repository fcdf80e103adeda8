package jp.selrerex.android.ui.businesschat;

/**
 * Produces a new CalendarByWeekGroupItemSubcomponentBuilder on every get(). The only state
 * kept is the component reference.
 */
class DaggerBusinessChatComponentCalendarByWeekGroupItemFragmentSubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentCalendarByWeekGroupItemFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponentBuilder get() {
        return new CalendarByWeekGroupItemSubcomponentBuilder(component);
    }
}
