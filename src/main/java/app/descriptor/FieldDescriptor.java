/*
 * Immutable value that pairs a name with a map of properties keyed by class. Equality and hashing
 * use both parts, while toString shows only the map's values.
 */
package app.descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof FieldDescriptor)) {
			return false;
		}
		FieldDescriptor f = (FieldDescriptor) object;
		return this.name.equals(f.name) && this.properties.equals(f.properties);
	}

	@Override
	public int hashCode() {
		return ((this.name.hashCode() * 31) + this.properties.hashCode());
	}

	@Override
	public String toString() {
		return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
	}

	public final Map<Class<?>, Object> properties;
	public final String name;

	/**
	 * Both arguments are stored as given; if the name is null, equals and hashCode throw
	 * NullPointerException.
	 */
	public FieldDescriptor(String name, Map<Class<?>, Object> map) {
		this.name = name;
		this.properties = map;
	}

	/**
	 * Creates a descriptor with no properties, so two such descriptors are equal exactly when
	 * their names are equal.
	 */
	public static FieldDescriptor of(String name) {
		return new FieldDescriptor(name, Collections.emptyMap());
	}
}
