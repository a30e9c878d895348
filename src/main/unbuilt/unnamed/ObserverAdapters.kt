/*
 * Turns any lifecycle observer object into a LifecycleEventObserver. Objects that already
 * implement the callback interfaces are wrapped or returned as they are. Other classes are
 * classified once and cached as kind 1 (reflective dispatch) or kind 2 (generated adapter
 * constructors). Kind 2 comes from the class's own generated adapter or from the adapters of
 * observer superclasses and interfaces. Both caches are plain HashMaps filled on first use.
 */
package unnamed

import androidx.lifecycle.ClassesInfoCache
import androidx.lifecycle.CompositeGeneratedAdaptersObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.DefaultLifecycleObserverAdapter
import androidx.lifecycle.GeneratedAdapter
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ReflectiveGenericLifecycleObserver
import androidx.lifecycle.SingleGeneratedAdapterObserver
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

object ObserverAdapters {
    // 1 = reflective callbacks, 2 = generated adapter constructors are cached
    private val observerKinds = HashMap<Class<*>, Int>()
    /**
     * An entry is written whenever a class is classified as kind 2, and createObserver reads it
     * back for that class.
     */
    private val adapterConstructors = HashMap<Class<*>, List<Constructor<out GeneratedAdapter>>>()

    @JvmStatic
    fun adapterName(className: String) = className.replace(".", "_") + "_LifecycleAdapter"

    @JvmStatic
    fun createObserver(observer: Any): LifecycleEventObserver {
        val handler = observer as? LifecycleEventObserver
        val defaultLifecycle = observer as? DefaultLifecycleObserver

        // An object implementing both interfaces gets one adapter that forwards to both roles.
        if (handler != null && defaultLifecycle != null)
            return DefaultLifecycleObserverAdapter(defaultLifecycle, handler)

        if (defaultLifecycle != null)
            return DefaultLifecycleObserverAdapter(defaultLifecycle, null)

        if (handler != null)
            return handler

        val observerClass = observer.javaClass
        val kind = resolveObserverKind(observerClass)

        if (kind == 2) {
            val ctors = adapterConstructors[observerClass]
            // One constructor gives a single-adapter observer. Several give a composite, in list
            // order: superclass adapters first, then interface adapters.
            ctors?.size?.let { size ->
                if (size == 1)
                    return SingleGeneratedAdapterObserver(newAdapterInstance(ctors[0], observer))

                val adapters = Array(size) {
                    newAdapterInstance(
                        ctors[it],
                        observer
                    )
                }

                return CompositeGeneratedAdaptersObserver(adapters)
            }

            // Reached only when a kind-2 class has no cached constructor list.
            throw NullPointerException()
        }
        return ReflectiveGenericLifecycleObserver(observer)
    }

    /**
     * Each reflective failure is rethrown as a RuntimeException that wraps the cause.
     */
    private fun newAdapterInstance(ctor: Constructor<out GeneratedAdapter>, observer: Any) =
        try {
            ctor.newInstance(observer)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        }

    private fun findGeneratedConstructor(klass: Class<*>): Constructor<out GeneratedAdapter>? {
        try {
            val pkg = klass.`package`
            val name = klass.canonicalName
            val fullPackage = if (pkg != null) pkg.name else ""

            // The package prefix is removed before the name is built, so com.a.Outer.Inner
            // resolves to com.a.Outer_Inner_LifecycleAdapter.
            val adapterName =
                if (fullPackage.isNotEmpty()) name.substring(fullPackage.length + 1) else name

            @Suppress("DEPRECATION")
            val aClass =
                Class.forName(if (fullPackage.isNotEmpty()) "$fullPackage.${adapterName(adapterName)}" else adapterName(adapterName))

            // A missing adapter class gives null, but an adapter class without a constructor
            // taking klass throws.
            val constructor = aClass.getDeclaredConstructor(klass)

            if (!constructor.isAccessible)
                constructor.isAccessible = true


            @Suppress("UNCHECKED_CAST")
            return constructor as Constructor<out GeneratedAdapter>?

        } catch (e: ClassNotFoundException) {
            return null
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(e)
        }
    }

    private fun resolveObserverKind(klass: Class<*>): Int {
        var kind: Int? = observerKinds[klass]

        // A computed kind is stored after computation, and recursive calls cache superclasses and
        // interfaces along the way.
        return kind ?: computeObserverKind(klass).also {
            observerKinds[klass] = it
        }
    }

    private fun isObserverClass(klass: Class<*>?) = klass != null && LifecycleObserverBase::class.java.isAssignableFrom(klass)

    private fun computeObserverKind(klass: Class<*>): Int {
        // Classes without a canonical name, such as anonymous or local ones, always use
        // reflection.
        if (klass.canonicalName == null) {
            return 1
        }

        val constructor = findGeneratedConstructor(klass)

        return if (constructor != null) {
            adapterConstructors[klass] = listOf(constructor)
            2
        } else {
            // A class without a generated adapter that declares its own lifecycle methods uses
            // reflection.
            if (ClassesInfoCache.sInstance.hasLifecycleMethods(klass))
                return 1

            var adapterConstructors: MutableList<Constructor<out GeneratedAdapter>>? = null
            val superclass = klass.superclass

            if (isObserverClass(superclass)) {
                // If any observer ancestor is reflective, the whole class becomes reflective.
                if (resolveObserverKind(superclass) === 1)
                    return 1

                // The !! relies on every kind-2 class having a constructor entry, which
                // computeObserverKind always writes.
                adapterConstructors = ArrayList(this.adapterConstructors[superclass!!]!!)
            }

            for (intrface in klass.interfaces) {
                if (!isObserverClass(intrface)) continue
                if (resolveObserverKind(intrface) === 1)
                    return 1

                adapterConstructors = adapterConstructors ?: ArrayList()
                adapterConstructors.addAll(this.adapterConstructors[intrface]!!)
            }

            // With no adapter-bearing ancestors, the class falls back to kind 1.
            if (adapterConstructors != null) {
                this.adapterConstructors[klass] = adapterConstructors
                2
            } else {
                1
            }
        }
    }
}
