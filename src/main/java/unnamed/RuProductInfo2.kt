package unnamed

/**
 * One product of a regional store's billing detail ([BillingDetail.items]), as the base-plan lookup
 * reads it: its title information.
 */
class RuProductInfo2(val titleInfo: String?)
