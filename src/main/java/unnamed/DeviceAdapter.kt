package unnamed

/** The device list of the device picker [DeviceChooseAdapter], under the name the picker uses. */
typealias DeviceAdapter = DeviceChooseAdapter
