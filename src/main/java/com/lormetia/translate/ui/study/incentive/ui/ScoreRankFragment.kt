/*
 * Shows a ranking of users by score for the current language pair. initData looks up the pair, the
 * user's score and achievement info on an IO coroutine, then asks ScoreRankViewModel for the
 * ranks. initObserver feeds the view model's loading flag and rank result into the loading
 * animation, the error view and the RecyclerView. The loading and error views are inflated from
 * stubs on first use and only toggled afterwards, and showing one hides the other. The error
 * view's retry button re-requests the ranks with isRetry set.
 */
package com.lormetia.translate.ui.study.incentive.ui

import android.os.Bundle
import android.view.View

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.lormetia.lib.base.activity.applyAnimationColor
import com.lormetia.lib.base.activity.getExtConfigValue
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.lib.base.activity.padTwoDigits
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.setRippleForeground
import com.lormetia.translate.ui.study.incentive.LearnIncentive
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingFragment
import com.lormetia.translatf.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AchievementInfo
import unnamed.ColorAlphaHelper
import unnamed.Event
import unnamed.FragmentScoreRankBinding
import unnamed.RankedUser
import unnamed.ScoreRankAdapter
import unnamed.ScoreRankDataBean
import unnamed.ViewOutlineHelper

internal class ScoreRankFragment : BaseBindingFragment<FragmentScoreRankBinding>() {
    private var mScoreRankViewModel: ScoreRankViewModel? = null
    private var mScoreRankAdapter: ScoreRankAdapter? = null

    private var mLanguagePair: String? = null
    private var mCurrentScore: Int = 0
    private var mAchievementInfo: AchievementInfo? = null

    private var mNetErrorView: View? = null
    private var mLoadingView: View? = null

    /**
     * A null result or a null users list shows the error view instead. Each listed user is marked
     * isMe when selfRank equals its 1-based position and gets a label from padTwoDigits. For
     * example, index 2 is compared with a selfRank of 3.
     */
    private fun updateResultList(result: ScoreRankDataBean?) {
        val userItems = result?.users
        userItems ?: run {
            showLoadingErrorUI()
            return
        }
        hideLoadingErrorUI()

        val rankItems = ArrayList<RankedUser>()
        userItems.forEachIndexed { index, rankUser ->
            rankUser.isMe = result.selfRank == index + 1
            rankUser.rankPosition = (index + 1).padTwoDigits()
            rankItems.add(rankUser)
        }

        // The current user is outside the listed ranks, append them at the end
        if (result.selfRank > userItems.size) {
            // The appended row uses the locally loaded score and the unpadded selfRank: a selfRank
            // of 57 with 50 listed users adds a row labelled "57". A selfRank of 0 or less matches
            // no row and appends nothing.
            rankItems.add(
                RankedUser(
                    mCurrentScore,
                    userAvatar = LearnIncentive.getUserAvatar(),
                    userName = LearnIncentive.getUserName(),
                    rankPosition = result.selfRank.toString(),
                    isMe = true,
                )
            )
        }

        // The adapter and layout manager are created only on the first result. Later results are
        // passed to update on the same adapter.
        mScoreRankAdapter?.apply {
            update(mAchievementInfo, rankItems)
        } ?: run {
            mScoreRankAdapter = ScoreRankAdapter(
                rank = mAchievementInfo,
                rankList = rankItems
            )
            binding.recyclerView.adapter = mScoreRankAdapter
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * A null event or null content is ignored. true shows the loading view and false hides it.
     */
    private fun updateLoadingStatus(status: Event<Boolean>?) {
        status?.content?.apply {
            if (this) {
                showLoadingUI()
            } else {
                hideLoadingUI()
            }
        }
    }

    private fun clickBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun inflateBinding(): FragmentScoreRankBinding {
        return FragmentScoreRankBinding.inflate(layoutInflater)
    }

    private fun initTitle() {
        binding.titleLayout.apply {
            titleLeftClick.setOnClickListener { clickBack() }
            titleRightClick.isGone = true
            titleRightIcon.isGone = true
            titleText.isGone = true
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.contentLayout.setBackgroundResource(R.color.white)
        initTitle()

        // A positive value from getExtConfigValue becomes top padding. Otherwise the padding is
        // cleared and fitsSystemWindows lets the system insets pad the root.
        val statusBarHeight = resources.getExtConfigValue()
        if (statusBarHeight > 0) {
            binding.root.setPadding(0, statusBarHeight, 0, 0)
        } else {
            binding.root.setPadding(0, 0, 0, 0)
            binding.root.fitsSystemWindows = true
        }
    }

    /**
     * The view model is scoped to this fragment. The other lifecycle methods reach it through the
     * nullable field, so they do nothing with it if it is not yet created.
     */
    override fun createObserver(savedInstanceState: Bundle?) {
        mScoreRankViewModel = ViewModelProvider(this)[ScoreRankViewModel::class.java]
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The lookups run on the IO dispatcher, and requestRank is called only after them. This
        // means mLanguagePair, mCurrentScore and mAchievementInfo are already set by the time a
        // result, or the retry button that appears with the error view, can use them.
        lifecycleScope.launch(Dispatchers.IO) {
            mLanguagePair = LearnIncentive.getCurrentLanguagePair(context)
            mCurrentScore = LearnIncentive.getScore(mLanguagePair.orEmpty())
            // Only the second element of the returned pair is kept. It stays null when no
            // achievement matches the score.
            mAchievementInfo = LearnIncentive.findAchievementInfo(mCurrentScore)?.second
            mScoreRankViewModel?.requestRank(mLanguagePair)
        }
    }

    /**
     * Both observers are bound to the view's lifecycle, so they stop delivering once the view is
     * destroyed.
     */
    override fun initObserver(savedInstanceState: Bundle?) {
        mScoreRankViewModel?.loadingStatus?.observe(viewLifecycleOwner, this::updateLoadingStatus)
        mScoreRankViewModel?.rankResult?.observe(viewLifecycleOwner, this::updateResultList)
    }

    private fun onClickRefresh() {
        mScoreRankViewModel?.requestRank(mLanguagePair, isRetry = true)
    }

    /**
     * If inflating the stub fails inside runSafely, mNetErrorView stays null and only the loading
     * view is hidden. Otherwise the retry button is given an outline and a ripple, and its click
     * re-requests ranks.
     */
    private fun showLoadingErrorUI() {
        if (mNetErrorView == null) {
            runSafely {
                mNetErrorView = binding.errorStub.inflate().apply {
                    val errorView = findViewById<View>(R.id.error_retry)
                    ViewOutlineHelper.setOutlineProvider(MyViewOutlineProvider(type = 10), errorView)
                    errorView.context?.setRippleForeground(errorView)
                    errorView.setOnClickListener {
                        onClickRefresh()
                    }
                }
            }
        }
        hideLoadingUI()
        mNetErrorView?.isVisible = true
    }

    private fun hideLoadingErrorUI() {
        mNetErrorView?.apply {
            isVisible = false
        }
    }

    private fun showLoadingUI() {
        if (mLoadingView == null) {
            runSafely {
                mLoadingView = binding.loadingStub.inflate()
            }
        }
        // With a Lottie view, the animation is tinted with colorPrimary at 0.3 alpha in dark mode
        // or at full color otherwise, then started.
        mLoadingView?.apply {
            isVisible = true
            if (this is LottieAnimationView) {
                val animationColor = if (context.isDarkMode()) {
                    ColorAlphaHelper.withAlpha(context, R.color.colorPrimary, 0.3f)
                } else {
                    ColorAlphaHelper.getColor(context, R.color.colorPrimary)
                }
                applyAnimationColor(this, animationColor)
                playAnimation()
            }
        }
        hideLoadingErrorUI()
    }

    private fun hideLoadingUI() {
        mLoadingView?.apply {
            isVisible = false
            if (this is LottieAnimationView) {
                // Cancelling stops a hidden animation from continuing to run.
                cancelAnimation()
            }
        }
    }
}
