/*
 * Returns the same wrapped fragment on every call, as a function value.
 */
package com.cylerex.translate.camera

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke() = fragment
}
