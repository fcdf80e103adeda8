/*
 * Holds a name, mail address and department. There are no setters, so values come only from the
 * three-argument constructor, and the no-argument constructor leaves all three null.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * グローバルアドレス帳の検索結果1件
 */
public class MailAddress2 implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 名前 */
	private String name;
	/** メールアドレス */
	private String mail;
	/** 部署 */
	private String department;

	public MailAddress2() {
	}

	public MailAddress2(String name, String mail, String department) {
		this.name = name;
		this.mail = mail;
		this.department = department;
	}

	public String getName() {
		return name;
	}

	public String getMail() {
		return mail;
	}

	public String getDepartment() {
		return department;
	}
}
