package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import jp.selrerex.businesschat.extendables.ActionResult;

/**
 * Reply of /file/upload: the id of the stored file.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiMessage extends ActionResult {

	public String file_id;

	public String getFileId() {
		return file_id;
	}
}
