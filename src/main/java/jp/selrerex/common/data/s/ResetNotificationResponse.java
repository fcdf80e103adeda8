/*
 * Holds five string values of a reset-notification reply on top of the ApiResponse fields, each
 * with a plain getter and setter and null until set. NotificationApiClient sets none of them
 * itself: it creates an empty instance and passes it, with the reply's root element, to
 * ResponseParser, so any values come from there or from later setter calls.
 */
package jp.selrerex.common.data.s;

import jp.selrerex.common.data.ApiResponse;

public class ResetNotificationResponse extends ApiResponse {

	private String randomNumber;

	private String fixedPasswordConfirm;


	private String mcopPatternConfirm;


	private String initialRandomNumber1;

	private String initialRandomNumber2;

	/**
	 * NotificationApiClient creates instances through this constructor and fills them only
	 * afterwards.
	 */
	public ResetNotificationResponse() {
	}

	public String getFixedPasswordConfirm() {
		return fixedPasswordConfirm;
	}

	public String getInitialRandomNumber1() {
		return initialRandomNumber1;
	}

	public String getInitialRandomNumber2() {
		return initialRandomNumber2;
	}

	public String getMcopPatternConfirm() {
		return mcopPatternConfirm;
	}

	public String getRandomNumber() {
		return randomNumber;
	}

	public void setFixedPasswordConfirm(String fixedPasswordConfirm) {
		this.fixedPasswordConfirm = fixedPasswordConfirm;
	}

	public void setInitialRandomNumber1(String initialRandomNumber1) {
		this.initialRandomNumber1 = initialRandomNumber1;
	}

	public void setInitialRandomNumber2(String initialRandomNumber2) {
		this.initialRandomNumber2 = initialRandomNumber2;
	}

	public void setMcopPatternConfirm(String mcopPatternConfirm) {
		this.mcopPatternConfirm = mcopPatternConfirm;
	}

	public void setRandomNumber(String randomNumber) {
		this.randomNumber = randomNumber;
	}

}
