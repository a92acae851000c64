package com.welvavo.antenatalappointments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced share row click; calls onShare to offer text ending in the package name.
 */
class SettingsFragment$$ViewInjector$6 extends DebouncingOnClickListener {
    final SettingsFragment$$ViewInjector injector;
    final SettingsFragment target;

    SettingsFragment$$ViewInjector$6(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onShare();
    }
}
