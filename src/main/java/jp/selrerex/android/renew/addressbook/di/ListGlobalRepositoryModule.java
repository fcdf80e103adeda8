package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.addressbook.domain.repository.GlobalAddressRepository;

@Module
public class ListGlobalRepositoryModule {
    /**
     * Unscoped, so every injection creates a new GlobalAddressRepositoryImpl.
     */
    @Provides
    GlobalAddressRepository provideListGlobalRepository() {
        return new jp.selrerex.android.renew.addressbook.data.repository.GlobalAddressRepositoryImpl();
    }
}
