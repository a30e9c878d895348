/*
 * Request payload for an image job that adds from, to, optional text, a scene number defaulting to
 * 410, a reload value defaulting to 0 and a list of IntelligenceAgentImageBean files to
 * HiWSRequestPayload.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.hi.translate.http.core.HiWSRequestPayload
import com.lormetia.translate.base.bean.IntelligenceAgentImageBean

@Keep
data class IntelligenceAgentImageRequestPayload (
    var from: String? = null,
    var to: String? = null,
    var text: String? = null,
    var scene: Int = 410,
    var reload: Int = 0,
    var files: List<IntelligenceAgentImageBean>? = null
) : HiWSRequestPayload() {

    /**
     * Compares the six own fields only, and files element by element, so the order of the list
     * matters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntelligenceAgentImageRequestPayload) return false

        if (from != other.from) return false
        if (to != other.to) return false
        if (text != other.text) return false
        if (scene != other.scene) return false
        if (reload != other.reload) return false
        if (files != other.files) return false

        return true
    }

    /**
     * scene and reload are Ints and go in as their own values. For example, with every nullable
     * field null, scene 410 and reload 0, the running result goes 410, then 12710, then 394010.
     */
    override fun hashCode(): Int {
        var result = from?.hashCode() ?: 0
        result = 31 * result + (to?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + scene
        result = 31 * result + reload
        result = 31 * result + (files?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IntelligenceAgentImageRequestPayload(from=$from, to=$to, text=$text, scene=$scene, reload=$reload, files=$files)"
    }
}
