package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.ChatTimeLineSubcomponentBuilder;

/**
 * Returns a new TimeLineSubcomponentBuilder per get(), tied to the captured component. Nothing is
 * stored.
 */
class DaggerBusinessChatComponent$52 implements javax.inject.Provider<ChatTimeLineSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$52(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ChatTimeLineSubcomponentBuilder get() {
        return new TimeLineSubcomponentBuilder(component);
    }
}
