/*
 * Shows a localized HTML page from the app's assets in a WebView, with up navigation in the action
 * bar and the app name as its title.
 */
package com.welvavo.antenatalappointments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.webkit.WebView;

public class AboutActivity extends BaseActivity{
	private WebView mWebView;
	/**
	 * Starts this screen from the given activity and passes options, such as a transition bundle,
	 * through to ActivityCompat.
	 */
	public static void show(Activity context, Bundle options) {
		ActivityCompat.startActivity(context, new Intent(context, AboutActivity.class), options);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
		mWebView = (WebView) findViewById(R.id.webview);
		// Transparent, so the activity background shows through the page.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		// The locale string resource picks the asset folder, so each translation loads its own
		// about.htm.
		mWebView.loadUrl("file:///android_asset/" + getString(R.string.locale) +"/about.htm");		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getSupportActionBar().setTitle(R.string.my_appname);

	}	
	

}
