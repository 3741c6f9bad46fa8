/*
 * Declares Markwon Prop keys for an image's destination, its replacement-text-is-link flag, and
 * its size.
 */
package app.image2;

import io.noties.markwon.Prop;

public abstract class ImageKeys {
    public static final Prop<String> destination = Prop.of("image-destination");
    public static final Prop<Boolean> replacementTextIsLink = Prop.of("image-replacement-text-is-link");
    public static final Prop<Object> size = Prop.of("image-size");
}
