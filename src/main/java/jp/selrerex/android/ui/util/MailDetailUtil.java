/*
 * TimerBaseActivity subclass whose only member is the public constant RESULT_FOR_NEW, equal to 10.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.android.ui.TimerBaseActivity;

public class MailDetailUtil extends TimerBaseActivity {
	public static final int RESULT_FOR_NEW = 10;
}
