package unnamed

/** The remote config values ([AbTestHelper]) under the name the config readers import. */
typealias ConfigValues = AbTestHelper
