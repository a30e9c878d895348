/*
 * Carries the multi-window flag plus an optional configuration, which only the secondary
 * constructor sets.
 */
package unnamed

import android.content.res.Configuration

class ConfigChangeInfo(val inMultiWindowMode: Boolean) {
    var newConfig: Configuration? = null
	
	constructor(inMultiWindowMode: Boolean, newConfig: Configuration) : this(inMultiWindowMode) {
	    this.newConfig = newConfig
	}
}
