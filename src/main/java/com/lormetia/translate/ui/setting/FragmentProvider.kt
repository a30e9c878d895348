/*
 * Returns the same fragment on every call, as a () -> Fragment function.
 */
package com.lormetia.translate.ui.setting

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
