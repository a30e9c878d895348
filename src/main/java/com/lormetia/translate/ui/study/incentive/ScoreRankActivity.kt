/*
 * Hosts the score ranking screen by inflating its view binding, opting out of system-window
 * fitting and placing a ScoreRankFragment in R.id.container.
 */
package com.lormetia.translate.ui.study.incentive

import android.os.Bundle
import com.lormetia.translate.ui.study.incentive.ui.ScoreRankFragment
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingActivity
import com.lormetia.translatf.R
import unnamed.ActivityScoreRankBinding

class ScoreRankActivity : BaseBindingActivity<ActivityScoreRankBinding>() {
    override fun inflateBinding(): ActivityScoreRankBinding {
        return ActivityScoreRankBinding.inflate(layoutInflater)
    }

    override fun isFitSystemWindow(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 仅在首次创建时添加 Fragment
        if (savedInstanceState == null) {
            // After recreation the fragment manager restores the existing fragment, so replacing
            // again would create a second instance and drop its restored state.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ScoreRankFragment()).commit()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initObserver(savedInstanceState: Bundle?) {
    }

    override fun createObserver(savedInstanceState: Bundle?) {
    }

    companion object {
        private const val KEY_LANGUAGE_PAIR = "_key_language_pair"
    }
}
