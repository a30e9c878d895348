package unnamed

// Keys of required arguments (neither nullable nor defaulted) that the check reports as missing.
public fun Map<String, ArgumentInfo>.findMissingArguments(
    isArgumentMissing: (key: String) -> Boolean,
): List<String> {
    // Keys keep the map's iteration order; an empty map gives an empty list.
    return filterValues { !it.isNullable && !it.hasDefaultValue }
        .filter { isArgumentMissing(it.key) }
        .keys
        .toList()
}
