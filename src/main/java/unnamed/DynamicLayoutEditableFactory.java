/*
 * Supplies Editable objects built by emoji2's SpannableBuilder when the platform's DynamicLayout
 * change-watcher class can be loaded, and by the default Editable.Factory otherwise. getInstance
 * lazily creates one shared factory, using double-checked locking on a volatile field. The
 * constructor looks the class up reflectively without initializing it and stores it in a static
 * field that newEditable reads.
 */
package unnamed;

import androidx.emoji2.text.SpannableBuilder;
import android.text.Editable;

public final class DynamicLayoutEditableFactory extends Editable.Factory {
    public static volatile Editable.Factory instance;
    public static Class<?> changeWatcherClass;
    public static final Object lock = new Object();

    public DynamicLayoutEditableFactory() {
        try {
            changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, DynamicLayoutEditableFactory.class.getClassLoader());
        } catch (Throwable ignored) {
            // class unavailable; newEditable falls back to the default factory
        }
    }

    public static Editable.Factory getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DynamicLayoutEditableFactory();
                }
            }
        }
        return instance;
    }

    @Override // android.text.Editable.Factory
    public Editable newEditable(CharSequence source) {
        Class<?> cls = changeWatcherClass;
        // A null class means the lookup in the constructor failed, so the plain platform editable
        // is returned instead.
        if (cls != null) {
            return SpannableBuilder.create(cls, source);
        }
        return super.newEditable(source);
    }
}
