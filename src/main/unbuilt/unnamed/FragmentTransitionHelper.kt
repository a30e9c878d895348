/*
 * Helpers for fragment shared-element transitions. They pick which fragment's enter callback to
 * notify and pass it matching name and view lists, and they trim or search name maps. The object
 * also holds the transition implementations, where SUPPORT_IMPL is built by reflection and is null
 * if that fails.
 */
package unnamed

import android.view.View
import androidx.collection.ArrayMap
import androidx.core.app.SharedElementCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransitionImpl
import androidx.transition.FragmentTransitionSupport

object FragmentTransitionHelper {
  @JvmField
  val PLATFORM_IMPL: FragmentTransitionImpl? = PlatformTransitionImpl()

  @JvmField
  val SUPPORT_IMPL: FragmentTransitionImpl? = createTransitionImpl()

  fun createTransitionImpl(): FragmentTransitionImpl? {
    // Any exception during reflective construction yields null instead of failing the object's
    // initialization.
    return try {
      FragmentTransitionSupport::class.java.getDeclaredConstructor().newInstance() as FragmentTransitionImpl
    }
    catch (exception: Exception) {
      null
    }
  }

  @JvmStatic
  fun applySharedElementCallbacks(
    inFragment: Fragment,
    outFragment: Fragment,
    isPop: Boolean,
    sharedElements: ArrayMap<String, View>,
    isEnd: Boolean,
  ) {
    // On a pop, the outgoing fragment's enter callback is used; otherwise, the incoming fragment's
    // is used.
    val callback: SharedElementCallback? = if (isPop) {
      outFragment.enterTransitionCallback
    } else {
      inFragment.enterTransitionCallback
    }

    if (callback != null) {
      // Both lists are filled by iterating the same map, so names[i] is the name of
      // sharedElementsIn[i].
      val sharedElementsIn = ArrayList<View>(sharedElements.size)
      for (entry in sharedElements.entries) {
        sharedElementsIn.add(entry.value)
      }
      val names = ArrayList<String>(sharedElements.size)
      for (entry in sharedElements.entries) {
        names.add(entry.key)
      }
      if (isEnd) {
        callback.onSharedElementEnd(names, sharedElementsIn, null)
        return
      }
      callback.onSharedElementStart(names, sharedElementsIn, null)
    }
  }

  @JvmStatic
  fun ArrayMap<String, String>.firstKeyForValue(value: String): String? {
    val destination = LinkedHashMap<String, String>()
    for (entry in entries) {
      if (entry.value == value) {
        destination[entry.key] = entry.value
      }
    }
    val keys = ArrayList<String>(destination.size)
    for (entry in destination.entries) {
      keys.add(entry.key)
    }
    return keys.firstOrNull()
  }

  @JvmStatic
  fun ArrayMap<String, String>.retainNamedViews(namedViews: ArrayMap<String, View>) {
    // Walks indices from the end so that removeAt does not shift entries that have not been
    // checked yet.
    for (i in size - 1 downTo 0) {
      if (!namedViews.containsKey(keyAt(i))) {
        removeAt(i)
      }
    }
  }

  @JvmStatic
  fun hasTransitionImpl() = PLATFORM_IMPL != null || SUPPORT_IMPL != null

  @JvmStatic
  fun setViewsVisibility(views: List<View>, visibility: Int) {
    val iterator = views.iterator()
    while (iterator.hasNext()) {
      val view = iterator.next()
      view.setVisibility(visibility)
    }
  }
}
