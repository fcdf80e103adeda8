package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Capabilities block of a reply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskException implements Serializable {
}
