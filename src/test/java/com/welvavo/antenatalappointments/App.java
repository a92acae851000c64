package com.welvavo.antenatalappointments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test helper: drives the app the way a user does, from the launcher activity on. */
final class App {
    private App() {
    }

    /** Launches SplashScreenActivity, lets its 2 s pass and opens the screen it starts. */
    static MainActivity start() {
        return launch().get();
    }

    /** As start, with the main screen's controller. */
    static ActivityController<MainActivity> launch() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Builds and shows the activity that the given one started last. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a tab of the main screen and returns its view. */
    static View tab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        shadowOf(main.getMainLooper()).idle();
        return main.findViewById(R.id.content);
    }

    /** Lays out a list so that its rows exist, and returns row i. */
    static View row(ListView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }
}
