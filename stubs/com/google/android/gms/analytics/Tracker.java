// Stand-in for Google Analytics' Tracker (not served by Maven Central): keeps the hits it is given,
// unless the app opted out, so that a caller can see what would have been sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<>();
    public final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        if (analytics.getAppOptOut()) return;
        Map<String, String> all = new HashMap<>(fields);
        all.putAll(hit);
        sentHits.add(all);
    }
}
