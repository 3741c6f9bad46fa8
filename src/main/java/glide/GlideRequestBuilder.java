package glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.g_2;

import i3.f_2;

import q2.d_2;

import s2.e_2;

import z2.k_2;

/**
 * Same pattern as GlideRequestOptions, applied to RequestBuilder. Each override casts the parent's
 * result back, so callers keep the subclass. The casts assume the parent returns this object or a
 * copy of the same class.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    public GlideRequestBuilder(
        Glide glide, RequestManager requestManager,
        Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public i3.a_2 A(q2.h_2 transformation) {
        return (GlideRequestBuilder) B(transformation, true);
    }

    @Override
    public i3.a_2 D(q2.h_2[] transformations) {
        return (GlideRequestBuilder) super.D(transformations);
    }

    @Override
    public i3.a_2 E(boolean flag) {
        return (GlideRequestBuilder) super.E(flag);
    }

    @Override
    public RequestBuilder F(f_2 listener) {
        return (GlideRequestBuilder) super.F(listener);
    }

    @Override
    public RequestBuilder G_2(i3.a_2 options) {
        return (GlideRequestBuilder) super.G_2(options);
    }

    @Override
    public RequestBuilder J(RequestBuilder request) {
        return (GlideRequestBuilder) super.J(request);
    }

    @Override
    public RequestBuilder K(Object model) {
        return (GlideRequestBuilder) super.K(model);
    }

    @Override
    public RequestBuilder R(Integer resourceId) {
        return (GlideRequestBuilder) super.R(resourceId);
    }

    @Override
    public RequestBuilder S(Object model) {
        // S, T and loadFromUrl all go through U(model), so changes to U affect all three.
        return (GlideRequestBuilder) U(model);
    }

    @Override
    public RequestBuilder T(String model) {
        return (GlideRequestBuilder) U(model);
    }

    @Override
    public RequestBuilder W(RequestBuilder request) {
        return (GlideRequestBuilder) super.W(request);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    /**
     * Typed form of the listener call. The TranscodeType of the listener must match this
     * builder's.
     */
    public GlideRequestBuilder<TranscodeType> Q(f_2<TranscodeType> listener) {
        return (GlideRequestBuilder) super.Q(listener);
    }

    /**
     * Typed entry point for a String model, on the same path as T.
     */
    public GlideRequestBuilder<TranscodeType> loadFromUrl(String model) {
        return (GlideRequestBuilder) U(model);
    }

    @Override
    public i3.a_2 a(i3.a_2 options) {
        // a(options) goes through G_2 instead of super.a, so options applied to a builder share
        // the path that G_2 takes.
        return (GlideRequestBuilder) super.G_2(options);
    }

    @Override
    public i3.a_2 c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public i3.a_2 d_6() {
        // Uses this class's clone(), so both copy methods return a GlideRequestBuilder.
        return clone();
    }

    @Override
    public i3.a_2 e(Class resourceClass) {
        return (GlideRequestBuilder) super.e(resourceClass);
    }

    @Override
    public i3.a_2 f(e_2 strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }

    @Override
    public i3.a_2 h(k_2 downsampleStrategy) {
        return (GlideRequestBuilder) super.h(downsampleStrategy);
    }

    @Override
    public i3.a_2 i(int resourceId) {
        return (GlideRequestBuilder) super.i(resourceId);
    }

    @Override
    public i3.a_2 k() {
        // Like GlideRequestOptions.k(), this sets K on this instance and returns it without
        // calling super.k().
        K = true;
        return this;
    }

    @Override
    public i3.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public i3.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public i3.a_2 o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public i3.a_2 r(int width, int height) {
        return (GlideRequestBuilder) super.r(width, height);
    }

    @Override
    public i3.a_2 s(int resourceId) {
        return (GlideRequestBuilder) super.s(resourceId);
    }

    @Override
    public i3.a_2 t(Drawable drawable) {
        return (GlideRequestBuilder) super.t(drawable);
    }

    @Override
    public i3.a_2 u(g_2 priority) {
        return (GlideRequestBuilder) super.u(priority);
    }

    @Override
    public i3.a_2 w(d_2 option, Object value) {
        return (GlideRequestBuilder) super.w(option, value);
    }

    @Override
    public i3.a_2 x(q2.b_2 key) {
        return (GlideRequestBuilder) super.x(key);
    }

    @Override
    public i3.a_2 y(boolean skip) {
        return (GlideRequestBuilder) super.y(skip);
    }
}
