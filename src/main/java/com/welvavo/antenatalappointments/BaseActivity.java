/*
 * Common base for the app's activities. It wraps each context for Calligraphy fonts, reports start
 * and stop to Google Analytics, and shows the password screen when the app returns after a pause.
 * The pause time is kept in AntenatalApplication, so all activities share it.
 */
package com.welvavo.antenatalappointments;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends ActionBarActivity {
	/**
	 * One ad request is built once and reused by both loadAds overloads.
	 */
	private static AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
            .addKeyword("Pregnancy").addKeyword("Orange").addKeyword("Appointments").addKeyword("Alarm")
            .addKeyword("tracker").addKeyword("reminder").addKeyword("monitor").build();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
        Log.d("AA", "onResume " + this.getClass().getName());
		AntenatalApplication app = (AntenatalApplication) getApplication();
        Log.d("AA", "elepse time " + String.valueOf(System.currentTimeMillis()-app.mLastPause));
		// Moving between the app's own activities pauses one and resumes the next within 3000 ms,
		// so no prompt appears. After a longer absence, or on the first resume while mLastPause is
		// still 0, PasswordActivity is shown.
		if (System.currentTimeMillis()-app.mLastPause > 3000)
          PasswordActivity.show(this);
	}

    @Override
    protected void onPause() {
        super.onPause();
        AntenatalApplication app = (AntenatalApplication) getApplication();
        app.mLastPause = System.currentTimeMillis();
        Log.d("AA", "Update Last Pause = "+String.valueOf(System.currentTimeMillis()));

    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }


    public static void loadAds(AdView mAdView){
        mAdView.loadAd(adRequest);
    }

    public static void loadAds(InterstitialAd mAdView){
        mAdView.loadAd(adRequest);
    }
}
