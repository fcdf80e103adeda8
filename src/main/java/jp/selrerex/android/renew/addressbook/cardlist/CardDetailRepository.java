/*
 * Loads the detail of one contact card in one of three ways chosen by an integer mode, and wraps
 * the resulting page together with its first card. Mode 1 queries CardApi. Mode 2 picks
 * ExchangeApi or NotesApi from the service URL held in the shared ContactViewState singleton. Mode
 * 3 makes no request and builds a page locally around the card the caller already has.
 * getDetailCard defers getDetailAction until subscription, then maps the page to a
 * ConvertedWrapper.
 */
package jp.selrerex.android.renew.addressbook.cardlist;

import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.common.data.card.CardApi;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.exception.NetAccessException;

public class CardDetailRepository implements jp.selrerex.android.renew.addressbook.repository.CardDetailRepository {

    /**
     * Fetches the page from CardApi without consulting ContactViewState.
     */
    private ContactCardPage detailCardType(ContactQuery request) throws NetAccessException {
        final CardApi createCardService =
                ServiceFactory.createServiceAction(CardApi.class);
        return createCardService.getCard(request);
    }

    /**
     * With no stored service URL this returns an empty page; "Exchange.do" and "Notes.do" select
     * the matching API, and any other URL yields null.
     */
    private ContactCardPage detailContactType(ContactQuery request) throws NetAccessException {
        final String urlService = ContactViewState.getInstance().getUrlService();
        if (urlService == null) {
            return new ContactCardPage();
        }
        if ("Exchange.do".equals(urlService)) {
            final ExchangeApi createExchangeService =
                    ServiceFactory.createServiceAction(ExchangeApi.class);
            return createExchangeService.getContact(request);
        } else if ("Notes.do".equals(urlService)) {
            final NotesApi createNotesService =
                    ServiceFactory.createServiceAction(NotesApi.class);
            return createNotesService.getContact(request);
        }
        return null;
    }

    /**
     * Builds a page without calling the server. It copies the provider, menu and folder ids from
     * the request, sets the stored URL and code 200, and lists originInfo as the only card when it
     * is not null. With originInfo null the page has code 200 and an empty card list, so
     * getDetailCard wraps a null card.
     */
    private ContactCardPage detailGALContactType(ContactQuery request, @Nullable ContactCard
            originInfo) {
        final String urlService = ContactViewState.getInstance().getUrlService();
        if (urlService == null) {
            return new ContactCardPage();
        }
        ContactCardPage contactsResponse = new ContactCardPage();
        List<ContactCard> listCard = new ArrayList<>();

        contactsResponse.setProviderNo(request.getProviderNo());
        contactsResponse.setMenuId(request.getMenuId());
        contactsResponse.setFolderId(request.getFolderId());
        contactsResponse.setUrl(urlService);
        contactsResponse.setCode(200);
        if (originInfo != null) {
            listCard.add(originInfo);
        }
        contactsResponse.setCardList(listCard);
        return contactsResponse;
    }

    // mode 1: card, 2: Exchange/Notes contact, 3: GAL contact
    final ContactCardPage getDetailAction(int mode, ContactQuery request, @Nullable ContactCard
            originInfo) throws NetAccessException {
        // Any mode other than 1, 2 or 3, for example 0, returns null here.
        switch (mode) {
            case 1:
                return detailCardType(request);
            case 2:
                return detailContactType(request);
            case 3:
                return detailGALContactType(request, originInfo);
            default:
                return null;
        }
    }

    @Override
    public Observable<ConvertedWrapper<ContactCardPage, ContactCard>>
    getDetailCard(final int mode, final ContactQuery request, @Nullable final ContactCard
            originInfo) {
        return Observable.defer(new Callable<ObservableSource<? extends ContactCardPage>>() {
            @Override
            public ObservableSource<? extends ContactCardPage> call() throws NetAccessException {
                // Runs at subscription time, so the ContactViewState URL used by modes 2 and 3 is
                // read then, not when getDetailCard was called.
                ContactCardPage cardResultsWrapper = getDetailAction(mode, request, originInfo);
                if (cardResultsWrapper != null) {
                    return Observable.just(cardResultsWrapper);
                }
                return null;
            }
        }).map(new Function<ContactCardPage, ConvertedWrapper<ContactCardPage,
                ContactCard>>() {
            @Override
            public ConvertedWrapper<ContactCardPage, ContactCard> apply(ContactCardPage cardResultsWrapper) {
                if (cardResultsWrapper == null) {
                    return null;
                }
                // Takes the first card, or null when the list is missing or empty; a page with
                // several cards keeps them all, but the wrapper exposes only the first as its
                // converted value.
                ContactCard cardObj = cardResultsWrapper.getCardList() != null && !cardResultsWrapper.getCardList().isEmpty() ? cardResultsWrapper.getCardList().get(0) : null;
                return new ConvertedWrapper<>(cardResultsWrapper, cardObj);
            }
        });
    }
}
