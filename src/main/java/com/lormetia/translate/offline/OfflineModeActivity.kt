/*
 * Shows one pager tab for each offline model kind. The view model supplies the tab list, and each
 * time it publishes one the pager gets a new adapter, and a mediator labels every tab with its
 * entry's name and icon.
 */
package com.lormetia.translate.offline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.lormetia.lib.base.activity.BaseActivity
import unnamed.OfflineModeBinding

/**
 * 离线包管理页：每种离线模型一个标签页（[OfflineModeFragment]）。
 */
class OfflineModeActivity : BaseActivity() {

    private lateinit var binding: OfflineModeBinding
    private val viewModel by lazy { ViewModelProvider(this)[OfflineModelViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OfflineModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.iv_back.setOnClickListener { finish() }
        // Each published list gets a new adapter and a new mediator, so the tabs always follow the
        // latest list and never a mix of old and new.
        viewModel.tabListData.observe(this) { tabs ->
            binding.view_pager.adapter = OfflineModeAdapter(this, tabs)
            TabLayoutMediator(binding.tab_layout, binding.view_pager) { tab, position ->
                tab.text = tabs[position].name
                tab.setIcon(tabs[position].icon)
            }.attach()
        }
        viewModel.fetchTabList()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OfflineModeActivity::class.java)
            // An activity needs the new-task flag when it is started from a context that is not an
            // activity, such as the application; without it, startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun launch(activity: Activity) = start(activity)
    }
}
