/*
 * Collects the parent component and the MSTMainActivity needed to create the main activity
 * subcomponent. seedInstance must be given a non-null activity before build, which then passes
 * this builder to MSTMainActivitySubcomponentImpl.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.msteam.di.MainActivitySubcomponent;
import jp.selrerex.msteam.di.MainActivitySubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

final class MSTMainActivitySubcomponentBuilder extends MainActivitySubcomponentBuilder {

    final DaggerBusinessChatComponent component;

    /**
     * Null until seedInstance runs; build checks it.
     */
    private MSTMainActivity seedInstance;

    MSTMainActivitySubcomponentBuilder(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MainActivitySubcomponent build() {
        // Stops build before seedInstance, naming the activity class by its canonical name in the
        // message.
        if (seedInstance == null) {
            throw new IllegalStateException(MSTMainActivity.class.getCanonicalName()
                    + " must be set");
        }
        return new MSTMainActivitySubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(MSTMainActivity instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
