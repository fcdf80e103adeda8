/*
 * Collects the teams fragment for a teams-fragment subcomponent and builds that subcomponent,
 * refusing to build until seedInstance has supplied a fragment.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.TeamsFragmentSubcomponent;
import jp.selrerex.msteam.di.TeamsFragmentSubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

final class MSTTeamsFragmentSubcomponentBuilder extends TeamsFragmentSubcomponentBuilder {
    private MSTTeamsFragment seedInstance;
    private final DaggerBusinessChatComponent component;
    MSTTeamsFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public TeamsFragmentSubcomponent build() {
        // Building does not clear the seed, so repeated build calls each make a new subcomponent
        // from the same fragment.
        if (seedInstance != null) {
            return new MSTTeamsFragmentSubcomponentImpl(component, this);
        }
        throw new IllegalStateException(
                MSTTeamsFragment.class.getCanonicalName() + " must be set");
    }

    @Override
    public void seedInstance(MSTTeamsFragment fragment) {
        // checkNotNull rejects a null fragment with a NullPointerException, so the stored seed is
        // never null once set.
        this.seedInstance = dagger.internal.Preconditions.checkNotNull(fragment);
    }
}
