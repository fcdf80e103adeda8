/*
 * Top-level singleton-scoped dependency graph built from CombineModule and AppModule, whose inject
 * method fills a BusinessChatApplication instance.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.Component;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

import jp.selrerex.android.android.app.combine.CombineModule;
import jp.selrerex.msteam.di.AppModule;

@Component(modules = {CombineModule.class, AppModule.class})
@Singleton
public interface BusinessChatComponent extends AndroidInjector<BusinessChatApplication> {
    void inject(BusinessChatApplication instance);
}
