package jp.selrerex.android.ui.businesschat;

/**
 * Produces a new CalendarByWeekGroupItemSubcomponentBuilder on every get(). The only state
 * kept is the component reference.
 */
class DaggerBusinessChatComponent$16 implements javax.inject.Provider<jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$16(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponentBuilder get() {
        return new CalendarByWeekGroupItemSubcomponentBuilder(component);
    }
}
