/*
 * Configuration bundle holding one global configuration and a thread-safe list of configuration
 * items. fromJson and toJson convert only the "global_config" object, so items are supplied
 * separately through setItems. findItemById reads the item list, and resetProgress zeroes the
 * count and sets the last time to -1 on every item and on the global configuration.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import athena.k0;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AppConfigBundle {
    public GlobalConfig globalConfig;
    public List<ConfigItem> items = new CopyOnWriteArrayList<>();

    public AppConfigBundle() {
        globalConfig = new GlobalConfig();
    }

    /**
     * Returns null for null or empty input and for any parse failure, such as a missing
     * "global_config" object, logging the stack trace first; if GlobalConfig.fromJson yields null,
     * the default GlobalConfig from the constructor is kept.
     */
    public static AppConfigBundle fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject rootObj = new JSONObject(json);

            AppConfigBundle bundle = new AppConfigBundle();

            GlobalConfig configBean = GlobalConfig.fromJson(rootObj.getJSONObject("global_config"));
            if (configBean != null) {
                bundle.globalConfig = configBean;
            }
            return bundle;
        } catch (Exception e) {
            k0.ua.ui(Log.getStackTraceString(e));
            com.transsion.ga.d.a("fromJSON", e);
        }
        return null;
    }

    /**
     * Linear scan that returns the first item whose id matches, or null if the list is empty or
     * nothing matches.
     */
    public ConfigItem findItemById(int id) {
        if (CollectionUtils.isNotEmpty(items)) {
            for (ConfigItem bean : items) {
                if (bean.getId() == id) {
                    return bean;
                }
            }
        }
        return null;
    }

    public String getGlobalValue(long id) {
        return globalConfig.getValue(id);
    }

    public List<ConfigItem> getItems() {
        return items;
    }

    /**
     * Replaces the contents in place, so a list obtained earlier from getItems stays current; the
     * list is cleared before the copy, so a null argument leaves it empty and then throws.
     */
    public void setItems(List<ConfigItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public void resetProgress() {
        for (ConfigItem item : items) {
            item.setCount(0);
            item.setLastTime(-1);
        }
        globalConfig.setCount(0);
        globalConfig.setLastTime(-1);
    }

    /**
     * Returns an empty string instead of throwing if serialisation fails.
     */
    public String toJson() {
        try {
            JSONObject rootObj = new JSONObject();
            rootObj.put("global_config", globalConfig.toJson());
            return rootObj.toString();
        } catch (Exception e) {
            k0.ua.ui(Log.getStackTraceString(e));
            com.transsion.ga.d.a("toJSON", e);
        }
        return "";
    }
}
