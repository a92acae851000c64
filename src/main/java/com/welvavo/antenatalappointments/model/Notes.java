package com.welvavo.antenatalappointments.model;

import java.util.Calendar;

/**
 * One personal note: its day and its text.
 */
public class Notes {
    public Calendar date;
    public String str;

    public Notes(Calendar date, String str) {
        this.date = date;
        this.str = str;
    }
}
