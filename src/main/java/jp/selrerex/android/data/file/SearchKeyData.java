/*
 * Holds three search key Strings, set together by the constructor and changed one at a time by
 * setters; no key is checked for null or emptiness.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;

/**
 * The three search keys of the address search.
 */
public class SearchKeyData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mKey1;
	private String mKey2;
	private String mKey3;

	/**
	 * The keys keep the order they are passed in: key1, key2, key3.
	 */
	public SearchKeyData(String key1, String key2, String key3) {
		mKey1 = key1;
		mKey2 = key2;
		mKey3 = key3;
	}

	public String getKey1() {
		return mKey1;
	}

	public void setKey1(String value) {
		mKey1 = value;
	}

	public String getKey2() {
		return mKey2;
	}

	public void setKey2(String value) {
		mKey2 = value;
	}

	public String getKey3() {
		return mKey3;
	}

	public void setKey3(String value) {
		mKey3 = value;
	}
}
