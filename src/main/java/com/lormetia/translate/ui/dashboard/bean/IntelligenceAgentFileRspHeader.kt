/*
 * Extends HiWSRspHeader with a single nullable role field.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.hi.translate.http.core.HiWSRspHeader

@Keep
data class IntelligenceAgentFileRspHeader(
    var role: String? = null
): HiWSRspHeader() {

    /**
     * Only role is compared; nothing from HiWSRspHeader takes part, so headers that differ only in
     * inherited state are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntelligenceAgentFileRspHeader) return false
        if (role != other.role) return false
        return true
    }

    override fun hashCode(): Int {
        return role?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "IntelligenceAgentFileRspHeader(role=$role)"
    }
}
