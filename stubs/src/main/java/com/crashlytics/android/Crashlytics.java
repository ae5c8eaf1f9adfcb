// Stand-in for the Crashlytics SDK (not served by any registry): the kit started with
// Fabric.with keeps the keys set and the messages and exceptions logged, in memory, unless its
// core is disabled. Before Fabric.with has started a kit the static calls record nothing.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Crashlytics {
    private final CrashlyticsCore core;
    private final Map<String, Object> keys = new LinkedHashMap<>();
    /** Logged messages (String) and exceptions (Throwable), in order. */
    private final List<Object> logged = new ArrayList<>();

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void setString(String key, String value) {
        setKey(key, value);
    }

    public static void setBool(String key, boolean value) {
        setKey(key, value);
    }

    public static void log(String msg) {
        record(msg);
    }

    public static void logException(Throwable throwable) {
        record(throwable);
    }

    /** Keys set so far (a copy). */
    public synchronized Map<String, Object> getKeys() {
        return new LinkedHashMap<>(keys);
    }

    private static Crashlytics active() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        return kit == null || kit.core.isDisabled() ? null : kit;
    }

    private static void setKey(String key, Object value) {
        Crashlytics kit = active();
        if (kit != null) {
            synchronized (kit) {
                kit.keys.put(key, value);
            }
        }
    }

    private static void record(Object entry) {
        Crashlytics kit = active();
        if (kit != null) {
            synchronized (kit) {
                kit.logged.add(entry);
            }
        }
    }

    public static final class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
