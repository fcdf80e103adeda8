/*
 * Callback passed through MenuPagerAdapter to every page fragment, taking a path.
 */
package jp.selrerex.businesschat.views.menu;

public interface ImageSelectListener {
    void onSelectImage(String path);
}
