/*
 * Collects the LinkServiceFragment to be injected and turns it into a LinkServiceFragmentInjector
 * tied to the parent component and this builder. seedInstance must be called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;

final class LinkServiceSubcomponentBuilderImpl extends LinkServiceFragmentSubcomponentBuilder {
	final DaggerBusinessChatComponent component;
	private LinkServiceFragment seedInstance;
	
	LinkServiceSubcomponentBuilderImpl(DaggerBusinessChatComponent linkServiceFragment) {
		this.component = linkServiceFragment;
	}

	@Override
	public LinkServiceFragmentSubcomponent build() {
		// build fails with IllegalStateException naming the fragment's class when no instance has
		// been seeded.
		if(seedInstance == null) {
			throw new IllegalStateException(LinkServiceFragment.class.getCanonicalName() + " must be set");
		}
		return new LinkServiceFragmentInjector(this.component, this);
	}

	@Override
	public void seedInstance(LinkServiceFragment linkServiceFragment) {
		// A null fragment is rejected at this point, before build is ever reached.
		this.seedInstance = Preconditions.checkNotNull(linkServiceFragment);
	}
}
