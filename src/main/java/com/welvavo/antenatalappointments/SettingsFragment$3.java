package com.welvavo.antenatalappointments;

import android.content.DialogInterface;

/**
 * Confirm handler for clearing history: deletes the whole database, then closes the helper.
 */
class SettingsFragment$3 implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    SettingsFragment$3(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatabaseHelper dbhelper = new DatabaseHelper(this.fragment.getActivity());
        dbhelper.deleteDatabase(this.fragment.getActivity());
        dbhelper.close();
    }
}
