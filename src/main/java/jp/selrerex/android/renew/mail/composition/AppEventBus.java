package jp.selrerex.android.renew.mail.composition;

import org.greenrobot.eventbus.EventBus;

/**
 * The EventBus that the mail screens use to pass events between each other.
 */
public final class AppEventBus {

    private AppEventBus() {
    }

    /**
     * Registers the subscriber unless it is registered already.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
