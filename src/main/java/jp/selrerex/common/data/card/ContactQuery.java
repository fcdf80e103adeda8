/*
 * Describes one contact request sent through ApiRequest: the action string plus optional paging,
 * folder, search and single-card parameters. Each constructor fills only the fields its use needs;
 * everything else keeps a sentinel such as -1, FolderType.UNKNOWN or the target "any". The public
 * key constants name the request parameters, while the getters supply their values, with getMenuId
 * and getTarget turning unset values into empty strings.
 */
package jp.selrerex.common.data.card;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiRequest;

public class ContactQuery extends ApiRequest {


//    groupNo  グループ番号
//    providerNo プロバイダ番号
//    folderID フォルダID
//    menuID メニューID
//    pageNo ページ番号
//    cardNo カード番号
//    keyword キーワード
//    target  キーワード検索対象
//    field   検索項目指定
//    departmentKey　部署
//    displayNameKey　表示名
    
    /**
     * contact card query group no
     */
    public static final String GROUP_NO_KEY = "groupNo";
    
    /**
     * Key names for the request parameters; none of this class's own methods read these constants.
     */
    public static final String PAGE_NO_KEY = "pageNo";
    public static final String PROVIDER_NO_KEY = "providerNo";
    public static final String FOLDER_ID_KEY = "folderID";
    public static final String MENU_ID_KEY = "menuID";

    /**
     * Keys for the individual card fields; MEMO_KEY is "about", matching the about field of
     * ContactCard.
     */
    public static final String DISPLAYNAME_KEY = "displayName";
    public static final String LASTNAME_KEY = "lastname";
    public static final String FIRSTNAME_KEY = "firstname";
    public static final String LASTNAME_KANA_KEY = "lastnameKana";
    public static final String FIRSTNAME_KANA_KEY = "firstnameKana";
    public static final String EMAIL1_KEY = "email1";
    public static final String EMAIL2_KEY = "email2";
    public static final String EMAIL3_KEY = "email3";
    public static final String PHONE1_KEY = "phone1";
    public static final String PHONE2_KEY = "phone2";
    public static final String PHONE3_KEY = "phone3";
    public static final String FAX_KEY = "fax";
    public static final String IMID_KEY = "imID";
    public static final String URL_KEY = "url";
    public static final String POSTALCODE_KEY = "postalcode";
    public static final String STATE_KEY = "state";
    public static final String CITY_KEY = "city";
    public static final String STREET_KEY = "street";
    public static final String COMPANYNAME_KEY = "company";
    public static final String COMPANYNAME_KANA_KEY = "companyKana";
    public static final String DEPARTMENT_KEY = "department";
    public static final String POSITION_KEY = "position";
    public static final String MEMO_KEY = "about";

    /**
     * Search parameter keys; TARGET_DEFAULT is also the initial value of mTarget, so an untouched
     * query searches target "any".
     */
    public static final String CARD_NO_KEY = "cardNo";
    public static final String KEYWORD_KEY = "keyword";
    public static final String TARGET_KEY = "target";
    public static final String SEARCH_FIELD = "field";
    public static final String SEARCH_DISPLAYNAME_KEY = "displayNameKey";
    public static final String SEARCH_DEPARTMENT_KEY = "departmentKey";
    public static final String TARGET_DEFAULT = "any";

    public static final String CONTACT_ID_KEY = "contactID";

    /**
     * Keys for offset-based paging, paired with mOffset and mCount below.
     */
    public static final String COUNT_KEY = "count";
    public static final String OFFSET_KEY = "offset";

    /**
     * -1 marks page, provider, card, offset and count as not set; the getters return the -1 as is,
     * so callers must check for it themselves.
     */
    private int mPageNo = -1;
    private int mProviderNo = -1;
    private String mFolderId;
    /**
     * Starts as FolderType.UNKNOWN, which getMenuId reports as an empty string.
     */
    private FolderType mMenuId = FolderType.UNKNOWN;
    private String mKeyword;
    private String mTarget = TARGET_DEFAULT;
    private String mSearchDisplayName;
    private String mSearchDepartment;
    private String mContactId;
    private int mCardNo = -1;
    
    private int mOffset = -1;
    private int mCount = -1;

    /**
     * Card carried by the query; null unless passed to ContactQuery(String, ContactCard) or
     * setCardItem.
     */
    private ContactCard mCardItem;

    public ContactQuery(String action) {
        super(action);

    }

    /**
     * Sets only the page number; provider, folder and menu stay unset.
     */
    public ContactQuery(String action, int pageNo) {
        super(action);
        mPageNo = pageNo;
    }

    /**
     * menuId must not be null, since getMenuId calls toString on any value other than UNKNOWN and
     * would throw NullPointerException.
     */
    public ContactQuery(String action, int providerNo, String folderId, FolderType menuId) {
        super(action);
        mProviderNo = providerNo;
        mFolderId = folderId;
        mMenuId = menuId;
    }

    public ContactQuery(String action, ContactCard item) {
        super(action);
        mCardItem = item;
    }

    public ContactCard getCardItem() {
        return mCardItem;
    }

    public int getCardNo() {
        return mCardNo;
    }

    public String getContactId() {
        return mContactId;
    }

    public int getCount() {
        return mCount;
    }
    
    public String getFolderId() {
        return mFolderId;
    }

    public String getKeyword() {
        if (mKeyword == null) {
            return null;
        }
        return mKeyword;
    }

    /**
     * UNKNOWN becomes "" and any other value its toString text; a query built with the
     * one-argument constructor, for example, yields "".
     */
    public String getMenuId() {
        if (FolderType.UNKNOWN.equals(mMenuId)) {
            return "";
        }
        return mMenuId.toString();
    }

    public int getOffset() {
        return mOffset;
    }
    
    public int getPageNo() {
        return mPageNo;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public String getSearchDepartment() {
        return mSearchDepartment;
    }

    public String getSearchDisplayName() {
        return mSearchDisplayName;
    }

    /**
     * Never returns null: the default is "any", and a target cleared with setTarget(null) reads
     * back as "".
     */
    public String getTarget() {
        if (mTarget == null) {
            return "";
        }
        return mTarget;
    }

    public void setCardItem(ContactCard cardItem) {
        this.mCardItem = cardItem;
    }

    /**
     * Stores the card number unchanged; -1 again means not set.
     */
    public void setCardNo(int viewCardNo) {
        this.mCardNo = viewCardNo;
    }

    public void setContactId(String contactId) {
        this.mContactId = contactId;
    }
    
    public void setCount(int count) {
        this.mCount = count;
    }

    public void setFolderId(String folderId) {
        this.mFolderId = folderId;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setMenuId(FolderType menuId) {
        this.mMenuId = menuId;
    }
    
    /**
     * Stored unchanged with no range check, so a negative offset stays negative.
     */
    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public void setProviderNo(int providerNo) {
        this.mProviderNo = providerNo;
    }

    public void setSearchDepartment(String searchDepartment) {
        this.mSearchDepartment = searchDepartment;
    }

    public void setSearchDisplayName(String searchDisplayName) {
        this.mSearchDisplayName = searchDisplayName;
    }

    public void setTarget(String target) {
        this.mTarget = target;
    }
}
