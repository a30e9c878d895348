package unnamed

/** The floating box [DrawBox], under the name the application's host calls use. */
typealias FloatingResultView = DrawBox
