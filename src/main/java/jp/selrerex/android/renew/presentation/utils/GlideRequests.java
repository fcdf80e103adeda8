/*
 * Request manager that hands out GlideRequest builders and keeps its stored options as
 * ImageRequestOptions. Every typed request comes from the overridden as, so the casts in asBitmap,
 * asDrawable, asFile, asGif, download, downloadOnly and load hold whenever the base class builds
 * its request through as. Any options passed to setRequestOptions are wrapped before
 * RequestManager stores them.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Extension of {@link com.bumptech.glide.RequestManager} that creates {@link GlideRequest}s
 * and keeps its request options as {@link ImageRequestOptions}.
 */

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Delegates to RequestManager and narrows the returned manager to GlideRequests for chaining.
     */
    @Override
    public GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Single point where builders are created; it passes this manager's glide and context fields
     * into GlideRequest.
     */
    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * RequestManager builds the bitmap request through as, overridden above, so the cast to
     * GlideRequest holds.
     */
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    /**
     * Returns a File request for the given model, cast like the other factory methods.
     */
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * Default load produces a Drawable request.
     */
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * Replaces the default options; the stored value passes through setRequestOptions below.
     */
    @Override
    public GlideRequests setDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * Converts any plain RequestOptions before storing, so later option methods in GlideRequest
     * can cast them to ImageRequestOptions.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        if (!(requestOptions instanceof ImageRequestOptions)) {

            // Copies every setting of the given options into a new ImageRequestOptions; instances
            // that are already ImageRequestOptions are stored as they are.
            requestOptions = new ImageRequestOptions().apply(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }
}
