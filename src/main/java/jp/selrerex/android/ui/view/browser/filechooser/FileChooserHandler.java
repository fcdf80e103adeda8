package jp.selrerex.android.ui.view.browser.filechooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Picks a file for a web page's file input: starts the chooser, takes the permission result and
 * the activity result, and clears its upload folder.
 */
public interface FileChooserHandler {

	void startActivity(Activity activity);

	boolean isTargetRequest(int requestCode);

	void handlePermissionResult(Activity activity, int requestCode);

	void handleResultIntent(Context context, int resultCode, Intent data);

	void clearUploadDir(Context context);
}
