/*
 * An ArrayAdapter over appointments that uses the platform's one-line text row and shows each
 * appointment's name field instead of its toString().
 */
package com.welvavo.antenatalappointments.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the records by name.
 */
public class RecordAdapter extends ArrayAdapter<Appointment> {

    public RecordAdapter(Context context, ArrayList<Appointment> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the row and fills it with toString(). The next line
        // overwrites that text.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).name);
        return view;
    }
}
