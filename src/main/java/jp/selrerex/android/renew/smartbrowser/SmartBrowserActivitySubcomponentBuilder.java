/*
 * Declares the Dagger builder that is given the activity and creates
 * SmartBrowserActivitySubcomponent instances.
 */
package jp.selrerex.android.renew.smartbrowser;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent.Builder
public abstract class SmartBrowserActivitySubcomponentBuilder extends AndroidInjector.Builder<SmartBrowserActivity> {

}
