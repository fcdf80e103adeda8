/*
 * One search hit, holding a folder under the JSON key searchResultFolder plus its type.
 */
package jp.selrerex.msteam.repository.file;

import com.google.gson.annotations.SerializedName;

class SearchResult {
    @SerializedName("searchResultFolder")
    public FileFolder mstFileResultFolder;
    @SerializedName("type")
    public String type;
}
