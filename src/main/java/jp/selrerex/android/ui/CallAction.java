/*
 * Single-constant enum naming the phone call action a screen can request.
 */
package jp.selrerex.android.ui;

public enum CallAction 
{
	/**
	 * 電話をかける。
	 */
	call;
}
