/*
 * Holds a paged add-on search reply parsed by Gson, whose code, page, total_count and
 * search_result keys map onto the public fields by their SerializedName annotations. getAddOnList
 * unwraps the search_result entries into plain add-ons so that callers never handle the wrapper
 * type.
 */
package jp.selrerex.msteam.repository.addon;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.msteam.model.addon.TabInfo;
import jp.selrerex.msteam.repository.MSTAddOn;

public class AddOnListResponse {

    @SerializedName("code")
    public int                              code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @SerializedName("page")
    public int                              page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @SerializedName("total_count")
    public int                              totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Stays null when the reply has no search_result key, and getAddOnList treats that as an empty
     * result.
     */
    @SerializedName("search_result")
    public List<TabInfo<MSTAddOn>> wrapperMoreModelList;

    /**
     * Builds a new list on each call from each wrapper's add-on and skips wrappers whose add-on is
     * null, so three wrappers with one empty wrapper give two elements.
     */
    public List<MSTAddOn> getAddOnList() {
        List<MSTAddOn> list = new ArrayList<>();

        if (wrapperMoreModelList != null) {
            for (TabInfo<MSTAddOn> wrapper : wrapperMoreModelList) {
                if (wrapper.getAddOn() != null) {
                    list.add(wrapper.getAddOn());
                }
            }
        }

        return list;
    }
}
