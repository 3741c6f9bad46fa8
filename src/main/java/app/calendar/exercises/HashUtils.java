/*
 * Returns (list.hashCode() + offset) * multiplier; the int arithmetic wraps on overflow, and a
 * null list throws.
 */
package app.calendar.exercises;

import java.util.List;

public final class HashUtils {
	public static int combineHash(List<?> list, int offset, int multiplier) {
		return (list.hashCode() + offset) * multiplier;
	}
}
