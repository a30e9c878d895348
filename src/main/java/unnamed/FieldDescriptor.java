package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Describes a field and contains property (annotation) information about the field. */
public final class FieldDescriptor {

  /** Builder for {@link FieldDescriptor}. */
  public static final class Builder {
    public final String name;
    /**
     * Left null until the first annotation, so a field with none builds with the shared empty map.
     */
    public Map<Class<?>, Object> annotations = null;

    public Builder(String name) {
      this.name = name;
    }

    public FieldDescriptor build() {
      return new FieldDescriptor(
          name,
          annotations == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(annotations)));
    }

    public <T extends Annotation> Builder putAnnotation(T annotation) {
      if (annotations == null) {
        annotations = new HashMap<>();
      }
      // Keyed by annotation type, so a second annotation of the same type replaces the first.
      annotations.put(annotation.annotationType(), annotation);
      return this;
    }
  }

  public final String name;

  /** Mapping from property types (i.e. an Annotation's class) to the property object. */
  public final Map<Class<?>, Object> properties;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  public String name() {
    return name;
  }

  public static Builder builder(String name) {
    return new Builder(name);
  }

  public static FieldDescriptor withoutProperties(String name) {
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor other = (FieldDescriptor) o;
    // Two descriptors are equal only when both name and every property match.
    return name.equals(other.name) && properties.equals(other.properties);
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public String toString() {
    // Prints only the property values, not their keys.
    return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
  }

  /**
   * Returns an annotation instance of the provided {@code annotationClass}, or {@code null} if the
   * desired property does not exist on this field instance.
   */
  public <T extends Annotation> T getProperty(Class<T> annotationClass) {
    // The cast is unchecked; it holds because entries are only put keyed by their own annotation
    // type.
    return (T) properties.get(annotationClass);
  }
}
