/*
 * Collects the MenuTreeFragment to inject and creates a MenuTreeFragmentInjector tied to the
 * parent component, refusing to build until seedInstance has been called with a non-null fragment.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.mail.di.MenuTreeFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;

final class MenuTreeFragmentSubcomponentBuilder
        extends jp.selrerex.android.renew.mail.di.MenuTreeFragmentSubcomponentBuilder {

    final DaggerBusinessChatComponent component;

    private MenuTreeFragment seedInstance;

    MenuTreeFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MenuTreeFragmentSubcomponent build() {
        // build requires seedInstance first; otherwise it fails with an IllegalStateException
        // naming the fragment class.
        if (seedInstance == null) {
            throw new IllegalStateException(MenuTreeFragment.class.getCanonicalName() + " must be set");
        }
        return new MenuTreeFragmentInjector(component, this);
    }

    @Override
    public void seedInstance(MenuTreeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
