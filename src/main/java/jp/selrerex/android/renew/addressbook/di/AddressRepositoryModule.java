/*
 * Supplies the address-book repositories to Dagger by binding each repository interface to a
 * concrete implementation. None of the providers carries a scope, and each one calls new, so every
 * injection gets a fresh repository. Most implementations share their simple name with the
 * imported interface and live in another package, so they are written with fully qualified names.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.addressbook.cardlist.AddressImportRepository;
import jp.selrerex.android.renew.addressbook.repository.AddressDetailRepository;
import jp.selrerex.android.renew.addressbook.repository.AddressEditRepository;
import jp.selrerex.android.renew.addressbook.repository.AddressListRepository;
import jp.selrerex.android.renew.addressbook.repository.FolderRepository;
import jp.selrerex.android.renew.addressbook.repository.ImportRepository;
import jp.selrerex.android.renew.addressbook.repository.MyAddressRepository;

@Module
public class AddressRepositoryModule {
    @Provides
    AddressListRepository provideListAddressRepository() {
        return new jp.selrerex.android.renew.addressbook.data.cardlist.AddressListRepository();
    }

    @Provides
    AddressDetailRepository provideDetailAddressRepository() {
        return new jp.selrerex.android.renew.addressbook.cardlist.AddressDetailRepository();
    }

    @Provides
    AddressEditRepository provideEditAddressRepository() {
        return new jp.selrerex.android.renew.addressbook.cardlist.AddressEditRepository();
    }

    @Provides
    FolderRepository provideFolderNameRepository() {
        return new jp.selrerex.android.renew.addressbook.cardlist.FolderRepository();
    }

    @Provides
    ImportRepository provideImportAddressRepository() {
        // The import interface is the one binding whose implementation has a different simple
        // name, so the imported class is used directly.
        return new AddressImportRepository();
    }

    @Provides
    MyAddressRepository provideMyAddressRepository() {
        return new jp.selrerex.android.renew.addressbook.cardlist.MyAddressRepository();
    }
}
