/*
 * A distinct BaseException subtype that only passes its message through.
 */
package com.lormetia.translate.analysis.report

import com.lormetia.translate.analysis.report.base.BaseException

class TranscribeException(msg: String): BaseException(msg)
