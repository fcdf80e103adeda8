/*
 * Collects the DetailCardFragment to be injected and turns it into a DetailCardFragmentInjector
 * built against the given DaggerBusinessChatComponent. seedInstance must be called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;

final class CardDetailFragmentSubcomponentBuilder extends DetailCardFragmentSubcomponentBuilder {

  final DaggerBusinessChatComponent component;

  private DetailCardFragment seedInstance;

  CardDetailFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public DetailCardFragmentSubcomponent build() {
    // build refuses to run without a seed and throws an IllegalStateException naming the
    // fragment's canonical class.
    if (seedInstance == null) {
      throw new IllegalStateException(DetailCardFragment.class.getCanonicalName() + " must be set");
    }
    return new DetailCardFragmentInjector(component, this);
  }

  @Override
  public void seedInstance(DetailCardFragment fragment) {
    // A null fragment is rejected here with a NullPointerException, so the stored seed is never
    // null.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }


}
