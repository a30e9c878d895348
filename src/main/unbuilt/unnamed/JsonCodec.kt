/*
 * Decodes a string into a value with a given deserializer, carrying a configuration and
 * serializers module; the companion Default is an instance built from nf6() and
 * LocalDefaults.defaultHolder().
 */
package unnamed

import kotlinx.serialization.json.internal.WriteMode

abstract class JsonCodec internal constructor(
    config: nf6,
    module: hva
) {

    val configuration: nf6 = config
    open val serializersModule: hva = module
    internal val buffer = KeyValueStore2()

    fun <T> decodeFromString(deserializer: um2<T>, string: String): T {
        val reader = xmb.ua(this, string)
        val input = emb(this, WriteMode.OBJ, reader, deserializer.ua(), null)
        val result = input.uy(deserializer)
        reader.ux()
        return result
    }

    companion object Default : JsonCodec(nf6(), LocalDefaults.defaultHolder())
}
