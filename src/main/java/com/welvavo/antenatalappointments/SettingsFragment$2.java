package com.welvavo.antenatalappointments;

import android.view.View;
import android.widget.Toast;

/**
 * History summary tap: exports history as PDF with action 1 only when containMPCRecord finds data,
 * otherwise a toast.
 */
class SettingsFragment$2 implements View.OnClickListener {
    final SettingsFragment fragment;

    SettingsFragment$2(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DatabaseHelper dbHandler = DatabaseHelper.getInstance(this.fragment.getActivity());
        if(!dbHandler.containMPCRecord()) {
            Toast.makeText(this.fragment.getActivity(), 2131558583, 0).show();
        } else {
            (new SettingsFragment$CreateCSVTask(this.fragment)).execute(new Integer[]{Integer.valueOf(1)});
        }

    }
}
