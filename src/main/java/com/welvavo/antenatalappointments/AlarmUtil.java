/*
 * Schedules two reminder alarms for one DISCIPLE: one at 9 on the appointment day and one a day
 * earlier. Both broadcasts go to AlarmReceiver under the request codes value() and value()+20. Any
 * alarm already set under those codes is cancelled first. The next appointment and the reminder
 * flag come from DatabaseHelper.getAlarmInfo.
 */
package com.welvavo.antenatalappointments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;
import com.welvavo.antenatalappointments.model.Appointment;

import java.text.DateFormat;
import java.util.Calendar;

public class AlarmUtil {
	
	public static void setupAlarm(Context context, DISCIPLE disciple) {
		
		int requestCode = disciple.value();
		int prevRequestCode = requestCode + 20;
		
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Both alarms are cancelled before the database is read. Turning reminders off, or
		// clearing the next date, therefore leaves no earlier alarm still pending.
		Intent prevAlarmIntent = new Intent(context, AlarmReceiver.class);
		prevAlarmIntent.putExtra("requestCode", prevRequestCode);
		PendingIntent prevAlarmPendingIntent = PendingIntent.getBroadcast(context,
				prevRequestCode, prevAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);		
		// try to cancel any exist one
		alarmManager.cancel(prevAlarmPendingIntent);		
		
		Intent alarm = new Intent(context, AlarmReceiver.class);
		alarm.putExtra("requestCode", requestCode);
		PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,
				requestCode, alarm, PendingIntent.FLAG_UPDATE_CURRENT);		
		// try to cancel any exist one
		alarmManager.cancel(alarmPendingIntent);		
		
		DatabaseHelper helper = new DatabaseHelper(context);

		// get alarm
		Appointment info = helper.getAlarmInfo(disciple);
		helper.close();
		
		if(info.getNextAppointment() != null && info.remindUser()) {

			// set next appointment at 9am
			Calendar calendar = (Calendar) info.getNextAppointment()
					.clone();
			// Only the hour changes; minutes and seconds are kept from the stored next
			// appointment.
			calendar.set(Calendar.HOUR_OF_DAY, 9);

			// check if alarm time exceed now?
			boolean validTime = calendar.after(Calendar.getInstance());
			if(validTime) {
				alarmManager.set(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(), alarmPendingIntent);
				Log.d("AA", "set Alarm on " + DateFormat.getDateTimeInstance().format(calendar.getTime()));				
				
				// set prev alarm
				calendar.add(Calendar.DATE, -1);
				// The day-before alarm is tried only after the day-of alarm was set, and it must
				// also be in the future. At 10:00 the day before, the 9:00 day-before time has
				// passed, so only the day-of alarm is set.
				validTime = calendar.after(Calendar.getInstance());
				if(validTime){
					alarmManager.set(AlarmManager.RTC_WAKEUP,
							calendar.getTimeInMillis(), prevAlarmPendingIntent);
					Log.d("AA", "set Prev Alarm on " + DateFormat.getDateTimeInstance().format(calendar.getTime()));
				}
			}
		}
	}

}
