// Stand-in for the Fabric SDK (not served by any registry): Fabric.with(context, kits...) starts
// the kits it is given. Here it records them, one per kit class, so the kits can find each other.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Fabric {
    private static final Map<Class<?>, Object> kits = new LinkedHashMap<>();

    private Fabric() {
    }

    /** Records the kits; a later kit of the same class replaces the earlier one. */
    public static synchronized void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Fabric.kits.put(kit.getClass(), kit);
        }
    }

    /** The recorded kit of that class, or null while none was started. */
    public static synchronized <T> T getKit(Class<T> type) {
        return type.cast(kits.get(type));
    }
}
