// Stand-in for PhotoView (com.github.chrisbanes.photoview), not served by Maven Central: told of a
// single tap on the image view. Written from the app's callers.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
