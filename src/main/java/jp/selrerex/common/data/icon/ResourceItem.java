/*
 * An image resource made of its raw bytes, content type, width, height and URI, all set by the
 * five-argument constructor. Neither constructor assigns rid.
 */
package jp.selrerex.common.data.icon;

import java.io.Serializable;

public class ResourceItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private byte[] data;
	private String rid;
	private String uri;
	private int height;
	private int width;
	private String contentType;

	public ResourceItem() {
	}

	/**
	 * The byte array is stored by reference, so the caller and this item share the same array.
	 */
	public ResourceItem(String uri, int height, int width, String contentType, byte[] data) {
		this.uri = uri;
		this.height = height;
		this.width = width;
		this.contentType = contentType;
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public String getRid() {
		return rid;
	}
}
