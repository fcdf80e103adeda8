package jp.selrerex.android.ui.async;

import jp.selrerex.common.data.mail.MailItem;

/**
 * Placeholder row of a mail list: a mail not loaded yet (status 512) or missing from the trash
 * (status 256).
 */
public class DummyMailItem extends MailItem {

	private static final long serialVersionUID = 1L;

	/** 表示状態(512:読み込み中、256:ゴミ箱に無い) */
	private int mMailStatus;

	public DummyMailItem() {
		super();
	}

	public void setMailStatus(int mailStatus) {
		mMailStatus = mailStatus;
	}

	@Override
	@SuppressWarnings("deprecation")
	public int getMailStatus() {
		return mMailStatus;
	}
}
