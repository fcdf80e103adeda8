/*
 * ActionResult subtype that adds a list of Organization entries.
 */
package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.ActionResult;

public class OrganizationsResponse extends ActionResult {
	public List<Organization> organizations;
}
