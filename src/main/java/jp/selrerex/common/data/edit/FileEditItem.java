/*
 * Plain serializable bean holding a display name, an extension, a new-file permission and an edit
 * method, each read and written through accessors.
 */
package jp.selrerex.common.data.edit;

import java.io.Serializable;

/**
 * ファイル編集(新規作成)の対象となる拡張子
 */
public class FileEditItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 表示名 */
	private String name;
	/** 拡張子 */
	private String value;
	/** 新規作成が可能な場合true */
	private boolean canNew;
	/** 編集方式 */
	private String editMethod;

	public FileEditItem() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isCanNew() {
		return canNew;
	}

	public void setCanNew(Boolean canNew) {
		// Takes a boxed Boolean, so a null argument is accepted and stored as false;
		// setCanNew(null) makes isCanNew() return false rather than throwing.
		this.canNew = (canNew != null) && canNew.booleanValue();
	}

	public String getEditMethod() {
		return editMethod;
	}

	public void setEditMethod(String editMethod) {
		this.editMethod = editMethod;
	}
}
