package jp.selrerex.common.data.mail;

import java.io.Serializable;

public class NewMailRequester implements Serializable {
	private static final long serialVersionUID = 1L;


	public NewMailRequester() {
	}

	// TODO forwardMail(SendMailRequest)

	// TODO saveMail(SendMailRequest)

	// TODO saveMailForce(SendMailRequest)

	// TODO saveMailV1_1(SendMailRequest)

	// TODO sendMail(SendMailRequest)

	// TODO sendMeetingResponse(SendMailRequest)
}
