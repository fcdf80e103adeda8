package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The all_chats part of a lobby reply: one page of chats plus the overall total count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeZoneIdResolver {
	public List<Chat> chats = new ArrayList<Chat>();
	public int total_count;
}
