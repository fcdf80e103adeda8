/*
 * Sends card operations as POST requests through one shared ApiHttpRequest and turns the XML
 * replies into ContactCardPage or CardGroupListResponse objects. Each public method checks its
 * request with RequestChecker, resets the request's method, action file, action and parameters,
 * and runs it. When no body comes back, it throws HttpException with the status code.
 * ResponseParser reads each reply first, and the cards or groups element is read only when the
 * code is 200. getCardList, saveCard and deleteCard then follow the next attribute page by page
 * and append each later page's cards onto the first page.
 */
package jp.selrerex.common.data.card;

import com.google.inject.Inject;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class CardApiImpl implements Cancelable, CardApi {

	/**
	 * Parser reused for every reply, either wrapped in an XmlDocument or handed to XmlRootParser.
	 */
	private XmlPullParser mParser;

	/**
	 * Single request object reused by all calls; each call overwrites its method, action and
	 * parameters, so calls on one instance must not overlap.
	 */
	private ApiHttpRequest mAccess;

	@Inject
	public CardApiImpl(XmlPullParser parser, ApiHttpRequest access, String actionFile) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * Parses a raw reply with the shared parser and passes allow as false, so a 200 reply without
	 * a groups element throws.
	 */
	private CardGroupListResponse convert2CardGroupListResponse(String response)
			throws ServerException {
		return convert2CardGroupListResponse(new XmlDocument(mParser, response), false);
	}

	/**
	 * A non-200 reply returns early with only the common response fields filled and no group list.
	 * When allow is true, a 200 reply lacking groups yields null instead of a ServerException.
	 */
	public static CardGroupListResponse convert2CardGroupListResponse(XmlDocument xmlDocument,
			boolean allow) throws ServerException {
		XmlElement root = xmlDocument.getXmlObject();
		CardGroupListResponse cardResponse = new CardGroupListResponse();
		ResponseParser.xmlObject2Respose(root, cardResponse);
		if (cardResponse.getCode() != 200) {
			return cardResponse;
		}
		XmlElement groupsTag = root.getElement("response").getElement("groups");
		if (groupsTag == null) {
			if (allow) {
				return null;
			} else {
				throw new ServerException("cannot find groups tag.");
			}
		}
		cardResponse.setGroupList(CardConverter.convert2GroupList(groupsTag));
		return cardResponse;
	}

	private ContactCardPage convert2CardListResponse(String response) throws ServerException {
		return convert2CardListResponse(new XmlDocument(mParser, response), false);
	}

	/**
	 * A non-200 reply returns at once, so its paging fields and card list are never set here. When
	 * allow is true, a missing cards element gives null rather than an exception.
	 */
	public static ContactCardPage convert2CardListResponse(XmlDocument xmlDocument, boolean allow)
			throws ServerException {
		XmlElement root = xmlDocument.getXmlObject();
		ContactCardPage cardResponse = new ContactCardPage();
		ResponseParser.xmlObject2Respose(root, cardResponse);
		if (cardResponse.getCode() != 200) {
			return cardResponse;
		}
		XmlElement cardsTag = root.getElement("response").getElement("cards");
		if (cardsTag == null) {
			if (allow) {
				return null;
			} else {
				throw new ServerException("cannot find cards tag.");
			}
		}
		// Each attribute is read with -1 given as the fallback; a next above zero is the page
		// number the paging loops request next.
		cardResponse.setNext(StringUtils.toInt(cardsTag.getAttribute("next"), -1));
		cardResponse.setPrevious(StringUtils.toInt(cardsTag.getAttribute("prev"), -1));
		cardResponse.setPaging(StringUtils.toInt(cardsTag.getAttribute("paging"), -1));
		cardResponse.setTotal(StringUtils.toInt(cardsTag.getAttribute("total"), -1));
		cardResponse.setCardList(CardConverter.convert2CardItemList(cardsTag, 100));
		return cardResponse;
	}

	/**
	 * Fetches one page for the query's session and page number; a pageNo of -1 is refused before
	 * anything is sent.
	 */
	private ContactCardPage getCardListInternal(ContactQuery query) throws HttpException,
			ConnectionException2, ServerException {

		RequestChecker.checkRequest(query);

		String sessionId = query.getSessionId();

		int pageNo = query.getPageNo();
		if (pageNo == -1) {
			throw new ServerException("Illegal pageNo");
		}
		String strPageNo = Integer.toString(pageNo);

		// The shared request still holds the previous call's settings, so the method, action file
		// and action are all set again.
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getCardList");

		// Clearing first keeps parameters from an earlier call, such as cardNo or keyword, out of
		// this request.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("pageNo", strPageNo);

		String response = mAccess.doExecute();
		// A null body means the exchange failed; for status 500 the message reads "Http Error :
		// [500]".
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return convert2CardListResponse(response);
	}

	// Fetches the next page and appends its cards to the given page.
	private ContactCardPage getCardListInternal(ContactQuery query, ContactCardPage top)
			throws HttpException, ConnectionException2, ServerException {
		ContactCardPage result;

		// Rewrites the caller's query, which is left holding the number of the last page fetched.
		query.setPageNo(top.getNext());
		result = getCardListInternal(query);
		// New cards go onto the first page's own list, so that list must accept addAll.
		if (result.getCardList().size() > 0) {
			top.getCardList().addAll(result.getCardList());
		}
		// The first page's event wins; a later page only fills it when none was set yet.
		if (top.getEvent() == null && result.getEvent() != null) {
			top.setEvent(result.getEvent());
		}
		// next and total come from the newest page so the caller's loop sees when paging ends. For
		// example, if page 2 reports next 3 and page 3 reports -1, three pages end up merged.
		// previous and paging keep the first page's values.
		top.setNext(result.getNext());
		top.setTotal(result.getTotal());
		return top;
	}

	@Override
	public void cancel() {
		// Forwards the cancel only when the request object supports it; otherwise nothing happens.
		if (mAccess instanceof Cancelable) {
			Cancelable cancelable = (Cancelable) mAccess;
			cancelable.cancel();
		}
	}

	/**
	 * Reads only the first card element under cards and wraps it in a one-element list. A missing
	 * cards or card element throws, while a non-200 code returns without a card list.
	 */
	public ContactCardPage convert2CardResponse(String response) throws ServerException {
		XmlElement root = XmlRootParser.getRoot(mParser, response);
		ContactCardPage cardResponse = new ContactCardPage();
		ResponseParser.xmlObject2Respose(root, cardResponse);
		if (cardResponse.getCode() != 200) {
			return cardResponse;
		}
		XmlElement cardsTag = root.getElement("response").getElement("cards");
		if (cardsTag == null) {
			throw new ServerException("cannot find cards tag.");
		}
		XmlElement cardTag = cardsTag.getElement("card");
		if (cardTag == null) {
			throw new ServerException("cannot find card tag.");
		}
		ContactCard card = CardConverter.convert2CardItem(cardTag, 100);
		Vector<ContactCard> vCard = new Vector<ContactCard>(1);
		vCard.add(card);
		cardResponse.setCardList(vCard);
		return cardResponse;
	}

	@Override
	public ContactCardPage deleteCard(ContactQuery query) throws HttpException,
			ConnectionException2, ServerException {

		RequestChecker.checkRequest(query);

		String sessionId = query.getSessionId();

		// The card item and its number are both required; -1 is rejected before any request is
		// sent.
		ContactCard contactCard = query.getCardItem();
		if (contactCard == null) {
			throw new IllegalArgumentException("CardItem is null.");
		}
		int cardNo = contactCard.getCardNo();
		if (cardNo == -1) {
			throw new IllegalArgumentException("Illegal card number.");
		}
		String strCardNo = Integer.toString(cardNo);

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("deleteCard");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);

		if (strCardNo != null) {
			mAccess.setRequestParameter("cardNo", strCardNo);
		}

		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		// The delete reply is read as a card list, and its later pages are fetched as in
		// getCardList, which changes the query's pageNo.
		ContactCardPage top = convert2CardListResponse(response);
		while (top.getNext() > 0) {
			top = getCardListInternal(query, top);
		}
		return top;
	}

	@Override
	public ContactCardPage getCard(ContactQuery query) throws HttpException, ConnectionException2,
			ServerException {

		RequestChecker.checkRequest(query);

		String sessionId = query.getSessionId();
		// Takes the number from the query itself, not from its card item as saveCard and
		// deleteCard do.
		String strCardNo = Integer.toString(query.getCardNo());

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getCard");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("cardNo", strCardNo);

		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		// The reply must hold a card element, unlike the list calls.
		return convert2CardResponse(response);
	}

	@Override
	public CardGroupListResponse getCardGroupList(CardGroupRequest cardGroupRequest)
			throws HttpException, ConnectionException2, ServerException {

		RequestChecker.checkRequest(cardGroupRequest);

		String sessionId = cardGroupRequest.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getCardGroupList");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(CardGroupRequest.SESSIONID_KEY, sessionId);

		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return convert2CardGroupListResponse(response);
	}

	@Override
	public ContactCardPage getCardList(ContactQuery query) throws HttpException,
			ConnectionException2, ServerException {
		// Starts at the query's pageNo and follows next while it is above zero. For example, if
		// page 1 gives next 2 and page 2 gives -1, two requests are made and one merged page is
		// returned.
		ContactCardPage top = getCardListInternal(query);
		while (top.getNext() > 0) {
			top = getCardListInternal(query, top);
		}
		return top;
	}

	@Override
	public ContactCardPage saveCard(ContactQuery query) throws HttpException, ConnectionException2,
			ServerException {

		RequestChecker.checkRequest(query);

		String sessionId = query.getSessionId();

		ContactCard cardItem = query.getCardItem();
		if (cardItem == null) {
			throw new IllegalArgumentException("CardItem is null.");
		}

		// cardNo stays null for -1, and the cardNo parameter is then left out of the request.
		String strCardNo = null;
		int cardNo = cardItem.getCardNo();
		if (cardNo != -1) {
			strCardNo = Integer.toString(cardNo);
		}

		// Each null text field becomes an empty string, so every text parameter below is always
		// sent.
		String lastNameField = cardItem.getLastName();
		if (lastNameField == null) {
			lastNameField = "";
		}

		String lastNameKanaField = cardItem.getLastNameKana();
		if (lastNameKanaField == null) {
			lastNameKanaField = "";
		}

		String firstNameField = cardItem.getFirstName();
		if (firstNameField == null) {
			firstNameField = "";
		}

		String firstNameKanaField = cardItem.getFirstNameKana();
		if (firstNameKanaField == null) {
			firstNameKanaField = "";
		}

		// The group number is always sent as a decimal string, even when it is -1.
		String strGroupNo = Integer.toString(cardItem.getGroupNo());

		String phone1Field = cardItem.getPhone1();
		if (phone1Field == null) {
			phone1Field = "";
		}

		String phone2Field = cardItem.getPhone2();
		if (phone2Field == null) {
			phone2Field = "";
		}

		String phone3Field = cardItem.getPhone3();
		if (phone3Field == null) {
			phone3Field = "";
		}

		String email1Field = cardItem.getEmail1();
		if (email1Field == null) {
			email1Field = "";
		}

		String email2Field = cardItem.getEmail2();
		if (email2Field == null) {
			email2Field = "";
		}

		String email3Field = cardItem.getEmail3();
		if (email3Field == null) {
			email3Field = "";
		}

		String displayNameField = cardItem.getDisplayName();
		if (displayNameField == null) {
			displayNameField = "";
		}

		String companyName = cardItem.getCompanyName();
		if (companyName == null) {
			companyName = "";
		}

		String companyNameKanaField = cardItem.getCompanyNameKana();
		if (companyNameKanaField == null) {
			companyNameKanaField = "";
		}

		String departmentField = cardItem.getDepartment();
		if (departmentField == null) {
			departmentField = "";
		}

		String positionField = cardItem.getPosition();
		if (positionField == null) {
			positionField = "";
		}

		String faxField = cardItem.getFax();
		if (faxField == null) {
			faxField = "";
		}

		String postalField = cardItem.getPostalCode();
		if (postalField == null) {
			postalField = "";
		}

		String stateField = cardItem.getState();
		if (stateField == null) {
			stateField = "";
		}
		String cityField = cardItem.getCity();
		if (cityField == null) {
			cityField = "";
		}

		String streetField = cardItem.getStreet();
		if (streetField == null) {
			streetField = "";
		}

		String urlField = cardItem.getUrl();
		if (urlField == null) {
			urlField = "";
		}

		String aboutField = cardItem.getAbout();
		if (aboutField == null) {
			aboutField = "";
		}

		String imField = cardItem.getImId();
		if (imField == null) {
			imField = "";
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("saveCard");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);

		if (strCardNo != null) {
			mAccess.setRequestParameter("cardNo", strCardNo);
		}

		mAccess.setRequestParameter("groupNo", strGroupNo);

		mAccess.setRequestParameter("lastname", lastNameField);
		mAccess.setRequestParameter("lastnameKana", lastNameKanaField);
		mAccess.setRequestParameter("firstname", firstNameField);
		mAccess.setRequestParameter("firstnameKana", firstNameKanaField);

		mAccess.setRequestParameter("phone1", phone1Field);
		mAccess.setRequestParameter("phone2", phone2Field);
		mAccess.setRequestParameter("phone3", phone3Field);
		mAccess.setRequestParameter("email1", email1Field);
		mAccess.setRequestParameter("email2", email2Field);
		mAccess.setRequestParameter("email3", email3Field);

		mAccess.setRequestParameter("displayName", displayNameField);

		mAccess.setRequestParameter("company", companyName);
		mAccess.setRequestParameter("companyKana", companyNameKanaField);
		mAccess.setRequestParameter("department", departmentField);
		mAccess.setRequestParameter("position", positionField);

		mAccess.setRequestParameter("fax", faxField);
		mAccess.setRequestParameter("postalcode", postalField);
		mAccess.setRequestParameter("state", stateField);
		mAccess.setRequestParameter("city", cityField);
		mAccess.setRequestParameter("street", streetField);
		mAccess.setRequestParameter("url", urlField);
		mAccess.setRequestParameter("about", aboutField);
		mAccess.setRequestParameter("imID", imField);

		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		// The save reply is read as a card list, and its later pages are fetched as in
		// getCardList.
		ContactCardPage top = convert2CardListResponse(response);
		while (top.getNext() > 0) {
			top = getCardListInternal(query, top);
		}
		return top;
	}

	@Override
	public CardGroupListResponse saveCardGroup(CardGroupRequest cardGroupRequest)
			throws HttpException, ConnectionException2, ServerException {

		RequestChecker.checkRequest(cardGroupRequest);

		String sessionId = cardGroupRequest.getSessionId();
		// A request built from a session id alone sends groupNo -1, that field's default.
		String strGroupNo = Integer.toString(cardGroupRequest.getGroupNo());
		String groupName = cardGroupRequest.getGroupName();

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("saveCardGroup");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(CardGroupRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter(CardGroupRequest.GROUP_NO_KEY, strGroupNo);
		mAccess.setRequestParameter(CardGroupRequest.GROUP_NAME_KEY, groupName);

		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		// Parses the reply like convert2CardGroupListResponse with allow false, but through
		// XmlRootParser.
		XmlElement root = XmlRootParser.getRoot(mParser, response);
		CardGroupListResponse cardResponse = new CardGroupListResponse();
		ResponseParser.xmlObject2Respose(root, cardResponse);
		if (cardResponse.getCode() != 200) {
			return cardResponse;
		}
		XmlElement groupsTag = root.getElement("response").getElement("groups");
		if (groupsTag == null)
			throw new ServerException("cannot find groups tag.");
		cardResponse.setGroupList(CardConverter.convert2GroupList(groupsTag));
		return cardResponse;
	}

	@Override
	public ContactCardPage searchCard(ContactQuery query) throws HttpException, ConnectionException2,
			ServerException {

		RequestChecker.checkRequest(query);

		String sessionId = query.getSessionId();
		String keywordField = query.getKeyword();
		String targetField = query.getTarget();

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("searchCard");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);

		mAccess.setRequestParameter("keyword", keywordField);
		mAccess.setRequestParameter("target", targetField);

		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		// A non-200 code returns before any card is read.
		XmlElement root = XmlRootParser.getRoot(mParser, response);
		ContactCardPage cardResponse = new ContactCardPage();
		ResponseParser.xmlObject2Respose(root, cardResponse);
		if (cardResponse.getCode() != 200) {
			return cardResponse;
		}
		XmlElement cardsTag = root.getElement("response").getElement("cards");
		if (cardsTag == null)
			throw new ServerException("cannot find cards tag.");
		// Card elements are read by index until getElement returns null. Only cardNo is copied
		// from each one, with -1 as the fallback, and the other ContactCard fields keep their
		// defaults.
		List<ContactCard> vCard = new Vector<ContactCard>();
		XmlElement cardTag;
		ContactCard cardItem;
		int i = 0;
		while ((cardTag = cardsTag.getElement("card", i++)) != null) {
			cardItem = new ContactCard();
			cardItem.setCardNo(StringUtils.toInt(cardTag.getAttribute("cardNo"), -1));
			vCard.add(cardItem);
		}
		cardResponse.setCardList(vCard);
		return cardResponse;
	}

	@Override
	public ContactCardPage searchFieldCard(ContactQuery query) throws HttpException,
			ConnectionException2, ServerException {

		RequestChecker.checkRequest(query);

		String sessionId = query.getSessionId();

		// The action name differs from this method's name, and the target is sent as the field
		// parameter.
		String strProviderNo = Integer.toString(query.getProviderNo());
		String keywordField = query.getKeyword();
		String targetField = query.getTarget();

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("searchFieldAddress");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);

		mAccess.setRequestParameter("providerNo", strProviderNo);
		mAccess.setRequestParameter("field", targetField);
		mAccess.setRequestParameter("keyword", keywordField);

		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		XmlElement root = XmlRootParser.getRoot(mParser, response);
		ContactCardPage cardResponse = new ContactCardPage();
		ResponseParser.xmlObject2Respose(root, cardResponse);
		if (cardResponse.getCode() != 200) {
			return cardResponse;
		}
		XmlElement cardsTag = root.getElement("response").getElement("cards");
		if (cardsTag == null)
			throw new ServerException("cannot find cards tag.");
		List<ContactCard> vCard = new Vector<ContactCard>();
		XmlElement cardTag;
		ContactCard cardItem;
		int i = 0;
		// Reads the card elements like searchCard, copying only each card's number.
		while ((cardTag = cardsTag.getElement("card", i++)) != null) {
			cardItem = new ContactCard();
			cardItem.setCardNo(StringUtils.toInt(cardTag.getAttribute("cardNo"), -1));
			vCard.add(cardItem);
		}
		cardResponse.setCardList(vCard);
		return cardResponse;
	}

}
