/*
 * Holds two static final int arrays, materialAttrs and drawerAttrs, for other code to read.
 */
package app.ui.attrs;

public final class StyleableAttrs {
    public static final int[] materialAttrs = {16842931, 2130969290, 2130969291, 2130969292, 2130969337, 2130969349, 2130969350};
    public static final int[] drawerAttrs = {2130969279, 2130969818};
}
