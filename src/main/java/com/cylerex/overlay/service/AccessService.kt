package com.cylerex.overlay.service

/** The floating tools' accessibility service, imported under the overlay module's package. */
typealias AccessService = com.cylerex.inner.overlay.service.AccessService
