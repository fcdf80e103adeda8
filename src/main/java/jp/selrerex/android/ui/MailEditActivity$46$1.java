package jp.selrerex.android.ui;

class MailEditActivity$46$1 implements YesNoListener {

	MailEditActivity$46$1(MailEditActivity$46 action) {
		sendConfirmAction = action;
	}

	@Override
	public void performNo() {
	}

	@Override
	public void performYes() {
		// Sends only after the user confirms; No does nothing.
		sendConfirmAction.activity.doSendMail(true, false);
	}

	final MailEditActivity$46 sendConfirmAction;
}
