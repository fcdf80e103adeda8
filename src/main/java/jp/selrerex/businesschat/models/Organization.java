package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An organization the chat user belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Organization implements Serializable {
	public String id;
	public String name;
}
