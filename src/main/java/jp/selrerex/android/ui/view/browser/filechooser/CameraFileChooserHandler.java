package jp.selrerex.android.ui.view.browser.filechooser;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.permission.PermissionUtils;

final class CameraFileChooserHandler extends FileChooserBase {

	/**
	 * The single permission requested before the chooser can offer camera apps.
	 */
	private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(Manifest.permission.CAMERA);


	private ValueCallback<Uri[]> filePathCallback;
	private WebChromeClient.FileChooserParams fileChooserParams;

	CameraFileChooserHandler(int requestCode, int requestCodeForCamera, String groupkey, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		super(requestCode, requestCodeForCamera, groupkey);
		this.filePathCallback = filePathCallback;
		this.fileChooserParams = fileChooserParams;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private String getAcceptType() {

		String[] acceptTypes = fileChooserParams.getAcceptTypes();

		if (acceptTypes == null || acceptTypes.length == 0) {
			return "*/*";
		} else {
			//文字列1つ取り出して使う．
			return acceptTypes[0];
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public String getCapture() {
		// Returns * because enableCapture in the base class accepts only that exact string.
		if (fileChooserParams.isCaptureEnabled()) {
			return "*";
		} else {
			return "";
		}
	}

	@Override
	public void handlePermissionResult(Activity activity, int code) {
		// Passed as the onlycamera flag. When CAMERA was not granted it is true, which makes
		// getFileChooser skip the camera branch and return the document picker alone.
		boolean cameraOnly = !PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA);
		activity.startActivityForResult(getFileChooser(
				activity, null, null,
				cameraOnly), requestCode);
	}

	@Override
	public void handleResultIntent(final Context context, int resultCode, final Intent data) {
		final Uri resultUri;
		if (resultCode == Activity.RESULT_OK) {
			resultUri = getChooserResultUri(context, data);
		} else {
			resultUri = null;
		}
		// The callback receives null on cancel or failure and a one-element array otherwise.
		if (filePathCallback != null) {
			if (resultUri == null) {
				filePathCallback.onReceiveValue(null);
			} else {
				filePathCallback.onReceiveValue(new Uri[]{resultUri});
			}
		}
	}

	@Override
	public void startActivity(Activity activity) {

		if(PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)){
			//ランタイムパーミッションがあればそのままOK
			activity.startActivityForResult(getFileChooser(
					activity, null, null,
					false), requestCode);
			return;
		}

		// No chooser is launched here; the permission result must reach handlePermissionResult to
		// continue.
		ActivityCompat.requestPermissions(
				activity,
				REQUIRED_PERMISSIONS.toArray(new String[0]),
				requestCodeForCamera);

	}




}
