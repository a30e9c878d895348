/*
 * JSON codec that, during construction, registers a SerializerRegistrationHandler built from its
 * configuration into its serializers module, unless that module equals
 * LocalDefaults.defaultHolder().
 */
package unnamed

class ModuleHandlerSetup(
    configuration: CodecConfiguration,
    module: SerializersModuleCollector
) : JsonCodec(
    configuration,
    module
) {
    init {
        attachHandler()
    }

    fun attachHandler() {
        if (serializersModule == LocalDefaults.defaultHolder()) {
            return
        }
        val handler = SerializerRegistrationHandler(configuration)
        serializersModule.registerSerializer(handler)
    }
}
