/*
 * Abstract base with three stateless singleton subclasses that carry no data.
 */
package com.lormetia.translate.ui.dictionary.info

abstract class DictionaryInfoBase {
    object SentinelInfo : DictionaryInfoBase()
    object PlaceholderInfo : DictionaryInfoBase()
    object EmptyInfo : DictionaryInfoBase()
}
