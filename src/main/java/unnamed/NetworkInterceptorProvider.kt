package unnamed

/** [InterceptorProvider], under the name the application's HTTP configurator uses. */
typealias NetworkInterceptorProvider = InterceptorProvider
