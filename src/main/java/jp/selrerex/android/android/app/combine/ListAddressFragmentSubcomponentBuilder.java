/*
 * Builds the address-list fragment subcomponent: seedInstance must receive a non-null fragment
 * before build is called, and build then creates a ListAddressFragmentSubcomponentImpl bound to
 * the parent component and this builder.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ListAddressFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;

final class ListAddressFragmentSubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.ListAddressFragmentSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private ListAddressFragment seedInstance;

  ListAddressFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public ListAddressFragmentSubcomponent build() {
    // seedInstance rejects null through checkNotNull, so this check fails only when seedInstance
    // was never called. The exception names the fragment class.
    if (seedInstance == null) {
      throw new IllegalStateException(ListAddressFragment.class.getCanonicalName() + " must be set");
    }
    return new ListAddressFragmentSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(ListAddressFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
