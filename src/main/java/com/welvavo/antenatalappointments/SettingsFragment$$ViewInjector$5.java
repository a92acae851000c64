package com.welvavo.antenatalappointments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced clear-history row click; calls onClearHistory, which asks for confirmation before
 * deleting.
 */
class SettingsFragment$$ViewInjector$5 extends DebouncingOnClickListener {
    final SettingsFragment$$ViewInjector injector;
    final SettingsFragment target;

    SettingsFragment$$ViewInjector$5(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClearHistory();
    }
}
