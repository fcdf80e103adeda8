/*
 * Gathers the MSTPeopleFragment to be injected and creates the people subcomponent from it.
 * seedInstance must be called with a non-null fragment before build, otherwise build throws.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.msteam.di.PeopleFragmentSubcomponent;
import jp.selrerex.msteam.di.PeopleFragmentSubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;

final class MSTPeopleFragmentSubcomponentBuilder
  extends PeopleFragmentSubcomponentBuilder
{
  final DaggerBusinessChatComponent component;
  private MSTPeopleFragment seedInstance;

  MSTPeopleFragmentSubcomponentBuilder(DaggerBusinessChatComponent component)
  {
    this.component = component;
  }

  @Override
  public PeopleFragmentSubcomponent build()
  {
    // Guards against building before a seed is given; the message carries the fragment's canonical
    // class name.
    if (this.seedInstance == null)
      throw new IllegalStateException(MSTPeopleFragment.class.getCanonicalName() + " must be set");
    return new MSTPeopleFragmentInjectorImpl(this.component, this);
  }

  @Override
  public void seedInstance(MSTPeopleFragment instance)
  {
    // Rejects null at once with a NullPointerException, so a null seed never reaches build.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
