/*
 * Turns an alarm broadcast into a status-bar notification. The integer request code in the intent
 * is compared with every DISCIPLE value. An exact match means the appointment itself, and the
 * value plus 20 means the reminder the day before. The stored appointment is read through
 * DatabaseHelper, and a notification is posted only when its reminder flag is on. AlarmUtil sets
 * up alarms under these same codes.
 */
package com.welvavo.antenatalappointments;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;
import com.welvavo.antenatalappointments.model.Appointment;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("AA", "AlarmReceiver invoked, configuring Notification");

		// Defaults to 0 when the extra is missing; 0 then matches a DISCIPLE only if one has that
		// value.
		int startId = intent.getIntExtra("requestCode", 0);

		DatabaseHelper helper = new DatabaseHelper(context);

		for (DISCIPLE disciple : DISCIPLE.values()) {
			// notify event
			if (disciple.value() == startId) {
				Appointment appointment = helper.getAlarmInfo(disciple);
				String message = context.getString(R.string.event_notice) + ":"
						+ appointment.getDiscipleName();
				if (appointment.remindUser())
					generateNotification(context, message, startId);

			}
			// notify prev event
			else if ((disciple.value() + 20) == startId) {
				Appointment appointment = helper.getAlarmInfo(disciple);
				String message = context.getString(R.string.event_notice_prev) + ": " + appointment.getDiscipleName();
				if (appointment.remindUser())
					generateNotification(context, message, startId);
			}
		}

		helper.close();
	}

	private void generateNotification(Context context, String message,
			int startId) {

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent mainIntent = new Intent(context, MainActivity.class);

		// startId is both the pending intent request code and the notification id. The day-of and
		// day-before notices for one DISCIPLE therefore stay separate, and a later alarm with the
		// same code replaces the earlier notification.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				startId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.ic_stat_logo)
				.setLargeIcon(
						((BitmapDrawable) ContextCompat.getDrawable(context,
								R.drawable.ic_stat_logo)).getBitmap())
				.setContentTitle(
						context.getResources().getString(R.string.my_appname))
				.setContentText(message).setContentIntent(contentIntent)
				.setTicker(message)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setAutoCancel(true).setPriority(Notification.PRIORITY_HIGH)
				.setCategory(Notification.CATEGORY_ALARM)
				.setVisibility(Notification.VISIBILITY_SECRET)
				.setDefaults(Notification.DEFAULT_ALL);

		notificationManager.notify(startId, builder.build());
	}

}
