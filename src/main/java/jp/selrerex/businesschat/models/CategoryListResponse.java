/*
 * The category list reply: ActionResult plus categories, which stays null when the reply has no
 * such key.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import jp.selrerex.businesschat.extendables.ActionResult;

/**
 * Reply of /category/list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryListResponse extends ActionResult {
	public List<Category> categories;
}
