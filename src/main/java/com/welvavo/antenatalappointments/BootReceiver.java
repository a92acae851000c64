/*
 * Recreates the alarm pair for every DISCIPLE value through AlarmUtil.setupAlarm, which reads each
 * stored appointment and reminder flag.
 */
package com.welvavo.antenatalappointments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        for (DISCIPLE disciple:DISCIPLE.values()) {
            AlarmUtil.setupAlarm(context, disciple);
        }
    }
}
