/*
 * Image sources the menu pager offers, chosen by setViews from config.
 */
package jp.selrerex.businesschat.views.menu;

enum ImageSourceMode {
    CAMERA_ONLY,
    GALLERY_ONLY,
    CAMERA_AND_GALLERY
}
