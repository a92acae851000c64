/*
 * Checks the plain rules behind the screens without starting any activity. It covers day and month
 * counts in Utils, how an Appointment chooses its next date, and whether each enum constant comes
 * back from its stored integer. Every test builds its calendars through at, so only the fields a
 * test sets can affect a comparison.
 */
package com.welvavo.antenatalappointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;
import com.welvavo.antenatalappointments.HAUtils.PERIODIC_TYPE;
import com.welvavo.antenatalappointments.model.Appointment;

import org.junit.Test;

import java.util.Calendar;

/** The rules the screens rest on: date counts, the next appointment, the enums' stored values. */
public class RulesTest {

    /**
     * clear() removes the current time's leftover seconds and milliseconds, so two calls with the
     * same arguments give equal calendars. The later assertEquals on whole Calendar objects needs
     * that. Months are zero-based, as the Calendar constants are.
     */
    private static Calendar at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0);
        return c;
    }

    @Test
    public void daysBetweenCountsCalendarDays() {
        // These two times are only two hours apart but fall either side of midnight, and they
        // count as 1 day, so the count goes by calendar days rather than 24-hour spans. Reversing
        // the arguments gives -1, and a time 22 hours earlier on the same day gives 0.
        Calendar mondayLate = at(2026, Calendar.MARCH, 2, 23);
        Calendar tuesdayEarly = at(2026, Calendar.MARCH, 3, 1);
        assertEquals(1, Utils.daysBetween(mondayLate, tuesdayEarly));
        assertEquals(-1, Utils.daysBetween(tuesdayEarly, mondayLate));
        assertEquals(0, Utils.daysBetween(mondayLate, at(2026, Calendar.MARCH, 2, 1)));
        // The Date overload counts the same way: from one month's 2nd to the next month's 2nd,
        // across a 31-day month, gives 31.
        assertEquals(31, Utils.daysBetween(mondayLate.getTime(), at(2026, Calendar.APRIL, 2, 0).getTime()));
    }

    @Test
    public void monthsBetweenCountsMonthBoundaries() {
        // Months count the boundaries crossed: a month's last day to the next month's first day is
        // 1, and a month's first day to its own last day is 0. Going back from one year's second
        // month to the previous year's first month gives -13: twelve for the year plus one,
        // negative because the first argument is later.
        assertEquals(1, Utils.monthsBetween(at(2026, Calendar.JANUARY, 31, 0), at(2026, Calendar.FEBRUARY, 1, 0)));
        assertEquals(0, Utils.monthsBetween(at(2026, Calendar.JANUARY, 1, 0), at(2026, Calendar.JANUARY, 31, 0)));
        assertEquals(-13, Utils.monthsBetween(at(2027, Calendar.FEBRUARY, 1, 0), at(2026, Calendar.JANUARY, 31, 0)));
    }

    @Test
    public void nextAppointmentPrefersTheExactDateThenTheBasis() {
        Calendar last = at(2026, Calendar.MARCH, 1, 0);
        Calendar exact = at(2026, Calendar.MAY, 5, 0);

        // A non-zero exact date wins, even though the last date plus four weeks would give a
        // different day.
        Appointment both = new Appointment("Dentist", last, PERIODIC_TYPE.WEEK_4.value(), exact.getTimeInMillis(), 1);
        assertEquals(exact.getTimeInMillis(), both.getNextAppointment().getTimeInMillis());

        // An exact date of 0 means none is set, so the next date becomes the last date plus the
        // period's days. For WEEK_4, the 1st plus 28 days gives the 29th, and the stored last date
        // stays unchanged.
        Appointment basis = new Appointment("Dentist", last, PERIODIC_TYPE.WEEK_4.value(), 0, 1);
        assertEquals(at(2026, Calendar.MARCH, 29, 0), basis.getNextAppointment());
        assertEquals(last, basis.getLastDate());

        // There is no next date when the period is NONE or the last date is null.
        assertNull(new Appointment("Dentist", last, PERIODIC_TYPE.NONE.value(), 0, 1).getNextAppointment());
        assertNull(new Appointment("Dentist", null, PERIODIC_TYPE.WEEK_4.value(), 0, 1).getNextAppointment());
    }

    @Test
    public void enumsRoundTripThroughTheirStoredValues() {
        // Every disciple's stored value maps back to the very same constant and stays below 20.
        // There are ten constants, matching the ten default rows that StartTest expects.
        for (DISCIPLE disciple : DISCIPLE.values()) {
            assertSame(disciple, DISCIPLE.toOption(disciple.value()));
            assertTrue(disciple.value() < 20);
        }
        assertEquals(10, DISCIPLE.values().length);
        for (PERIODIC_TYPE type : PERIODIC_TYPE.values())
            assertSame(type, PERIODIC_TYPE.toOption(type.value()));
        // NONE stores 0 and spans 0 days. That is the value StartTest expects in
        // periodic_type_basis for every default row.
        assertEquals(0, PERIODIC_TYPE.NONE.value());
        assertEquals(0, PERIODIC_TYPE.NONE.getDays());
    }
}
