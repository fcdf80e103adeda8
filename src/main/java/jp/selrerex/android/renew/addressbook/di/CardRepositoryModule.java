/*
 * Binds the three card-related repository interfaces to their implementations in the cardlist
 * package. The providers have no scope annotation and each builds a new object, so every injection
 * site receives its own instance.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.addressbook.cardlist.CardListRepository;
import jp.selrerex.android.renew.addressbook.cardlist.ScheduleRepository;
import jp.selrerex.android.renew.addressbook.repository.CardDetailRepository;
import jp.selrerex.android.renew.addressbook.repository.CardRepository;
import jp.selrerex.android.renew.addressbook.repository.ServiceRepository;

@Module
public class CardRepositoryModule {
    @Provides
    CardRepository provideListAddressRepository() {
        return new CardListRepository();
    }

    @Provides
    CardDetailRepository provideDetailCardRepository() {
        return new jp.selrerex.android.renew.addressbook.cardlist.CardDetailRepository();
    }

    @Provides
    ServiceRepository providScheduleRepository() {
        return new ScheduleRepository();
    }
}
