package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * メールアドレスと表示名の組
 */
public class MailAddress implements Serializable {
	private static final long serialVersionUID = 1L;

	/** メールアドレス */
	private String address;
	/** 表示名 */
	private String name;

	public MailAddress() {
	}

	/**
	 * コンストラクタ
	 *
	 * @param owner このアドレスを持つメール
	 * @param address メールアドレス
	 * @param name 表示名
	 */
	public MailAddress(MailProtocol owner, String address, String name) {
		this.address = address;
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}
}
