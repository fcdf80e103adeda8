/*
 * Launches the device camera to take a picture for a mail attachment, but only once the CAMERA
 * permission is held. startActivity(Activity) checks the permission. If it is granted, it builds
 * the capture intent and starts it under requestCode; if not, it requests the permission under
 * requestCodeForCamera, and handlePermissionResult re-checks and launches. getFileChooser creates
 * a new capture URI on each call and names it as the output target, which handleResultUri later
 * resolves through getChooserResultUri. The request codes and capture name are passed to the base
 * class.
 */
package jp.selrerex.android.ui.view.mail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserBase;

/**
 * カメラチューザー
 *
 */
public class CameraFileChooser extends FileChooserBase implements MailAttachHost {

    /**
     * The single permission the camera launch needs, held as a list so it can go both to the
     * granted-permission lookup and to requestPermissions.
     */
    private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(Manifest.permission.CAMERA);

    public CameraFileChooser(int requestCode, int requestCodeForCamera, String captureName) {
        super(requestCode, requestCodeForCamera, captureName);
    }

    protected Intent getFileChooser(Context context, String accept, String capture) {
        Intent intent = null;
        Log.v("", "getFileChooser");

        // A new URI replaces any earlier captureUri on every call, and EXTRA_OUTPUT below tells
        // the camera to write its picture there.
        captureUri = createImageUri(context);
        List<Intent> cameraIntents = getCameraIntents(context, captureUri);

        int size = cameraIntents.size();
        // When getCameraIntents finds no camera activity the method returns null, and the
        // Activity-based callers then skip the launch.
        if (size > 0) {
            intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        }

        return intent;
    }

    /**
     * パーミッションの実行結果を判別し後続処理を呼び出す
     */
    @Override
    public void handlePermissionResult(final Activity activity, final int requestCode) {
        // The permission state is read again from the system instead of from the dialog answer,
        // and nothing is launched while it is still denied.
        Collection<String> grantedPermissions = PermissionUtils.currentGrantedPermissions(activity, REQUIRED_PERMISSIONS);
        if (hasValidFeatureWithGrantedPermissions(grantedPermissions)) {
            Intent intent = getFileChooser(activity, null, null);
            if (intent != null) {
                activity.startActivityForResult(intent, this.requestCode);
            }
        }
    }

    @Override
    public void handleResultIntent(Context context, int resultCode, Intent intent) {
        Uri result;
        if (resultCode == Activity.RESULT_OK) {
            result = getChooserResultUri(context, intent);
        }
    }

    @Override
    public Uri handleResultUri(Context context, int resultCode, Intent intent) {
        Uri uri;
        // Any result other than RESULT_OK, a cancel for example, gives null.
        if (resultCode == Activity.RESULT_OK) {
            uri = getChooserResultUri(context, intent);
            return uri;
        }

        return null;
    }

    @Override
    public void startActivity(Activity activity) {
        if (hasValidFeatureWithGrantedPermissions(
                PermissionUtils.currentGrantedPermissions(activity, REQUIRED_PERMISSIONS))) {
            Intent intent = getFileChooser(activity, null, null);
            if (intent != null) {
                activity.startActivityForResult(intent, this.requestCode);
            }
        } else {
            // Nothing is launched yet; once the answer arrives under requestCodeForCamera,
            // handlePermissionResult can perform the launch.
            ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS.toArray(new String[0]), this.requestCodeForCamera);
        }
    }

    /**
     * ファイル選択を実行します。
     */
    public void startActivity(UiHost uiHost) {
        // This path skips the permission check and builds the intent from the application context.
        Intent intent = getFileChooser(uiHost.getApplication(), null, null);
        uiHost.startActivityForResult(intent, this.requestCode);
    }

    /**
     * パーミッションが通ったかどうか
     *
     * @param grantedPermissions 該当パーミッション
     * @return パーミッションが通ったかどうか
     */
    static public boolean hasValidFeatureWithGrantedPermissions(@NonNull Collection<String> grantedPermissions) {
        // True only when every required permission is in the granted set, so an empty set gives
        // false.
        return grantedPermissions.containsAll(REQUIRED_PERMISSIONS);
    }
}
