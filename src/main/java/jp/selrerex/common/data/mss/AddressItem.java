/*
 * Holds one address-book contact: names and kana readings, company, up to three phones and
 * e-mails, fax, address, URL and notes, plus its groups and flags. MssDataAccessImpl fills one
 * item from each mss element of a reply, taking the provider number from the request. saveMss
 * reads the item back and sends only the fields that are not null. Every field starts as null,
 * false or 0, except the group list, which starts empty.
 */
package jp.selrerex.common.data.mss;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Read back through canDelete(), not a getter named after the field. MssDataAccessImpl sets it
	 * from the canDelete attribute.
	 */
	private boolean delete;
	private String about;
	private String city;
	private String companyName;
	private String companyNameKana;
	/**
	 * MssDataAccessImpl fills this from the contactID attribute.
	 */
	private String contactId;
	private String department;
	private String displayName;
	private String email1;
	private String email2;
	private String email3;
	private String fax;
	private String firstName;
	private String firstNameKana;
	private String groupDescription;
	/**
	 * Never null. addGroup appends even duplicates, resetGroupList empties the list, and
	 * getGroupList hands out this same list, so changes made through it reach the group parameters
	 * that saveMss sends.
	 */
	private List<String> groupList = new ArrayList<String>();
	/**
	 * MssDataAccessImpl fills this from the kana attribute, and setKey can change it afterwards.
	 */
	private String key;
	private String lastName;
	private String lastNameKana;
	private String phone1;
	private String phone2;
	private String phone3;
	private String position;
	private String postalCode;
	private String state;
	private String street;
	private String url;
	/**
	 * The per-field flags are read through their is...ReadOnly getters, while MssDataAccessImpl
	 * sets only the item-wide readOnly flag from the reply.
	 */
	private boolean aboutReadOnly;
	private boolean cityReadOnly;
	private boolean companyNameKanaReadOnly;
	private boolean companyNameReadOnly;
	private boolean departmentReadOnly;
	private boolean displayNameReadOnly;
	private boolean email1ReadOnly;
	private boolean email2ReadOnly;
	private boolean email3ReadOnly;
	private boolean faxReadOnly;
	private boolean firstNameKanaReadOnly;
	private boolean firstNameReadOnly;
	private boolean groupReadOnly;
	private boolean lastNameKanaReadOnly;
	private boolean lastNameReadOnly;
	private boolean phone1ReadOnly;
	private boolean phone2ReadOnly;
	private boolean phone3ReadOnly;
	private boolean positionReadOnly;
	private boolean postalCodeReadOnly;
	private boolean readOnly;
	private boolean stateReadOnly;
	private boolean streetReadOnly;
	private boolean urlReadOnly;
	private int cardNo;

	/** メールアドレスのアクション種別 */
	public static final String ACTION_EMAIL = "email";

	/**
	 * Taken from the request by MssDataAccessImpl rather than from the reply, so every item of one
	 * list carries the same number.
	 */
	private int providerNo;

	public AddressItem() {
	}

	public int getProviderNo() {
		return providerNo;
	}

	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	/**
	 * Appends without checking, so the same group can be listed twice.
	 */
	public void addGroup(String group) {
		groupList.add(group);
	}

	/**
	 * Reports only the flag stored by setDelete. The item-wide readOnly flag is kept separately
	 * and is not combined with it here.
	 */
	public boolean canDelete() {
		return delete;
	}

	public String getAbout() {
		return about;
	}

	public String getCity() {
		return city;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyNameKana() {
		return companyNameKana;
	}

	public String getContactId() {
		return contactId;
	}

	public String getDepartment() {
		return department;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEmail1() {
		return email1;
	}

	public String getEmail2() {
		return email2;
	}

	public String getEmail3() {
		return email3;
	}

	public String getFax() {
		return fax;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getFirstNameKana() {
		return firstNameKana;
	}

	public String getGroupDescription() {
		return groupDescription;
	}

	public List<String> getGroupList() {
		return groupList;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLastName() {
		return lastName;
	}

	public String getLastNameKana() {
		return lastNameKana;
	}

	public String getPhone1() {
		return phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public String getPhone3() {
		return phone3;
	}

	public String getPosition() {
		return position;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getState() {
		return state;
	}

	public String getStreet() {
		return street;
	}

	public String getUrl() {
		return url;
	}

	public boolean isAboutReadOnly() {
		return aboutReadOnly;
	}

	public boolean isCityReadOnly() {
		return cityReadOnly;
	}

	public boolean isCompanyNameKanaReadOnly() {
		return companyNameKanaReadOnly;
	}

	public boolean isCompanyNameReadOnly() {
		return companyNameReadOnly;
	}

	public boolean isDepartmentReadOnly() {
		return departmentReadOnly;
	}

	public boolean isDisplayNameReadOnly() {
		return displayNameReadOnly;
	}

	public boolean isEmail1ReadOnly() {
		return email1ReadOnly;
	}

	public boolean isEmail2ReadOnly() {
		return email2ReadOnly;
	}

	public boolean isEmail3ReadOnly() {
		return email3ReadOnly;
	}

	public boolean isFaxReadOnly() {
		return faxReadOnly;
	}

	public boolean isFirstNameKanaReadOnly() {
		return firstNameKanaReadOnly;
	}

	public boolean isFirstNameReadOnly() {
		return firstNameReadOnly;
	}

	public boolean isGroupReadOnly() {
		return groupReadOnly;
	}

	public boolean isLastNameKanaReadOnly() {
		return lastNameKanaReadOnly;
	}

	public boolean isLastNameReadOnly() {
		return lastNameReadOnly;
	}

	public boolean isPhone1ReadOnly() {
		return phone1ReadOnly;
	}

	public boolean isPhone2ReadOnly() {
		return phone2ReadOnly;
	}

	public boolean isPhone3ReadOnly() {
		return phone3ReadOnly;
	}

	public boolean isPositionReadOnly() {
		return positionReadOnly;
	}

	public boolean isPostalCodeReadOnly() {
		return postalCodeReadOnly;
	}

	/**
	 * Filled from the readOnly attribute. The per-field flags are separate values and are not
	 * derived from this one.
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	public boolean isStateReadOnly() {
		return stateReadOnly;
	}

	public boolean isStreetReadOnly() {
		return streetReadOnly;
	}

	public boolean isUrlReadOnly() {
		return urlReadOnly;
	}

	/**
	 * Empties the list in place, so a list obtained earlier from getGroupList is emptied as well.
	 */
	public void resetGroupList() {
		groupList.clear();
	}

	/**
	 * Like the other String setters, this accepts null, and saveMss leaves a null field out when
	 * it sends the item.
	 */
	public void setAbout(String about) {
		this.about = about;
	}

	public void setCardNo(int cardNo) {
		this.cardNo = cardNo;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyNameKana(String companyNameKana) {
		this.companyNameKana = companyNameKana;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * saveMss sends email1 to email3 as three separate parameters, each one only when it is not
	 * null.
	 */
	public void setEmail1(String email1) {
		this.email1 = email1;
	}

	public void setEmail2(String email2) {
		this.email2 = email2;
	}

	public void setEmail3(String email3) {
		this.email3 = email3;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setFirstNameKana(String firstNameKana) {
		this.firstNameKana = firstNameKana;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLastNameKana(String lastNameKana) {
		this.lastNameKana = lastNameKana;
	}

	/**
	 * phone1 to phone3 are also sent as separate parameters, and fax has its own parameter.
	 */
	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public void setPhone3(String phone3) {
		this.phone3 = phone3;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * postalCode, state, city and street are sent as four parameters, each one only when it is not
	 * null.
	 */
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
