/*
 * Fills a list from SettingsFragment.readHistory and installs a delete handler on the adapter.
 * Each delete writes through a short-lived DatabaseHelper and then rebuilds the whole list, so the
 * rows always match the database after a change.
 */
package com.welvavo.antenatalappointments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvavo.antenatalappointments.model.Appointment;
import com.welvavo.antenatalappointments.model.HistoryAdapter;

/**
 * Every recorded visit, newest first, each with a delete button.
 */
public class HistoryFragment extends Fragment {
	private ListView listView;

	public static HistoryFragment newInstance() {
		return new HistoryFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_history, container, false);
		listView = (ListView) view.findViewById(R.id.history_lv);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding on every resume picks up visits that were recorded on other screens while
		// this tab was hidden.
		showHistory();
	}

	private void showHistory() {
		HistoryAdapter adapter = new HistoryAdapter(getActivity(),
				SettingsFragment.readHistory(getActivity()));
		adapter.setOnDeleteClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked delete view carries its row's Appointment as its tag, and this cast
				// depends on that.
				Appointment history = (Appointment) v.getTag();
				DatabaseHelper db = new DatabaseHelper(getActivity());
				// The entry to remove is found by disciple number together with the visit date,
				// not by a row id.
				db.removeHistoryEntry(history.disciple.value(), history.getLastDate());
				db.close();
				// The list is reloaded with a new adapter and a new listener, instead of removing
				// the row from the current adapter.
				showHistory();
			}
		});
		listView.setAdapter(adapter);
	}
}
