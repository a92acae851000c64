/*
 * Fills a list from the developer_app_titles array and, on a tap, passes the entry at the same
 * position in developer_app_packages to SettingsFragment.openStore. The two arrays are matched
 * only by index, so they must keep the same order.
 */
package com.welvavo.antenatalappointments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The maker's other apps, from res arrays; a tap opens that app's store page.
 */
public class DeveloperAppsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private String[] packages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_developer_apps);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		packages = getResources().getStringArray(R.array.developer_app_packages);
		ListView list = (ListView) findViewById(R.id.apps_lv);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.developer_app_titles)));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// If the titles array is longer than the packages array, a tap on one of the extra rows
		// throws ArrayIndexOutOfBoundsException here.
		SettingsFragment.openStore(this, packages[position]);
	}
}
