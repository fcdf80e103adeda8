/*
 * Launches the system image-capture activity with an output Uri built from a newly created image
 * path, first requesting camera permission when it is not yet held, and reports the outcome to the
 * caller through its result code. The chosen path is handed to SpikaEnterpriseApp's static setter,
 * and "-1" is stored there when capture is cancelled or permission is refused. onCreate reads that
 * stored value first. When it is not null, the activity returns RESULT_OK at once instead of
 * opening the camera again.
 */
package jp.selrerex.businesschat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.utils.NameUtils;

public class CameraActivityForSamsung extends BaseActivity {
    /**
     * Generated by NameUtils.createImgPath in every onCreate, so each instance, including a
     * recreated one, holds its own path.
     */
    private String path;
    private static final int REQUEST_FOR_CAMERA_PERMISSION = 1011;
    private static final List<String> REQUIRED_PERMISSION = Collections.singletonList(Manifest.permission.CAMERA);

    /**
     * Shared exit for a cancelled capture and a refused permission; the "-1" marker leaves
     * samsungImagePath non-null.
     */
    private void onImageWasNotCaptured() {
        setResult(RESULT_CANCELED);
        SpikaEnterpriseApp.setSamsungImagePath("-1");
        finish();
    }

    public static void start(final String path, final Context context) {
        final Intent intent = new Intent(context, CameraActivityForSamsung.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    private void startCameraForSamsung() {
        final Uri samsungUri = NameUtils.createImageUri(CameraActivityForSamsung.this, path);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, samsungUri);
        startActivityForResult(intent, 1);
        SpikaEnterpriseApp.setSamsungImagePath(path);
    }

    public static void startForResult(final String path, final int requestCode, final Activity activity) {
        final Intent intent = new Intent(activity, CameraActivityForSamsung.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not examined; only resultCode decides, so RESULT_CANCELED or any
        // other non-OK code goes to onImageWasNotCaptured.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            onImageWasNotCaptured();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank View is set as the content, so this activity shows nothing of its own while the
        // camera or the permission dialog is in front.
        setContentView(new View(this));
        path = NameUtils.createImgPath(this);
        if (SpikaEnterpriseApp.samsungImagePath() == null) {
            if (PermissionUtils.hasPermissions(this, REQUIRED_PERMISSION)) {
                startCameraForSamsung();
            } else if (savedInstanceState == null) {
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSION.toArray(new String[0]), REQUEST_FOR_CAMERA_PERMISSION);
            }
            // The path is stored as soon as the camera is launched, before any capture result
            // arrives, so a later onCreate skips the camera.
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_FOR_CAMERA_PERMISSION:
                // Checks the permission actually held rather than reading grantResults, so an
                // empty grantResults from an interrupted request counts as refused unless the
                // permission is now granted.
                if (PermissionUtils.hasPermissions(this, REQUIRED_PERMISSION)) {
                    startCameraForSamsung();
                } else {
                    onImageWasNotCaptured();
                }
                return;
            default:
                // An unexpected request code throws only in debug mode; otherwise it is ignored.
                if (isDebugMode()) {
                    throw new RuntimeException("program error");
                }
        }
    }
}
