/*
 * Extends Glide's RequestOptions so that every chainable setter returns ImageRequestOptions
 * instead of the base type, which keeps fluent chains free of casts. Static factories start a
 * fresh instance and apply one setting to it. The six parameterless factories instead build their
 * instance once, mark it with autoClone and keep it in a static field for reuse. Each instance
 * override only delegates to the base class and narrows the return type with a cast. A cached
 * instance is auto-cloned, so a setter called on it returns a new copy, and callers must keep the
 * result of every call.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Both the class and every override are final, so no subclass can change the narrowed return types
 * that the casts below rely on.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Lazily filled caches, one per parameterless factory. Each stays null until its factory first
     * runs, then holds that one auto-cloned instance for as long as the class is loaded.
     */
    private static ImageRequestOptions fitCenterTransform0;
    private static ImageRequestOptions centerInsideTransform1;
    private static ImageRequestOptions centerCropTransform2;
    private static ImageRequestOptions circleCropTransform3;
    private static ImageRequestOptions noTransformation4;
    private static ImageRequestOptions noAnimation5;

    /**
     * This factory is not cached because its result depends on the argument; the same holds for
     * every factory below that takes a parameter.
     */
    @CheckResult
    public static ImageRequestOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        return new ImageRequestOptions().transform(transformation);
    }

    /**
     * The first call creates and caches the options, and later calls return that same object.
     * autoClone makes a chained setter copy first, so centerCropTransform().override(100) yields a
     * new instance with both settings while the cached one keeps only centerCrop.
     */
    @CheckResult
    public static ImageRequestOptions centerCropTransform() {
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new ImageRequestOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    /**
     * Same lazy caching as centerCropTransform, holding a centerInside instance in its own field.
     */
    @CheckResult
    public static ImageRequestOptions centerInsideTransform() {
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new ImageRequestOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    /**
     * Same lazy caching as centerCropTransform, holding a circleCrop instance.
     */
    @CheckResult
    public static ImageRequestOptions circleCropTransform() {
        if (circleCropTransform3 == null) {
            circleCropTransform3 = new ImageRequestOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    /**
     * clazz is the resource class the load should decode to, and it is passed unchanged to decode.
     */
    @CheckResult
    public static ImageRequestOptions decodeTypeOf(@NonNull Class<?> clazz) {
        return new ImageRequestOptions().decode(clazz);
    }

    @CheckResult
    public static ImageRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        return new ImageRequestOptions()
                .diskCacheStrategy(strategy);
    }

    @CheckResult
    public static ImageRequestOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new ImageRequestOptions()
                .downsample(strategy);
    }

    @CheckResult
    public static ImageRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new ImageRequestOptions()
                .encodeFormat(format);
    }

    /**
     * The 0 to 100 range is a lint annotation only; nothing here checks the value at run time.
     */
    @CheckResult
    public static ImageRequestOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
        return new ImageRequestOptions()
                .encodeQuality(quality);
    }

    /**
     * The resource-id overload; the Drawable overload below accepts null.
     */
    @CheckResult
    public static ImageRequestOptions errorOf(@DrawableRes int resourceId) {
        return new ImageRequestOptions()
                .error(resourceId);
    }

    @CheckResult
    public static ImageRequestOptions errorOf(@Nullable Drawable drawable) {
        return new ImageRequestOptions()
                .error(drawable);
    }

    /**
     * Same lazy caching as centerCropTransform, holding a fitCenter instance.
     */
    @CheckResult
    public static ImageRequestOptions fitCenterTransform() {
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = new ImageRequestOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    @CheckResult
    public static ImageRequestOptions formatOf(@NonNull DecodeFormat format) {
        return new ImageRequestOptions().format(format);
    }

    /**
     * The value is a non-negative frame time in microseconds, used when the source is a video.
     */
    @CheckResult
    public static ImageRequestOptions frameOf(@IntRange(from = 0) long value) {
        return new ImageRequestOptions()
                .frame(value);
    }

    /**
     * The cached instance has animations turned off; further setters on it return a copy, as with
     * the other cached factories.
     */
    @CheckResult
    public static ImageRequestOptions noAnimation() {
        if (noAnimation5 == null) {
            noAnimation5 = new ImageRequestOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    /**
     * Cached like the others; dontTransform clears any transformation, so a chained transform on
     * the result applies to a fresh copy.
     */
    @CheckResult
    public static ImageRequestOptions noTransformation() {
        if (noTransformation4 == null) {
            noTransformation4 = new ImageRequestOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    /**
     * The generic T ties the value's type to the Option key at compile time, so a key cannot be
     * paired with a value of the wrong type.
     */
    @CheckResult
    public static <T> ImageRequestOptions option(@NonNull Option<T> option, @NonNull T value) {
        return new ImageRequestOptions().set(option, value);
    }

    /**
     * One value serves as both width and height, so overrideOf(200) asks for a 200 by 200 target.
     */
    @CheckResult
    public static ImageRequestOptions overrideOf(@IntRange(from = 0) int size) {
        return new ImageRequestOptions().override(size);
    }

    @CheckResult
    public static ImageRequestOptions overrideOf(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
        return new ImageRequestOptions().override(width, height);
    }

    @CheckResult
    public static ImageRequestOptions placeholderOf(@DrawableRes int resourceId) {
        return new ImageRequestOptions().placeholder(resourceId);
    }

    @CheckResult
    public static ImageRequestOptions placeholderOf(@Nullable Drawable drawable) {
        return new ImageRequestOptions().placeholder(drawable);
    }

    @CheckResult
    public static ImageRequestOptions priorityOf(@NonNull Priority priority) {
        return new ImageRequestOptions().priority(priority);
    }

    @CheckResult
    public static ImageRequestOptions signatureOf(@NonNull Key signature) {
        return new ImageRequestOptions().signature(signature);
    }

    /**
     * The factor scales the target size; with a 400 by 300 target, 0.5 loads at 200 by 150.
     */
    @CheckResult
    public static ImageRequestOptions sizeMultiplierOf(@FloatRange(from = 0, to = 1) float value) {
        return new ImageRequestOptions().sizeMultiplier(value);
    }

    @CheckResult
    public static ImageRequestOptions skipMemoryCacheOf(boolean skip) {
        return new ImageRequestOptions().skipMemoryCache(skip);
    }

    /**
     * The timeout is in milliseconds and must not be negative.
     */
    @CheckResult
    public static ImageRequestOptions timeoutOf(@IntRange(from = 0) int value) {
        return new ImageRequestOptions().timeout(value);
    }

    /**
     * Copies the settings from options into this object; if this object is auto-cloned, the merge
     * happens on a copy, which is what gets returned.
     */
    @CheckResult
    @Override
    public final ImageRequestOptions apply(@NonNull RequestOptions options) {
        // The cast holds because the base method returns either this object or a clone of it, and
        // cloning keeps the runtime class ImageRequestOptions.
        return (ImageRequestOptions) super.apply(options);
    }

    /**
     * Locks this instance and turns on copy-on-change; the factories call it last so that the
     * shared cached objects never change after they are built.
     */
    @Override
    public final ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    /**
     * Produces a new unlocked instance with the same settings; setters on an auto-cloned instance
     * go through this path, so the override is what keeps their results typed as
     * ImageRequestOptions.
     */
    @CheckResult
    @Override
    public final ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions decode(@NonNull Class<?> clazz) {
        return (ImageRequestOptions) super.decode(clazz);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions disallowHardwareConfig() {
        return (ImageRequestOptions) super.disallowHardwareConfig();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions dontTransform() {
        return (ImageRequestOptions) super.dontTransform();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (ImageRequestOptions) super.encodeFormat(format);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (ImageRequestOptions) super.encodeQuality(quality);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions error(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions error(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions fallback(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.fallback(resourceId);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions fallback(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.fallback(drawable);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions format(@NonNull DecodeFormat format) {
        return (ImageRequestOptions) super.format(format);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions frame(@IntRange(from = 0) long value) {
        return (ImageRequestOptions) super.frame(value);
    }

    /**
     * After lock, any setter throws IllegalStateException unless autoClone was also set, so
     * callers must clone a locked instance before they change it.
     */
    @Override
    public final ImageRequestOptions lock() {
        return (ImageRequestOptions) super.lock();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (ImageRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Unlike centerCrop, the optional variant skips resource types that have no matching
     * transformation instead of failing the load; the three optional methods that follow behave
     * the same way.
     */
    @CheckResult
    @Override
    public final ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @CheckResult
    @Override
    public final ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    /**
     * The bitmap-only optional form; the overload below takes an explicit resource class so that
     * non-bitmap resources can be transformed.
     */
    @CheckResult
    @Override
    public final ImageRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.optionalTransform(transformation);
    }

    @CheckResult
    @Override
    public final <T> ImageRequestOptions optionalTransform(@NonNull Class<T> transformClass,
                                                           @NonNull Transformation<T> transformation) {
        return (ImageRequestOptions) super.optionalTransform(transformClass, transformation);
    }

    /**
     * Any negative value falls outside the non-negative range used by the overrideOf factories,
     * which are the only callers shown.
     */
    @CheckResult
    @Override
    public final ImageRequestOptions override(int size) {
        return (ImageRequestOptions) super.override(size);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions placeholder(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions placeholder(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    /**
     * The generic set used by the option factory; the cast works as it does in apply.
     */
    @CheckResult
    @Override
    public final <T> ImageRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions signature(@NonNull Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float value) {
        // The annotation limits the value to 0 through 1, but only lint enforces it.
        return (ImageRequestOptions) super.sizeMultiplier(value);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions skipMemoryCache(boolean skip) {
        return (ImageRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * A null theme is accepted, per the annotation.
     */
    @CheckResult
    @Override
    public final ImageRequestOptions theme(@Nullable Resources.Theme theme) {
        return (ImageRequestOptions) super.theme(theme);
    }

    @CheckResult
    @Override
    public final ImageRequestOptions timeout(@IntRange(from = 0) int value) {
        return (ImageRequestOptions) super.timeout(value);
    }

    /**
     * Replaces earlier transformations with this single bitmap transformation; the overload below
     * instead binds a transformation to a given resource class.
     */
    @CheckResult
    @Override
    public final ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @Override
    public final <T> ImageRequestOptions transform(@NonNull Class<T> transformClass,
                                                   @NonNull Transformation<T> transformation) {
        return (ImageRequestOptions) super.transform(transformClass, transformation);
    }

    /**
     * SafeVarargs is allowed here only because the method is final, and it silences the
     * generic-array warning for the Transformation<Bitmap> varargs; the array is handed to the
     * base method as is.
     */
    @CheckResult
    @SafeVarargs
    @Override
    public final ImageRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequestOptions) super.transforms(transformations);
    }

    /**
     * Like the other overrides, this only narrows the type; when the flag is true, animated
     * resources draw from Glide's animation executor pool.
     */
    @CheckResult
    @Override
    public final ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * The last override follows the same pattern: it delegates the flag to the base class and
     * casts the result back to this type.
     */
    @CheckResult
    @Override
    public final ImageRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (ImageRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }
}
