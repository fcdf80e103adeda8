/*
 * Collects search settings through chained setters, each of which stores one value and returns the
 * same builder. build() then copies every stored value into a new SearchParams. Settings never set
 * keep their defaults: null references, page and type 0, and toClear and the department flag
 * false. justDatabase starts at an explicit false and userCallBack at null. build() does not reset
 * the builder, so later calls produce further SearchParams objects from whatever values are stored
 * at that moment.
 */
package jp.selrerex.businesschat.pagination;

import android.app.Activity;

import jp.selrerex.businesschat.CompletionListener;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.chatupdate.GlobalSearchDBChangedListener;
import jp.selrerex.businesschat.chatupdate.GlobalSearchNetworkListener;

/**
 *
 * Requestをビルドする
 */
public class GlobalSearchRequestBuilder {
    private Activity activity;
    private RequestExecutor spiceManager;
    private int page, type;
    private String chatId, searchTerm, categoryId, departmentCode;
    private boolean toClear,isGetUserInOnlySeletectedDepartment;
    /**
     * Starts false, so a search that never calls justDatabase(...) passes false into SearchParams.
     */
    private boolean justDatabase = false;
    private CompletionListener userCallBack = null;
    private GlobalSearchDBChangedListener onDBChangeListener;
    private GlobalSearchNetworkListener onNetworkListener;

    /**
     * This setter and toClear(...) and isGetUserInOnlySeletectedDepartment(...) lack the set
     * prefix, but they work like the rest: they store the flag and return this for chaining.
     */
    public GlobalSearchRequestBuilder justDatabase(boolean justDatabase) {
        this.justDatabase = justDatabase;
        return this;
    }

    public GlobalSearchRequestBuilder setActivity(Activity context) {
        this.activity = context;
        return this;
    }

    public GlobalSearchRequestBuilder setSpiceManager(RequestExecutor spiceManager) {
        this.spiceManager = spiceManager;
        return this;
    }

    /**
     * No range check is made, so any int, including 0 or a negative value, is stored as given and
     * copied by build().
     */
    public GlobalSearchRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public GlobalSearchRequestBuilder setChatId(String chatId) {
        this.chatId = chatId;
        return this;
    }

    public GlobalSearchRequestBuilder setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public GlobalSearchRequestBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public GlobalSearchRequestBuilder setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
        return this;
    }

    public GlobalSearchRequestBuilder isGetUserInOnlySeletectedDepartment(boolean isGetUserInOnlySeletectedDepartment) {
        this.isGetUserInOnlySeletectedDepartment = isGetUserInOnlySeletectedDepartment;
        return this;
    }

    /**
     * The text is stored as is, with no trimming, so null or empty text reaches SearchParams
     * unchanged.
     */
    public GlobalSearchRequestBuilder setSearchText(String searchTerm) {
        this.searchTerm = searchTerm;
        return this;
    }

    public GlobalSearchRequestBuilder toClear(boolean toClear) {
        this.toClear = toClear;
        return this;
    }

    public GlobalSearchRequestBuilder setUserCallBack(CompletionListener userCallBack) {
        this.userCallBack = userCallBack;
        return this;
    }

    public GlobalSearchRequestBuilder setOnGlobalSearchDBChanged(GlobalSearchDBChangedListener onGlobalSearchDBChanged) {
        this.onDBChangeListener = onGlobalSearchDBChanged;
        return this;
    }

    public GlobalSearchRequestBuilder setOnGlobalSearchNetworkResult(GlobalSearchNetworkListener onGlobalSearchNetworkResult) {
        this.onNetworkListener = onGlobalSearchNetworkResult;
        return this;
    }

    /**
     * Each call creates a fresh SearchParams, so one builder can yield several parameter sets. For
     * example, build(), then setPage(2) and build() again, gives two objects that differ only in
     * page. Reference fields such as the activity, executor and listeners are assigned rather than
     * duplicated, so both objects point to the same instances.
     */
    public SearchParams build() {
        SearchParams searchParams = new SearchParams();
        searchParams.activity = this.activity;
        searchParams.spiceManager = this.spiceManager;
        searchParams.page = this.page;
        searchParams.chatId = this.chatId;
        searchParams.categoryId = this.categoryId;
        searchParams.type = this.type;
        searchParams.searchTerm = this.searchTerm;
        searchParams.toClear = this.toClear;
        searchParams.justDatabase = this.justDatabase;
        searchParams.onDBChangeListener = this.onDBChangeListener;
        searchParams.onNetworkListener = this.onNetworkListener;
        searchParams.userCallBack = this.userCallBack;
        searchParams.departmentCode = this.departmentCode;
        searchParams.isGetUserInOnlySeletectedDepartment = this.isGetUserInOnlySeletectedDepartment;
        return searchParams;
    }
}
