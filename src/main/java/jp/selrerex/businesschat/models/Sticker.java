/*
 * A sticker record mapped from JSON by field name, with unknown properties ignored.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A sticker offered by the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sticker implements Serializable {

	public long id;
	public String filename;
	public String url;
	public int is_deleted;
	public long created;
	public int organization_id;
	/**
	 * This camel-case name is filled only when the JSON key is exactly "usedTimes".
	 */
	public int usedTimes;

	public long getId() {
		return id;
	}

	public String getFileName() {
		return filename;
	}

	public String getUrl() {
		return url;
	}
}
