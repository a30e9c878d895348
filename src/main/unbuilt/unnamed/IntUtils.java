/*
 * Int helpers for narrowing a long with a range check or by saturation, for clamping, and for
 * parsing with a range check.
 */
package unnamed;

public final class IntUtils extends Utils2
{
    public static int checkedCast(long value)
    {
        int result = (int) value;

        // Round-trip test: 2147483648L casts to -2147483648, which differs from value, so the
        // check fails.
        ErrorReporter.checkArgument(
                result == value,
                "Out of range: %s",
                value
        );

        return result;
    }

    public static int clamp(int value, int min, int max)
    {
        ErrorReporter.checkArgument(
                min <= max,
                "min (%s) must be less than or equal to max (%s)",
                min,
                max
        );

        // With min 0 and max 10, a value of 15 gives 10 and -3 gives 0.
        return Math.min(Math.max(value, min), max);
    }

    public static int saturatedCast(long value)
    {
        if (value > Integer.MAX_VALUE) return Integer.MAX_VALUE;

        if (value < Integer.MIN_VALUE) return Integer.MIN_VALUE;

        return (int) value;
    }

    public static Integer tryParse(String string)
    {
        return tryParse(string, 10);
    }

    public static Integer tryParse(String string, int radix)
    {
        Long result = LongUtils.tryParse(string, radix);

        // A parsed long outside int range, such as 3000000000, yields null rather than a wrapped
        // value.
        if (
                result != null &&
                        result.longValue() == result.intValue()
        ) return result.intValue();

        return null;
    }

}
