/*
 * Lists one summary row per database record, turning each into an Appointment shown through
 * AppointmentAdapter. The whole list is rebuilt in onResume, so changes made elsewhere appear
 * whenever the fragment returns to the front. The ListView found in onViewCreated must already
 * exist by then.
 */
package com.welvavo.antenatalappointments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvavo.antenatalappointments.model.Appointment;
import com.welvavo.antenatalappointments.model.AppointmentAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class SummaryFragment extends Fragment {

    private ListView listView;

    public static SummaryFragment newInstance() {
        return new SummaryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.summary_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.summaryList);
    }


    @Override
    public void onResume() {
        super.onResume();

        DatabaseHelper ldb = new DatabaseHelper(getActivity());
        Cursor cursor = ldb.getSummary();
        ArrayList<Appointment> array = new ArrayList<>();
        // On an empty cursor isAfterLast is true straight after moveToFirst, so the loop is
        // skipped and the list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            HAUtils.DISCIPLE disciple_type = HAUtils.DISCIPLE.toOption(cursor.getInt(cursor.getColumnIndex("disciple_type")));
            String disciple_name = cursor.getString(cursor.getColumnIndex("disciple_name"));
            String _name = cursor.getString(cursor.getColumnIndex("name"));
            String _tel1 = cursor.getString(cursor.getColumnIndex("tel1"));
            String _tel2 = cursor.getString(cursor.getColumnIndex("tel2"));
            String _email = cursor.getString(cursor.getColumnIndex("email"));
            // The last date comes from a separate query keyed by the row's type value, not from
            // the summary cursor.
            Calendar lastDate = ldb.getLastDate(disciple_type.value());
            int _basis = cursor.getInt(cursor.getColumnIndex("periodic_type_basis"));
            long nextDateExact = cursor.getLong(cursor.getColumnIndex("next_date_exact"));
            array.add(new Appointment(disciple_type, disciple_name, _name, _tel1, _tel2, _email, lastDate, _basis, nextDateExact));

            cursor.moveToNext();
        }
        // Cursor and helper are closed before the adapter is built, because the Appointment
        // objects hold only the values already read above.
        cursor.close();
        ldb.close();

        AppointmentAdapter adapter = new AppointmentAdapter(getActivity(), array);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
