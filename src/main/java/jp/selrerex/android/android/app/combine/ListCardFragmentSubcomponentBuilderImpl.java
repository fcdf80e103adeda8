/*
 * Collects the card-list fragment a subcomponent is built for: seedInstance stores a non-null
 * fragment, and build, once that is done, creates a ListCardSubcomponentImpl from the parent
 * component and this builder.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;

final class ListCardFragmentSubcomponentBuilderImpl extends ListCardFragmentSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private ListCardFragment seedInstance;

  ListCardFragmentSubcomponentBuilderImpl(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public ListCardFragmentSubcomponent build() {
    // Calling build before seedInstance throws IllegalStateException naming the fragment class;
    // seedInstance throws NullPointerException on null.
    if (seedInstance == null) {
      throw new IllegalStateException(ListCardFragment.class.getCanonicalName() + " must be set");
    }
    return new ListCardSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(ListCardFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
