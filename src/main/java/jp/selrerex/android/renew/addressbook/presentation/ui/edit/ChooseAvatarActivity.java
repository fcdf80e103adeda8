/*
 * Lets the user pick an avatar from the gallery or take one with the camera, shows it in a crop
 * view, and returns the saved crop to the calling activity. start launches it with two flags,
 * circular or square crop and gallery or camera; onCreate requests any missing camera and storage
 * permissions, and bindView wires the controls and opens the chosen source once. onActivityResult
 * loads the returned image into the preview, and the OK button writes the crop to a new file and
 * finishes with its Uri. mCurrentPhotoPath is shared between launching the camera and reading its
 * result, and it is kept in the application object while the activity is recreated.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.presentation.custom.CropImageView;
import jp.selrerex.android.renew.addressbook.presentation.custom.CropMode;
import jp.selrerex.android.renew.addressbook.presentation.linkify.AvatarImageUtils;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.core.view.ViewHelper;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.util.StringUtils;

public class ChooseAvatarActivity extends TimerBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by start and read in bindView; both default to false when absent,
     * which gives a square crop and opens the camera.
     */
    private static final String KEY_BUNDLE_IS_CIRCULAR = "BUNDLE_IS_CIRCULAR";
    private static final String KEY_BUNDLE_IS_GALLERY = "KEY_BUNDLE_IS_GALLERY";
    /**
     * Request codes for the gallery, the camera and the permission request; they only need to
     * differ from each other so that onActivityResult and onRequestPermissionsResult can tell the
     * replies apart.
     */
    private static final int KEY_OPEN_GALLERY = 0x45;
    private static final int KEY_OPEN_CAMERA = 0x60;
    private static final int KEY_PERMISSION_REQUEST = 0x064;
    private CropImageView mImgPreview;
    /**
     * Request code the caller's onActivityResult receives; the result is RESULT_OK with the
     * cropped image Uri as data, or RESULT_CANCELED.
     */
    public static final int KEY_ACTIVITY_FOR_RESULT = 1000;
    /**
     * Set in onActivityResult whenever the gallery or camera replies, and consumed by the next
     * onResume.
     */
    private boolean isAdjusted;
    /**
     * True when onCreate received a saved state, so bindView does not open the gallery or camera a
     * second time.
     */
    private boolean mIsRecreated;
    /**
     * Absolute path of the camera's output file, set before the camera starts and read back in
     * onActivityResult; acceptCrop also overwrites it with the crop file's path.
     */
    private String mCurrentPhotoPath;

    /**
     * Saves the cropped image to a file and returns its Uri to the caller
     */
    private void acceptCrop() {
        // A fresh file is made on each accept; if saveBitmapInToFolder returns false the activity
        // stays open with no result set, so the user can try again or cancel.
        File fileNameUpload = AvatarImageUtils.createProfileImageFile(this);
        mCurrentPhotoPath = fileNameUpload.getAbsolutePath();
        if (mImgPreview.saveBitmapInToFolder(fileNameUpload)) {
            Intent intentResult = new Intent();
            intentResult.setData(mImgPreview.getImageUri());
            setResult(RESULT_OK, intentResult);
            this.finish();
        }
    }

    /**
     * Called from onCreate when all permissions are already held, or from
     * onRequestPermissionsResult after they are granted; it assigns mImgPreview, which the click
     * and result handlers use.
     */
    private void bindView() {
        ImageView imgGallery = findViewById(AddressBookIds.img_gallery);
        ImageView imgCamera = findViewById(AddressBookIds.img_camera);
        TextView tvConfirm = findViewById(AddressBookIds.tv_ok);
        TextView tvCancel = findViewById(AddressBookIds.tv_cancel);
        mImgPreview = findViewById(AddressBookIds.img_preview);

        imgGallery.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        FontScale fontScale = ContactViewState.getInstance().getScaleLevel();
        ScalableViewUtil.addScaleTag(tvConfirm);
        ScalableViewUtil.setViewStyle(tvConfirm, fontScale);
        ScalableViewUtil.addScaleTag(tvCancel);
        ScalableViewUtil.setViewStyle(tvCancel, fontScale);

        if (ContactViewState.getInstance().isGalaho()) {
            ViewHelper.setViewEnableForGalaho(imgGallery, imgCamera, tvConfirm, tvCancel);
        }

        // Example: start(activity, true, false) gives a circular crop and opens the camera here,
        // while start(activity, false, true) gives a 1:1 crop and opens the gallery.
        if (getIntent().getBooleanExtra(KEY_BUNDLE_IS_CIRCULAR, false)) {
            mImgPreview.setCropMode(CropMode.CIRCLE);
        } else
            mImgPreview.setCropMode(CropMode.RATIO_1_1);

        boolean openGalleryFlag = getIntent().getBooleanExtra(KEY_BUNDLE_IS_GALLERY, false);
        if (mIsRecreated) {
            // Recreated activity: the picker or camera was already opened before.
        } else if (openGalleryFlag) {
            openGallery();
        } else {
            openCamera();
        }


    }

    /**
     * Keeps the current photo path in the application while the activity is recreated
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The path goes to the application object keyed by this class rather than into outState;
        // onRestoreInstanceState reads it back with the same key.
        mApplication.saveInstance(getClass(), mCurrentPhotoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentPhotoPath = (String) mApplication.restoreInstance(getClass());
    }


    /**
     * Send request cancel result to caller activity
     */
    private void cancelChooseAva() {
        // The result intent carries no data, so the caller only sees RESULT_CANCELED.
        Intent intentResult = new Intent();
        setResult(RESULT_CANCELED, intentResult);
        this.finish();
    }

    /**
     * Returns true only when read storage, write storage and camera are all granted; otherwise it
     * requests just the missing ones, in that order, and returns false so that bindView waits for
     * onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int askCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int askWriteExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int askReadExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (askReadExternal != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (askWriteExternal != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (askCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), KEY_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }

    /**
     * Starting an image capture intent with the output file URI
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = AvatarImageUtils.createProfileImageFile(this);
                // The path is recorded before launch because the camera writes the photo to this
                // file, and onActivityResult loads it from here.
                mCurrentPhotoPath = photoFile.getAbsolutePath();
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    boolean needsNewApproach = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
                    Uri photoURI;
                    if (needsNewApproach) {
                        photoURI = FileProvider.getUriForFile(getApplicationContext(),
                                getPackageName() + ".fileProvider",
                                photoFile);
                    } else {
                        photoURI = Uri.fromFile(photoFile);
                    }


                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, KEY_OPEN_CAMERA);
                }
            } catch (Exception ex) {
                // Error occurred while creating the File
            }
        }
    }

    private int getScreenWidth() {
        // Width in pixels of the whole display from system resources, not of this window; setPic
        // passes it to getCorrectlyOrientedImage.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private void openCamera() {
        dispatchTakePictureIntent();
    }

    private void openGallery() {
        // Any app handling ACTION_PICK on external images can answer; the chosen content Uri comes
        // back as the result data.
        Intent openGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(openGalleryIntent, KEY_OPEN_GALLERY);
    }

    /**
     * Set Image Uri after capturing an image or choosing new image from device
     */
    private void setPic(Uri uri) {

        try {
            // If the bitmap is null, or reading throws IOException, the preview keeps the image it
            // already had.
            Bitmap bitmap = AvatarImageUtils.getCorrectlyOrientedImage(this, uri, getScreenWidth());
            if (bitmap != null) {
                mImgPreview.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Static launcher for callers; the caller must handle KEY_ACTIVITY_FOR_RESULT in its own
     * onActivityResult.
     */
    public static void start(Activity activity, boolean isCircular, boolean openGallery) {
        Intent openCropAva = new Intent(activity, ChooseAvatarActivity.class);
        openCropAva.putExtra(KEY_BUNDLE_IS_CIRCULAR, isCircular);
        openCropAva.putExtra(KEY_BUNDLE_IS_GALLERY, openGallery);
        activity.startActivityForResult(openCropAva, KEY_ACTIVITY_FOR_RESULT);
    }

    /***
     * Shows the image picked from the gallery or taken with the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set even when the pick is cancelled, so onResume still runs its return
        // handling.
        if (requestCode == KEY_OPEN_GALLERY || requestCode == KEY_OPEN_CAMERA) {
            isAdjusted = true;
        }
        Uri uri = null;
        // A cancelled pick or capture leaves the preview unchanged; any other result code is
        // treated as success.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case KEY_OPEN_GALLERY:
                    if (data == null) {
                        return;
                    }
                    uri = data.getData();
                    break;
                case KEY_OPEN_CAMERA:
                    // The camera's result intent is not read; the photo is loaded from the path
                    // saved before launch, and if no path is held the method returns without
                    // changing the preview.
                    if (StringUtils.isEmpty(mCurrentPhotoPath)) {
                        return;
                    }
                    uri = Uri.fromFile(new File(mCurrentPhotoPath));
                    break;
                default:
                    return;
            }
            setPic(uri);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; ids not listed here are ignored.
        int i = v.getId();
        if (i == AddressBookIds.img_gallery) {
            openGallery();

        } else if (i == AddressBookIds.img_camera) {
            openCamera();

        } else if (i == AddressBookIds.tv_ok) {
            acceptCrop();

        } else if (i == AddressBookIds.tv_cancel) {
            cancelChooseAva();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_choose_avatar);
        // Recorded before bindView runs, so that a recreated activity does not relaunch the picker
        // or camera.
        mIsRecreated = savedInstanceState != null;
        // When permissions are missing, bindView is deferred to onRequestPermissionsResult.
        if (checkAndRequestPermissions()) {
            bindView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case KEY_PERMISSION_REQUEST:
                // Only the first entry of grantResults decides; an empty array or a denial
                // finishes the activity without setting a result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bindView();

                } else this.finish();
        }

    }

    @Override
    protected void onResume() {
        // The flag is cleared first so that SelrerexApplication.getChangeToSelrerexFocus runs once
        // for each return from the gallery or camera.
        if (isAdjusted) {
            isAdjusted = false;
            // Returning from the gallery or camera activity
            SelrerexApplication.getChangeToSelrerexFocus();
        }
        super.onResume();
    }


}
