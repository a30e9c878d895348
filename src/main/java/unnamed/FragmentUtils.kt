/*
 * Gives the list position of the first fragment that is an instance of the target class.
 */
package unnamed

import androidx.fragment.app.Fragment

fun <T : Fragment> indexOfFragmentClass(fragments: List<Fragment>?, targetClass: Class<T>): Int {
    if (fragments != null) {
        for ((index, fragment) in fragments.withIndex()) {
            if (targetClass.isInstance(fragment)) {
                return index
            }
        }
    }
    // A null list, an empty list or no match all return -1.
    return -1
}
