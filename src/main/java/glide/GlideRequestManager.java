package glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import f3.i_2;
import f3.n_2;

import i3.g_2;

import java.io.File;

public class GlideRequestManager extends RequestManager {
  public GlideRequestManager(
      Glide glide, i_2 lifecycle,
      n_2 treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public RequestBuilder g(Class resourceClass) {
    // Every builder is created here. The casts in the other factory methods depend on this
    // returning GlideRequestBuilder.
    return new GlideRequestBuilder<>(r, this, resourceClass, s);
  }

  @Override
  public RequestBuilder h() {
    return (GlideRequestBuilder) super.h();
  }

  @Override
  public RequestBuilder k() {
      return (GlideRequestBuilder) super.k();
  }

  @Override
  public RequestBuilder m() {
      // File builder with RequestManager.C already applied.
      return (GlideRequestBuilder) g(File.class).G_2(RequestManager.C);
  }

  @Override
  public RequestBuilder n(Integer resourceId) {
      return (GlideRequestBuilder) k().R(resourceId);
  }

  @Override
  public RequestBuilder o(String string) {
      return (GlideRequestBuilder) k().T(string);
  }

  @Override
  public void q(g_2 requestOptions) {
      // Options already of the subclass pass through unchanged. Any other options are copied into
      // a new GlideRequestOptions, so super.q only ever receives the subclass.
      if (requestOptions instanceof GlideRequestOptions) {
          super.q(requestOptions);
      } else {
          super.q(new GlideRequestOptions().applyRequestOptions(requestOptions));
      }
  }

  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder) super.k();
  }
}
