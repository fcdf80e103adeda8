/*
 * Maps a paged chat search reply onto public fields through Gson's SerializedName keys, while the
 * Jackson annotation has Jackson skip keys that match no field. getChatList unwraps the
 * search_result entries into plain chats for callers.
 */
package jp.selrerex.msteam.repository.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.msteam.model.ChatResultWrapper;
import jp.selrerex.msteam.repository.MSTChat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatSearchResponse {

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
     * Stays null when the reply has no search_result key, and getChatList handles that case.
     */
    @SerializedName("search_result")
    public List<ChatResultWrapper<MSTChat>> wrapperChatModelList;

    /**
     * Returns a new list on every call with each wrapper's chat in order. A null wrapper list
     * gives an empty list, and wrappers without a chat are skipped, so five wrappers with two
     * empty ones yield three chats.
     */
    public List<MSTChat> getChatList() {
        List<MSTChat> list = new ArrayList<>();

        if (wrapperChatModelList != null) {
            for (ChatResultWrapper<MSTChat> wrapper : wrapperChatModelList) {
                if (wrapper.getChat() != null) {
                    list.add(wrapper.getChat());
                }
            }
        }

        return list;
    }
}
