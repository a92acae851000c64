package com.welvavo.antenatalappointments;

import android.view.View;
import android.widget.Toast;

/**
 * Personal summary tap: exports notes as PDF with action 0 only when records exist, otherwise
 * shows a toast.
 */
class SettingsFragment$1 implements View.OnClickListener {
    final SettingsFragment fragment;

    SettingsFragment$1(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DatabaseHelper dbHandler = DatabaseHelper.getInstance(this.fragment.getActivity());
        // Checked before the task starts, so an empty export never shows the progress dialog.
        if(!dbHandler.containRecords()) {
            Toast.makeText(this.fragment.getActivity(), 2131558582, 0).show();
        } else {
            (new SettingsFragment$CreateCSVTask(this.fragment)).execute(new Integer[]{Integer.valueOf(0)});
        }

    }
}
