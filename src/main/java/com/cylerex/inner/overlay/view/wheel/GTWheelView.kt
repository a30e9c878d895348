package com.cylerex.inner.overlay.view.wheel

/** The language wheel of the overlay's language dialog: the app's wheel view. */
typealias GTWheelView<T> = com.cylerex.translate.base.view.wheel.WheelView<T>
