/*
 * Binds Appointment objects to list rows that show the type name, person name, last and next
 * dates, and a contact button. Rows reuse their views through an AppointmentViewHolder stored as
 * the row's tag. Tapping the contact icon builds a dialog of call, SMS and email entries from
 * whichever contact fields are filled. The chosen entry is then parsed back into an intent for the
 * dialer, messaging or mail.
 */
package com.welvavo.antenatalappointments.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvavo.antenatalappointments.HAUtils;
import com.welvavo.antenatalappointments.R;
import com.welvavo.antenatalappointments.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class AppointmentAdapter extends ArrayAdapter<Appointment> {
    final Context mContext;
    private final ArrayList<Appointment> array;
    /**
     * Points at the holder of the row bound most recently; each getView call reassigns it before
     * use.
     */
    private AppointmentViewHolder holder;

    public AppointmentAdapter(Context context, ArrayList<Appointment> objects) {
        // The base adapter gets no items; getCount and getItem read the list passed here instead,
        // so that list must be changed before notifyDataSetChanged is called.
        super(context, 0);

        this.mContext = context;
        this.array = objects;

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
        final Appointment appointment = array.get(position);

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.waitlist_appointment_item, parent, false);

            holder = new AppointmentViewHolder();
            holder.disciple = (TextView) convertView.findViewById(R.id.disciple);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.lastDate = (TextView) convertView.findViewById(R.id.last_date);
            holder.nextDate = (TextView) convertView.findViewById(R.id.next_date);
            holder.contact = (ImageView) convertView.findViewById(R.id.contact);
            View v = convertView.findViewById(R.id.row2);
            holder.row2 = v.findViewById(R.id.last_date_row);
            holder.row3 = v.findViewById(R.id.next_date_row);

            convertView.setTag(holder);
        } else {
            holder = (AppointmentViewHolder) convertView.getTag();
        }

        // Requires disciple to be set, as the nine-argument constructor does. Pharmacist and
        // insurance rows hide both date rows with INVISIBLE, which keeps their space. Every other
        // type sets them visible again, which is needed because a recycled row may have been
        // hidden before.
        if (appointment.disciple.equals(HAUtils.DISCIPLE.PHAMACIST) ||
                appointment.disciple.equals(HAUtils.DISCIPLE.INSURANCE)) {
            holder.row2.setVisibility(View.INVISIBLE);
            holder.row3.setVisibility(View.INVISIBLE);
        } else {
            holder.row2.setVisibility(View.VISIBLE);
            holder.row3.setVisibility(View.VISIBLE);
        }

        holder.disciple.setText(appointment.toString());
        holder.name.setText(appointment.name);

        Calendar lastDate = appointment.getLastDate();
        String _lastDate = lastDate == null ? "-" : Utils.getShortDateString(lastDate);
        holder.lastDate.setText(_lastDate);

        // A dash is shown for any null date: no last date, or no way to compute the next one.
        Calendar nextDate = appointment.getNextAppointment();
        String _nextDate = nextDate == null ? "-" : Utils.getShortDateString(nextDate);
        holder.nextDate.setText(_nextDate);

        // A new listener is set on every bind, because a recycled button would otherwise act on
        // the appointment of its previous row.
        holder.contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> list = new ArrayList<>();

                if (TextUtils.isEmpty(appointment.tel1) && TextUtils.isEmpty(appointment.tel2) && TextUtils.isEmpty(appointment.email)) {
                    Toast.makeText(mContext, R.string.no_contact, Toast.LENGTH_SHORT).show();

                } else {
                    // Each phone number adds a call entry and an SMS entry, written as label,
                    // space, value. For example, tel1 and email set with tel2 empty gives three
                    // entries.
                    if (!TextUtils.isEmpty(appointment.tel1)) {
                        list.add(mContext.getResources().getString(R.string.call) + " " + appointment.tel1);
                        list.add(mContext.getResources().getString(R.string.sms) + " " + appointment.tel1);
                    }
                    if (!TextUtils.isEmpty(appointment.tel2)) {
                        list.add(mContext.getResources().getString(R.string.call) + " " + appointment.tel2);
                        list.add(mContext.getResources().getString(R.string.sms) + " " + appointment.tel2);
                    }
                    if (!TextUtils.isEmpty(appointment.email))
                        list.add(mContext.getResources().getString(R.string.email) + " " + appointment.email);

                    CharSequence[] array = list.toArray(new CharSequence[list.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.contact);
                    builder.setItems(array, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // The item index maps straight back into list, because the dialog
                            // items were built from it in the same order.
                            String num = list.get(item);
                            // Takes the text after the first space. This is the value only when the
                            // label itself contains no space.
                            String _num = num.substring(num.indexOf(" ") + 1, num.length());
                            // The action is chosen by which label the entry contains: call is
                            // checked first, then SMS, and anything else is treated as email.
                            if (num.contains(mContext.getResources().getString(R.string.call))) {
                                Uri number = Uri.parse("tel:" + _num);
                                // ACTION_DIAL opens the dialer with the number filled in; it does
                                // not place the call.
                                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                                getContext().startActivity(callIntent);

                            } else if (num.contains(mContext.getResources().getString(R.string.sms))) {
                                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                sendIntent.setType("vnd.android-dir/mms-sms");
                                sendIntent.setData(Uri.parse("sms:" + _num));
                                getContext().startActivity(sendIntent);

                            } else {
                                Intent intent = new Intent(Intent.ACTION_SENDTO,
                                        Uri.fromParts("mailto", _num, null));
                                getContext().startActivity(Intent.createChooser(intent, "2131558443..."));
                            }
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, null);
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        return convertView;
    }
}
