package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener2;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;

/**
 * Charset toolbar action that switches the ZIP adapter to its next charset.
 */
class ZipAttachListActivity$1 implements ActionListener2{
	
	final ZipAttachListActivity activity;
	
	
	
	ZipAttachListActivity$1(ZipAttachListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onActionFired() {
		// The cast assumes the adapter is the ZipAttachListAdapter that buildAttachListAdapter
		// returns.
		ZipAttachListAdapter adapter = (ZipAttachListAdapter)activity.getAdapter();
		adapter.nextCharset();
	}
	
	
}
