/*
 * Robolectric tests of the PIN lock. A PIN is set from the settings tab, then the main screen is
 * left and resumed so the lock gets started. The tests type into the lock's field to step it
 * through its states, and the title text shows which step is current.
 */
package com.welvavo.antenatalappointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The PIN lock. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Types the PIN and presses continue, which runs one step of PasswordActivity.onContinue.
     */
    private static void enter(PasswordActivity lock, String pin) {
        ((EditText) lock.findViewById(R.id.password)).setText(pin);
        lock.findViewById(R.id.btn_continue).performClick();
    }

    private static String title(PasswordActivity lock) {
        return ((TextView) lock.findViewById(R.id.title_text)).getText().toString();
    }

    /** Leaves the main screen, for 4 s as the app's clock sees it, and comes back to it. */
    private static void awayAndBack(ActivityController<MainActivity> main) {
        // The time stamp is moved back after the pause, so the resume below sees a 4-second
        // absence instead of almost none.
        main.pause().stop();
        ((AntenatalApplication) main.get().getApplication()).mLastPause -= 4000;
        // If a lock is due, it is afterwards found through App.next as the last activity the main
        // screen started.
        main.restart().start().resume();
    }

    private static void setPin(ActivityController<MainActivity> main, String pin) {
        // With no PIN stored, tapping the change row opens the lock directly at the new-PIN step.
        App.tab(main.get(), R.id.tab_settings).findViewById(R.id.setting_password_change_rl).performClick();
        PasswordActivity lock = (PasswordActivity) App.next(main.get());
        assertEquals(lock.getString(R.string.pin_new), title(lock));
        // The first entry is taken as the new PIN and the second confirms it. Matching entries
        // store the PIN and finish the lock.
        enter(lock, pin);
        enter(lock, pin);
        assertTrue(lock.isFinishing());
    }

    /** Starts the app, sets PIN 1234 in settings, leaves and comes back: the lock it shows. */
    private static PasswordActivity lockAfterComingBack() {
        ActivityController<MainActivity> main = App.launch();
        setPin(main, "1234");
        awayAndBack(main);
        return (PasswordActivity) App.next(main.get());
    }

    @Test
    public void pinSetInSettingsIsAskedForAfterComingBackAndOnlyTheRightOneLetsIn() {
        PasswordActivity lock = lockAfterComingBack();
        assertEquals(lock.getString(R.string.pin_enter), title(lock));
        enter(lock, "4321");
        // A wrong PIN shows a toast and clears the field, and the lock does not finish.
        assertEquals(lock.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) lock.findViewById(R.id.password)).getText().toString());
        assertFalse(lock.isFinishing());
        enter(lock, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void noPromptWithoutAPin() {
        ActivityController<MainActivity> main = App.launch();
        awayAndBack(main);
        // Without a stored PIN, no lock is started, so nothing is waiting to be started.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void lockCannotBeSkipped() {
        PasswordActivity lock = lockAfterComingBack();
        // Cancel and back both go through onBackPressed. When unlocking, it starts the home screen
        // instead of finishing the lock.
        lock.findViewById(R.id.btn_cancel).performClick();
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        // Each of the two attempts started one activity, and each one has the home category.
        for (int i = 0; i < 2; i++)
            assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void changingThePinChecksTheCurrentOneThenTheNewOneTwice() {
        ActivityController<MainActivity> main = App.launch();
        setPin(main, "1234");
        // Because a PIN is already set, the change begins by asking for the current one.
        PasswordActivity.show(main.get(), true);
        PasswordActivity lock = (PasswordActivity) App.next(main.get());
        assertEquals(lock.getString(R.string.pin_current), title(lock));
        // "0000" is refused as the current PIN. "1234" moves on to the new step, "12" is too
        // short, "5678" is accepted, and "5679" fails to confirm it, so the lock returns to the
        // new-PIN step.
        enter(lock, "0000");
        assertEquals(lock.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        enter(lock, "1234");
        enter(lock, "12");
        assertEquals(lock.getString(R.string.pin_not_4_digits), ShadowToast.getTextOfLatestToast());
        enter(lock, "5678");
        enter(lock, "5679");
        assertEquals(lock.getString(R.string.pin_mismatch), ShadowToast.getTextOfLatestToast());
        assertEquals(lock.getString(R.string.pin_new), title(lock));
        assertFalse(lock.isFinishing());

        // Cancelling while changing only finishes the lock, so 1234 stays stored. The next lock
        // shows this by refusing 5678 and accepting 1234.
        lock.findViewById(R.id.btn_cancel).performClick();
        awayAndBack(main);
        lock = (PasswordActivity) App.next(main.get());
        enter(lock, "5678");
        assertFalse(lock.isFinishing());
        enter(lock, "1234");
        assertTrue(lock.isFinishing());
    }
}
