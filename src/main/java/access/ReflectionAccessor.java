package access;

import app.image.AndroidVersion;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflected members accessible, with an implementation chosen by version.
 */
public abstract class ReflectionAccessor {

	public abstract void makeAccessible(AccessibleObject ao);

	/**
	 * Picked once at class load: sdkInt below 9 gets the legacy implementation.
	 */
	public static final ReflectionAccessor ACCESSOR =
			AndroidVersion.sdkInt < 9 ? new ReflectionAccessorLegacy() : new ReflectionAccessorModern();
}
