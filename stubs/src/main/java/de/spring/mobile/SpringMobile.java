// Stand-in for the spring audience measurement library (OEWA; vendor jar, not on any registry):
// each commit records a copy of the measured values under the site it was made for.
package de.spring.mobile;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SpringMobile {
    private static final Map<String, List<Map<String, Object>>> commits = new HashMap<>();

    private final String site;

    public SpringMobile(String site, String application, Context context) {
        this.site = site;
    }

    /** Records the values as they are now; callers may reuse and clear their map afterwards. */
    public void commit(Map<String, Object> values) {
        synchronized (commits) {
            List<Map<String, Object>> list = commits.get(site);
            if (list == null) {
                list = new ArrayList<>();
                commits.put(site, list);
            }
            list.add(new LinkedHashMap<>(values));
        }
    }

    /** Values committed so far for the site, in order. */
    public static List<Map<String, Object>> committed(String site) {
        synchronized (commits) {
            List<Map<String, Object>> list = commits.get(site);
            return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(list);
        }
    }
}
