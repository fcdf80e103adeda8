/*
 * Receives the Gson-parsed reply to a user search, with code, page and total_count fields and a
 * search_result list of wrapped users. UserSearchRequest creates one only when code is 2000, and
 * getUserList unwraps the entries for callers.
 */
package jp.selrerex.msteam.repository.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.msteam.model.user.UserResultWrapper;
import jp.selrerex.msteam.repository.MSTUser2;

public class UserSearchResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("page")
    public int page;

    @SerializedName("total_count")
    public int totalCount;

    /**
     * Stays null when the reply has no search_result key.
     */
    @SerializedName("search_result")
    public List<UserResultWrapper<MSTUser2>> wrapperUserModelList;

    public int getCode() {
        return code;
    }

    public int getPage() {
        return page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns a new list on each call with each wrapper's user in order, skipping wrappers whose
     * user is null. A null wrapper list gives an empty list.
     */
    public List<MSTUser2> getUserList() {
        List<MSTUser2> list = new ArrayList<MSTUser2>();
        if (wrapperUserModelList != null) {
            for (UserResultWrapper<MSTUser2> wrapper : wrapperUserModelList) {
                if (wrapper.getUser() != null) {
                    list.add(wrapper.getUser());
                }
            }
        }
        return list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
