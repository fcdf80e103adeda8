/*
 * Makes GlobalAddressRepository injectable by constructing it directly. The provider takes no
 * dependencies of its own.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.addressbook.repository.GlobalAddressRepository;

@Module
public class ListGlobalRepositoryModule {
    /**
     * Unscoped, so every injection creates a new GlobalAddressRepository.
     */
    @Provides
    GlobalAddressRepository provideListGlobalRepository() {
        return new jp.selrerex.android.renew.addressbook.cardlist.GlobalAddressRepository();
    }
}
