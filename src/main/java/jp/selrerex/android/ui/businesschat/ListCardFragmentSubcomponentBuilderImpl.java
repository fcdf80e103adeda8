/*
 * Collects the ListCardFragment for its subcomponent and builds a ListCardSubcomponentImpl tied to
 * the shared DaggerBusinessChatComponent; seedInstance must be called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.di.ListCardFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;

final class ListCardFragmentSubcomponentBuilderImpl extends
    ListCardFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  /**
   * Stays null until seedInstance runs; build checks it.
   */
  private ListCardFragment seedInstance;

  ListCardFragmentSubcomponentBuilderImpl(
      DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public ListCardFragmentSubcomponent build() {
    // Only the never-seeded case reaches this check, because seedInstance rejects null with a
    // NullPointerException.
    if (this.seedInstance == null) {
      throw new IllegalStateException(ListCardFragment.class.getCanonicalName() + " must be set");
    }
    return new ListCardSubcomponentImpl(this.component, this);
  }

  @Override
  public void seedInstance(ListCardFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
