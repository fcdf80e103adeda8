package jp.selrerex.android.ui.businesschat;

/**
 * Backs the SmartBrowserActivity entry of the activity injector map. Each get() builds a new
 * SmartBrowserActivitySubcomponentBuilder.
 */
class DaggerBusinessChatComponent$56 implements javax.inject.Provider<jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$56(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponentBuilder get() {
        return new SmartBrowserActivitySubcomponentBuilder(component);
    }
}
