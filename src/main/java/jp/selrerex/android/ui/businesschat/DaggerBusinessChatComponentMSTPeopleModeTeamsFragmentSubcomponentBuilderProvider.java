package jp.selrerex.android.ui.businesschat;

/**
 * Each get() returns a new PeopleModeTeamsFragmentSubcomponentBuilder. The only state is the
 * component passed to the constructor.
 */
class DaggerBusinessChatComponentMSTPeopleModeTeamsFragmentSubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.msteam.di.PeopleModeTeamsFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTPeopleModeTeamsFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.msteam.di.PeopleModeTeamsFragmentSubcomponentBuilder get() {
        return new PeopleModeTeamsFragmentSubcomponentBuilder(component);
    }
}
