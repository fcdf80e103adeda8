package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import jp.selrerex.businesschat.extendables.ActionResult;

/**
 * Reply of the login and password calls; carries the organizations of the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthResponse extends ActionResult {
	public String token;
	public ActiveUser user;
	public List<Organization> organizations;
}
