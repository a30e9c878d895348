package unnamed

/** The data binding library's DataBindingUtil under the name this file imports. */
typealias DataBindingUtil = androidx.databinding.DataBindingUtil
