/*
 * Sealed root whose kotlinx serialization is delegated entirely to PolymorphicBaseSerializer.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = PolymorphicBaseSerializer::class)
sealed class PolymorphicBase
