/*
 * Wires SettingsFragment's views through ButterKnife's Injector contract: inject finds the version
 * TextView and eight clickable views inside source, and reset clears the stored view field. Each
 * click goes to a small DebouncingOnClickListener subclass that holds the target fragment and
 * forwards to one package-private handler, some passing the clicked view along for a scale-up
 * animation. Lookups use findRequiredView, so a view missing from the layout makes inject throw
 * instead of leaving a null field or an unbound click. inject needs the fragment's layout to exist
 * already, which is why SettingsFragment calls it from onViewCreated.
 */
package com.welvavo.antenatalappointments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on T so the same injector serves SettingsFragment and any subclass of it.
 */
public class SettingsFragment$$ViewInjector<T extends SettingsFragment> implements Injector<T> {
    @Override
    public void reset(T target) {
        target.mVersionText = null;
    }

    @Override
    public void inject(Finder finder, T target, Object source) {
        // castView casts the found View to the field's type, TextView; the quoted string only
        // names the field in any error message.
        target.mVersionText = finder.castView(finder.findRequiredView(source, 2131427431, "field 'mVersionText'"), 2131427431, "field 'mVersionText'");
        ((View)finder.findRequiredView(source, 2131427422, "method 'onAbout'")).setOnClickListener(new AboutClick(this, target));
        ((View)finder.findRequiredView(source, 2131427429, "method 'onReview'")).setOnClickListener(new ReviewClick(this, target));
        ((View)finder.findRequiredView(source, 2131427424, "method 'onFeedback'")).setOnClickListener(new FeedbackClick(this, target));
        ((View)finder.findRequiredView(source, 2131427427, "method 'onPasswordChange'")).setOnClickListener(new PasswordChangeClick(this, target));
        ((View)finder.findRequiredView(source, 2131427428, "method 'onClearHistory'")).setOnClickListener(new ClearHistoryClick(this, target));
        ((View)finder.findRequiredView(source, 2131427423, "method 'onShare'")).setOnClickListener(new ShareClick(this, target));
        ((View)finder.findRequiredView(source, 2131427430, "method 'otherApps'")).setOnClickListener(new OtherAppsClick(this, target));
        ((View)finder.findRequiredView(source, 2131427432, "method 'aboutAgmoStudio'")).setOnClickListener(new AgmoStudioClick(this, target));
    }

    /**
     * The debouncing base class drops a click that arrives before the previous one has been
     * handled, so a quick double tap starts one action, not two.
     */
    static class AboutClick extends DebouncingOnClickListener {
        final SettingsFragment$$ViewInjector injector;
        final SettingsFragment target;

        AboutClick(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
            this.injector = injector;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // The view is passed on so onAbout can grow the new screen out of the tapped row's
            // bounds.
            this.target.onAbout(view);
        }
    }

    /**
     * This and the listener classes after it share the same shape and differ only in which
     * fragment handler doClick calls.
     */
    static class ReviewClick extends DebouncingOnClickListener {
        final SettingsFragment$$ViewInjector injector;
        final SettingsFragment target;

        ReviewClick(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
            this.injector = injector;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.onReview();
        }
    }

    static class FeedbackClick extends DebouncingOnClickListener {
        final SettingsFragment$$ViewInjector injector;
        final SettingsFragment target;

        FeedbackClick(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
            this.injector = injector;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.onFeedback();
        }
    }

    static class PasswordChangeClick extends DebouncingOnClickListener {
        final SettingsFragment$$ViewInjector injector;
        final SettingsFragment target;

        PasswordChangeClick(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
            this.injector = injector;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.onPasswordChange();
        }
    }

    static class ClearHistoryClick extends DebouncingOnClickListener {
        final SettingsFragment$$ViewInjector injector;
        final SettingsFragment target;

        ClearHistoryClick(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
            this.injector = injector;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.onClearHistory();
        }
    }

    static class ShareClick extends DebouncingOnClickListener {
        final SettingsFragment$$ViewInjector injector;
        final SettingsFragment target;

        ShareClick(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
            this.injector = injector;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.onShare();
        }
    }

    static class OtherAppsClick extends DebouncingOnClickListener {
        final SettingsFragment$$ViewInjector injector;
        final SettingsFragment target;

        OtherAppsClick(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
            this.injector = injector;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Like onAbout, otherApps takes the view so its screen can scale up from the tapped
            // row.
            this.target.otherApps(view);
        }
    }

    static class AgmoStudioClick extends DebouncingOnClickListener {
        final SettingsFragment$$ViewInjector injector;
        final SettingsFragment target;

        AgmoStudioClick(SettingsFragment$$ViewInjector injector, SettingsFragment target) {
            this.injector = injector;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.aboutAgmoStudio();
        }
    }
}
