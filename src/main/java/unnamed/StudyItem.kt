/*
 * Wraps either a LearnTheme or a DictionaryEngineInfo, chosen by which constructor is called. It
 * answers name, size, checked state and lock-screen data from whichever one it holds. Each getter
 * checks info first, then the theme, and falls back to null or false.
 */
package unnamed

import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme

class StudyItem {
    private var info: DictionaryEngineInfo? = null
    private var learnTheme: LearnTheme? = null

    /**
     * Only theme items use this field; dictionary items keep their lock-screen data in
     * info.firstWordInfo instead.
     */
    private var lockScreenData: LockScreenDataTable? = null

    constructor(theme: LearnTheme) {
        this.learnTheme = theme
    }

    constructor(info: DictionaryEngineInfo) {
        this.info = info
    }

    override fun toString(): String {
        return when {
            isWord() -> "word"
            isLearn() -> "learn"
            else -> ""
        }
    }

    fun getLockScreenData(): LockScreenDataTable? {
        info?.let {
            return it.firstWordInfo
        } ?: run {
            if (learnTheme != null) {
                return lockScreenData
            } else {
                return null
            }
        }
    }

    /**
     * A theme item stores the data in lockScreenData and an info item writes it to
     * info.firstWordInfo, matching where getLockScreenData reads it.
     */
    fun setLockScreenData(data: LockScreenDataTable?) {
        if (learnTheme != null) {
            lockScreenData = data
        } else {
            info?.let {
                it.firstWordInfo = data
            }
        }
    }

    fun getLearnTheme() = learnTheme

    fun getName(): String? {
        info?.let {
            return it.typeLabel
        } ?: run {
            if (learnTheme != null) {
                return learnTheme?.name
            } else {
                return null
            }
        }
    }

    fun getSize(): Int? {
        info?.let {
            return it.wordCount
        } ?: run {
            if (learnTheme != null) {
                return learnTheme?.size
            } else {
                return null
            }
        }
    }

    fun getInfo() = info

    fun isChecked(): Boolean {
        info?.let {
            return it.checked
        } ?: run {
            if (learnTheme != null) {
                return learnTheme!!.isChecked
            } else {
                return false
            }
        }
    }

    fun isLearn(): Boolean {
        return learnTheme != null
    }

    fun isWord(): Boolean {
        return info != null
    }
}
