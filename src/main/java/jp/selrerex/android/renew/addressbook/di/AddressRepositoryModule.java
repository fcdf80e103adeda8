package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.addressbook.data.repository.AddressDetailRepositoryImpl;
import jp.selrerex.android.renew.addressbook.data.repository.AddressEditRepositoryImpl;
import jp.selrerex.android.renew.addressbook.cardlist.AddressImportRepository;
import jp.selrerex.android.renew.addressbook.data.repository.AddressListRepositoryImpl;
import jp.selrerex.android.renew.addressbook.data.repository.FolderRepositoryImpl;
import jp.selrerex.android.renew.addressbook.data.repository.MyAddressRepositoryImpl;
import jp.selrerex.android.renew.addressbook.domain.repository.AddressDetailRepository;
import jp.selrerex.android.renew.addressbook.domain.repository.AddressEditRepository;
import jp.selrerex.android.renew.addressbook.domain.repository.AddressListRepository;
import jp.selrerex.android.renew.addressbook.domain.repository.FolderRepository;
import jp.selrerex.android.renew.addressbook.repository.ImportRepository;
import jp.selrerex.android.renew.addressbook.domain.repository.MyAddressRepository;

@Module
public class AddressRepositoryModule {
    @Provides
    AddressListRepository provideListAddressRepository() {
        return new AddressListRepositoryImpl();
    }

    @Provides
    AddressDetailRepository provideDetailAddressRepository() {
        return new AddressDetailRepositoryImpl();
    }

    @Provides
    AddressEditRepository provideEditAddressRepository() {
        return new AddressEditRepositoryImpl();
    }

    @Provides
    FolderRepository provideFolderNameRepository() {
        return new FolderRepositoryImpl();
    }

    @Provides
    ImportRepository provideImportAddressRepository() {
        return new AddressImportRepository();
    }

    @Provides
    MyAddressRepository provideMyAddressRepository() {
        return new MyAddressRepositoryImpl();
    }
}
