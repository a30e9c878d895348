/*
 * Builds a value on the first getValue call, using that call's argument, and caches it for all
 * later calls.
 */
package unnamed

import kotlin.jvm.Volatile

/**
 * 带参数的懒加载：首次取值时用 creator 创建并缓存，之后释放 creator。
 */
open class SafeLazy<T, A>(creator: (A, Boolean) -> T) {
    @Volatile
    private var cachedValue: T? = null

    private var creator: ((A, Boolean) -> T)? = creator

    fun getValue(a: A): T {
        cachedValue?.let {
            return it
        }

        // The volatile read skips the lock once a value exists, and the second check under the
        // lock stops two threads from both running creator.
        synchronized(this) {
            var v = cachedValue
            if (v == null) {
                val createFn = creator!!
                v = createFn.invoke(a, false)
                cachedValue = v
                creator = null // 已创建，不再需要 creator
            }
            @Suppress("UNCHECKED_CAST")
            return v as T
        }
    }
}
