/*
 * Holds the MSTFilesFragment that a files subcomponent is built for and, once that fragment is
 * set, creates an MSTFilesFragmentInjector sharing the parent component.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.msteam.di.FilesFragmentSubcomponent;
import jp.selrerex.msteam.di.FilesFragmentSubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;

final class MstFilesFragmentBuilder extends FilesFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private MSTFilesFragment seedInstance;

  MstFilesFragmentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public FilesFragmentSubcomponent build() {
    // build throws until seedInstance has run, and checkNotNull there keeps null from ever being
    // stored.
    if (seedInstance == null) {
      throw new IllegalStateException(MSTFilesFragment.class.getCanonicalName() + " must be set");
    }
    return new MSTFilesFragmentInjector(component, this);
  }

  @Override
  public void seedInstance(MSTFilesFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
