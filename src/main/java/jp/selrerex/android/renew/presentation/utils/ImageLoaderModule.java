/*
 * Glide app module that overrides nothing, keeping Glide's default options.
 */
package jp.selrerex.android.renew.presentation.utils;

public class ImageLoaderModule extends com.bumptech.glide.module.AppGlideModule{

}
