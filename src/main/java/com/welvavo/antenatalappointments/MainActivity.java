/*
 * Keeps exactly one fragment in R.id.content and swaps it when any tab button is clicked. The
 * clicked button is marked selected and every other tab button is cleared.
 */
package com.welvavo.antenatalappointments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Hosts the app's screens as tabs: a row of tab buttons, each replacing the shown fragment, so a
 * tab's list is read again whenever it is opened.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Every id here must exist in activity_main, because each one is looked up and given this
	 * listener without a null check.
	 */
	private static final int[] TABS = { R.id.tab_summary, R.id.tab_records, R.id.tab_notes,
			R.id.tab_history, R.id.tab_settings };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		for (int id : TABS)
			findViewById(id).setOnClickListener(this);
		// On recreation the fragment manager restores the fragment that was shown, so the summary
		// is opened only on a fresh start.
		if (savedInstanceState == null)
			onClick(findViewById(R.id.tab_summary));

		loadAds((AdView) findViewById(R.id.adView));
	}

	@Override
	public void onClick(View tab) {
		for (int id : TABS)
			findViewById(id).setSelected(id == tab.getId());
		// Because replace is used, the previous tab's fragment is removed rather than kept
		// underneath.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, newTab(tab.getId())).commit();
	}

	private static Fragment newTab(int id) {
		switch (id) {
		case R.id.tab_records:
			return RecordFragment.newInstance();
		case R.id.tab_notes:
			return NotesFragment.newInstance();
		case R.id.tab_history:
			return HistoryFragment.newInstance();
		case R.id.tab_settings:
			return SettingsFragment.newInstance();
		// Any id that is not matched above, tab_summary included, yields the summary screen.
		default:
			return SummaryFragment.newInstance();
		}
	}
}
