// Stand-in for com.google.android.gms.analytics.Tracker (an analytics service, not rebuilt here):
// the hits sent stay in memory, where a test can read them back.
package com.google.android.gms.analytics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {

    public final List<Map<String, String>> sentHits = new CopyOnWriteArrayList<>();

    public void send(Map<String, String> params) {
        sentHits.add(params);
    }
}
