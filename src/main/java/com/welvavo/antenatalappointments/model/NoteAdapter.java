/*
 * Binds Notes objects to rows that show a formatted date and the note's text, each with a delete
 * control. The delete listener comes from setOnDeleteClick and is shared by all rows. Each
 * control's tag holds its row's Notes object, so the listener knows which note to act on.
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

public class NoteAdapter extends ArrayAdapter<Notes> {

    private final Context mContext;
    private final ArrayList<Notes> array;
    private NoteViewHolder holder;
    /**
     * Null until setOnDeleteClick is called, so rows bound before then get no delete listener.
     */
    private View.OnClickListener onDeleteClick;

    public NoteAdapter(Context context, ArrayList<Notes> objects) {
        super(context, 0);

        this.mContext = context;
        this.array = objects;

    }

    public void setOnDeleteClick(final View.OnClickListener onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Notes getItem(int position) {
        return array.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Notes note = array.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.note_item, parent, false);

            holder = new NoteViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.item_date);
            holder.type = (TextView) convertView.findViewById(R.id.item_type);
            holder.delete = convertView.findViewById(R.id.delete);

            convertView.setTag(holder);
        } else {
            holder = (NoteViewHolder) convertView.getTag();
        }

        // Recycled rows are fully rebound here, including listener and tag, so nothing carries
        // over from the row's previous note.
        holder.date.setText(Utils.getDateString(note.date.getTime()));
        holder.type.setText(note.str);
        holder.delete.setOnClickListener(onDeleteClick);
        holder.delete.setTag(note);

        return convertView;
    }
}
