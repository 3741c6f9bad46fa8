package glide;

import android.graphics.drawable.Drawable;

import i3.g_2;

import q2.d_2;
import q2.h_2;

import s2.e_2;

import z2.k_2;

/**
 * Typed subclass, so chained option calls keep returning GlideRequestOptions. Every cast below
 * assumes the parent returns this object or a copy of the same class.
 */
public final class GlideRequestOptions extends g_2 {

    @Override
    public i3.a_2 A(h_2 transformation) {
        // Goes straight to B(transformation, true) instead of super.A.
        return (GlideRequestOptions) B(transformation, true);
    }

    @Override
    public i3.a_2 E(boolean flag) {
        return (GlideRequestOptions) super.E(flag);
    }

    public GlideRequestOptions applyRequestOptions(i3.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public i3.a_2 a(i3.a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public i3.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public i3.a_2 c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public Object clone() {
        // clone() and d_6() both copy through super.d_6(), so the two always produce the same kind
        // of copy.
        return (GlideRequestOptions) super.d_6();
    }

    @Override
    public i3.a_2 d_6() {
        return (GlideRequestOptions) super.d_6();
    }

    @Override
    public i3.a_2 e(Class resourceClass) {
        return (GlideRequestOptions) super.e(resourceClass);
    }

    @Override
    public i3.a_2 f(e_2 strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    @Override
    public i3.a_2 h(k_2 downsampleStrategy) {
        return (GlideRequestOptions) super.h(downsampleStrategy);
    }

    @Override
    public i3.a_2 i(int resourceId) {
        return (GlideRequestOptions) super.i(resourceId);
    }

    @Override
    public i3.a_2 k() {
        // Sets K on this instance and returns it, without calling super.k().
        K = true;
        return this;
    }

    @Override
    public i3.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public i3.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public i3.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public i3.a_2 r(int width, int height) {
        return (GlideRequestOptions) super.r(width, height);
    }

    @Override
    public i3.a_2 s(int resourceId) {
        return (GlideRequestOptions) super.s(resourceId);
    }

    @Override
    public i3.a_2 t(Drawable drawable) {
        return (GlideRequestOptions) super.t(drawable);
    }

    @Override
    public i3.a_2 u(com.bumptech.glide.g_2 priority) {
        return (GlideRequestOptions) super.u(priority);
    }

    @Override
    public i3.a_2 w(d_2 option, Object value) {
        return (GlideRequestOptions) super.w(option, value);
    }

    @Override
    public i3.a_2 x(q2.b_2 key) {
        return (GlideRequestOptions) super.x(key);
    }

    @Override
    public i3.a_2 y(boolean skip) {
        return (GlideRequestOptions) super.y(skip);
    }
}
