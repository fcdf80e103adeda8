/*
 * Yes/no callback for the send confirmation: yes calls doSendMail(true, false) on the activity
 * held by the send action, and no does nothing.
 */
package jp.selrerex.android.ui;

class MailEditActivitySendConfirmListener implements YesNoListener {

	MailEditActivitySendConfirmListener(MailEditActivitySendAction action) {
		sendConfirmAction = action;
	}

	@Override
	public void performNo() {
	}

	@Override
	public void performYes() {
		sendConfirmAction.activity.doSendMail(true, false);
	}

	final MailEditActivitySendAction sendConfirmAction;
}
