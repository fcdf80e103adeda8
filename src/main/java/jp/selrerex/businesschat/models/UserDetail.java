package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One profile entry of a user (key, label, value), with its position and visibility.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDetail implements Serializable {

	public String key;
	public String label;
	public String value;
	public int position;
	public boolean public_value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getPosition() {
		return position;
	}

	public boolean isPublicValue() {
		return public_value;
	}
}
