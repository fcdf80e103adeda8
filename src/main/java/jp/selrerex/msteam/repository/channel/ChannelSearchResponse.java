/*
 * Maps a paged channel search reply onto public fields through Gson's SerializedName keys, while
 * the Jackson annotation has Jackson skip keys that match no field. getChannelsList turns the
 * wrapped search_result entries into a plain list of channels for callers.
 */
package jp.selrerex.msteam.repository.channel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.msteam.model.ChatResultWrapper;
import jp.selrerex.msteam.model.Channel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelSearchResponse {

    @SerializedName("code")
    public int                              code;

    @SerializedName("page")
    public int                              page;

    @SerializedName("total_count")
    public int                              totalCount;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Stays null when the reply has no search_result key, and getChannelsList handles that case.
     */
    @SerializedName("search_result")
    public List<ChatResultWrapper<Channel>> wrapperChatModelList;

    /**
     * Returns a new list on every call with each wrapper's chat in order. A null wrapper list
     * gives an empty list, and wrappers that hold no chat are dropped, so the result can be
     * shorter than the wrapper list.
     */
    public List<Channel> getChannelsList() {
        List<Channel> list = new ArrayList<>();

        if (wrapperChatModelList != null) {
            for (ChatResultWrapper<Channel> wrapper : wrapperChatModelList) {
                if (wrapper.getChat() != null) {
                    list.add(wrapper.getChat());
                }
            }
        }

        return list;
    }
}
