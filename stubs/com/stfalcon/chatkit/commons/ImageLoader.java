// Stand-in for chatkit (com.stfalcon.chatkit), not served by Maven Central: the loader that the
// message list may be given for avatars and pictures (the app passes none: its holders load them).
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
