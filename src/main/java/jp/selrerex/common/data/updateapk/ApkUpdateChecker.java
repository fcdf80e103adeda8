package jp.selrerex.common.data.updateapk;

import java.io.Serializable;
import jp.selrerex.android.ui.BaseTopActivity;

public class ApkUpdateChecker implements Serializable {
	private static final long serialVersionUID = 1L;


	public ApkUpdateChecker() {
	}

	// TODO needUpdate(BaseTopActivity)
}
