/*
 * Calls a public queryTranslateHistory2(String, String, String) method on the stored Application
 * by reflection and returns the Single it produces.
 */
package unnamed

import android.app.Application
import io.reactivex.Single
import java.lang.reflect.InvocationTargetException

object TranslateHistoryBridge {

    /**
     * Must be set through setApplication before any query, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mApplication: Application

    fun setApplication(application: Application) {
        this.mApplication = application
    }

    /**
     * 通过反射调用 Application 的 queryTranslateHistory2，查询指定文本在源/目标语言下的翻译历史记录。
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun queryTranslateHistory(
        text: String,
        sourceLanguageLocaleTag: String,
        targetLanguageLocaleTag: String,
    ): Single<Array<Any>> {

        val queryTranslateHistoryMethod = mApplication.javaClass.getMethod(
            "queryTranslateHistory2",
            String::class.java,
            String::class.java,
            String::class.java,
        )

        // Errors thrown inside the target arrive wrapped in InvocationTargetException; the generic
        // part of the cast is unchecked.
        return queryTranslateHistoryMethod
            .invoke(
                mApplication,
                text,
                sourceLanguageLocaleTag,
                targetLanguageLocaleTag,
            ) as Single<Array<Any>>
    }

}
