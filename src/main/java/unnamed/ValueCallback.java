package unnamed;

/**
 * 取值回调。
 */
public interface ValueCallback<T> {
    /**
     * 取值回调。
     * @param value 值
     */
    void onValue(T value);
}
