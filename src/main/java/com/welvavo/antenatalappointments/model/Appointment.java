/*
 * Holds one appointment record: its type, display name, contact details, last visit date and the
 * data used to find the next date. getNextAppointment prefers an exact stored timestamp, and
 * otherwise adds the period's day count to the last date.
 */
package com.welvavo.antenatalappointments.model;

import com.welvavo.antenatalappointments.HAUtils;

import java.util.Calendar;

public class Appointment {
    public String name;
    public HAUtils.DISCIPLE disciple;
    public String tel1;
    public String tel2;
    public String email;
    /**
     * Compared with 1 by remindUser; only the five-argument constructor sets it.
     */
    public int remind;
    private String discipleName;
    private Calendar lastDate;
    private int periodicType = 0;
    /**
     * Epoch milliseconds of a fixed next date; 0 or less means none is set.
     */
    private long nextDateExact = 0;

    public Appointment() {

    }

    public Appointment(String discipleName, Calendar lastDate, int periodicType, long nextDateExact, int remind) {
        setDiscipleName(discipleName);
        setLastDate(lastDate);
        this.periodicType = periodicType;
        this.nextDateExact = nextDateExact;
        this.remind = remind;

    }

    public Appointment(HAUtils.DISCIPLE disciple, String discipleName, String _name, String _tel1, String _tel2, String _email, Calendar lastDate, int periodicType, long nextDateExact) {
        this.disciple = disciple;
        setDiscipleName(discipleName);
        this.name = _name;
        this.tel1 = _tel1;
        this.tel2 = _tel2;
        this.email = _email;
        setLastDate(lastDate);
        this.periodicType = periodicType;
        this.nextDateExact = nextDateExact;

    }

    public Calendar getNextAppointment() {
        Calendar nextDate = null;
        // Example: lastDate Mar 1 with a period whose getDays is 28 gives Mar 29. With no exact
        // time, and not both a last date and a positive period, the result is null.
        if (nextDateExact > 0) {
            nextDate = Calendar.getInstance();
            nextDate.setTimeInMillis(nextDateExact);

        } else if (getLastDate() != null && periodicType > 0) {
            // getLastDate returns a clone, so adding days here leaves the stored last date
            // unchanged.
            nextDate = getLastDate();
            nextDate.add(Calendar.DATE, HAUtils.PERIODIC_TYPE.toOption(periodicType).getDays());
        }
        return nextDate;
    }

    public Calendar getLastDate() {
        return lastDate == null ? null : (Calendar) lastDate.clone();
    }

    public void setLastDate(Calendar lastDate) {
        this.lastDate = lastDate;
    }

    public HAUtils.DISCIPLE getDisciple() {
        return disciple;
    }

    @Override
    public String toString() {
        return getDiscipleName();
    }

    public String getDiscipleName() {
        return discipleName;
    }

    public void setDiscipleName(String discipleName) {
        this.discipleName = discipleName;
    }

    public boolean remindUser() {
        return remind == 1;
    }
}
