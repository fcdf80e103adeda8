/*
 * Serializable argument holder for the tree fragments, stored under "params". The factory methods
 * fill only providerNo and selectMode and pass a null requestCode, and treeMode starts as "list".
 */
package jp.selrerex.android.ui.address;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MailAddress;

/*
 * フォルダツリーに渡すパラメータ
 */
public class FolderTreeParams implements Serializable
{
	public FolderTreeParams(Integer providerNo, String selectMode, Integer requestCode)
	{
		this.providerNo = providerNo;
		this.selectMode = selectMode;
		this.requestCode = requestCode;
	}

	/** ツリーの表示モード */
	public String treeMode = "list";

	public String phoneNumber;

	public String treeAddFrom;

	/*
	 * メールアドレス
	 */
	public MailAddress mailAddress;

	/*
	 * プロバイダ番号
	 */
	public Integer providerNo;

	/*
	 * 選択モード
	 */
	public String selectMode;

	public Integer requestCode;
}
