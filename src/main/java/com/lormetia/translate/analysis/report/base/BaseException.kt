/*
 * An open Exception base that also exposes its message as msg.
 */
package com.lormetia.translate.analysis.report.base

open class BaseException(val msg: String) : Exception(msg)
