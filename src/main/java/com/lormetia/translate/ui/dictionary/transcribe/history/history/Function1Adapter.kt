package com.lormetia.translate.ui.dictionary.transcribe.history.history

import kotlin.jvm.internal.FunctionAdapter
import androidx.core.util.Consumer

/**
 * Function1 的适配器类，实现了 Consumer<T> 和 FunctionAdapter 接口。
 *
 * 该类用于将一个 Kotlin 函数封装为 Consumer 对象。
 *
 * 该类主要作用包括：
 * - 将 Kotlin 函数转换为 Consumer
 * - 按被封装的函数重写 equals() 和 hashCode() 方法
 * - 通过 functionDelegate 提供对原始函数的访问
 *
 * @param function 要封装的 Kotlin 函数
 */
private class Function1Adapter<T> (
    private val function : Function1<T?, Unit>
) : Consumer<T?> , FunctionAdapter {
    override fun accept(value: T?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped function, so two adapters around the same lambda count as
        // one consumer, for example when removing it.
        return if (other is Consumer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    /**
     * The hash comes from the same delegate as equals, which keeps the two consistent in hashed
     * collections.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
