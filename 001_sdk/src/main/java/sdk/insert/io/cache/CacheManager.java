package sdk.insert.io.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.insert.io.Insert;
import sdk.insert.io.network.responses.InitModel;
import sdk.insert.io.utilities.DeviceInfo;
import sdk.insert.io.utilities.DeviceUtils;

/**
 * Keeps init data (events and inserts) under a name, in memory and in the SDK's preferences as a
 * VersionInfo. Stored data counts only for the SDK and app version that stored it.
 */
public final class CacheManager {
    private static final String PREFS = "insert_cache";
    private static final Gson gson = new Gson();
    private static CacheManager instance;
    private final Map<String, InitModel> models = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Whether init data is at hand to show inserts before the backend has answered.
     */
    public static boolean hasCachedData() {
        return !getInstance().models.isEmpty();
    }

    private static SharedPreferences prefs() {
        return Insert.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Loads the stored data of the name and puts it in use.
     */
    public void initCache(String name) {
        InitModel model = get(name).getInserts();
        if (model != null) {
            model.init();
        }
    }

    public void save(String name, InitModel model) {
        models.put(name, model);
        VersionInfo info = new VersionInfo(String.valueOf(DeviceInfo.getSdkVersion()), DeviceUtils.getVersionName(), gson.toJson(model));
        prefs().edit().putString(name, gson.toJson(info)).apply();
    }

    public Cache get(String name) {
        InitModel model = models.get(name);
        if (model == null) {
            VersionInfo info = gson.fromJson(prefs().getString(name, null), VersionInfo.class);
            if (info != null && TextUtils.equals(info.getSdkVersion(), String.valueOf(DeviceInfo.getSdkVersion()))
                    && TextUtils.equals(info.getAppVersion(), DeviceUtils.getVersionName())) {
                model = gson.fromJson(info.getInitModel(), InitModel.class);
                models.put(name, model);
            }
        }
        return new Cache(model);
    }

    /**
     * The data kept under one name; null inserts when there is none.
     */
    public static final class Cache {
        private final InitModel model;

        Cache(InitModel model) {
            this.model = model;
        }

        public InitModel getInserts() {
            return model;
        }
    }
}
