/*
 * ActionResult subtype that adds a single url string.
 */
package jp.selrerex.businesschat.models;

import jp.selrerex.businesschat.extendables.ActionResult;

public class UrlResponse extends ActionResult {
	public String url;

}
