/*
 * Holds one contact record as a serializable bean: name, company and address fields, up to three
 * e-mail and phone slots, and six ordered key-value maps for additional entries. Callers fill it
 * through setters and read it back through getters. Only the company name, first and last name,
 * and the numbered e-mail and phone getters turn a null field into an empty string; every other
 * String getter can return null. The card number starts at UNDEFINED_CARD_NO until it is set, and
 * isUserIDForScheduleValid reports whether a non-empty schedule user ID is present.
 */
package jp.selrerex.common.data.card;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ContactCard implements Serializable {

    /**
     * Sentinel card number; mCardNo starts at this value, so a card that was never numbered reads
     * back -1.
     */
    public static final int UNDEFINED_CARD_NO = -1;

    /**
     * Sentinel group number for callers; mGroupNo has no initializer, so a fresh card reports 0
     * rather than this value until setGroupNo is called.
     */
    public static final int UNDEFINED_GROUP_NO = -1;

    private static final long serialVersionUID = 1L;

    private int mCardNo = -1;
    private int mGroupNo;

    private String mDisplayName;
    private String mGroupDescription;
    private String mContactId;

    private String mLastName;
    private String mFirstName;
    private String mLastNameKana;
    private String mFirstNameKana;
    private String mUserIdForSchedule;

    private String mCompanyName;
    private String mCompanyNameKana;
    private String mDepartment;
    private String mPosition;

    /*
     * Maps to save additional information
     */
    private LinkedHashMap<String, String> mMapName = new LinkedHashMap<String, String>();
    /**
     * Each map is created at construction and never reassigned, so its getter never returns null.
     * LinkedHashMap keeps insertion order: phone entries put as "work" then "home" iterate in that
     * order.
     */
    private LinkedHashMap<String, String> mMapPhone = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> mMapMail = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> mMapCompany = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> mMapAbout = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> mMapLocation = new LinkedHashMap<String, String>();

    /**
     * Three e-mail and three phone slots; their getters substitute "" for null, so callers can
     * concatenate or compare them without null checks.
     */
    private String mEmail1;
    private String mEmail2;
    private String mEmail3;

    private String mPhone1;
    private String mPhone2;
    private String mPhone3;

    private String mFax;
    private String mImId;
    private String mUrl;
    private String mAbout;
    private String mState;
    private String mCity;
    private String mStreet;
    private String mPostalCode;
    private String mKey;

    public String getAbout() {
        return mAbout;
    }

    public int getCardNo() {
        return mCardNo;
    }

    public String getCity() {
        return mCity;
    }

    /**
     * Returns "" instead of null, so a card without a company still yields a usable string;
     * getCompanyNameKana does no such substitution.
     */
    public String getCompanyName() {
        if (mCompanyName == null) {
            return "";
        }
        return mCompanyName;
    }

    public String getCompanyNameKana() {
        return mCompanyNameKana;
    }

    public String getContactId() {
        return mContactId;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEmail1() {
        if (mEmail1 == null) {
            return "";
        }
        return mEmail1;
    }

    public String getEmail2() {
        if (mEmail2 == null) {
            return "";
        }
        return mEmail2;
    }

    public String getEmail3() {
        if (mEmail3 == null) {
            return "";
        }
        return mEmail3;
    }

    public String getFax() {
        return mFax;
    }

    /**
     * Like getLastName, maps an unset first name to "", so joining last and first name never
     * produces the text "null".
     */
    public String getFirstName() {
        if (mFirstName == null) {
            return "";
        }
        return mFirstName;
    }

    public String getFirstNameKana() {
        return mFirstNameKana;
    }

    public String getGroupDescription() {
        return mGroupDescription;
    }

    public int getGroupNo() {
        return mGroupNo;
    }

    public String getImId() {
        return mImId;
    }

    public String getKey() {
        return mKey;
    }

    public String getLastName() {
        if (mLastName == null) {
            return "";
        }
        return mLastName;
    }

    public String getLastNameKana() {
        return mLastNameKana;
    }

    /**
     * Returns the card's own map rather than a copy, so entries a caller puts or removes change
     * this card and are carried along when it is serialized.
     */
    public LinkedHashMap<String, String> getMapAbout() {
        return mMapAbout;
    }

    public LinkedHashMap<String, String> getMapCompany() {
        return mMapCompany;
    }

    public LinkedHashMap<String, String> getMapLocation() {
        return mMapLocation;
    }

    public LinkedHashMap<String, String> getMapMail() {
        return mMapMail;
    }

    public LinkedHashMap<String, String> getMapName() {
        return mMapName;
    }

    public LinkedHashMap<String, String> getMapPhone() {
        return mMapPhone;
    }

    public String getPhone1() {
        if (mPhone1 == null) {
            return "";
        }
        return mPhone1;
    }

    public String getPhone2() {
        if (mPhone2 == null) {
            return "";
        }
        return mPhone2;
    }

    public String getPhone3() {
        if (mPhone3 == null) {
            return "";
        }
        return mPhone3;
    }

    public String getPosition() {
        return mPosition;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getState() {
        return mState;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getUserIdForSchedule() {
        return mUserIdForSchedule;
    }

    /**
     * True only for a non-null, non-empty ID: null gives false, "" gives false, and any string of
     * length one or more, even a single space, gives true.
     */
    public boolean isUserIDForScheduleValid() {
        if (mUserIdForSchedule == null) {
            return false;
        }
        return mUserIdForSchedule.length() == 0 ? false : true;
    }

    /**
     * Setters store the argument as given, including null or empty strings, with no trimming or
     * validation; the null-to-empty mapping happens only on read, in the getters that do it.
     */
    public void setAbout(String about) {
        this.mAbout = about;
    }

    /**
     * Any int is accepted; passing UNDEFINED_CARD_NO marks the card as unnumbered again.
     */
    public void setCardNo(int cardNo) {
        this.mCardNo = cardNo;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setCompanyName(String companyName) {
        this.mCompanyName = companyName;
    }

    public void setCompanyNameKana(String companyNameKana) {
        this.mCompanyNameKana = companyNameKana;
    }

    public void setContactId(String contactId) {
        this.mContactId = contactId;
    }

    public void setDepartment(String department) {
        this.mDepartment = department;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public void setEmail1(String email1) {
        this.mEmail1 = email1;
    }

    public void setEmail2(String email2) {
        this.mEmail2 = email2;
    }

    public void setEmail3(String email3) {
        this.mEmail3 = email3;
    }

    public void setFax(String fax) {
        this.mFax = fax;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public void setFirstNameKana(String firstNameKana) {
        this.mFirstNameKana = firstNameKana;
    }

    public void setGroupDescription(String gd) {
        this.mGroupDescription = gd;
    }

    /**
     * Any int is stored; without this call the group number stays at 0.
     */
    public void setGroupNo(int groupNo) {
        this.mGroupNo = groupNo;
    }

    public void setImId(String imId) {
        this.mImId = imId;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public void setLastNameKana(String lastNameKana) {
        this.mLastNameKana = lastNameKana;
    }

    public void setPhone1(String phone1) {
        this.mPhone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.mPhone2 = phone2;
    }

    public void setPhone3(String phone3) {
        this.mPhone3 = phone3;
    }

    public void setPosition(String position) {
        this.mPosition = position;
    }

    public void setPostalCode(String postalCode) {
        this.mPostalCode = postalCode;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public void setStreet(String street) {
        this.mStreet = street;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Stores the ID unchanged; an empty string is kept and then reported as invalid by
     * isUserIDForScheduleValid.
     */
    public void setUserIdForSchedule(String userIdForSchedule) {
        this.mUserIdForSchedule = userIdForSchedule;
    }
}
