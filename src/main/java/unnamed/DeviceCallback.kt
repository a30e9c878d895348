package unnamed

/**
 * What a device manager reports from a scan or a connection. No manager in this build reports
 * anything through it, so it declares no event yet.
 */
interface DeviceCallback
