/*
 * Robolectric tests that open RecordDetailActivity from the records tab and drive its buttons and
 * date pickers. They check the stored row through the shared DatabaseHelper, the alarms held by
 * the shadow AlarmManager, and the notifications posted. Dates are built from today plus a day
 * offset, so the checks hold whatever day the tests run.
 */
package com.welvavo.antenatalappointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;
import com.welvavo.antenatalappointments.HAUtils.PERIODIC_TYPE;
import com.welvavo.antenatalappointments.model.Appointment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Record detail, visits, next appointment, reminders and reboot. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest extends AppCase {

    /** Opens the detail screen from the records tab. */
    private RecordDetailActivity open(DISCIPLE disciple) {
        // The records tab is opened again on every call, so a second open builds a new detail
        // screen from stored data, not from the earlier screen's views.
        ListView list = (ListView) App.tab(main, R.id.tab_records).findViewById(R.id.record_lv);
        // The row whose position equals the disciple value is clicked. The main screen starts the
        // detail screen, and App.next builds it.
        list.performItemClick(App.row(list, disciple.value()), disciple.value(), 0);
        return (RecordDetailActivity) App.next(main);
    }

    private static void click(View view) {
        // Idling the main looper runs whatever the click posted before the test reads the result.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pickDate(RecordDetailActivity detail, int buttonId, Calendar day) {
        click(detail.findViewById(buttonId));
        // The latest dialog is taken to be the date picker that the button just opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Both Calendar and the picker count months from zero, so the month passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button hands the chosen date to the screen.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static Calendar today(int plusDays) {
        Calendar day = Calendar.getInstance();
        // dateOnly is applied before the offset is added, so today(n) compares equal to dates read
        // back from the database, as in the getLastDate checks.
        DatabaseHelper.dateOnly(day);
        day.add(Calendar.DATE, plusDays);
        return day;
    }

    private static String text(RecordDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private Cursor record(DISCIPLE disciple) {
        // A cursor must be moved to its first row before any column is read. The caller closes it.
        Cursor cursor = db.getRecordDetail(disciple.value());
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void typedDetailsAreStoredAndShownAgain() {
        RecordDetailActivity detail = open(DISCIPLE.DISCIPLE_6);
        // A custom disciple shows the title panel so its name can be typed. The pharmacist check
        // further down expects that panel to be gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.titlePanel).getVisibility());
        ((EditText) detail.findViewById(R.id.discipleTitle)).setText("Midwife");
        ((EditText) detail.findViewById(R.id.name)).setText("Ann Lee");
        ((EditText) detail.findViewById(R.id.tel1)).setText("0111");
        ((EditText) detail.findViewById(R.id.tel2)).setText("0222");
        ((EditText) detail.findViewById(R.id.email)).setText("ann@clinic.example");
        // The action bar title follows the typed disciple title at once, before any save.
        assertEquals("Midwife", detail.getSupportActionBar().getTitle());

        // Nothing was saved with a button, yet a second open reads the typed values back.
        RecordDetailActivity again = open(DISCIPLE.DISCIPLE_6);
        assertEquals("Midwife", text(again, R.id.discipleTitle));
        assertEquals("Ann Lee", text(again, R.id.name));
        assertEquals("0111", text(again, R.id.tel1));
        assertEquals("0222", text(again, R.id.tel2));
        assertEquals("ann@clinic.example", text(again, R.id.email));

        RecordDetailActivity pharmacist = open(DISCIPLE.PHAMACIST);
        assertEquals(View.GONE, pharmacist.findViewById(R.id.titlePanel).getVisibility());
        assertEquals(View.GONE, pharmacist.findViewById(R.id.recordPanel).getVisibility());
        assertEquals(View.VISIBLE, pharmacist.findViewById(R.id.detailPanel).getVisibility());
    }

    @Test
    public void visitIsSavedOnceWithAFutureDateTurnedToToday() {
        RecordDetailActivity detail = open(DISCIPLE.DENTAL);
        // Saving with no date chosen only shows a warning.
        click(detail.findViewById(R.id.save));
        assertEquals(detail.getString(R.string.need_to_choose_date_warning), ShadowToast.getTextOfLatestToast());

        // A date 5 days ahead is refused with a toast. The save that follows stores today in its
        // place, as the today(0) check shows.
        pickDate(detail, R.id.lastDate, today(5));
        assertEquals(detail.getString(R.string.datechooser_not_a_future_date), ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.save));
        assertEquals(detail.getString(R.string.date_recorded), ShadowToast.getTextOfLatestToast());
        assertEquals(today(0), db.getLastDate(DISCIPLE.DENTAL.value()));

        // Saving the same date again is refused, and the history still holds only one visit.
        click(detail.findViewById(R.id.save));
        assertEquals(detail.getString(R.string.same_date_exist_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(1, SettingsFragment.readHistory(main).size());
    }

    @Test
    public void basisNeedsAVisitAndAnExactDateReplacesIt() {
        RecordDetailActivity detail = open(DISCIPLE.GYNE);
        // The basis button warns until at least one visit is recorded.
        click(detail.findViewById(R.id.nextApptCycle));
        assertEquals(detail.getString(R.string.exact_date_too_few_records_warning), ShadowToast.getTextOfLatestToast());

        pickDate(detail, R.id.lastDate, today(-7));
        click(detail.findViewById(R.id.save));
        click(detail.findViewById(R.id.nextApptCycle));
        // Item 3 is the 4-week basis of 28 days. With the visit 7 days ago, the next appointment
        // is -7 + 28 = 21 days from today.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(PERIODIC_TYPE.WEEK_4.value());
        assertEquals(detail.getString(R.string.basis_week_4), text(detail, R.id.nextApptCycle));
        assertEquals(today(21), db.getAlarmInfo(DISCIPLE.GYNE).getNextAppointment());

        // An exact date 3 days in the past is refused and today is stored instead. Setting an
        // exact date also resets periodic_type_basis to 0 and returns the button label to
        // undefined.
        pickDate(detail, R.id.next_date_exact, today(-3));
        assertEquals(detail.getString(R.string.reminder_chooser_not_a_passed_date), ShadowToast.getTextOfLatestToast());
        Cursor cursor = record(DISCIPLE.GYNE);
        assertEquals(today(0).getTimeInMillis(), cursor.getLong(cursor.getColumnIndex("next_date_exact")));
        assertEquals(0, cursor.getInt(cursor.getColumnIndex("periodic_type_basis")));
        cursor.close();
        assertEquals(detail.getString(R.string.basis_btn_undefined), text(detail, R.id.nextApptCycle));

        // The recorded last visit is still the one from 7 days ago after this save.
        click(detail.findViewById(R.id.save));
        assertEquals(today(-7), db.getLastDate(DISCIPLE.GYNE.value()));
    }

    @Test
    public void reminderSwitchArmsAlarmsAtNineOnTheDayAndTheDayBefore() {
        RecordDetailActivity detail = open(DISCIPLE.MEDICAL);
        // An exact date alone schedules nothing, because reminders are off until the switch is
        // turned on.
        pickDate(detail, R.id.next_date_exact, today(10));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        click(detail.findViewById(R.id.switchReminder));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Switching on schedules two alarms: one at 09:00 on the appointment day and one 24 hours
        // earlier.
        assertEquals(2, scheduled.size());
        Calendar nine = today(10);
        nine.set(Calendar.HOUR_OF_DAY, 9);
        long dayBefore = nine.getTimeInMillis() - 24 * 3600 * 1000L;
        long first = scheduled.get(0).getTriggerAtMs(), second = scheduled.get(1).getTriggerAtMs();
        // The order of the two alarms is not fixed, so their sum and their minimum are compared
        // instead. With the minimum equal to dayBefore and the sum equal to nine plus dayBefore,
        // the other alarm must be nine.
        assertEquals(nine.getTimeInMillis() + dayBefore, first + second);
        assertEquals(Math.min(nine.getTimeInMillis(), dayBefore), Math.min(first, second));

        // Switching off cancels both alarms.
        click(detail.findViewById(R.id.switchReminder));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void firedAlarmPostsTheNotificationOnlyWithRemindersOn() throws Exception {
        // The record is written directly, with a next date 3 days ahead and remind set to 1, and
        // then setupAlarm arms it.
        db.addRecord("next_date_exact", today(3).getTimeInMillis(), DISCIPLE.DENTAL);
        db.addRecord("remind", 1, DISCIPLE.DENTAL);
        AlarmUtil.setupAlarm(main, DISCIPLE.DENTAL);
        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        // Sending the scheduled PendingIntent and then idling the looper delivers the alarm the
        // way a real firing would.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue(shadowOf(posted.get(0)).getContentText().toString().contains("Dentist"));

        // With remind set back to 0, firing the alarm again posts nothing new, so the count stays
        // at 1.
        db.addRecord("remind", 0, DISCIPLE.DENTAL);
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void bootRearmsEveryDisciplesAlarms() {
        db.addRecord("next_date_exact", today(3).getTimeInMillis(), DISCIPLE.DENTAL);
        db.addRecord("remind", 1, DISCIPLE.DENTAL);
        db.addRecord("next_date_exact", today(5).getTimeInMillis(), DISCIPLE.GYNE);
        db.addRecord("remind", 1, DISCIPLE.GYNE);

        // Two disciples have reminders on, and each gets two alarms after the boot broadcast, 4 in
        // total.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertEquals(4, shadowOf(alarmManager).getScheduledAlarms().size());
    }
}
