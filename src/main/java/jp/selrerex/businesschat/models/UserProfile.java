/*
 * Jackson fills the active user and the detail rows from the reply and skips any JSON field with
 * no matching member.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import jp.selrerex.businesschat.extendables.ActionResult;

/**
 * Reply of /user/profile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfile extends ActionResult {
	public ActiveUser user;
	public List<UserDetail> details;
}
