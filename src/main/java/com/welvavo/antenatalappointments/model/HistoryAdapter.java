/*
 * Binds appointments to history rows that show the last date and the type name, each with a delete
 * control. A single click listener, supplied from outside, is shared by all delete controls. Each
 * control carries its Appointment as its tag, so the listener can tell which item was tapped.
 */
package com.welvavo.antenatalappointments.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvavo.antenatalappointments.R;
import com.welvavo.antenatalappointments.Utils;

import java.util.ArrayList;

public class HistoryAdapter extends ArrayAdapter<Appointment> {

    private final Context mContext;
    private final ArrayList<Appointment> array;
    private HistoryViewHolder holder;
    private View.OnClickListener onDeleteClick;

    public HistoryAdapter(Context context, ArrayList<Appointment> objects) {
        super(context, 0);

        this.mContext = context;
        this.array = objects;

    }

    /**
     * Rows bound after this call get the new listener; rows already on screen keep the old one
     * until they are bound again.
     */
    public void setOnDeleteClick(View.OnClickListener onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Appointment getItem(int position) {
        return array.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Appointment app = array.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.history_item, parent, false);

            holder = new HistoryViewHolder();
            holder.itemDate = (TextView) convertView.findViewById(R.id.item_date);
            holder.itemType = (TextView) convertView.findViewById(R.id.item_type);
            holder.delete = convertView.findViewById(R.id.delete);

            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        // Each appointment here needs a non-null last date, since the formatter reads its time
        // directly.
        holder.itemDate.setText(Utils.getNameDateString(app.getLastDate()));
        holder.itemType.setText(app.toString());
        // Listener and tag are reset on every bind, so a recycled row's tag always matches its
        // current item.
        holder.delete.setOnClickListener(onDeleteClick);
        holder.delete.setTag(app);

        return convertView;
    }
}
