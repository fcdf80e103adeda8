/*
 * Holds the single MSTChatTimeLineFragment that a timeline injector is built for, then creates
 * that injector against the parent component.
 */
package jp.selrerex.android.ui.businesschat;

import static dagger.internal.Preconditions.checkNotNull;

import jp.selrerex.msteam.di.ChatTimeLineFragmentSubcomponent;
import jp.selrerex.msteam.di.ChatTimeLineSubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;

final class TimeLineSubcomponentBuilder extends ChatTimeLineSubcomponentBuilder {
          final DaggerBusinessChatComponent component;

  private MSTChatTimeLineFragment seedInstance;

  TimeLineSubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public ChatTimeLineFragmentSubcomponent build() {
    // build cannot run before seedInstance; it throws IllegalStateException naming the fragment
    // class.
    if (seedInstance == null) {
      throw new IllegalStateException(MSTChatTimeLineFragment.class.getCanonicalName()
          + " must be set");
    }
    return new MstChatTimeLineFragmentInjector(component, this);
  }

  @Override
  public void seedInstance(MSTChatTimeLineFragment instance) {
    // A null fragment is rejected here with a NullPointerException, so a stored seed is never
    // null.
    this.seedInstance = checkNotNull(instance);
  }
}
