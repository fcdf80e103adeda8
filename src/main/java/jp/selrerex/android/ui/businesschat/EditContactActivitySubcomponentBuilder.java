/*
 * Builder for the EditContactActivity subcomponent: seedInstance records the activity, then build
 * checks that it was given and creates an EditContactActivityInjector bound to the shared
 * component.
 */
package jp.selrerex.android.ui.businesschat;

import static dagger.internal.Preconditions.checkNotNull;

import jp.selrerex.android.renew.addressbook.di.EditContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;

final class EditContactActivitySubcomponentBuilder
		extends jp.selrerex.android.renew.addressbook.di.EditContactActivitySubcomponentBuilder {
	final DaggerBusinessChatComponent component;

	private EditContactActivity seedInstance;

	EditContactActivitySubcomponentBuilder(
			DaggerBusinessChatComponent component) {
		this.component = component;
	}

	@Override
	public EditContactActivitySubcomponent build() {
		// Calling build before seedInstance fails here; seedInstance itself rejects null through
		// checkNotNull.
		if (seedInstance == null) {
			throw new IllegalStateException(
					EditContactActivity.class.getCanonicalName()
							+ " must be set");
		}
		return new EditContactActivityInjector(component, this);
	}

	@Override
	public void seedInstance(EditContactActivity instance) {
		seedInstance = checkNotNull(instance);
	}
}
