/*
 * Holds the source and target languages for the main screen as LiveData and runs OS-account
 * checks. Construction reads both tab languages on a background coroutine, then keeps listening to
 * EventBus2 for LanguageEvent updates. Callers can also push values through setLanguages or
 * updateLanguages. Observers only ever see the read-only LiveData views.
 */
package com.lormetia.translate.ui.main

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylerex.translate.lib.middle.language.getTabGptFirstLanTab
import com.cylerex.translate.lib.middle.language.getTabGptSecondLanTab
import com.cylerex.translate.lib.middle.language.resolveLanguage
import com.lormetia.translate.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.EventBus2
import unnamed.LanguageEvent
import unnamed.ListUpdater
import unnamed.ServiceLocator

class MainActivityViewModel : ViewModel() {
    private val sourceLanguageLive = MutableLiveData<String>()
    val sourceLanguage: LiveData<String> = sourceLanguageLive
    private val targetLanguageLive = MutableLiveData<String>()
    val targetLanguage: LiveData<String> = targetLanguageLive


    /**
     * Looked up from ServiceLocator on first use and then reused. It may be null, in which case
     * account checks do nothing.
     */
    private val serviceLazy = lazy { ServiceLocator.get(AccountService::class.java) }
    private val service: AccountService? get() = serviceLazy.value
    init {
        initLanguage()
    }

    fun checkOsAccountAuto() {
        // Only runs on API 34 (UPSIDE_DOWN_CAKE) and newer; older devices never check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            viewModelScope.launch(Dispatchers.Default) {
                service?.checkOsAccount()
            }
        }
    }

    fun setLanguages(sourceLanguage: String, targetLanguage: String) {
        // Comparing first skips redundant posts. postValue is asynchronous, so value can still be
        // stale while a post is pending, and a quick repeat call may post again.
        if (sourceLanguageLive.value  != sourceLanguage) {
            sourceLanguageLive.postValue(sourceLanguage)
        }
        if (targetLanguageLive.value  != targetLanguage) {
            targetLanguageLive.postValue(targetLanguage)
        }
    }

    fun initLanguage() {
        val app = App.getInstance() ?: return
        // Both reads run in sequence on Default, so source is updated before target.
        viewModelScope.launch(Dispatchers.Default) {
            val language1 = getTabGptFirstLanTab(app)
            ListUpdater.update(sourceLanguageLive, language1)
            val language2 = getTabGptSecondLanTab(app)
            ListUpdater.update(targetLanguageLive, language2)
        }
        // This collects on viewModelScope for the ViewModel's lifetime and is cancelled when it is
        // cleared. Each call to initLanguage starts another collector.
        viewModelScope.launch {
            EventBus2.events().collect { e ->
                if (e is LanguageEvent) {
                    // A missing App skips only this event; collection continues.
                    val app = App.getInstance() ?: return@collect
                    // Type 15 updates the source and 16 the target. Any other type is ignored.
                    if (e.type == 15) {
                        ListUpdater.update(sourceLanguageLive, app.resolveLanguage(e.language))
                    } else if (e.type == 16) {
                        ListUpdater.update(targetLanguageLive, app.resolveLanguage(e.language))
                    }
                }
            }
        }
    }

    /**
     * Reads the tab languages again once the supported list is refreshed (their fallbacks come from
     * it), and posts them even when unchanged so the shown names follow the new list.
     */
    fun refreshLanguages() {
        val app = App.getInstance() ?: return
        viewModelScope.launch(Dispatchers.Default) {
            sourceLanguageLive.postValue(getTabGptFirstLanTab(app))
            targetLanguageLive.postValue(getTabGptSecondLanTab(app))
        }
    }

    /**
     * Re-runs the account check on every resume.
     */
    fun onResume(){
        checkOsAccountAuto()
    }

    /**
     * A null argument leaves that side unchanged. Unlike setLanguages, non-null values are posted
     * even when they equal the current value.
     */
    fun updateLanguages(sourceLanguage: String?, targetLanguage: String?) {
        sourceLanguage?.let { sourceLanguageLive.postValue(it) }
        targetLanguage?.let { targetLanguageLive.postValue(it) }
    }

    companion object

}
