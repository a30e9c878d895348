package unnamed;

import com.google.common.base.Optional;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Helpers for building {@code toString} output of the form {@code className{name=value, ...}}.
 */
public final class ToStringHelpers {

  /**
   * Returns first when it is non-null, otherwise second. Throws only when both are null.
   */
  public static <T> T firstNonNull(T first, T second) {
    if (first != null) {
      return first;
    } else if (second != null) {
      return second;
    } else {
      throw new NullPointerException("Both parameters are null");
    }
  }

  /** Returns an instance of {@link ToStringHelper} named after the simple name of the given class. */
  public static ToStringHelper toStringHelper(Class<?> clazz) {
    return new ToStringHelper(clazz.getSimpleName());
  }

  /** Returns an instance of {@link ToStringHelper} named after the simple name of the object's class. */
  public static ToStringHelper toStringHelper(Object self) {
    return new ToStringHelper(self.getClass().getSimpleName());
  }

  /**
   * Returns an instance of {@link ToStringHelper} with the supplied `className` so `toString`
   * produces `className{fieldName=value}`.
   */
  public static ToStringHelper toStringHelper(String className) {
    return new ToStringHelper(className);
  }

  /**
   * Builds string representations of instances. Not thread-safe.
   */
  public static final class ToStringHelper {
    @Override
    public String toString() {
      // snapshot the flags before walking the holders
      boolean omitNullValuesSnapshot = omitNullValues;
      boolean omitEmptyValuesSnapshot = omitEmptyValues;
      StringBuilder builder = new StringBuilder(32);
      builder.append(className).append('{');
      String separator = "";
      // holderHead is an empty sentinel, so real entries begin at its next holder and are visited
      // in insertion order.
      for (ValueHolder_ valueHolder = holderHead.next;
          valueHolder != null;
          valueHolder = valueHolder.next) {
        Object value = valueHolder.value;
        // Holders added through addValueHolder skip both omission checks and are always printed.
        if (!(valueHolder instanceof NamelessHolder_)) {
          if (value == null) {
            if (omitNullValuesSnapshot) {
              continue;
            }
          } else if (omitEmptyValuesSnapshot && isEmptyValue(value)) {
            continue;
          }
        }
        // The separator starts empty so that no comma comes before the first entry.
        builder.append(separator);
        separator = ", ";
        // Values added without a name print with no name= prefix.
        if (valueHolder.name != null) {
          builder.append(valueHolder.name).append('=');
        }
        // Wrapping the value in an Object[] lets deepToString format primitive and nested arrays;
        // the outer brackets are then cut off. For example, int[]{1, 2} gives "[[1, 2]]", which
        // prints as "[1, 2]".
        if (value != null && value.getClass().isArray()) {
          final Object[] objectArray = {value};
          String arrayString = Arrays.deepToString(objectArray);
          builder.append(arrayString, 1, arrayString.length() - 1);
        } else {
          builder.append(value);
        }
      }
      return builder.append('}').toString();
    }

    public final String className;
    public final ValueHolder_ holderHead = new ValueHolder_();
    public ValueHolder_ tail = holderHead;
    public boolean omitNullValues = false;
    public boolean omitEmptyValues = false;

    public ToStringHelper(String className) {
      this.className = ErrorReporter.requireNonNull(className);
    }

    /** Adds a name/value pair in `name=value` format; always printed. */
    public ToStringHelper addInt(String name, int value) {
      return addValueHolder(name, String.valueOf(value));
    }

    /** Adds a name/value pair in `name=value` format; always printed. */
    public ToStringHelper addDouble(String name, double value) {
      return addValueHolder(name, String.valueOf(value));
    }

    /** Adds a name/value pair in `name=value` format; always printed. */
    public ToStringHelper addLong(String name, long value) {
      return addValueHolder(name, String.valueOf(value));
    }

    /** Adds a name/value pair in `name=value` format. */
    public ToStringHelper add(String name, Object value) {
      return addNamedValue(name, value);
    }

    /** Adds a name/value pair in `name=value` format; always printed. */
    public ToStringHelper addBoolean(String name, boolean value) {
      return addValueHolder(name, String.valueOf(value));
    }

    /** Adds an unnamed value to the formatted output. */
    public ToStringHelper addValue(Object value) {
      return addUnnamedValue(value);
    }

    /** Leaves null values out of the output. */
    public ToStringHelper omitNullValues() {
      omitNullValues = true;
      return this;
    }

    /**
     * Links the new holder after tail and advances tail, so each append takes constant time.
     */
    public final ValueHolder_ appendHolder() {
      ValueHolder_ valueHolder = new ValueHolder_();
      tail.next = valueHolder;
      tail = valueHolder;
      return valueHolder;
    }

    public final ToStringHelper addUnnamedValue(Object value) {
      ValueHolder_ valueHolder = appendHolder();
      valueHolder.value = value;
      return this;
    }

    public final ToStringHelper addNamedValue(String name, Object value) {
      ValueHolder_ valueHolder = appendHolder();
      valueHolder.value = value;
      valueHolder.name = ErrorReporter.requireNonNull(name);
      return this;
    }

    public final NamelessHolder_ appendEmptyHolder() {
      NamelessHolder_ valueHolder = new NamelessHolder_();
      tail.next = valueHolder;
      tail = valueHolder;
      return valueHolder;
    }

    public final ToStringHelper addValueHolder(String name, Object value) {
      ValueHolder_ valueHolder = appendEmptyHolder();
      valueHolder.value = value;
      valueHolder.name = ErrorReporter.requireNonNull(name);
      return this;
    }

    /**
     * Called only with non-null values. Anything that is not text, a collection, a map, an
     * Optional or an array counts as non-empty.
     */
    public static boolean isEmptyValue(Object value) {
      if (value instanceof CharSequence) {
        return ((CharSequence) value).length() == 0;
      }

      if (value instanceof Collection) {
        return ((Collection<?>) value).isEmpty();
      }

      if (value instanceof Map) {
        return ((Map<?, ?>) value).isEmpty();
      }

      if (value instanceof Optional) {
        return !((Optional<?>) value).isPresent();
      }

      if (value.getClass().isArray()) {
        return Array.getLength(value) == 0;
      }

      return false;
    }

    public static class ValueHolder_ {
      public String name;
      public Object value;
      public ValueHolder_ next;
    }

    /** A holder that is printed even when its value is null or empty. */
    public static final class NamelessHolder_ extends ValueHolder_ {
      public NamelessHolder_() {}
    }
  }
}
