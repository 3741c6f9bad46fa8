/*
 * Value type naming a field together with a map of properties keyed by class; equality and hashing
 * cover both the name and the map, and of(name) builds one with an empty map.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

/**
 * Describes a field by its name and properties.
 */
public final class FieldDescriptor {

	public final String name;
	public final Map<Class<?>, Object> properties;

	public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
		this.name = name;
		this.properties = properties;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof FieldDescriptor)) {
			return false;
		}
		final FieldDescriptor that = (FieldDescriptor) obj;
		return this.name.equals(that.name) && this.properties.equals(that.properties);
	}

	@Override
	public int hashCode() {
		// Combines the name hash with the map hash so that descriptors equal under equals get
		// equal hash codes; a null name throws NullPointerException here and in equals.
		return 31 * this.name.hashCode() + properties.hashCode();
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("FieldDescriptor{name=");
		builder.append(this.name);
		builder.append(", properties=");
		// Only the property values are printed, not their class keys.
		builder.append(this.properties.values());
		builder.append("}");
		return builder.toString();
	}

	public static FieldDescriptor of(String name) {
		return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
	}
}
