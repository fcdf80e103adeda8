/*
 * Serializable holder for one TaskException in the capabilities field; Jackson ignores unknown
 * JSON properties.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CapabilitiesHolder implements Serializable {
	public TaskException capabilities;
}
