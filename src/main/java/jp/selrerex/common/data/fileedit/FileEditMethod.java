/*
 * Groups a key and a method string with the list of FileEditTarget entries it applies to. The list
 * is held by reference and stays null until set; FileEditExtension objects fit in it because they
 * extend FileEditTarget.
 */
package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.edit.FileEditTarget;

import java.io.Serializable;
import java.util.List;
import jp.selrerex.common.data.edit.FileEditExtension;

public class FileEditMethod implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String method;
	private List<FileEditTarget> targetExtensions;

	public FileEditMethod() {
	}

	public String getKey() {
		return key;
	}

	public String getMethod() {
		return method;
	}

	public List<FileEditTarget> getTargetExtensions() {
		return targetExtensions;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setTargetExtensions(List<FileEditTarget> targetExtensions) {
		this.targetExtensions = targetExtensions;
	}
}
