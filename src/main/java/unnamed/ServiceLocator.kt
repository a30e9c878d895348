package unnamed

import java.util.concurrent.ConcurrentHashMap

object ServiceLocator {
    val instances = ConcurrentHashMap<Class<out BaseViewModel2>, BaseViewModel2>()

    fun <T : BaseViewModel2> contains(clazz: Class<out T>): Boolean {
        return instances.containsKey(clazz)
    }

    fun <T : BaseViewModel2> get(clz: Class<T>): T? {
        return instances[clz] as? T
    }

    fun <T : BaseViewModel2> register(clz: Class<out T>, instance: T) {
        if (!contains(clz)) {
            instances[clz] = instance
        }
    }
}
