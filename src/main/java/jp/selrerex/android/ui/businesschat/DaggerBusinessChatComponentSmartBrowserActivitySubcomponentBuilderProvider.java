package jp.selrerex.android.ui.businesschat;

/**
 * Backs the SmartBrowserActivity entry of the activity injector map. Each get() builds a new
 * SmartBrowserActivitySubcomponentBuilder.
 */
class DaggerBusinessChatComponentSmartBrowserActivitySubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentSmartBrowserActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponentBuilder get() {
        return new SmartBrowserActivitySubcomponentBuilder(component);
    }
}
