/*
 * Shows a list of saved appointment records and opens a detail screen for the one tapped. Each
 * time the fragment resumes, it reads the summary cursor from DatabaseHelper, turns each row into
 * an Appointment holding its name and DISCIPLE, and gives that list to a RecordAdapter on the
 * record_lv ListView. The click listener reads items back through the fragment's adapter field, so
 * it depends on onResume having set that field first.
 */
package com.welvavo.antenatalappointments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;
import com.welvavo.antenatalappointments.model.Appointment;
import com.welvavo.antenatalappointments.model.RecordAdapter;

import java.util.ArrayList;

public class RecordFragment extends Fragment {
	private ListView listView;
	/**
	 * Rebuilt on every resume; RecordItemClick looks items up here by list position.
	 */
	RecordAdapter adapter;

	public static RecordFragment newInstance() {
		RecordFragment fragment = new RecordFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_record, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Loading here rather than in onCreateView lets records added on other screens appear when
		// the user comes back.
		DatabaseHelper helper = new DatabaseHelper(getActivity());
		Cursor cursor = helper.getSummary();

		ArrayList<Appointment> records = new ArrayList<Appointment>();
		// A null cursor leaves the list empty; on an empty cursor isAfterLast is already true
		// after moveToFirst, so no rows are read.
		if (null != cursor) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String name = cursor.getString(cursor
						.getColumnIndex("disciple_name"));

				int option = cursor.getInt(cursor
						.getColumnIndex("disciple_type"));

				DISCIPLE disciple = DISCIPLE.toOption(option);
				option = cursor.getInt(cursor
						.getColumnIndex("disciple_type"));

				Appointment record = new Appointment();
				record.name = name;
				record.disciple = disciple;
				records.add(record);

				cursor.moveToNext();
			}
			cursor.close();
		}
		// The helper is closed only after every row has been copied into an Appointment, so the
		// adapter never touches the database.
		helper.close();

		adapter = new RecordAdapter(getActivity(), records);
		// getView() is non-null here because onCreateView returned the inflated layout.
		listView = (ListView) getView().findViewById(R.id.record_lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecordItemClick(this));

	}

	static class RecordItemClick implements AdapterView.OnItemClickListener {
		final RecordFragment fragment;

		RecordItemClick(RecordFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Appointment item = this.fragment.adapter.getItem(position);
			Log.d("welvavo", item.toString() + " pressed");
			Intent intent = new Intent(this.fragment.getActivity(), RecordDetailActivity.class);
			// The detail screen receives only the DISCIPLE's int value, not the record itself.
			intent.putExtra("DISCIPLE", item.disciple.value());
			this.fragment.startActivity(intent);
		}
	}
}
