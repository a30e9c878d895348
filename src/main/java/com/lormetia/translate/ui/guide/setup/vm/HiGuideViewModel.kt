/*
 * Builds the guide page data for a given page position on a background coroutine and publishes it
 * through read-only LiveData that the UI observes. Callers invoke assembleData, then receive the
 * bean asynchronously through beans.
 */
package com.lormetia.translate.ui.guide.setup.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lormetia.translate.ui.guide.setup.info.HiGuideBean
import com.lormetia.translatf.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HiGuideViewModel : ViewModel() {
    private val mutableBeans: MutableLiveData<HiGuideBean>
    val beans: LiveData<HiGuideBean>

    init {
        mutableBeans = MutableLiveData<HiGuideBean>()
        beans = mutableBeans
    }

    fun assembleData(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            var bean: HiGuideBean? = null
            // Positions 0 and 1 get their own strings, and any other value falls to the third set,
            // so position 5 gets guide_title_03. iconId keeps its default of 0.
            when (position) {
                0 -> bean = HiGuideBean(
                    position,
                    R.string.guide_title_01, R.string.guide_desc_01
                )

                1 -> bean = HiGuideBean(
                    position,
                    R.string.guide_title_02, R.string.guide_desc_02
                )

                else -> bean = HiGuideBean(
                    position,
                    R.string.guide_title_03, R.string.guide_desc_03
                )
            }
            // postValue is used because this runs on an IO thread, where setValue would throw.
            mutableBeans.postValue(bean)
        }
    }
}
