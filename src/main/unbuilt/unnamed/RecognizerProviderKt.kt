/*
 * Extension on SharedInstance that ignores its receiver and returns ConfigValue's shared instance.
 */
package unnamed

inline fun SharedInstance.getRecognizerInstance(): ConfigValue {
    return ConfigValue.getInstance()
}
