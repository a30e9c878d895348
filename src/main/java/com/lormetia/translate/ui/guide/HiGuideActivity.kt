/*
 * Runs a three-page onboarding pager that ends by opening MainActivity. An A/B flag, read once in
 * initView, picks the variant. In variant A the main button steps through the pages and skip and
 * arrow controls are shown. In variant B page indicators are shown and the button leaves at once.
 * Page changes flow from the ViewPager2 through PageChangeCallback into switchPage, while the
 * buttons move the pager through stepNext and stepBefore. The skip button, the final start click,
 * system back and the sign-in result all go through toMain, which forwards the launching extras
 * and finishes this activity.
 */
package com.lormetia.translate.ui.guide

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewpager2.widget.ViewPager2
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.launchActivity
import com.lormetia.translate.analysis.track
import com.lormetia.translate.tool.markNotNewUser
import com.lormetia.translate.ui.main.MainActivity
import com.lormetia.translate.ui.tool.logError
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import unnamed.AppOverlayUtils
import unnamed.FeatureFlags
import unnamed.HiGuideBinding
import unnamed.applyOutlineProvider

class HiGuideActivity : BaseActivity() {

    /**
     * Created lazily on first use in initView and unregistered in onDestroy; it holds this
     * activity so it can call back into switchPage.
     */
    private val mPageChangeCallback: ViewPager2.OnPageChangeCallback by lazy {
        PageChangeCallback(this)
    }

    companion object {
        /**
         * Number of guide pages; stepNext treats index PAGE_COUNT as past the end, and switchPage
         * treats index 2 as the last page.
         */
        const val PAGE_COUNT = 3
    }

    private lateinit var binding: HiGuideBinding

    /**
     * Stays null until initView reads the A/B result; every check compares with true, so null
     * behaves like variant B.
     */
    private var isGuideATest: Boolean? = null

    private var pageAdapter: HiGuidePagerAdapter? = null

    private var signInLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Must run after onCreate has set binding. It shapes the views, picks the variant, wires the
     * pager and click handlers, and leaves the startup call for last.
     */
    private fun initView() {
        val myViewOutlineProvider = MyViewOutlineProvider(type = 10)
        applyOutlineProvider(myViewOutlineProvider, binding.vBackClick)
        applyOutlineProvider(myViewOutlineProvider, binding.vSkipClick)
        applyOutlineProvider(myViewOutlineProvider, binding.indicator1)
        applyOutlineProvider(myViewOutlineProvider, binding.indicator2)
        applyOutlineProvider(myViewOutlineProvider, binding.indicator3)
        applyOutlineProvider(MyViewOutlineProvider(28.dpToPxFloat), binding.llGo)

        isGuideATest = AppOverlayUtils.isGuideABTest(this)
        "isGuideATest====$isGuideATest".logError()
        pageAdapter = HiGuidePagerAdapter(this)
        binding.viewPager.adapter = pageAdapter
        binding.viewPager.isUserInputEnabled = true
        // Keeps one page on each side of the current one alive in the pager.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.registerOnPageChangeCallback(mPageChangeCallback)

        // Sets the state for page 0; switchPage keeps these views in line with later pages.
        // Variant A gets skip, arrow and a next-step label, while variant B gets the three
        // indicators and a start label.
        if (isGuideATest == true) {
            binding.tvSkip.visibility = View.VISIBLE
            binding.vSkipClick.visibility = View.VISIBLE
            binding.indicator1.visibility = View.GONE
            binding.indicator2.visibility = View.GONE
            binding.indicator3.visibility = View.GONE
            binding.ivArrow.visibility = View.VISIBLE
            binding.tvGo.text = resources.getString(R.string.next_step)
        } else {
            binding.tvSkip.visibility = View.GONE
            binding.vSkipClick.visibility = View.GONE
            binding.indicator1.visibility = View.VISIBLE
            binding.indicator2.visibility = View.VISIBLE
            binding.indicator3.visibility = View.VISIBLE
            binding.ivArrow.visibility = View.GONE
            binding.tvGo.text = resources.getString(R.string.vocabulary_start)
        }

        binding.vBackClick.setOnClickListener {
            stepBefore()
        }
        binding.vSkipClick.setOnClickListener {
            toMain(intent)
            track("UG_guide_skip")
        }
        // In variant A the button only leaves the guide from the last page, through stepNext; in
        // variant B it leaves from any page.
        binding.llGo.setOnClickListener {
            if (isGuideATest == true) {
                stepNext()
            } else {
                track("UG_click_start_button")
                toMain(intent)
            }
        }


        // 最后再处理初始化
        AppOverlayUtils.handleAppStartup(this)

        // Enabled from the start and bound to this activity's lifecycle, so system back always
        // goes to MainActivity instead of paging backwards.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                toMain(intent)
            }
        })
    }

    /**
     * registerForActivityResult must be called before the activity is started, which is why
     * onCreate calls this; any result, whatever its code, leads to toMain.
     */
    private fun signInLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            toMain(intent)
        }
    }


    /**
     * On the first page newItem is -1 and nothing changes; switchPage also hides the back control
     * there.
     */
    private fun stepBefore() {
        val newItem = binding.viewPager.currentItem - 1
        if (newItem >= 0) {
            binding.viewPager.currentItem = newItem
        }
    }

    /**
     * Example: from page 1, newItem is 2, so the pager moves to the last page and
     * UG_click_guide_button_2 is tracked. From page 2, newItem is 3, which is not below
     * PAGE_COUNT, so the pager stays and the else branch tracks the start click and opens
     * MainActivity.
     */
    private fun stepNext() {
        val newItem = binding.viewPager.currentItem + 1
        if (newItem < PAGE_COUNT) {
            binding.viewPager.currentItem = newItem
        }
        when (newItem) {
            1 -> track("UG_click_guide_button")
            2 -> track("UG_click_guide_button_2")
            else -> {
                track("UG_click_start_button")
                toMain(intent)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations suppresses the closing transition, matching the opening
        // one suppressed in onCreate.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so the opening transition is suppressed as well.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        signInLauncher = signInLauncher()
        binding = HiGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On API 35 and above, the navigation bar's contrast enforcement is turned off, it gets
        // light appearance and afterSetContentView receives the root. Below that, clTop fits
        // system windows and the bar gets a fixed colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { //35
            // 表示希望应用程序能够全面控制导航栏的外观，而无需依赖系统的对比度计算或辅助功能设置。
            window.isNavigationBarContrastEnforced = false
            val insetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
            insetsControllerCompat.isAppearanceLightNavigationBars = true
            afterSetContentView(binding.root)
        } else {
            binding.clTop.fitsSystemWindows = true
            // 确保无论系统设置如何，导航栏颜色都是期望的。
            window.navigationBarColor = resources.getColor(
                R.color.color_EBF3FF_hi, theme
            )
        }

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so the pager no longer calls into this activity.
        binding.viewPager.unregisterOnPageChangeCallback(mPageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        // Both events fire on every resume, not only on first entry, so coming back to the screen
        // counts again.
        track("UG_enter_guide")
        track("UG_enter_guide_521")
    }

    override fun isFitSystemWindow(): Boolean {
        return false
    }


    /**
     * Extras from the launching intent are passed on to MainActivity. The guide then finishes, so
     * it does not stay in the back stack, and is not shown again.
     */
    private fun toMain(intent: Intent?) {
        markNotNewUser()
        launchActivity(
            Intent(
                this@HiGuideActivity,
                MainActivity::class.java
            ).apply {
                // If the launching intent is null, MainActivity starts without forwarded extras.
                intent?.also { FeatureFlags.copyIntentExtras(it, this) }

            }
        )
        finish()
    }


    // 根据当前页更新返回按钮，以及跳过/箭头（A 方案）或指示器（B 方案）
    internal fun switchPage(position: Int) {
        // Called by PageChangeCallback for each selected position; the back arrow and its touch
        // area are hidden only on the first page.
        binding.ivBack.visibility = if (position > 0) View.VISIBLE else View.GONE
        binding.vBackClick.visibility = if (position > 0) View.VISIBLE else View.GONE
        if (isGuideATest == true) { // A 方案
            if (position == 2) {  // 最后一页
                binding.tvSkip.visibility = View.GONE
                binding.vSkipClick.visibility = View.GONE
                binding.ivArrow.visibility = View.GONE
                binding.tvGo.text = resources.getString(R.string.vocabulary_start)
            } else {  // 去掉指示点，改成跳过按钮
                binding.tvSkip.visibility = View.VISIBLE
                binding.vSkipClick.visibility = View.VISIBLE
                binding.ivArrow.visibility = View.VISIBLE
                binding.tvGo.text = resources.getString(R.string.next_step)
            }
        } else {
            // B方案  滑动时指示灯跟着变化
            if (position == 0) {
                // Exactly one indicator gets color_0066FF. For position 1, indicator2 gets it and
                // indicators 1 and 3 get color_DDDFE3.
                binding.indicator1.setBackgroundColor(
                    resources.getColor(
                        R.color.color_0066FF, null
                    )
                )
            } else {
                binding.indicator1.setBackgroundColor(
                    resources.getColor(
                        R.color.color_DDDFE3, null
                    )
                )
            }
            if (position == 1) {
                binding.indicator2.setBackgroundColor(
                    resources.getColor(
                        R.color.color_0066FF, null
                    )
                )
            } else {
                binding.indicator2.setBackgroundColor(
                    resources.getColor(
                        R.color.color_DDDFE3, null
                    )
                )
            }
            if (position == 2) {
                binding.indicator3.setBackgroundColor(
                    resources.getColor(
                        R.color.color_0066FF, null
                    )
                )
            } else {
                binding.indicator3.setBackgroundColor(
                    resources.getColor(
                        R.color.color_DDDFE3, null
                    )
                )
            }
            // Variant B keeps the start label on every page, since its button always leaves the
            // guide.
            binding.ivArrow.visibility = View.GONE
            binding.tvGo.text = resources.getString(R.string.vocabulary_start)
        }
    }
}
