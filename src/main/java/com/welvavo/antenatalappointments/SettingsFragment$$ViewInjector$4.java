package com.welvavo.antenatalappointments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced password row click; calls onPasswordChange to open the password screen with true.
 */
class SettingsFragment$$ViewInjector$4 extends DebouncingOnClickListener {
    final SettingsFragment$$ViewInjector injector;
    final SettingsFragment target;

    SettingsFragment$$ViewInjector$4(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onPasswordChange();
    }
}
