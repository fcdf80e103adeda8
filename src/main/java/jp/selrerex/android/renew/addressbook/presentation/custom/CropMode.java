package jp.selrerex.android.renew.addressbook.presentation.custom;

/**
 * Shape of the crop frame of CropImageView: a circle or a square, both with a 1:1 ratio.
 */
public enum CropMode {
    CIRCLE,
    RATIO_1_1
}
