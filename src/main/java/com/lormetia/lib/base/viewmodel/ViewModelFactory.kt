/*
 * Builds every ViewModel by reflection, so each requested class needs an accessible no-argument
 * constructor.
 */
package com.lormetia.lib.base.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Keep
open class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.newInstance()
    }

}
