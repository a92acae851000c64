/*
 * Sets the default font for Calligraphy-wrapped activities and creates the analytics tracker when
 * the process starts.
 */
package com.welvavo.antenatalappointments;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AntenatalApplication extends Application {
    /**
     * Time in millis of the last activity pause; BaseActivity writes and reads it to decide when
     * to ask for the password. It starts at 0.
     */
    public long mLastPause;


    @Override
    public void onCreate() {
        super.onCreate();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/lato-regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        tracker.enableAdvertisingIdCollection(true);
    }
}
