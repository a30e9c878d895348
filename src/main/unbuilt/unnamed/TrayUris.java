/*
 * Builds content URIs for tray storage. The outer object computes a main and a backup base URI
 * from its context once. The inner builder picks one of those bases, appends up to two path
 * segments and can add a backup query parameter. Creating a builder replaces the outer object's
 * context with the application context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import net.grandcentrix.tray.core.TrayStorage;

public class TrayUris {
    public Context context;
    public final Uri mainUri;
    public final Uri backupUri;

    /**
     * Static accessors let the inner builder reach the outer fields; setContext returns the
     * context it stored.
     */
    public static Context setContext(TrayUris trayUris, Context context) {
        trayUris.context = context;
        return context;
    }

    public static Uri getBackupUri(TrayUris trayUris) {
        return trayUris.backupUri;
    }

    public static Uri getMainUri(TrayUris trayUris) {
        return trayUris.mainUri;
    }

    public TrayUris(Context context) {
        this.context = context;
        this.mainUri = TrayUriFactory.createMainUri(context);
        this.backupUri = TrayUriFactory.createBackupUri(context);
    }

    public TrayUriBuilder newBuilder() {
        return new TrayUriBuilder(this.context);
    }

    public final class TrayUriBuilder {
        public boolean backup;
        public String secondSegment;
        public String firstSegment;
        public TrayStorage.Type storageType = TrayStorage.Type.UNDEFINED;

        public TrayUriBuilder(Context context) {
            // Each new builder overwrites the shared outer context, so later builders start from
            // the application context, while the base URIs stay as first computed.
            TrayUris.setContext(TrayUris.this, context.getApplicationContext());
        }

        public TrayUriBuilder setBackup(boolean backup) {
            this.backup = backup;
            return this;
        }

        public TrayUriBuilder setStorageType(TrayStorage.Type storageType) {
            this.storageType = storageType;
            return this;
        }

        public TrayUriBuilder setFirstSegment(String path) {
            this.firstSegment = path;
            return this;
        }

        public TrayUriBuilder setSecondSegment(String path) {
            this.secondSegment = path;
            return this;
        }

        public Uri build() {
            Uri baseUri;
            if (this.backup) {
                baseUri = TrayUris.getBackupUri(TrayUris.this);
            } else {
                baseUri = TrayUris.getMainUri(TrayUris.this);
            }
            Uri.Builder uriBuilder = baseUri.buildUpon();
            String str = this.firstSegment;
            // Null segments are skipped, so setting only the second segment yields the base
            // followed by that segment.
            if (str != null) {
                uriBuilder.appendPath(str);
            }
            String str2 = this.secondSegment;
            if (str2 != null) {
                uriBuilder.appendPath(str2);
            }
            TrayStorage.Type type = this.storageType;
            // UNDEFINED adds no query parameter; USER gives backup=true and any other type gives
            // backup=false.
            if (type != TrayStorage.Type.UNDEFINED) {
                uriBuilder.appendQueryParameter("backup", TrayStorage.Type.USER.equals(type) ? "true" : "false");
            }
            return uriBuilder.build();
        }
    }
}
