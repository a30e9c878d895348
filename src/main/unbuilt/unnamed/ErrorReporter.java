/*
 * Precondition helpers that throw IllegalArgumentException, IllegalStateException,
 * NullPointerException or IndexOutOfBoundsException when a check fails. The message is formatted
 * only on failure, so checks that pass do no formatting. Index checks return the validated index
 * and the requireNonNull variants return the reference, so a call can wrap an expression. The
 * describe methods build the index messages and run only after a check has already failed.
 */
package unnamed;

public final class ErrorReporter {
  public static void checkStateMessage(boolean condition, String template, Object arg0) {
    if (condition) {
      return;
    }
    throw new IllegalStateException(Messages.format(template, arg0));
  }

  public static void checkStateMessageVarargs(boolean condition, String template, Object... args) {
    if (condition) {
      return;
    }

    throw new IllegalStateException(Messages.format(template, args));
  }

  /**
   * Called once index < 0 or index >= size has failed: a negative index picks the first message,
   * otherwise the index must be too large. A negative size is raised as an argument error rather
   * than described.
   */
  public static String describeIndex(int index, int size, String desc) {
    if (index < 0) {
      return MessageFormatter.format("%s (%s) must not be negative", desc, index);
    } else if (size < 0) {
      throw new IllegalArgumentException("negative size: " + size);
    } else {
      return MessageFormatter.format("%s (%s) must be less than size (%s)", desc, index, size);
    }
  }

  /**
   * Like describeIndex but for positions, where index == size is allowed, so a failing
   * non-negative index is strictly greater than size.
   */
  public static String describePositionIndex(int index, int size, String desc) {
    if (index < 0) {
      return MessageFormatter.format("%s (%s) must not be negative", desc, index);
    } else if (size < 0) {
      throw new IllegalArgumentException("negative size: " + size);
    } else {
      return MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }
  }

  /**
   * Start is diagnosed before end; only when both lie in 0..size can the failure be end < start.
   * Example: start 2, end 1, size 5 passes both tests and gets the third message.
   */
  public static String describeRangeBounds(int start, int end, int size) {
    if (start < 0 || start > size) {
      return describePositionIndex(start, size, "start index");
    } else if (end < 0 || end > size) {
      return describePositionIndex(end, size, "end index");
    } else {
      return MessageFormatter.format("end index (%s) must not be less than start index (%s)", end, start);
    }
  }

  public static void requireArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * errorMessage is converted by Messages.safeToString only when the check fails.
   */
  public static void requireArgumentObject(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(Messages.safeToString(errorMessage));
    }
  }

  public static void requireArgumentChar(boolean condition, String template, char arg0) {
    if (!condition) {
      throw new IllegalArgumentException(MessageFormatter.format(template, arg0));
    }
  }

  public static void requireArgumentCharObject(boolean condition, String template, char arg0, Object arg1) {
    if (!condition) {
      throw new IllegalArgumentException(Messages.format(template, arg0, arg1));
    }
  }

  public static void requireArgumentInt(boolean condition, String template, int arg0) {
    if (!condition) {
      throw new IllegalArgumentException(MessageFormatter.format(template, arg0));
    }
  }

  public static void requireArgumentInts(boolean condition, String template, int arg0, int arg1) {
    if (!condition) {
      throw new IllegalArgumentException(MessageFormatter.format(template, arg0, arg1));
    }
  }

  public static void requireArgumentLong(boolean condition, String template, long arg0) {
    if (!condition) {
      throw new IllegalArgumentException(MessageFormatter.format(template, arg0));
    }
  }

  public static void requireArgumentMessage(boolean condition, String template, Object arg0) {
    if (!condition) {
      throw new IllegalArgumentException(Messages.format(template, arg0));
    }
  }

  public static void requireArgumentMessages(boolean condition, String template, Object arg0, Object arg1) {
    if (!condition) {
      throw new IllegalArgumentException(Messages.format(template, arg0, arg1));
    }
  }

  public static void requireArgumentVarargs(boolean condition, String template, Object... args) {
    if (!condition) {
      throw new IllegalArgumentException(Messages.format(template, args));
    }
  }

 /**
  * Element indexes are valid in 0..size-1, so index 3 with size 3 throws, and with size 0 every
  * index throws.
  */
 public static int checkElementIndex(int index, int size) {
    return checkElementIndexNamed(index, size, "index");
  }

  public static int checkElementIndexNamed(int index, int size, String desc) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(describeIndex(index, size, desc));
    }
    return index;
  }

  /**
   * Returns obj unchanged so the check can wrap an assignment; the exception carries no message.
   */
  public static <T extends Object> T requireNonNull(T obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }

  public static <T extends Object> T requireNonNullObject(T obj, Object message) {
    if (obj == null) {
      throw new NullPointerException(Messages.safeToString(message));
    }
    return obj;
  }

  public static <T extends Object> T requireNonNullMessage(T reference, String template, Object arg0) {
    if (reference == null) {
      throw new NullPointerException(Messages.format(template, arg0));
    }
    return reference;
  }

  public static <T extends Object> T requireNonNullVarargs(T reference, String template, Object... args) {
    if (reference == null) {
      throw new NullPointerException(Messages.format(template, args));
    }
    return reference;
  }

  /**
   * Position indexes are valid in 0..size, so index 3 with size 3 passes and returns 3.
   */
  public static int checkPositionIndex(int index, int size) {
    return checkPositionIndexNamed(index, size, "index");
  }

  public static int checkPositionIndexNamed(int index, int size, String desc) {
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(describePositionIndex(index, size, desc));
    }
    return index;
  }

  /**
   * One combined test decides failure, then the message checks start first. Example: start 4, end
   * 2, size 3 fails on end < start, but describeRangeBounds reports start index 4 exceeding size
   * 3.
   */
  public static void checkPositionIndexes(int start, int end, int size) {
    if (start < 0 || end < start || end > size) {
      throw new IndexOutOfBoundsException(describeRangeBounds(start, end, size));
    }
  }

  public static void requireState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static void requireStateObject(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(Messages.safeToString(errorMessage));
    }
  }

  public static void requireStateChars(boolean condition, String template, char arg0, char arg1) {
    if (!condition) {
      throw new IllegalStateException(MessageFormatter.format(template, arg0, arg1));
    }
  }

  public static void requireStateInt(boolean condition, String template, int arg0) {
    if (!condition) {
      throw new IllegalStateException(MessageFormatter.format(template, arg0));
    }
  }
}
