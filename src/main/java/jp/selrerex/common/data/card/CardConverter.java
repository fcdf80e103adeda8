/*
 * Builds ContactCard and CardGroup objects from parsed XmlElement trees. The mode constant decides
 * which identifying attributes are read and, for lists, which child element name and which field
 * converter are used. convertCardElement null-checks every field, while convertCardListElemet
 * requires nine children and reports a missing one as ServerException. Both copy each field's text
 * into a per-category map on the card keyed by the element's name attribute. They also record the
 * first non-null label per slot in static title lists that are shared by every call in the process
 * and never cleared here.
 */
package jp.selrerex.common.data.card;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class CardConverter {
	/**
	 * Mode selectors; their values matter only as switch labels, and convert2CardItemList rejects
	 * any other value.
	 */
	public static final int CARD_MODE = 100;
	public static final int CONTACT_MODE = 200;
	public static final int GALCONTACT_MODE = 300;
	
	/**
	 * Filled from the name attribute of the first url element seen while StringUtils.isEmpty
	 * judges it empty; later cards do not change it.
	 */
	public static String titleUrl = "";
	/**
	 * Index 0, 1 and 2 hold the labels for phone1, phone2 and phone3 (email1 to email3 for the
	 * mail list); setTitle pads them with nulls as needed.
	 */
	public static List<String> listTitlePhone = new ArrayList<String>();
	public static List<String> listTitleMail = new ArrayList<String>();
	/**
	 * XmlElement --> CardItem
	 */
	public static ContactCard convert2CardItem(XmlElement element, int mode) {
		ContactCard card = new ContactCard();
		// A GALCONTACT_MODE or unrecognised mode reads no identifying attributes and does not
		// throw; convertCardElement still runs for it.
		switch (mode) {
		case CARD_MODE:
			getCardAttributeInfo(element, card);
			break;
		case CONTACT_MODE:
			getContactAttributeInfo(element, card);
			break;
		case GALCONTACT_MODE:
			break;
		}
		
		convertCardElement(element, card);
		
		return card;
	}

	
	/**
	 * xmlElement(listCardXml)-->dataList
	 * @throws ServerException
	 */
	public static List<ContactCard> convert2CardItemList(XmlElement element, int mode) throws ServerException {
		String nodeName = null;
		int i = 0;
		// Contacts and GAL contacts share the child name "contact"; only the converter chosen
		// below differs.
		switch (mode) {
		case CARD_MODE:
			nodeName = "card";
			break;
		case CONTACT_MODE:
			nodeName = "contact";
			break;
		case GALCONTACT_MODE:
			nodeName = "contact";
			break;
		default:
			throw new ServerException(String.format("unknown mode [%d]", mode));
		}
		List<ContactCard> list = new Vector<ContactCard>();
		XmlElement cardElement = null;
		// The post-increment reads children at index 0, 1, 2 and so on until the first null. With
		// three card children, indices 0 to 2 are added, index 3 ends the loop and the list has
		// size 3. A null child therefore ends the loop even if later indices exist.
		while((cardElement = element.getElement(nodeName, i++)) != null) {
			ContactCard card = new ContactCard();
			// Card and contact entries go through the strict list converter, so one entry lacking
			// a required child fails the whole call; GAL entries use the lenient full converter.
			switch (mode) {
			case CARD_MODE:
				getCardAttributeInfo(cardElement, card);
				convertCardListElemet(cardElement,card);
				break;
			case CONTACT_MODE:
				getContactAttributeInfo(cardElement, card);
				convertCardListElemet(cardElement,card);
				break;
			case GALCONTACT_MODE:
				getContactAttributeInfo(cardElement, card);
				convertCardElement(cardElement, card);
				break;
			}
			list.add(card);
		}
		
		return list;
	}

	/**
	 * groupsElement --> List<CardGroup>
	 */
	public static List<CardGroup> convert2GroupList(XmlElement element) {
		List<CardGroup> list = new Vector<CardGroup>();
		XmlElement groupElement = null;
		int i = 0;
		while((groupElement = element.getElement("group", i++)) != null) {
			CardGroup cardGroup = new CardGroup();
			// -1 and true are the fallbacks handed to StringUtils when the attribute is absent or
			// not convertible.
			cardGroup.setGroupNo(StringUtils.toInt(groupElement.getAttribute("groupNo"), -1));
			cardGroup.setEditable(StringUtils.toBoolean(groupElement.getAttribute("editable"), true));
			cardGroup.setGroupName(groupElement.getText());// xml 标签里的文本内容
			list.add(cardGroup);
		}
		return list;
	}

	/**
	 * elementList --> fieldList
	 */
	public static void convertCardElement(XmlElement element, ContactCard card) {
		// Each block below treats its element as optional. An absent element leaves the card field
		// and map untouched, and a present one sets both.
		XmlElement lastNameElement = element.getElement("lastname");
		if (lastNameElement != null) {
			card.setLastName(lastNameElement.getText());
			updateMapInfo(lastNameElement, card.getMapName());
		}
		XmlElement lastNameKanaElement = element.getElement("lastnameKana");
		if (lastNameKanaElement != null) {
			card.setLastNameKana(lastNameKanaElement.getText());
			updateMapInfo(lastNameKanaElement, card.getMapName());
		}
		XmlElement firstNameElement = element.getElement("firstname");
		if (firstNameElement != null) {
			card.setFirstName(firstNameElement.getText());
			updateMapInfo(firstNameElement, card.getMapName());
		}
		XmlElement firstNameKanaElement = element.getElement("firstnameKana");
		if (firstNameKanaElement != null) {
			card.setFirstNameKana(firstNameKanaElement.getText());
			updateMapInfo(firstNameKanaElement, card.getMapName());
		}
		XmlElement phone1Element = element.getElement("phone1");
		if (phone1Element != null) {
			card.setPhone1(phone1Element.getText());
			updateMapInfo(phone1Element, card.getMapPhone());		
			// Titles are kept per slot across cards; each slot keeps the first label seen for it.
			setTitle(listTitlePhone, 0, phone1Element.getAttribute("name"));
		}
		XmlElement phone2Element = element.getElement("phone2");
		if (phone2Element != null) {
			card.setPhone2(phone2Element.getText());
			updateMapInfo(phone2Element, card.getMapPhone());
			setTitle(listTitlePhone, 1, phone2Element.getAttribute("name"));
		}
		XmlElement phone3Element = element.getElement("phone3");
		if (phone3Element != null) {
			card.setPhone3(phone3Element.getText());
			updateMapInfo(phone3Element, card.getMapPhone());
			setTitle(listTitlePhone, 2, phone3Element.getAttribute("name"));
		}
		XmlElement email1Element = element.getElement("email1");
		if (email1Element != null) {
			card.setEmail1(email1Element.getText());
			updateMapInfo(email1Element, card.getMapMail());
			setTitle(listTitleMail, 0, email1Element.getAttribute("name"));
		}
		XmlElement email2Element = element.getElement("email2");
		if (email2Element != null) {
			card.setEmail2(email2Element.getText());
			updateMapInfo(email2Element, card.getMapMail());
			setTitle(listTitleMail, 1, email2Element.getAttribute("name"));
		}
		XmlElement email3Element = element.getElement("email3");
		if (email3Element != null) {
			card.setEmail3(email3Element.getText());
			updateMapInfo(email3Element, card.getMapMail());
			setTitle(listTitleMail, 2, email3Element.getAttribute("name"));
		}
		// Display name is filed in the company map, not the name map.
		XmlElement displayNameElement = element.getElement("displayName");
		if (displayNameElement != null) {
			card.setDisplayName(displayNameElement.getText());
			updateMapInfo(displayNameElement, card.getMapCompany());
		}
		XmlElement companyNameElement = element.getElement("company");
		if (companyNameElement != null) {
			card.setCompanyName(companyNameElement.getText());
			updateMapInfo(companyNameElement, card.getMapCompany());
		}
		XmlElement companyNameKanaElement = element.getElement("companyKana");
		if (companyNameKanaElement != null) {
			card.setCompanyNameKana(companyNameKanaElement.getText());
			updateMapInfo(companyNameKanaElement, card.getMapCompany());
		}
		XmlElement departmentElement = element.getElement("department");
		if (departmentElement != null) {
			card.setDepartment(departmentElement.getText());
			updateMapInfo(departmentElement, card.getMapCompany());
		}
		XmlElement positionElement = element.getElement("position");
		if (positionElement != null) {
			card.setPosition(positionElement.getText());
			updateMapInfo(positionElement, card.getMapCompany());
		}
		// Fax goes to the about map, alongside url, about and imID, rather than the phone or
		// location maps.
		XmlElement faxElement = element.getElement("fax");
		if (faxElement != null) {
			card.setFax(faxElement.getText());
			updateMapInfo(faxElement, card.getMapAbout());
		}
		XmlElement postalcodeElement = element.getElement("postalcode");
		if (postalcodeElement != null) {
			card.setPostalCode(postalcodeElement.getText());
			updateMapInfo(postalcodeElement, card.getMapLocation());
		}
		XmlElement stateElement = element.getElement("state");
		if (stateElement != null) {
			card.setState(stateElement.getText());
			updateMapInfo(stateElement, card.getMapLocation());
		}
		XmlElement cityElement = element.getElement("city");
		if (cityElement != null) {
			card.setCity(cityElement.getText());
			updateMapInfo(cityElement, card.getMapLocation());
		}
		XmlElement streetElement = element.getElement("street");
		if (streetElement != null) {
			card.setStreet(streetElement.getText());
			updateMapInfo(streetElement, card.getMapLocation());
		}
		XmlElement urlElement = element.getElement("url");
		if (urlElement != null) {
			card.setUrl(urlElement.getText());
			updateMapInfo(urlElement, card.getMapAbout());
			// Unlike phone and mail labels, the url label is a single shared value, set only once
			// per process while empty.
			if(StringUtils.isEmpty(titleUrl)){
				titleUrl = urlElement.getAttribute("name");
			} 
		}
		XmlElement aboutElement = element.getElement("about");
		if (aboutElement != null) {
			card.setAbout(aboutElement.getText());
			updateMapInfo(aboutElement, card.getMapAbout());
		}
		XmlElement imElement = element.getElement("imID");
		if (imElement != null) {
			card.setImId(imElement.getText());
			updateMapInfo(imElement, card.getMapAbout());
		}
	}
	
	public static void convertCardListElemet(XmlElement element, ContactCard card)throws ServerException {
		try {
			// If any of these nine children is missing, getText on the null result throws a
			// NullPointerException, which the catch below turns into ServerException. Setters that
			// ran before the failure have already changed the card.
			card.setLastName(element.getElement("lastname").getText());
			card.setFirstName(element.getElement("firstname").getText());
			card.setCompanyName(element.getElement("company").getText());
			card.setPhone1(element.getElement("phone1").getText());
			card.setPhone2(element.getElement("phone2").getText());
			card.setPhone3(element.getElement("phone3").getText());
			card.setEmail1(element.getElement("email1").getText());
			card.setEmail2(element.getElement("email2").getText());
			card.setEmail3(element.getElement("email3").getText());
			// 以下属性可能不存在，因此加一些判断。
			XmlElement lastNameKanaElement = element.getElement("lastnameKana");
			if (lastNameKanaElement != null) {
				card.setLastNameKana(lastNameKanaElement.getText());
			}
			XmlElement firstNameKanaElement = element.getElement("firstnameKana");
			if (firstNameKanaElement != null) {
				card.setFirstNameKana(firstNameKanaElement.getText());
			}
			// The same children are fetched again so that their map entries and labels can be
			// recorded; kana, company and name fields get no map entries in this converter.
			XmlElement phone1Element = element.getElement("phone1");
			if (phone1Element != null) {
				updateMapInfo(phone1Element, card.getMapPhone());
				setTitle(listTitlePhone, 0, phone1Element.getAttribute("name"));
			}
			XmlElement phone2Element = element.getElement("phone2");
			if (phone2Element != null) {
				updateMapInfo(phone2Element, card.getMapPhone());
				setTitle(listTitlePhone, 1, phone2Element.getAttribute("name"));
			}
			XmlElement phone3Element = element.getElement("phone3");
			if (phone3Element != null) {
				updateMapInfo(phone3Element, card.getMapPhone());
				setTitle(listTitlePhone, 2, phone3Element.getAttribute("name"));
			}
			XmlElement email1Element = element.getElement("email1");
			if (email1Element != null) {
				updateMapInfo(email1Element, card.getMapMail());
				setTitle(listTitleMail, 0, email1Element.getAttribute("name"));
			}
			XmlElement email2Element = element.getElement("email2");
			if (email2Element != null) {
				updateMapInfo(email2Element, card.getMapMail());
				setTitle(listTitleMail, 1, email2Element.getAttribute("name"));
			}
			XmlElement email3Element = element.getElement("email3");
			if (email3Element != null) {
				updateMapInfo(email3Element, card.getMapMail());
				setTitle(listTitleMail, 2, email3Element.getAttribute("name"));
			}
		} catch (NullPointerException e) {
			throw new ServerException("cannot find required element", e);
		}
	}

	private static void getCardAttributeInfo(XmlElement element,
			ContactCard card) {
		// -1 is the fallback for a missing or unconvertible number. The kana attribute becomes the
		// card's key in both card and contact modes.
		card.setCardNo(StringUtils.toInt(element.getAttribute("cardNo"), -1));
		card.setGroupNo(StringUtils.toInt(element.getAttribute("groupNo"), -1));
		card.setKey(element.getAttribute("kana"));
	}

	/**
	 * This is a linear scan that returns the first group whose number matches. A null list or no
	 * match yields null. Asking for -1 matches a group whose groupNo attribute fell back to -1.
	 */
	public static CardGroup getCardGroup(int groupNo, List<CardGroup> list) {
		if (list == null) {
			return null;
		}
		for (CardGroup cardGroup : list) {
			if (cardGroup.getGroupNo() == groupNo) {
				return cardGroup;
			}
		}
		return null;
	}

	private static void getContactAttributeInfo(XmlElement element,
			ContactCard card) {
		// Contact identifiers are kept as strings exactly as getAttribute returns them, with no
		// numeric conversion.
		card.setContactId(element.getAttribute("contactID"));
		card.setUserIdForSchedule(element.getAttribute("userIdForSchedule"));
		card.setKey(element.getAttribute("kana"));
	}
	
	/**
	 * Two elements with the same name attribute in one map leave the later text as the value.
	 * LinkedHashMap keeps the key at the position of its first insertion, so display order follows
	 * the first occurrence.
	 */
	private static void updateMapInfo(XmlElement element, LinkedHashMap<String, String> map){
		map.put(element.getAttribute("name"), element.getText());
	}

	/**
	 * The list is padded with nulls until the slot exists, and the slot is written only while it
	 * is still null. For an empty list with slot 2 and "Mobile", three nulls are added and index 2
	 * becomes "Mobile"; a later call with "Work" leaves it unchanged. A null title leaves the slot
	 * open for a later card to fill.
	 */
	private static void setTitle(List<String> titles, int slot, String title) {
		while (titles.size() <= slot) {
			titles.add(null);
		}
		if (titles.get(slot) == null) {
			titles.set(slot, title);
		}
	}
}
