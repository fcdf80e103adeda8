/*
 * Supplies core bindings: app settings, one CompositeDisposable, a RequestManager built on that
 * disposable, a CompiledErrorDump and an attachment repository. Within a component, the @Singleton
 * methods run once and their results are reused. provideAttachRepository is unscoped and makes a
 * new DocumentGateway for each request.
 */
package jp.selrerex.android.renew.core.di.module;

import dagger.Module;
import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Singleton;

import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.mailservice.DocumentGateway;
import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;
import jp.selrerex.android.renew.core.data.RequestManager;

@Module
public class CoreModule {

    @Singleton
    @Provides
    AppSettings preferences() {
        return new AppSettings();
    }

    @Singleton
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    @Singleton
    @Provides
    RequestManager provideFetcher(final CompositeDisposable compositeDisposable) {
        return new RequestManager(compositeDisposable);
    }

    @Singleton
    @Provides
    CompiledErrorDump provideDumpToIgnoreCompiledError() {
        return new CompiledErrorDump();
    }

    @Provides
    AttachmentRepository provideAttachRepository() {
        return new DocumentGateway();
    }
}
