/*
 * Hands out one shared zero-length StackTraceElement array, so callers need not allocate a new
 * empty array each time.
 */
package unnamed;

/**
 * 空堆栈缓存工具类
 * <p>
 * 持有预分配的空堆栈数组
 */
public final class StackTraceUtil {
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    /**
     * 获取预分配的空堆栈数组
     *
     * @return 单例的空堆栈缓存数组
     */
    public static final StackTraceElement[] getEmptyStackTrace() {
        return EMPTY_STACK_TRACE;
    }
}
