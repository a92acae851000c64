/*
 * Static helpers for date arithmetic, date formatting, hiding the soft keyboard and turning a type
 * code into a display label. The two counting methods clone their arguments and truncate both to
 * midnight. They then step forward one unit at a time, negating the count when the start lies
 * after the end. Each formatter builds a new SimpleDateFormat on every call, using the device's
 * default locale.
 */
package com.welvavo.antenatalappointments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Wraps both Dates in Calendars in the default time zone and delegates to the Calendar
     * overload.
     */
    public static long daysBetween(Date from, Date to) {
        Calendar fromDate = Calendar.getInstance();
        fromDate.setTime(from);
        Calendar toDate = Calendar.getInstance();
        toDate.setTime(to);

        return daysBetween(fromDate, toDate);
    }

    public static void hideKeyboard(Context context, View view) {
        if ((context == null) || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token picks which window's keyboard to hide; flag 0 asks for no
        // special behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static long daysBetween(Calendar startDate, Calendar endDate) {
        Calendar date = null;
        Calendar End = null;
        boolean computeBackDay = false;

        // Equal instants take the else branch and flag a negative result, but the count is then 0,
        // so the answer is still 0.
        if (startDate.before(endDate)) {
            date = (Calendar) startDate.clone();
            End = (Calendar) endDate.clone();
        } else {
            date = (Calendar) endDate.clone();
            End = (Calendar) startDate.clone();
            computeBackDay = true;
        }

        // Truncating to midnight counts calendar days, not 24-hour spans: Mar 1 23:00 to Mar 3
        // 01:00 gives 2, and the swapped order gives -2.
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        End.set(Calendar.HOUR_OF_DAY, 0);
        End.set(Calendar.MINUTE, 0);
        End.set(Calendar.SECOND, 0);
        End.set(Calendar.MILLISECOND, 0);

        long daysBetween = 0;

        Calendar dateEnd = (Calendar) date.clone();
        // One step per day, so the time taken grows with the distance between the dates.
        while (dateEnd.before(End)) {
            dateEnd.add(Calendar.DATE, 1);
            daysBetween++;
        }
        return computeBackDay ? daysBetween * -1 : daysBetween;
    }

    /**
     * Counts month boundaries, not whole months. It steps the earlier date one month at a time
     * until its month and year match the later one: Jan 31 to Feb 1 gives 1, and Jan 1 to Dec 31
     * of the same year gives 11.
     */
    public static long monthsBetween(Calendar startDate, Calendar endDate) {
        Calendar date = null;
        Calendar End = null;
        boolean computeBackDay = false;

        if (startDate.before(endDate)) {
            date = (Calendar) startDate.clone();
            End = (Calendar) endDate.clone();
        } else {
            date = (Calendar) endDate.clone();
            End = (Calendar) startDate.clone();
            computeBackDay = true;
        }

        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        End.set(Calendar.HOUR_OF_DAY, 0);
        End.set(Calendar.MINUTE, 0);
        End.set(Calendar.SECOND, 0);
        End.set(Calendar.MILLISECOND, 0);

        long monthsBetween = 0;
        Calendar dateEnd = (Calendar) date.clone();
        while ((dateEnd.get(Calendar.MONTH) != End.get(Calendar.MONTH)) || (dateEnd.get(Calendar.YEAR) != End.get(Calendar.YEAR))) {
            dateEnd.add(Calendar.MONTH, 1);
            monthsBetween++;
        }
        return computeBackDay ? monthsBetween * -1 : monthsBetween;
    }

    public static String getDateString(Date date) {
        // Pattern with weekday, month, day and year; the name and short variants below drop the
        // weekday, and the short ones put the day first.
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault());
        return format.format(date);
    }

    public static String getShortDateString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM", Locale.getDefault());
        return format.format(date);
    }

    public static String getDateString(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault());
        return format.format(calendar.getTime());
    }

    public static String getNameDateString(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        return format.format(calendar.getTime());
    }

    public static String getShortDateString(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        return format.format(calendar.getTime());
    }

    /**
     * Maps a stored type code to its localized label; codes that reach the default branch return
     * null, so callers must handle a missing label.
     */
    public static String resolveDiscipleType(Context context, int disciple) {
        String type = null;
        switch (HAUtils.DISCIPLE.toOption(disciple)) {
            case INSURANCE:
                type = context.getString(R.string.insurance);
                break;
            case MEDICAL:
                type = context.getString(R.string.medical_doctor);
                break;
            case GYNE:
                type = context.getString(R.string.gynecologist);
                break;
            case DISCIPLE_6:
                type = context.getString(R.string.disc_6);
                break;
            case DISCIPLE_7:
                type = context.getString(R.string.disc_7);
                break;
            case DISCIPLE_8:
                type = context.getString(R.string.disc_8);
                break;
            case DISCIPLE_9:
                type = context.getString(R.string.disc_9);
                break;
            case DISCIPLE_10:
                type = context.getString(R.string.disc_10);
                break;
            case DENTAL:
                type = context.getString(R.string.dentist);
                break;
            case PHAMACIST:
                type = context.getString(R.string.pharmacist);
                break;
            default:
                break;
        }
        return type;
    }
}
