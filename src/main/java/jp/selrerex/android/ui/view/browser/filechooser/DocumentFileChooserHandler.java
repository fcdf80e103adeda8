/*
 * Serves the single-Uri file-chooser callback, passing the page's stored accept type and capture
 * string straight to getFileChooser. It requests no permission: startActivity and
 * handlePermissionResult both launch the same chooser under requestCode. handleResultIntent hands
 * the resolved Uri, or null on cancel, to uploadMsg.
 */
package jp.selrerex.android.ui.view.browser.filechooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

final class DocumentFileChooserHandler extends FileChooserBase {

	private ValueCallback<Uri> uploadMsg;
	private String acceptType;
	private String capture;

	DocumentFileChooserHandler(int requestCode, int requestCodeForCamera, String groupkey, ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		super(requestCode, requestCodeForCamera, groupkey);
		this.uploadMsg = uploadMsg;
		this.acceptType = acceptType;
		this.capture = capture;
	}

	@Override
	public void handlePermissionResult(Activity activity, int code) {
		activity.startActivityForResult(getFileChooser(
				activity, acceptType, capture,
				false), requestCode);
	}

	@Override
	public void handleResultIntent(final Context context, int resultCode, final Intent data) {
		//返す先は uploadMsg
		final Uri resultUri;
		if (resultCode == Activity.RESULT_OK) {
			resultUri = getChooserResultUri(context, data);
		} else {
			resultUri = null;
		}
		// A null resultUri is forwarded as is, so a cancelled pick still answers the callback.
		if (uploadMsg != null) {
			uploadMsg.onReceiveValue(resultUri);
		}
	}

	@Override
	public void startActivity(Activity activity) {
		activity.startActivityForResult(getFileChooser(
				activity, acceptType, capture,
				false), requestCode);
	}

}
