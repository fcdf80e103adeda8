/*
 * Builds the injection subcomponent for one LinkServiceFragment. A non-null fragment has to be
 * passed to seedInstance before build is called; build then returns a
 * LinkServiceFragmentSubcomponentImpl that shares this builder's AppComponentImpl.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;

final class LinkServiceFragmentSubcomponentBuilder
    extends jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentSubcomponentBuilder {
  private final AppComponentImpl appComponentImpl;

  private LinkServiceFragment seedInstance;

  LinkServiceFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentSubcomponent build() {
    // An unseeded builder throws IllegalStateException naming the fragment class instead of
    // creating a subcomponent.
    if (seedInstance == null) {
      throw new IllegalStateException(LinkServiceFragment.class.getCanonicalName() + " must be set");
    }
    return new LinkServiceFragmentSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(LinkServiceFragment instance) {
    // Passing null to checkNotNull throws immediately, so a null fragment is never stored and
    // build's check only catches a missing call.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
