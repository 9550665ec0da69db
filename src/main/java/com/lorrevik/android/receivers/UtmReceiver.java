/*
 * Reads the "referrer" extra, logs it and passes a value built from it to the Tracker held by
 * AnalyticsApplication. Any exception in that step is swallowed. The same intent is then always
 * forwarded to CampaignTrackingReceiver.
 */
package com.lorrevik.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.n;
import com.lorrevik.android.AnalyticsApplication;

public class UtmReceiver extends BroadcastReceiver {
    Tracker tracker;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        try {
            Log.i ("MY_TAG" , "campaign data = " + referrer);
            tracker = ((AnalyticsApplication)context.getApplicationContext()).getTracker();
            tracker.a(new n().c(referrer).a());
        } catch (Exception e) {
        }
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
