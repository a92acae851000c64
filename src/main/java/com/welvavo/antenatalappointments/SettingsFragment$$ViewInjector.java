package com.welvavo.antenatalappointments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds SettingsFragment's version label and row click handlers to views in the inflated layout.
 */
public class SettingsFragment$$ViewInjector<T extends SettingsFragment> implements Injector<T> {
    @Override
    public void reset(T target) {
        // Drops the view reference so the fragment does not hold on to a detached view.
        target.mVersionText = null;
    }

    @Override
    public void inject(Finder finder, T target, Object source) {
        // Every view here is required: findRequiredView fails with the given description if the id
        // is absent, so these ids must stay in step with the layout.
        target.mVersionText = (TextView)finder.castView((View)finder.findRequiredView(source, 2131427431, "field 'mVersionText'"), 2131427431, "field 'mVersionText'");
        ((View)finder.findRequiredView(source, 2131427422, "method 'onAbout'")).setOnClickListener(new SettingsFragment$$ViewInjector$1(this, target));
        ((View)finder.findRequiredView(source, 2131427429, "method 'onReview'")).setOnClickListener(new SettingsFragment$$ViewInjector$2(this, target));
        ((View)finder.findRequiredView(source, 2131427424, "method 'onFeedback'")).setOnClickListener(new SettingsFragment$$ViewInjector$3(this, target));
        ((View)finder.findRequiredView(source, 2131427427, "method 'onPasswordChange'")).setOnClickListener(new SettingsFragment$$ViewInjector$4(this, target));
        ((View)finder.findRequiredView(source, 2131427428, "method 'onClearHistory'")).setOnClickListener(new SettingsFragment$$ViewInjector$5(this, target));
        ((View)finder.findRequiredView(source, 2131427423, "method 'onShare'")).setOnClickListener(new SettingsFragment$$ViewInjector$6(this, target));
        ((View)finder.findRequiredView(source, 2131427430, "method 'otherApps'")).setOnClickListener(new SettingsFragment$$ViewInjector$7(this, target));
        ((View)finder.findRequiredView(source, 2131427432, "method 'aboutAgmoStudio'")).setOnClickListener(new SettingsFragment$$ViewInjector$8(this, target));
    }
}
