/*
 * Top-level search reply read by Gson. Both getters look only at the folder in the first search
 * result, returning an empty list or null when the result list, folder or field is missing.
 */
package jp.selrerex.msteam.repository.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FileSearchResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("page")
    public int page;
    @SerializedName("search_result")
    public List<SearchResult> resultList;
    @SerializedName("total_count")
    public int totalCount;

    public List<FileInfo> getFileList() {
        // A new list is built on each call, so callers can change it without altering the
        // response.
        List<FileInfo> files = new ArrayList<>();
        if(resultList != null && resultList.size() > 0) {
            if(resultList.get(0).mstFileResultFolder != null && resultList.get(0).mstFileResultFolder.mstFile != null)
                // Only the first folder result is used
                files.addAll(resultList.get(0).mstFileResultFolder.mstFile);
        }

        return files;
    }

    public String getParentId() {
        if(resultList != null && resultList.size() > 0) {
            if(resultList.get(0).mstFileResultFolder != null && resultList.get(0).mstFileResultFolder.parentId != null)
                return resultList.get(0).mstFileResultFolder.parentId;
        }
        // null means the first result carried no parent id.
        return null;
    }


}
