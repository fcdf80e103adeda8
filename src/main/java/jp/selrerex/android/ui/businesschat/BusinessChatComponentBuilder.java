/*
 * Builds a BusinessChatComponent after application binds the given Application as an instance the
 * component can inject.
 */
package jp.selrerex.android.ui.businesschat;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;

@Component.Builder
public interface BusinessChatComponentBuilder {
  @BindsInstance
  BusinessChatComponentBuilder application(Application app);
  BusinessChatComponent build();
}
