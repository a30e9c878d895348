/*
 * Gives the app's dimension resources a second name, SizeDimens.
 */
package unnamed

import com.lormetia.translatf.R

typealias SizeDimens = R.dimen
