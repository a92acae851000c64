/*
 * Shows a splash layout for two seconds, then opens MainActivity and finishes, passing along any
 * extras the splash was launched with. The delayed start is posted in onResume and removed in
 * onPause, so leaving early cancels it and coming back restarts the full delay.
 */
package com.welvavo.antenatalappointments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;

public class SplashScreenActivity extends ActionBarActivity {

	// Splash screen timer
	private static final int SPLASH_DISPLAY_LENGTH = 2000;
	protected Handler mHandler;
	/**
	 * Extras of the launching intent, forwarded unchanged to MainActivity; null when that intent
	 * carried none.
	 */
	protected Bundle extras = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		mHandler = new Handler();
		checkAlert(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mHandler != null)
			mHandler.postDelayed(showMain, SPLASH_DISPLAY_LENGTH);
	}

	private final Runnable showMain = new Runnable() {
		@Override
		public void run() {
			Intent mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);

			if (extras != null)
				mainIntent.putExtras(extras);
			startActivity(mainIntent);

			finish();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		if (mHandler != null)
			mHandler.removeCallbacks(showMain);
	}

	private void checkAlert(Intent intent) {
		extras = intent.getExtras();
	}
}
