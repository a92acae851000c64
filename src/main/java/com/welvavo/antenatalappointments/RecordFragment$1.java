package com.welvavo.antenatalappointments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.welvavo.antenatalappointments.model.Appointment;

/**
 * Opens the detail screen for the tapped row, passing only its DISCIPLE value.
 */
class RecordFragment$1 implements AdapterView.OnItemClickListener {
    final RecordFragment fragment;

    RecordFragment$1(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter set in onResume.
        Appointment item = this.fragment.adapter.getItem(position);
        Log.d("welvavo", item.toString() + " pressed");
        Intent intent = new Intent(this.fragment.getActivity(), RecordDetailActivity.class);
        intent.putExtra("DISCIPLE", item.disciple.value());
        this.fragment.startActivity(intent);
    }
}
