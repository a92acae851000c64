/*
 * Checks the launch path. The splash starts MainActivity after a delay and passes its extras on,
 * while pausing the splash cancels that start. It also checks that started views get the default
 * Calligraphy font, and that a fresh database seeds one contact row per disciple.
 */
package com.welvavo.antenatalappointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/** The splash opens MainActivity, whose views carry the app's default font. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainWithItsExtras() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("from", "alarm");
        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        // Nothing has started after one second, but MainActivity has after two. So the splash
        // delay is longer than one second and at most two.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The launching intent's from extra is copied onto MainActivity's intent, and the splash
        // finishes itself.
        assertEquals("alarm", main.getStringExtra("from"));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void leavingTheSplashEarlyCancelsTheMainScreen() {
        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Pausing before the delay ends means nothing starts, even three seconds later.
        splash.pause();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void startUpGivesInflatedViewsTheDefaultFont() {
        MainActivity main = App.start();
        TextView tab = (TextView) main.findViewById(R.id.tab_summary);
        // assertSame relies on TypefaceUtils.load returning its cached instance for the same asset
        // path.
        assertSame(TypefaceUtils.load(main.getAssets(), "fonts/lato-regular.ttf"), tab.getTypeface());
    }

    @Test
    public void databaseStartsWithADefaultContactForEachDisciple() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        Cursor cursor = db.getSummary();
        // A new helper on an empty database yields ten summary rows, one per disciple.
        assertEquals(10, cursor.getCount());
        for (DISCIPLE disciple : DISCIPLE.values()) {
            // The test expects each disciple's row at the position equal to its stored value, with
            // its enum name and a basis of 0, the stored value of NONE.
            cursor.moveToPosition(disciple.value());
            assertEquals(disciple.value(), cursor.getInt(cursor.getColumnIndex("disciple_type")));
            assertEquals(disciple.toString(), cursor.getString(cursor.getColumnIndex("disciple_name")));
            assertEquals(0, cursor.getInt(cursor.getColumnIndex("periodic_type_basis")));
        }
        cursor.close();
        db.close();
    }
}
