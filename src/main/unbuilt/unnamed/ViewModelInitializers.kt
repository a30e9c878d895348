package unnamed

// Factory that creates ViewModelInitializer instances.
val initializer: androidx.lifecycle.uy.uc = ViewModelFactoryBuilder().let { builder ->
    builder.addInitializer(ViewModelInitializer::class) {
        // A new instance is built on each request made through this factory.
        ViewModelInitializer()
    }
    builder.build()
}
