/*
 * Caches a note row's date, text and delete views for reuse.
 */
package com.welvavo.antenatalappointments.model;

import android.view.View;
import android.widget.TextView;

class NoteViewHolder {
  TextView date;
  TextView type;
  View delete;
}
