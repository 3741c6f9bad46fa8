/*
 * Subclasses Glide's RequestBuilder so that the overridden option calls return the builder typed
 * as GlideRequestBuilder instead of the parent type. Each override only forwards to the parent and
 * casts its result. The casts rely on the parent returning this builder or a clone of it, and
 * GlideRequestManager.as is where instances of this class are created.
 */
package glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Option;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * Takes the same arguments as the parent; transcodeClass is the resource type the request
     * delivers, such as Drawable for asDrawable.
     */
    public GlideRequestBuilder(
        Glide glide, RequestManager requestManager,
        Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        // Forwarding and then casting is the whole pattern here; a new override has to follow it,
        // or chained calls fall back to the parent type.
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public BaseRequestOptions transform(Transformation[] transformations) {
        return (GlideRequestBuilder) super.transform(transformations);
    }

    @Override
    public BaseRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestBuilder) super.useAnimationPool(flag);
    }

    @Override
    public RequestBuilder addListener(RequestListener listener) {
        // addListener adds to the listeners already set, while listener below replaces them with
        // the one given.
        return (GlideRequestBuilder) super.addListener(listener);
    }

    @Override
    public RequestBuilder apply(BaseRequestOptions options) {
        // Merges the given options into this builder's own; where both set the same option, the
        // value being applied wins.
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public RequestBuilder error(RequestBuilder request) {
        // The error request is started only if this request fails.
        return (GlideRequestBuilder) super.error(request);
    }

    @Override
    public RequestBuilder error(Object model) {
        return (GlideRequestBuilder) super.error(model);
    }

    @Override
    public RequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public RequestBuilder load(Object model) {
        // load(Object), load(String) and loadFromUrl all go through the parent's loadGeneric(model).
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public RequestBuilder load(String model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public RequestBuilder thumbnail(RequestBuilder request) {
        // The thumbnail request loads alongside the main one and is shown until the main result
        // arrives.
        return (GlideRequestBuilder) super.thumbnail(request);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The copy can be changed without affecting this builder, so a shared base request can be
        // cloned for each use.
        return (GlideRequestBuilder) super.clone();
    }

    public GlideRequestBuilder<TranscodeType> listener(RequestListener listener) {
        return (GlideRequestBuilder) super.listener(listener);
    }

    /**
     * Typed entry point for a String model, on the same path as load(String).
     */
    public GlideRequestBuilder<TranscodeType> loadFromUrl(String model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public BaseRequestOptions circleCrop() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public BaseRequestOptions error(int resourceId) {
        return (GlideRequestBuilder) super.error(resourceId);
    }

    @Override
    public BaseRequestOptions lock() {
        // After lock, any further option change on this builder throws, unless auto-cloning is on.
        return (GlideRequestBuilder) super.lock();
    }

    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public BaseRequestOptions optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        // Width and height are target sizes in pixels, used in place of the view's measured size.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public BaseRequestOptions placeholder(int resourceId) {
        return (GlideRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    public BaseRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        // The signature becomes part of the cache key, so changing it makes an earlier cached
        // result for the same model miss.
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder) super.skipMemoryCache(skip);
    }
}
