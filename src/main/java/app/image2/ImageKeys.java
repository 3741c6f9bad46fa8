package app.image2;

import ch.OptionKey;

/**
 * Typed option keys, each identified by its name string.
 */
public abstract class ImageKeys {
    public static final OptionKey<String> destination = new OptionKey<>("image-destination");
    public static final OptionKey<Boolean> replacementTextIsLink = new OptionKey<>("image-replacement-text-is-link");
    public static final OptionKey<Object> size = new OptionKey<>("image-size");
}
