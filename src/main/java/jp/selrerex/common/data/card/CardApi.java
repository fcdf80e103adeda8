/*
 * Declares the card and card-group calls a client can make against the server. Each call takes a
 * ContactQuery or CardGroupRequest and returns either a parsed card page or a group list. Each may
 * fail with an HTTP, connection or server exception.
 */
package jp.selrerex.common.data.card;

import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public interface CardApi {

	/**
	 * Action file that CardApiImpl sets on every request before it sets the action name.
	 */
	public final static String ACTION_FILE = "Card.do";

	public ContactCardPage getCard(ContactQuery contactQuery) throws HttpException,
			ConnectionException2, ServerException;

	/**
	 * May return cards from several server pages merged into one page.
	 */
	public ContactCardPage getCardList(ContactQuery contactQuery)
			throws ConnectionException2, HttpException, ServerException;

	public CardGroupListResponse getCardGroupList(CardGroupRequest cardGroupRequest)
			throws ConnectionException2, HttpException, ServerException;

	public ContactCardPage saveCard(ContactQuery contactQuery) throws ConnectionException2,
			HttpException, ServerException;

	public ContactCardPage deleteCard(ContactQuery contactQuery) throws ConnectionException2,
			HttpException, ServerException;

	public CardGroupListResponse saveCardGroup(CardGroupRequest cardGroupRequest)
			throws ConnectionException2, HttpException, ServerException;

	public ContactCardPage searchCard(ContactQuery contactQuery) throws ConnectionException2,
			HttpException, ServerException;

	public ContactCardPage searchFieldCard(ContactQuery contactQuery) throws ConnectionException2,
			HttpException, ServerException;

}
