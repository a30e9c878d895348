package unnamed

/**
 * The secure store's one-time setup, made before its layers are built. The layers here (a
 * preferences file wrapped in TranCipherStore, which makes its own keystore key) need nothing
 * prepared beforehand.
 */
class StoreInitializer
