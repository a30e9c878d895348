package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The caller's extra login settings, a JSON object, written as strings into the SDK's config
 * preferences ("palm_config") before a login starts. Text that is not a JSON object adds nothing.
 */
public final class ExtraConfig {
    public final JSONObject values;

    private ExtraConfig(JSONObject values) {
        this.values = values;
    }

    public static ExtraConfig of(String extra) {
        try {
            return new ExtraConfig(new JSONObject(extra));
        } catch (Exception e) {
            return new ExtraConfig(new JSONObject());
        }
    }

    public void apply(Context context) {
        SharedPreferences.Editor editor = PrefsProvider.getSharedPreferences(context, "palm_config", Context.MODE_PRIVATE).edit();
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, values.optString(key));
        }
        editor.apply();
    }
}
