/*
 * Paged search response of code, page, total count and a search_result list of items, with unknown
 * JSON properties ignored.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResponse {
	public int code;
	public int page;
	public List<SearchResultItem> search_result;
	public int total_count;

	public int getCode() {
		return this.code;
	}

	/**
	 * Exposes the search_result field under a different name. It stays null when nothing has set
	 * it.
	 */
	public List<SearchResultItem> getModelsList() {
		return this.search_result;
	}

	public int getPage() {
		return this.page;
	}

	public int getTotalCount() {
		return this.total_count;
	}

	public void setCode(final int code) {
		this.code = code;
	}

	public void setModelsList(final List<SearchResultItem> search_result) {
		this.search_result = search_result;
	}

	public void setPage(final int page) {
		this.page = page;
	}

	public void setTotalCount(final int total_count) {
		this.total_count = total_count;
	}
}
