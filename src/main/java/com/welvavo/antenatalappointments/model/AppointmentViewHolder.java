/*
 * Caches one row's views so AppointmentAdapter looks them up once per inflated row.
 */
package com.welvavo.antenatalappointments.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AppointmentViewHolder {
    TextView disciple;
    TextView name;
    TextView lastDate;
    TextView nextDate;
    ImageView contact;
    View row2;
    View row3;
}
