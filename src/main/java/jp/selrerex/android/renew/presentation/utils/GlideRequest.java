/*
 * Fluent builder for one Glide load whose option methods all work the same way: take the builder's
 * mutable options, turn them into an ImageRequestOptions if they are plain RequestOptions (a fresh
 * instance gets a copy of every current option), change one setting, store the result back in the
 * inherited requestOptions field and return this. The methods that set the model, listener,
 * thumbnail, transition, error builder or clone do not touch the options; they delegate to
 * RequestBuilder and only cast the result to GlideRequest. Because option calls mutate this
 * builder rather than a copy, a caller who needs two variants must clone first. Instances come
 * from GlideRequests.as or from the copy constructor used for download-only requests.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Extension of {@link RequestBuilder} whose option methods apply {@link ImageRequestOptions}
 * and return {@code GlideRequest<TranscodeType>}.
 *
 * @param <TranscodeType> the type of resource that the request will attempt to decode.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Starts an empty builder tied to the given request manager that will produce resources of
     * transcodeClass; GlideRequests.as calls it for every typed request.
     */
    GlideRequest(Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copies the model and settings of an existing builder but retargets them to a new resource
     * class, which is how getDownloadOnlyRequest turns any request into a File request.
     */
    GlideRequest(Class<TranscodeType> transcodeClass,
            RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Merges the given options through RequestBuilder and casts the result back. The methods below
     * check the stored options' type before changing them, so a plain RequestOptions passed here
     * is converted on the next option call.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * If getMutableOptions already yields an ImageRequestOptions it is changed directly; otherwise
     * a new ImageRequestOptions receives all current options through apply, so nothing set earlier
     * is lost, and center-crop is then set on it. The result replaces requestOptions and the same
     * builder is returned.
     */
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).centerCrop();
        return this;
    }

    /**
     * Same convert-then-mutate step as centerCrop, ending with center-inside scaling instead.
     */
    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).centerInside();
        return this;
    }

    /**
     * Converts the options as above, then sets circular cropping on them.
     */
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).circleCrop();
        return this;
    }

    /**
     * Returns a separate builder cast to this type; since every option method below changes this
     * builder in place, clone before branching into two differently configured requests.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * Sets the resource class to decode on the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> cls) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).decode(cls);
        return this;
    }

    /**
     * Converts the options, then turns off hardware bitmap configs for this load.
     */
    @CheckResult
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).disallowHardwareConfig();
        return this;
    }

    /**
     * Stores the disk cache strategy on the converted options; a later call replaces the earlier
     * strategy on the same object.
     */
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).diskCacheStrategy(diskCacheStrategy);
        return this;
    }

    /**
     * Converts the options, then disables animation for this load.
     */
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).dontAnimate();
        return this;
    }

    /**
     * Converts the options, then drops transformations for this load.
     */
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).dontTransform();
        return this;
    }

    /**
     * Sets the downsample strategy on the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).downsample(downsampleStrategy);
        return this;
    }

    /**
     * Sets the compression format used when encoding bitmaps.
     */
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).encodeFormat(compressFormat);
        return this;
    }

    /**
     * Quality is annotated as 0 to 100; the annotation is only a lint hint, and the value goes to
     * the options as given.
     */
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).encodeQuality(quality);
        return this;
    }

    /**
     * Stores a drawable resource id to show when the load fails.
     */
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).error(resourceId);
        return this;
    }

    /**
     * Stores an error drawable; the parameter is annotated nullable.
     */
    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).error(drawable);
        return this;
    }

    /**
     * Unlike the two overloads above this leaves requestOptions untouched; it hands a whole
     * fallback request to RequestBuilder and casts the result back.
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

    /**
     * Stores a drawable resource id for the fallback image.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).fallback(resourceId);
        return this;
    }

    /**
     * Stores a fallback drawable; null is allowed by the annotation.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).fallback(drawable);
        return this;
    }

    /**
     * Converts the options, then sets fit-center scaling.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).fitCenter();
        return this;
    }

    /**
     * Sets the decode format on the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).format(format);
        return this;
    }

    /**
     * Frame time in microseconds, annotated as zero or more.
     */
    @CheckResult
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).frame(frameTimeMicros);
        return this;
    }

    /**
     * Builds a new File-typed request from this one with the copy constructor, then applies the
     * inherited DOWNLOAD_ONLY_OPTIONS to it, so this builder itself stays unchanged.
     */
    @NonNull
    @CheckResult
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Registers the listener through RequestBuilder; only the return type is narrowed.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Every load overload sets the model through RequestBuilder and returns this builder cast
     * back, so options set before or after load apply to the same request.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer id) {
        return (GlideRequest<TranscodeType>) super.load(id);
    }

    /**
     * Catch-all model overload for types without a dedicated load method.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * Kept for the deprecated URL overload of RequestBuilder; it delegates like the others.
     */
    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * Loads from an in-memory byte array.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * Converts the options, then sets whether only cached data may be used.
     */
    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).onlyRetrieveFromCache(onlyRetrieveFromCache);
        return this;
    }

    /**
     * The optional variants below set the same scaling as their plain counterparts on the
     * converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).optionalCenterCrop();
        return this;
    }

    /**
     * Optional center-inside, stored on the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).optionalCenterInside();
        return this;
    }

    /**
     * Optional circle crop, stored on the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).optionalCircleCrop();
        return this;
    }

    /**
     * Optional fit-center, stored on the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).optionalFitCenter();
        return this;
    }

    /**
     * Adds an optional bitmap transformation to the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).optionalTransform(transformation);
        return this;
    }

    /**
     * Generic form: the type parameter ties the resource class to a transformation for that same
     * type.
     */
    @CheckResult
    public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<T> resourceClass,
            @NonNull Transformation<T> transformation) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).optionalTransform(resourceClass,
                        transformation);
        return this;
    }

    /**
     * A single size is passed to the options as one value; Glide uses it as both width and height,
     * so 200 requests 200 by 200.
     */
    @CheckResult
    public GlideRequest<TranscodeType> override(int size) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).override(size);
        return this;
    }

    /**
     * Sets the target width and height on the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).override(width, height);
        return this;
    }

    /**
     * Stores a drawable resource id shown while loading.
     */
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).placeholder(resourceId);
        return this;
    }

    /**
     * Stores a placeholder drawable; null is allowed by the annotation.
     */
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).placeholder(drawable);
        return this;
    }

    /**
     * Sets the load priority on the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).priority(priority);
        return this;
    }

    /**
     * Sets one typed option; T makes the value's type match the option's.
     */
    @CheckResult
    public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).set(option, value);
        return this;
    }

    /**
     * Adds a signature key to the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).signature(signature);
        return this;
    }

    /**
     * Multiplier annotated as 0 to 1; it is stored on the options as given.
     */
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).sizeMultiplier(sizeMultiplier);
        return this;
    }

    /**
     * Converts the options, then sets whether the memory cache is skipped.
     */
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).skipMemoryCache(skipMemoryCache);
        return this;
    }

    /**
     * Stores the theme on the converted options; null is allowed by the annotation.
     */
    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).theme(theme);
        return this;
    }

    /**
     * The three thumbnail overloads delegate to RequestBuilder and cast back without touching
     * requestOptions.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * Uses a separate request as the thumbnail.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    /**
     * Final and SafeVarargs so the generic varargs array can be passed on without warnings.
     */
    @SafeVarargs
    @SuppressWarnings("varargs")
    @CheckResult
    @Override
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    /**
     * Timeout annotated as zero or more; it is stored on the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int timeout) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).timeout(timeout);
        return this;
    }

    /**
     * Sets one bitmap transformation on the converted options.
     */
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).transform(transformation);
        return this;
    }

    /**
     * Generic form pairing a resource class with a matching transformation.
     */
    @CheckResult
    public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> resourceClass,
            @NonNull Transformation<T> transformation) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).transform(resourceClass,
                        transformation);
        return this;
    }

    /**
     * Passes several bitmap transformations to the options in one call.
     */
    @CheckResult
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).transforms(transformations);
        return this;
    }

    /**
     * Sets the transition through RequestBuilder; options are not converted here.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * Converts the options, then sets whether the animation pool is used.
     */
    @CheckResult
    public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).useAnimationPool(useAnimationPool);
        return this;
    }

    /**
     * Converts the options, then sets whether the unlimited source generator pool is used.
     */
    @CheckResult
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        this.requestOptions =
                (getMutableOptions() instanceof ImageRequestOptions
                        ? (ImageRequestOptions) getMutableOptions()
                        : new ImageRequestOptions().apply(this.requestOptions)).useUnlimitedSourceGeneratorsPool(
                        useUnlimitedSourceGeneratorsPool);
        return this;
    }
}
