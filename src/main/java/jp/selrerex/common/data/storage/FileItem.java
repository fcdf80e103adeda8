/*
 * Mutable, serializable bean for one row of the local file list. The same object holds the current
 * name and newName, which is why FileInfoDataStore.update takes a list of these together with a
 * provider number. No setter validates its argument, and the dates are stored as the same Date
 * objects that were passed in, not copies.
 */
package jp.selrerex.common.data.storage;

import java.io.Serializable;
import java.util.Date;

/**
 * ローカルファイル一覧の項目
 */
public class FileItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** ファイルID */
	private String id;
	/** ファイル名 */
	private String name;
	/** 変更後のファイル名 */
	private String newName;
	/** サイズ */
	private String size;
	/** 作成日時 */
	private Date created;
	/** 期限 */
	private Date deadline;
	/** プロバイダ番号 */
	private int providerNo;
	/** 選択状態 */
	private boolean selected;

	/**
	 * Leaves every string and date null, providerNo 0 and selected false.
	 */
	public FileItem() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewName() {
		return newName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	/**
	 * The size is kept as text, so it must be parsed before any arithmetic or sorting by value.
	 */
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public Date getCreated() {
		return created;
	}

	/**
	 * Keeps the caller's Date reference, so changing that Date afterwards also changes this item.
	 */
	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getDeadline() {
		return deadline;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	/**
	 * A UI selection state that lives only in this object; setting it does not touch the store.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
