package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The users part of a lobby reply: one page of users plus the overall total count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditMode {
	public List<ActiveUser> users = new ArrayList<ActiveUser>();
	public int total_count;
}
