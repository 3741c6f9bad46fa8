/*
 * Makes the builders this manager creates through as into GlideRequestBuilder, and keeps its
 * default options a GlideRequestOptions. The parent's asBitmap, asDrawable and downloadOnly all
 * create their builders through as, so overriding as is what makes the casts in this class hold.
 */
package glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequestManager extends RequestManager {
  public GlideRequestManager(
      Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public RequestBuilder as(Class resourceClass) {
    // Each call makes a new builder bound to this manager, so options set on one builder never
    // reach another.
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public RequestBuilder asBitmap() {
    return (GlideRequestBuilder) super.asBitmap();
  }

  @Override
  public RequestBuilder downloadOnly() {
      // File builder with the parent's download-only options applied.
      return (GlideRequestBuilder) super.downloadOnly();
  }

  @Override
  public RequestBuilder load(Integer resourceId) {
      // Both load overloads decode to a Drawable, the same result as calling asDrawable().load
      // directly.
      return (GlideRequestBuilder) asDrawable().load(resourceId);
  }

  @Override
  public RequestBuilder load(String string) {
      return (GlideRequestBuilder) asDrawable().load(string);
  }

  @Override
  public void setRequestOptions(RequestOptions requestOptions) {
      // Options already of the subclass pass through unchanged. Any other options are copied into
      // a new GlideRequestOptions, so super.setRequestOptions only ever receives the subclass.
      if (requestOptions instanceof GlideRequestOptions) {
          super.setRequestOptions(requestOptions);
      } else {
          super.setRequestOptions(new GlideRequestOptions().applyRequestOptions(requestOptions));
      }
  }

  public GlideRequestBuilder<Drawable> asDrawable() {
    // Typed form of the parent's asDrawable, which builds through the as override above.
    return (GlideRequestBuilder) super.asDrawable();
  }
}
