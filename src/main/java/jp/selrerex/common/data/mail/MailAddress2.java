package jp.selrerex.common.data.mail;

import java.io.Serializable;

public class MailAddress2 implements Serializable {
	private static final long serialVersionUID = 1L;

	private String department;
	private String mail;
	private String name;

	public MailAddress2() {
	}

	public String getDepartment() {
		return department;
	}

	public String getMail() {
		return mail;
	}

	public String getName() {
		return name;
	}
}
