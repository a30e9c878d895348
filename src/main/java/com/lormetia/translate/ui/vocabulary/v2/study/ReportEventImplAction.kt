/*
 * Exposes a run method with an empty body, so calling it does nothing.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

internal class ReportEventImplAction {
    fun run() {
    }
}
