package com.lormetia.translate.analysis

/** The call-end report [CallAnalytics], under the name these callers use. */
typealias AnalysisTracker = CallAnalytics
