/*
 * Holds a set of `long` keys, each computed once at class initialization by passing a fixed int to
 * `KeyCodes.toKey`. It exposes them both as public static fields and through instance getters on a
 * single shared `instance`. Each of the 26 keys has exactly one getter, which returns the static
 * field unchanged, so `StatKeys.instance.getTagKey()` and `StatKeys.tagKey` always give the same
 * value. The getters are declared in a different order from the fields.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StatKeys {
    @NotNull
    public static final StatKeys instance = new StatKeys();
    /**
     * Set by a method call rather than a literal, so these keys are not compile-time constants.
     * Every read goes through the field, and none can be a `switch` case label.
     */
    public static final long sessionIdKey = KeyCodes.toKey(29);
    public static final long userIdKey = KeyCodes.toKey(31);
    public static final long deviceIdKey = KeyCodes.toKey(36);
    public static final long appVersionKey = KeyCodes.toKey(50);
    public static final long localeKey = KeyCodes.toKey(53);
    public static final long regionKey = KeyCodes.toKey(52);
    public static final long platformKey = KeyCodes.toKey(54);
    public static final long latencyKey = KeyCodes.toKey(73);
    public static final long startTimeKey = KeyCodes.toKey(21);
    public static final long endTimeKey = KeyCodes.toKey(22);
    public static final long durationKey = KeyCodes.toKey(19);
    public static final long countKey = KeyCodes.toKey(20);
    public static final long sourceKey = KeyCodes.toKey(23);
    public static final long targetKey = KeyCodes.toKey(92);
    public static final long errorKey = KeyCodes.toKey(93);
    public static final long pageKey = KeyCodes.toKey(122);
    public static final long typeKey = KeyCodes.toKey(123);
    public static final long actionKey = KeyCodes.toKey(124);
    public static final long resultKey = KeyCodes.toKey(66);
    public static final long stateKey = KeyCodes.toKey(160);
    public static final long modeKey = KeyCodes.toKey(67);
    public static final long sizeKey = KeyCodes.toKey(112);
    /**
     * The int arguments are not in ascending or field order; for example `codeKey` takes 279 while
     * `messageKey` takes 277. Each key is tied to its own argument and not to its position in the
     * list.
     */
    public static final long codeKey = KeyCodes.toKey(279);
    public static final long messageKey = KeyCodes.toKey(277);
    public static final long tagKey = KeyCodes.toKey(278);
    public static final long nameKey = KeyCodes.toKey(61);

    /**
     * The getters are instance methods that ignore instance state, so any `StatKeys` object, not
     * only `instance`, returns the same values.
     */
    public final long getSessionIdKey() {
        return sessionIdKey;
    }

    public final long getLatencyKey() {
        return latencyKey;
    }

    public final long getModeKey() {
        return modeKey;
    }

    public final long getUserIdKey() {
        return userIdKey;
    }

    public final long getTagKey() {
        return tagKey;
    }

    public final long getMessageKey() {
        return messageKey;
    }

    public final long getSizeKey() {
        return sizeKey;
    }

    public final long getSourceKey() {
        return sourceKey;
    }

    public final long getCountKey() {
        return countKey;
    }

    public final long getStartTimeKey() {
        return startTimeKey;
    }

    public final long getEndTimeKey() {
        return endTimeKey;
    }

    public final long getDurationKey() {
        return durationKey;
    }

    public final long getResultKey() {
        return resultKey;
    }

    public final long getDeviceIdKey() {
        return deviceIdKey;
    }

    public final long getActionKey() {
        return actionKey;
    }

    public final long getTypeKey() {
        return typeKey;
    }

    public final long getPageKey() {
        return pageKey;
    }

    public final long getStateKey() {
        return stateKey;
    }

    public final long getErrorKey() {
        return errorKey;
    }

    public final long getTargetKey() {
        return targetKey;
    }

    public final long getCodeKey() {
        return codeKey;
    }

    public final long getNameKey() {
        return nameKey;
    }

    public final long getAppVersionKey() {
        return appVersionKey;
    }

    public final long getRegionKey() {
        return regionKey;
    }

    public final long getLocaleKey() {
        return localeKey;
    }

    public final long getPlatformKey() {
        return platformKey;
    }
}
