/*
 * Thin wrapper over the default EventBus. register and unregister check registration first, so
 * repeating either call has no further effect.
 */
package jp.selrerex.android.renew.presentation.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void post(Object data) {
        EventBus.getDefault().post(data);
    }
    public static void register(Object object) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(object)) {
            eventBus.register(object);
        }
    }
    public static void unregister(Object object) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(object)) {
            eventBus.unregister(object);
        }
    }
}
