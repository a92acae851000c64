/*
 * Caches a history row's date, type and delete views for reuse.
 */
package com.welvavo.antenatalappointments.model;

import android.view.View;
import android.widget.TextView;

class HistoryViewHolder {
    TextView itemDate;
    TextView itemType;
    View delete;
}
