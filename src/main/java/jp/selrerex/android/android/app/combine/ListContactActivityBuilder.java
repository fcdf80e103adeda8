/*
 * Collects the ListContactActivity for a new ListContactSubcomponentImpl; seedInstance must be
 * called with a non-null activity before build, which otherwise throws IllegalStateException.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;

final class ListContactActivityBuilder extends jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponentBuilder {
  private ListContactActivity seedInstance;

  private final AppComponentImpl appComponentImpl;

  @Override
  public ListContactActivitySubcomponent build() {
    // Because seedInstance rejects null at once, this check fails only when seedInstance was never
    // called.
    if(seedInstance == null) {
      throw new IllegalStateException(ListContactActivity.class.getCanonicalName() + " must be set");
    }

    return new ListContactSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(ListContactActivity instance) {
    // checkNotNull throws NullPointerException for a null activity instead of storing it.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  ListContactActivityBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }
}
