/*
 * Shows a table of feature rates. On creation the screen sets up its views, subscribes to the view
 * model's rates and asks it to load them, while filling the table at once with a built-in default
 * list. A non-empty loaded list then replaces the defaults, and a null or empty result keeps them.
 * Both lists begin with an empty entry, so the first row is blank in either case.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setOnDebouncedClickListener
import com.lormetia.translate.ui.dictionary.info.FeatureRate
import unnamed.DrawableRes
import unnamed.RateActivityBinding
import unnamed.RateDividerDecoration
import unnamed.RateTableAdapter
import unnamed.StringResources

class CoinRateActivity : BaseActivity() {

    private var binding: RateActivityBinding? = null
    private var coinRateViewModel: CoinRateViewModel? = null
    private var rateAdapter: RateTableAdapter? = null

    var defaultRates: MutableList<FeatureRate> = ArrayList()

    private fun initData() {
        coinRateViewModel?.loadSubscriptionRates()
        // The defaults are shown straight away so the table is not empty while the load runs; the
        // last row takes its text from a string resource.
        defaultRates = mutableListOf(
            FeatureRate("", ""),
            FeatureRate("Conversation", "1:1"),
            FeatureRate("Caption", "1:1"),
            FeatureRate("Audio translation", "1:1"),
            FeatureRate("Call", getString(StringResources.rate_function_tip))
        )
        // The adapter is created only when the binding exists, and the observer reaches it through
        // rateAdapter.
        binding?.rateTable?.let { rateTable ->
            val adapter = RateTableAdapter()
            rateAdapter = adapter
            adapter.submitRates(defaultRates)
            rateTable.adapter = adapter
        }
    }

    private fun initObserver() {
        coinRateViewModel?.rates?.observe(this) { rates ->
            if (rates.isNullOrEmpty()) {
                Log.w("CoinRateActivity", "未读到rate配置，直接使用defaultRates")
                rateAdapter?.submitRates(defaultRates)
                return@observe
            }
            // An empty entry is inserted at position 0 to match the leading empty entry of
            // defaultRates.
            rates.add(0, FeatureRate("", ""))
            rateAdapter?.submitRates(rates)
            defaultRates.clear()
        }
    }

    private fun initView() {
        binding?.let {
            it.btnBack.setOnDebouncedClickListener { finish() }
            it.rateTable.layoutManager = LinearLayoutManager(this)
            it.rateTable.addItemDecoration(
                RateDividerDecoration(
                    this,
                    DrawableRes.rate_table_divider
                )
            )
        }
    }

    /**
     * The observer is attached before initData starts the load. LiveData delivers values only once
     * the activity is started, and by then initData has created the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RateActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.let {
            afterSetContentView(it.root)
        }
        coinRateViewModel = ViewModelProvider(this)[CoinRateViewModel::class.java]
        initView()
        initObserver()
        initData()
    }

    companion object {
        /**
         * Entry point for opening this screen; the start goes through launchSafely rather than a
         * direct startActivity.
         */
        fun launch(context: Context) {
            context.launchSafely(Intent(context, CoinRateActivity::class.java))
        }
    }

}
