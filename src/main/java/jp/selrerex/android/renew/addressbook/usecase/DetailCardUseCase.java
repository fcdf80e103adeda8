/*
 * Fetches one contact card's details. How the card is identified depends on a mode read from the
 * ContactViewState singleton. In mode 1 the query carries only the session and a card number. In
 * any other mode it carries the session, provider, group, folder type and contact id. The mode,
 * the query and an optional card the caller already holds are then passed to CardDetailRepository.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import android.support.annotation.Nullable;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.repository.CardDetailRepository;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;

public class DetailCardUseCase {

    private final CardDetailRepository mRepository;

    @Inject
    public DetailCardUseCase(CardDetailRepository repository) {
        this.mRepository = repository;
    }

    public Observable<ConvertedWrapper<ContactCardPage, ContactCard>> getDetailCard(String contactId,
                                                                            String sessionId,
                                                                            int providerNo,
                                                                            String groupId,
                                                                            FolderType type,
                                                                            int orderNumber,
                                                                            @Nullable ContactCard contactCard) {
        // The mode is read on every call, so the same arguments can build a different query if the
        // mode changes between calls.
        int modeExchangeContact = ContactViewState.getInstance().getModeExchangeContact();
        final ContactQuery contactQuery;
        // For example, mode 0 or 2 takes this branch and ignores orderNumber. Mode 1 ignores
        // contactId, groupId, type and providerNo.
        if (modeExchangeContact != 1) {
            contactQuery = new ContactQuery(sessionId, providerNo, groupId, type);
            contactQuery.setContactId(contactId);
        } else {
            contactQuery = new ContactQuery(sessionId);
            contactQuery.setCardNo(orderNumber);
        }
        // contactCard may be null, as its annotation allows. The mode is passed along as well, so
        // the repository can branch on it too.
        return mRepository.getDetailCard(modeExchangeContact, contactQuery, contactCard);
    }



}
