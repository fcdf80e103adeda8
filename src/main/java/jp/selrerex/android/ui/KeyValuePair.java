/*
 * Holds a string key with a serializable value, plus a reference to the application object; no
 * setters exist.
 */
package jp.selrerex.android.ui;

import java.io.Serializable;

class KeyValuePair
{
	final SelrerexApplication application;
	private String mKey;
	private Serializable mValue;
	public KeyValuePair(SelrerexApplication mmoconaviapplication, String key, Serializable val)
	{
		application = mmoconaviapplication;
		mKey = key;
		mValue = val;
	}

	public String getKey()
	{
		return mKey;
	}

	public Serializable getValue()
	{
		return mValue;
	}
}
