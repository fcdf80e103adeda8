/*
 * Collects the module for DaggerLocalFileComponent; build supplies a default LocalFileModule when
 * none was set, so the component never receives a null module.
 */
package jp.selrerex.android.localfile.di;

import dagger.internal.Preconditions;

public final class LocalFileComponentBuilder {
  LocalFileModule localFileModule;

  LocalFileComponentBuilder() {}

  /**
   * Building twice from one builder gives components that share the same module instance.
   */
  public LocalFileComponent build() {
    if (localFileModule == null) {
      this.localFileModule = new LocalFileModule();
    }
    return new DaggerLocalFileComponent(this);
  }

  /**
   * Sets the module used by the built component.
   */
  public LocalFileComponentBuilder localFileModule(LocalFileModule localFileModule) {
    this.localFileModule = Preconditions.checkNotNull(localFileModule);
    return this;
  }

}
