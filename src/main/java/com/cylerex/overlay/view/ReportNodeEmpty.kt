/*
 * Reads the source and target languages from the container's context and reports them to
 * ReportClientHelper with a fixed tag, type 304 and the package name.
 */
package com.cylerex.overlay.view

import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage
import com.lormetia.translate.ui.tool.ReportClientHelper

private suspend fun FloatingContainer.reportNodeEmpty(packageName: String) {
    val viewGroupParams = "detectNodeByAccessibility"
    val srcLanguage = getSourceLanguage(context)
    val desLanguage = getTargetLanguage(context)
    val typeValue = 304
    ReportClientHelper.onReportNodeEmpty(viewGroupParams, srcLanguage, desLanguage, typeValue, packageName)
}
