package at.rensavel.util;

import java.util.Collection;

public class CommonsUtils {

    /**
     * False for null and for an empty collection.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
