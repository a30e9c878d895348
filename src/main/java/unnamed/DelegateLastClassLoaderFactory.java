/*
 * Builds a DelegateLastClassLoader that searches the given dex path before its parent loader.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public final class DelegateLastClassLoaderFactory {

  public static DelegateLastClassLoader create(
      String dexPath, ClassLoader parent) {
    return new DelegateLastClassLoader(dexPath, parent);
  }
}
