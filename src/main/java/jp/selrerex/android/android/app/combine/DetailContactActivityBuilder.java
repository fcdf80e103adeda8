/*
 * Holds the DetailContactActivity to be injected and, once it is set, creates a
 * DetailContactActivityInjector tied to the shared app component.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.DetailContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.di.DetailContactActivitySubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;

final class DetailContactActivityBuilder extends DetailContactActivitySubcomponentBuilder {
  final 

AppComponentImpl appComponent;

  private DetailContactActivity seedInstance;

  DetailContactActivityBuilder(

AppComponentImpl appComponent

) {
    this.appComponent = appComponent;
    
  }

  @Override
  public DetailContactActivitySubcomponent build() {
    // Without a prior seedInstance call, build throws IllegalStateException naming the activity's
    // canonical class.
    if(seedInstance == null) {
      throw new IllegalStateException(DetailContactActivity.class.getCanonicalName() + " must be set");
    }
    return new DetailContactActivityInjector(appComponent, this);
  }

  

  @Override
  public void seedInstance(DetailContactActivity instance) {
    // checkNotNull rejects null with NullPointerException; a later call replaces the earlier
    // instance.
    seedInstance = Preconditions.checkNotNull(instance);
  }
}
