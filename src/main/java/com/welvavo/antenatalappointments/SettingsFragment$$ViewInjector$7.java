package com.welvavo.antenatalappointments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced row click; forwards the tapped view to otherApps for the scale-up launch.
 */
class SettingsFragment$$ViewInjector$7 extends DebouncingOnClickListener {
    final SettingsFragment$$ViewInjector injector;
    final SettingsFragment target;

    SettingsFragment$$ViewInjector$7(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.otherApps(view);
    }
}
