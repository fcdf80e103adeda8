/*
 * A room category mapped from JSON; id stays null when the reply omits it.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Room category.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category implements Serializable {
	public Long id;
	public String name;
}
