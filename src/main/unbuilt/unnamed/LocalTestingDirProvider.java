/*
 * Resolves a directory from the app manifest's `local_testing_dir` meta-data, relative to the
 * app's external files directory. It returns null when the meta-data bundle or the key is absent,
 * or when the package lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import java.io.File;

public final class LocalTestingDirProvider implements Supplier2 {
    public final Supplier2 contextProvider;

    public LocalTestingDirProvider(Supplier2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object provideValue() {
        File file;
        // `contextProvider` must actually be a ContextSupplier, or this cast throws
        // ClassCastException.
        Context provideValue = ((ContextSupplier) this.contextProvider).getContext();
        try {
            BaseBundle bundle = provideValue.getPackageManager().getApplicationInfo(provideValue.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                String string = bundle.getString("local_testing_dir");
                if (string != null) {
                    // For example, a value of "tests" yields a `tests` folder inside the app's
                    // external files directory.
                    file = new File(provideValue.getExternalFilesDir(null), string);
                    return file;
                }
                file = null;
                return file;
            }
            return null;
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }
}
