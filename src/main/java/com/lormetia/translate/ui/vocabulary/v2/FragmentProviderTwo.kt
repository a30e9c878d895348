/*
 * Holds a single Fragment and hands back that same instance each time it is invoked.
 */
package com.lormetia.translate.ui.vocabulary.v2

import androidx.fragment.app.Fragment

class FragmentProviderTwo(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
