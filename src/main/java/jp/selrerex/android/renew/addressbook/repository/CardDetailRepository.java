package jp.selrerex.android.renew.addressbook.repository;

import android.support.annotation.Nullable;

import io.reactivex.Observable;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;

/**
 * Repository for getting contact card info
 */
public interface CardDetailRepository {

	/**
	 * Get a contact card with specific info
	 *
	 * @param accountNo  account no to find contact card
	 * @param query      query with contact card unid,...
	 * @param updateCard current card need to be updated
	 */
	Observable<ConvertedWrapper<ContactCardPage, ContactCard>> getDetailCard(int accountNo, ContactQuery query, @Nullable ContactCard updateCard);
}
