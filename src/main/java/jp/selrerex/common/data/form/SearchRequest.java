/*
 * Search parameters for one provider request: entity, keyword, paging, filter ids, ordering,
 * relation and lookup options. Most setters return this, so a request can be built in one chain,
 * for example new SearchRequest(module, 1).setEntityId(id).setPage(1).setCount(20). setRelationKey
 * returns nothing and must be called as its own statement. The key constants give a name for each
 * parameter.
 */
package jp.selrerex.common.data.form;

import java.util.List;

public class SearchRequest extends ProviderRequest {

    public static final String OBJECT_ID_KEY = "objectid";
    public static final String ENTITYID_KEY = "entityid";
    public static final String KEYWORD_KEY = "crmkeyword";
    public static final String PAGE_KEY = "page";
    public static final String COUNT_KEY = "count";
    public static final String FILTER_IDS_KEY = "filterids";
    public static final String ORDERTYPE_KEY = "ordertype";
    public static final String ORDERATTR_KEY = "orderattr";
    public static final String RELATION_ENTITYID_KEY = "relationentityid";
    public static final String RELATIONKEY_KEY = "relationkey";
    public static final String CHECK_TOTAL_COUNT_KEY = "checktotalcount";
    public static final String IS_LOOKUP_KEY = "islookup";

    /**
     * Strings left unset stay null, numbers 0 and flags false; only the order type and attribute
     * start as empty strings, so their getters return null only if null is set.
     */
    private String mEntityId;
    private String mKeyword;
    /**
     * Page and count are kept as given with no range check; an unset request carries 0 for both.
     */
    private int mPage;
    private int mCount;
    /**
     * Stored as given, so later changes to the caller's list show through this request.
     */
    private List<String> mFilterIds;
    private String mOrderType = "";
    private String mOrderAttr = "";
    private String mRelationEntityId;
    private String relationKey;
    private String mObjectId;
    private boolean mCheckTotalCount;
    private boolean mIsLookup;

    public SearchRequest(String moduleId, int providerNo) {
        super(moduleId, providerNo);
    }

    public int getCount() {
        return mCount;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public List<String> getFilterIds() {
        return mFilterIds;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getOrderAttr() {
        return mOrderAttr;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public int getPage() {
        return mPage;
    }

    public String getRelationEntityId() {
        return mRelationEntityId;
    }

    public String getRelationKey() {
        return relationKey;
    }

    public boolean isCheckTotalCount() {
        return mCheckTotalCount;
    }

    public boolean isLookup() {
        return mIsLookup;
    }

    /**
     * Returns this for chaining, as do the other setters up to setRelationEntityId.
     */
    public SearchRequest setCheckTotalCount(boolean b) {
        mCheckTotalCount = b;
        return this;
    }

    public SearchRequest setCount(int count) {
        mCount = count;
        return this;
    }

    public SearchRequest setEntityId(String entityId) {
        mEntityId = entityId;
        return this;
    }

    public SearchRequest setFilterIds(List<String> requestFilterIds) {
        mFilterIds = requestFilterIds;
        return this;
    }

    public SearchRequest setKeyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public SearchRequest setLookup(boolean isLookup) {
        mIsLookup = isLookup;
        return this;
    }

    public SearchRequest setObjectId(String objectId) {
        mObjectId = objectId;
        return this;
    }

    public SearchRequest setOrderAttr(String orderAttr) {
        mOrderAttr = orderAttr;
        return this;
    }

    public SearchRequest setOrderType(String orderType) {
        mOrderType = orderType;
        return this;
    }

    public SearchRequest setPage(int page) {
        mPage = page;
        return this;
    }

    public SearchRequest setRelationEntityId(String relationEntityId) {
        mRelationEntityId = relationEntityId;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so a chain must end before this call.
     */
    public void setRelationKey(String relationKey) {
        this.relationKey = relationKey;
    }
}
