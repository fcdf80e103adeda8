/*
 * Static front for Glide that forwards each call unchanged, so image-loading code can go through
 * one class. The with overloads return Glide's request manager for an activity, fragment, context
 * or view, cast to GlideRequests.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

public final class GlideHelper {

    private GlideHelper() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    @Nullable
    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context,cacheName);
    }

    /**
     * For tests only; SuppressLint silences the lint warning about calling Glide's test-visible
     * init from this class.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide){
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }

    /**
     * The cast succeeds only if the request manager Glide hands out is a GlideRequests; otherwise
     * a ClassCastException is thrown at the call.
     */
    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
    public static GlideRequests with(android.support.v4.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
