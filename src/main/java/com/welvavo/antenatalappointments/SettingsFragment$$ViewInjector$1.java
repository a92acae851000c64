package com.welvavo.antenatalappointments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced About row click; forwards the tapped view to onAbout for the scale-up launch.
 */
class SettingsFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final SettingsFragment$$ViewInjector injector;
    final SettingsFragment target;

    SettingsFragment$$ViewInjector$1(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onAbout(view);
    }
}
