package unnamed;

/**
 * 包含成功和失败回调。
 * @param <R> 结果类型
 * @param <E> 错误类型
 */
public interface ResultCallback2<R, E> {
    /**
     * 成功回调，参数为结果。
     * @param result 结果
     */
    void onResult(R result);
    /**
     * 失败回调，参数为错误。
     * @param error 错误
     */
    void onError(E error);
}
