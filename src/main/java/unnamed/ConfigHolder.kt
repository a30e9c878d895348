/*
 * Process-wide mutable state: a lateinit string, a flag and a map supplier.
 */
package unnamed

/**
 * 全局配置持有器：保存字符串值、开关以及 map 提供者
 */
object ConfigHolder {
    lateinit var stringValue: String

    var enabled: Boolean = false

    var mapProvider: (() -> Map<String, String>)? = null
}
