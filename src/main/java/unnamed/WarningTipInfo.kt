package unnamed

/** The call screen's tip under the name the tip view and the call fragment use. */
typealias WarningTipInfo = TipInfo
