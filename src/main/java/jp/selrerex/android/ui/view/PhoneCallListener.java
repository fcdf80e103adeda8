/*
 * Single-method callback handed the string value to place the call with.
 */
package jp.selrerex.android.ui.view;

/**
 * 電話をかける時に通知します。
 */
public interface PhoneCallListener {
	void makePhoneCall(String value);
}
