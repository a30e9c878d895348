package com.lormetia.translate.utils

/** The app's logger [unnamed.Logger2], under the package these callers import it from. */
typealias Logger2 = unnamed.Logger2
