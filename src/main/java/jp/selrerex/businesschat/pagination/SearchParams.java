/*
 * A plain holder whose fields are package-private, so code in this package writes them directly
 * while other code can only read them through the getters. Nothing here checks or defaults a
 * value.
 */
package jp.selrerex.businesschat.pagination;

import android.app.Activity;

import jp.selrerex.businesschat.CompletionListener;
import jp.selrerex.businesschat.chatupdate.GlobalSearchDBChangedListener;
import jp.selrerex.businesschat.chatupdate.GlobalSearchNetworkListener;
import jp.selrerex.businesschat.network.RequestExecutor;

/**
 * Values of one global search (/search/list), filled by GlobalSearchRequestBuilder.build.
 */
public class SearchParams {

    Activity activity;
    RequestExecutor spiceManager;
    /**
     * Both stay 0 unless the builder sets them.
     */
    int page, type;
    /**
     * Any of these that the builder leaves unset reads back as null.
     */
    String chatId, searchTerm, categoryId, departmentCode;
    boolean toClear, justDatabase, isGetUserInOnlySeletectedDepartment;
    /**
     * These callers' callbacks are only carried here; the holder never invokes them.
     */
    CompletionListener userCallBack;
    GlobalSearchDBChangedListener onDBChangeListener;
    GlobalSearchNetworkListener onNetworkListener;

    public Activity getActivity() {
        return activity;
    }

    public RequestExecutor getSpiceManager() {
        return spiceManager;
    }

    public int getPage() {
        return page;
    }

    public int getType() {
        return type;
    }

    public String getChatId() {
        return chatId;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public boolean isToClear() {
        return toClear;
    }

    public boolean isJustDatabase() {
        return justDatabase;
    }

    public boolean isGetUserInOnlySeletectedDepartment() {
        return isGetUserInOnlySeletectedDepartment;
    }

    public CompletionListener getUserCallBack() {
        return userCallBack;
    }

    public GlobalSearchDBChangedListener getOnDBChangeListener() {
        return onDBChangeListener;
    }

    public GlobalSearchNetworkListener getOnNetworkListener() {
        return onNetworkListener;
    }
}
